package com.caldara.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.activities.RegistrationActivity;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.user.verificationcode.VerifyCodeData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Stops the activities that start() built, so none stays subscribed to EventBus. */
    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        AppUtils.userLoggedOut(context());
    }

    /** Builds and sets up the activity with the intent; the test's end stops it again. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The controller that start() built for the activity, to pause, resume or hand it an intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controllerOf(T activity) {
        for (ActivityController<?> controller : started)
            if (controller.get() == activity) return (ActivityController<T>) controller;
        throw new AssertionError("not started by start(): " + activity);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds or ten seconds pass. The looper clock runs
     * too, so delayed work (Picasso's delivery batches, animations, postDelayed) comes due.
     */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idleFor(20);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs the phone in at the backend only and gives its access token. */
    protected static String token(String phone) {
        String otp = post("v1/login", new FormBody.Builder().add("phone", phone).build(), null)
                .getAsJsonObject("data").get("otp").getAsString();
        return post("v1/otp/verify", new FormBody.Builder().add("phone", phone).add("otp", otp)
                .add("deviceToken", "").build(), null).getAsJsonObject("data").get("access_token").getAsString();
    }

    /** Signs the phone in at the backend and stores the session as VerifyMobileFragment does. */
    protected String signIn(String phone) {
        VerifyCodeData data = new VerifyCodeData();
        data.setAccessToken(token(phone));
        AppUtils.setVerifyCodeData(context(), data);
        return data.getAccessToken();
    }

    /**
     * Signs the phone in, then starts the launcher RegistrationActivity with the extras of
     * launchExtras (may be null) and follows it into MainActivity, as the launcher would. Returns
     * MainActivity once the drawer header shows the fetched profile.
     */
    protected MainActivity startSignedIn(String phone, Intent launchExtras) {
        signIn(phone);
        Intent launch = new Intent(context(), RegistrationActivity.class).setAction(Intent.ACTION_MAIN);
        if (launchExtras != null) launch.putExtras(launchExtras);
        RegistrationActivity launcher = start(RegistrationActivity.class, launch);
        MainActivity main = start(MainActivity.class, shadowOf(launcher).getNextStartedActivity());
        TextView mobile = main.findViewById(R.id.txt_mobile);
        waitFor(() -> phone.contentEquals(mobile.getText()));
        return main;
    }

    protected MainActivity startSignedIn(String phone) {
        return startSignedIn(phone, null);
    }

    /** The fragment shown in the activity's R.id.frame_layout. */
    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The row at the position of the list (R.id.rv) of the fragment shown. */
    protected static View listRow(FragmentActivity activity, int position) {
        waitFor(() -> shown(activity).getView() != null);
        return row(shown(activity).getView().findViewById(R.id.rv), position);
    }

    /** Opens the drawer with the toolbar's menu button and returns its row at the position. */
    protected static View drawerRow(Activity main, int position) {
        click(main.findViewById(R.id.img_menu));
        View header = (View) main.findViewById(R.id.txt_name).getParent();
        return row(header.findViewById(R.id.rv), position);
    }

    /** The activity intent started last (the app's own or another app's); earlier ones are dropped. */
    protected static Intent lastStartedActivity(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the earlier ones
        }
        return last;
    }

    /** Clicks the view and runs the main looper's pending work. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the positive button of the latest dialog (an androidx AlertDialog). */
    protected static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The row view at the position, once the list has it (laying the list out), else null. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Runs the steps with the backend stopped, so their requests fail as without a network, then
     * starts it again on its port, with its start-up data.
     */
    protected static void withBackendDown(Runnable steps) {
        int port = java.net.URI.create(backend.baseUrl()).getPort();
        backend.stop();
        try {
            steps.run();
        } finally {
            try {
                backend = StubBackend.start(port);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a progress dialog, the app's loading indicator, is showing. */
    protected static boolean loadingShown() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) return true;
        return false;
    }

    protected static JsonObject post(String path, RequestBody body, String token) {
        return call(new Request.Builder().url(backend.baseUrl() + path).post(body), token);
    }

    protected static JsonObject get(String path, String token) {
        return call(new Request.Builder().url(backend.baseUrl() + path), token);
    }

    private static JsonObject call(Request.Builder request, String token) {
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
