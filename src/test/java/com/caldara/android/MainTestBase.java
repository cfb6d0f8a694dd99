package com.caldara.android;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldara.android.controller.activities.MainActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/**
 * The steps that the tests of MainActivity's screens share, beside AppTestBase's.
 */
public abstract class MainTestBase extends AppTestBase {

    /** A phone number the backend has not seen: a new user. */
    protected static String newPhone() {
        return "078" + (1000000 + new Random().nextInt(9000000));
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
