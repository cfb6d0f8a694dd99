/*
 * Drives the signed-in app under Robolectric to check the profile screen, logout, the drawer
 * header and the contact form. Each test signs in its own phone number at the shared backend
 * through the AppTestBase helpers and acts on the views with click and waitFor. It then checks
 * both what the screen shows and, through direct HTTP calls such as profile, what the backend
 * stored. Server-side set-up goes in before the activity starts, since the drawer header shows the
 * profile it fetches.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.activities.RegistrationActivity;
import com.caldara.android.controller.fragments.items.HomeFragment;
import com.caldara.android.controller.fragments.menu.ContactUsFragment;
import com.caldara.android.controller.fragments.menu.ProfileFragment;
import com.caldara.android.controller.fragments.registration.LoginFragment;
import com.caldara.android.controller.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

/** The profile, logging out and the drawer header; the session and its rules. */
public class AccountTest extends AppTestBase {

    /** Signs a new user in with this name and opens Profile from the drawer. */
    private MainActivity openProfile(String phone, String name) {
        signIn(phone);
        // Sets the name at the backend before the activity starts, so the fetched profile already
        // carries it.
        post("v1/user/update", new FormBody.Builder().add("name", name).build(), AppUtils.getUserOAuthToken(context()));
        MainActivity main = startSignedIn(phone);
        // Drawer row 0 opens Profile.
        click(drawerRow(main, 0));
        assertTrue(waitFor(() -> shown(main) instanceof ProfileFragment));
        return main;
    }

    private JsonObject profile(String token) {
        // A plain HTTP read that bypasses the app, so assertions see what the backend stored.
        return get("v1/user/profile", token);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsEditedFromTheDrawer() {
        // Each test uses its own phone number, so users on the shared backend do not mix.
        MainActivity main = openProfile("0791000011", "Hala");
        assertEquals("Hala", text(main, R.id.edt_full_name));
        ((EditText) main.findViewById(R.id.edt_full_name)).setText("Hala Odeh");
        // Opens the gender list; its first item is read back from the backend as gender "1" below.
        click(main.findViewById(R.id.edt_gender));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        click(main.findViewById(R.id.edt_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and 1990, 4, 3 shows as
        // day/month/year "3/5/1990".
        picker.getDatePicker().updateDate(1990, 4, 3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("3/5/1990", text(main, R.id.edt_birthday));

        click(main.findViewById(R.id.txt_update));
        assertTrue(waitFor(() -> shown(main) instanceof HomeFragment));
        assertEquals("Your profile updated successfully!", ShadowToast.getTextOfLatestToast());
        JsonObject data = profile(AppUtils.getUserOAuthToken(context())).getAsJsonObject("data");
        assertEquals("Hala Odeh", data.get("name").getAsString());
        assertEquals("1", data.get("gender").getAsString());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignIn() {
        MainActivity main = openProfile("0791000012", "Yazan");
        String token = AppUtils.getUserOAuthToken(context());
        TextView logout = main.findViewById(R.id.txt_logout);
        assertEquals("Logout", logout.getText().toString());
        click(logout);
        confirmDialog();
        assertTrue(waitFor(main::isFinishing));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // Logout clears the stored token to an empty string and clears the stored phone, and the
        // backend refuses the old token.
        assertEquals("", AppUtils.getUserOAuthToken(context()));
        assertNull(AppUtils.getProfileData(context()).getPhone());
        assertFalse(profile(token).get("success").getAsBoolean());
        // Without a session the launcher stays on LoginFragment instead of finishing.
        RegistrationActivity launcher = start(RegistrationActivity.class, next);
        assertTrue(shown(launcher) instanceof LoginFragment);
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void drawerHeaderShowsTheProfileFetchedOnEveryResume() {
        String phone = "0791000013";
        signIn(phone);
        String token = AppUtils.getUserOAuthToken(context());
        post("v1/user/update", new FormBody.Builder().add("name", "Dana").build(), token);
        MainActivity main = startSignedIn(phone);
        assertEquals("Dana", text(main, R.id.txt_name));
        assertEquals(phone, text(main, R.id.txt_mobile));

        // Renamed at the backend while MainActivity is open; the pause and resume that follow make
        // it refetch, and waitFor covers the reply arriving asynchronously.
        post("v1/user/update", new FormBody.Builder().add("name", "Dana Aziz").build(), token);
        controllerOf(main).pause().resume();
        assertTrue(waitFor(() -> "Dana Aziz".equals(text(main, R.id.txt_name))));
    }

    @Test
    public void requestWithoutTokenIsRefusedWith401AndReported() {
        MainActivity main = openProfile("0791000014", "Rami");
        String token = AppUtils.getUserOAuthToken(context());
        // Clears the stored session while the screen stays open, so the update goes out without a
        // token; the profile name, read with the saved token, must stay unchanged.
        AppUtils.userLoggedOut(context());
        ((EditText) main.findViewById(R.id.edt_full_name)).setText("Rami Nasser");
        click(main.findViewById(R.id.txt_update));
        assertTrue(waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shown(main) instanceof ProfileFragment);
        assertEquals("Rami", profile(token).getAsJsonObject("data").get("name").getAsString());
    }

    @Test
    public void contactFormRefusesEmptyFieldsAndBadEmail() {
        MainActivity main = startSignedIn("0791000015");
        click(drawerRow(main, 1));
        assertTrue(waitFor(() -> shown(main) instanceof ContactUsFragment));
        EditText email = main.findViewById(R.id.edt_email);
        EditText message = main.findViewById(R.id.edt_message);
        // Both empty fields get their error text from the string resources.
        click(main.findViewById(R.id.txt_send));
        assertEquals(context().getString(R.string.email_required), String.valueOf(email.getError()));
        assertEquals(context().getString(R.string.body_required), String.valueOf(message.getError()));

        email.setText("hala@exa_mple.com");
        message.setText("Hello");
        click(main.findViewById(R.id.txt_send));
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        // Idles the looper for about 500 ms with no real condition, giving any request time to
        // reach the backend before the check that none was recorded.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(backend.contactMessages().stream().noneMatch(m -> m.get("email").equals("hala@exa_mple.com")));
        assertTrue(shown(main) instanceof ContactUsFragment);
    }
}
