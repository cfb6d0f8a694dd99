package com.caldara.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldara.android.controller.activities.MainActivity;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

/**
 * The steps that the tests of MainActivity's screens share, beside AppTestBase's.
 */
public abstract class MainTestBase extends AppTestBase {

    /**
     * As AppTestBase.waitFor, but the looper clock runs too, so delayed work (Picasso's delivery
     * batches, animations, postDelayed) comes due.
     */
    protected static boolean waitFor(BooleanSupplier condition) {
        return AppTestBase.waitFor(() -> {
            idleFor(20);
            return condition.getAsBoolean();
        });
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A phone number the backend has not seen: a new user. */
    protected static String newPhone() {
        return "078" + (1000000 + new Random().nextInt(9000000));
    }

    /** Signs the phone in at the backend only and gives its access token. */
    protected static String token(String phone) {
        String otp = post("v1/login", new FormBody.Builder().add("phone", phone).build(), null)
                .getAsJsonObject("data").get("otp").getAsString();
        return post("v1/otp/verify", new FormBody.Builder().add("phone", phone).add("otp", otp)
                .add("deviceToken", "").build(), null).getAsJsonObject("data").get("access_token").getAsString();
    }

    protected static <T extends Fragment> T waitForScreen(MainActivity activity, Class<T> type) {
        if (!waitFor(() -> type.isInstance(shown(activity))))
            throw new AssertionError("Expected " + type.getSimpleName() + " but found " + shown(activity));
        return type.cast(shown(activity));
    }

    protected static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_title)).getText().toString();
    }

    protected static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
