package com.caldara.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.user.verificationcode.VerifyCodeData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.StubBackend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Shared set-up for the app's tests: the stand-in backend in-process, the app pointed at it, and
 * Retrofit calling back on the main looper as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubBackend backend;

    static {
        System.setProperty("java.vm.name", "Dalvik");
        try {
            backend = StubBackend.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("api.base.url", backend.baseUrl());
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for ten seconds, while replies may still arrive. */
    protected static void settle() {
        waitFor(() -> false);
    }

    /** Signs the phone in at the backend and stores the session as VerifyMobileFragment does. */
    protected String signIn(String phone) {
        JsonObject login = post("v1/login", new FormBody.Builder().add("phone", phone).build(), null);
        String otp = login.getAsJsonObject("data").get("otp").getAsString();
        JsonObject verify = post("v1/otp/verify", new FormBody.Builder().add("phone", phone)
                .add("otp", otp).add("deviceToken", "").build(), null);
        VerifyCodeData data = new VerifyCodeData();
        data.setAccessToken(verify.getAsJsonObject("data").get("access_token").getAsString());
        AppUtils.setVerifyCodeData(context(), data);
        return data.getAccessToken();
    }

    protected static JsonObject post(String path, RequestBody body, String token) {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path).post(body);
        if (token != null) request.header("Authorization", token);
        try {
            String text = new OkHttpClient().newCall(request.build()).execute().body().string();
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews on the activity's screen. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }
}
