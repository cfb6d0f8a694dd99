/*
 * Robolectric tests of RegistrationActivity, covering the phone login, the one-time code and the
 * new user's profile. The phone is typed on the login screen, the code is read back from the
 * backend by phone and typed on the code screen, and the result is either the profile screen or a
 * start of MainActivity. toCodeScreen chains launch, enter and the login tap, then waits for
 * VerifyMobileFragment, so every test that uses it starts from the code screen. Refusals are
 * checked through field errors and the latest Toast, and the backend is asked afterwards whether a
 * request reached it.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.activities.RegistrationActivity;
import com.caldara.android.controller.fragments.menu.ProfileFragment;
import com.caldara.android.controller.fragments.registration.LoginFragment;
import com.caldara.android.controller.fragments.registration.VerifyMobileFragment;
import com.caldara.android.controller.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign in by phone, the one-time code, and the new user's profile; their rules. */
public class RegistrationTest extends AppTestBase {

    private RegistrationActivity launch() {
        // Started with a plain ACTION_MAIN intent and no extras.
        return start(RegistrationActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Sets the text directly, so no key events run; the id must name an EditText in the activity's
     * current view.
     */
    private static void enter(RegistrationActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Submits the phone on the login screen and waits for the code screen. */
    private RegistrationActivity toCodeScreen(String phone) {
        RegistrationActivity activity = launch();
        enter(activity, R.id.edt_phone_number, phone);
        click(activity.findViewById(R.id.txt_login));
        assertTrue(waitFor(() -> shown(activity) instanceof VerifyMobileFragment));
        return activity;
    }

    private static Intent nextStarted(RegistrationActivity activity) {
        // A one-slot array lets the lambda store the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the stored intent is the first
        // one started since the last check. The waitFor result is ignored: if it gives up, null
        // comes back and the caller fails on getComponent.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newUserSignsInVerifiesAndCompletesProfile() {
        String phone = "0791000001";
        RegistrationActivity activity = toCodeScreen(phone);
        // The code is read from the backend for this phone rather than fixed in the test, so the
        // test holds whatever code was issued.
        enter(activity, R.id.edt_verify_code, backend.lastOtp(phone));
        click(activity.findViewById(R.id.txt_continue));
        assertTrue(waitFor(() -> shown(activity) instanceof ProfileFragment));
        // A new user lands on ProfileFragment, where the txt_logout control must read Skip.
        assertEquals("Skip", ((TextView) activity.findViewById(R.id.txt_logout)).getText().toString());

        enter(activity, R.id.edt_full_name, "Nour Saleh");
        click(activity.findViewById(R.id.edt_gender));
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks position 1 of the latest dialog's list; a null view is enough for the item click,
        // and idling the looper lets the choice reach edt_gender before it is checked.
        genders.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Female", ((TextView) activity.findViewById(R.id.edt_gender)).getText().toString());
        click(activity.findViewById(R.id.txt_update));

        // Saving the profile must start MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The profile is read back with the token the app saved, and the gender shown as Female
        // must be stored as "0".
        JsonObject profile = get("v1/user/profile", AppUtils.getUserOAuthToken(context())).getAsJsonObject("data");
        assertEquals("Nour Saleh", profile.get("name").getAsString());
        assertEquals("0", profile.get("gender").getAsString());
    }

    @Test
    public void newUserMaySkipTheProfileAndRegisteredUserGoesStraightOn() {
        String phone = "0791000002";
        RegistrationActivity activity = toCodeScreen(phone);
        enter(activity, R.id.edt_verify_code, backend.lastOtp(phone));
        click(activity.findViewById(R.id.txt_continue));
        assertTrue(waitFor(() -> shown(activity) instanceof ProfileFragment));
        // Skip leaves the profile unfilled and must still start MainActivity.
        click(activity.findViewById(R.id.txt_logout));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Clears the saved sign-in so the second login starts fresh with a different number. That
        // number's verification must skip the profile, go straight to MainActivity and finish the
        // registration activity.
        AppUtils.userLoggedOut(context());
        RegistrationActivity again = toCodeScreen("0790000004");
        enter(again, R.id.edt_verify_code, backend.lastOtp("0790000004"));
        click(again.findViewById(R.id.txt_continue));
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void codeCanBeResentOnlyAfterTheCountdown() {
        String phone = "0791000003";
        RegistrationActivity activity = toCodeScreen(phone);
        TextView resend = activity.findViewById(R.id.txt_resend);
        // Resend starts disabled; 31 seconds of main-looper time must be enough to enable it.
        assertTrue(!resend.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        click(resend);
        // Resending is confirmed only by the Toast, so the test waits for it.
        assertTrue(waitFor(() -> "Verification code sent".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void loginRefusesEmptyAndMalformedPhones() {
        RegistrationActivity activity = launch();
        EditText phone = activity.findViewById(R.id.edt_phone_number);
        // With the field empty, the tap sets an error on the field itself; getError gives a
        // CharSequence, hence String.valueOf.
        click(activity.findViewById(R.id.txt_login));
        assertEquals("Phone number is required", String.valueOf(phone.getError()));

        // Seven digits pass the empty check but fail the format check, which is reported as a
        // Toast.
        phone.setText("1234567");
        click(activity.findViewById(R.id.txt_login));
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // After a half-second pause the screen must still be the login form, and no code may exist
        // for that number, which shows no request reached the backend.
        settleBriefly();
        assertTrue(shown(activity) instanceof LoginFragment);
        assertNull(backend.lastOtp("1234567"));
    }

    @Test
    public void verifyRefusesShortAndWrongCodes() {
        String phone = "0791000004";
        RegistrationActivity activity = toCodeScreen(phone);
        String code = backend.lastOtp(phone);
        // The first three characters of the real code are too few and must be refused with a
        // Toast.
        enter(activity, R.id.edt_verify_code, code.substring(0, 3));
        click(activity.findViewById(R.id.txt_continue));
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());

        // Picks a four-digit code that cannot equal the issued one: 2222 when the code is 1111,
        // otherwise 1111.
        enter(activity, R.id.edt_verify_code, code.equals("1111") ? "2222" : "1111");
        click(activity.findViewById(R.id.txt_continue));
        assertTrue(waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(activity) instanceof VerifyMobileFragment);
        // The refused attempt must leave the code screen in place and the same code still pending
        // for the phone.
        assertEquals(code, backend.lastOtp(phone));
    }

    /** Gives a request that should not have been sent the time to arrive. */
    private static void settleBriefly() {
        // Polls the wall clock through waitFor until half a second has passed; the waitFor result
        // is ignored.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
