/*
 * Checks the drawer screens of MainActivity. It covers the contact form's email check and its
 * sending, the contact and social links, the privacy policy text, the language toggle that
 * restarts the activity, and share and rate. Outgoing intents are read back with
 * lastStartedActivity, and sent messages from the backend's contactMessages list.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.menu.ContactUsFragment;
import com.caldara.android.controller.fragments.menu.ContectWithUsFragment;
import com.caldara.android.controller.fragments.menu.FAQFragment;
import com.caldara.android.controller.utils.PreferencesHelper;

import org.junit.Test;

import java.util.Map;

public class MenuTest extends MainTestBase {

    /** The contact form refuses a bad email, sends a good one; the call button dials. */
    @Test
    public void contactUsSendsTheMessageAndCalls() {
        String phone = newPhone();
        MainActivity activity = startSignedIn(phone);
        click(drawerRow(activity, 1));
        ContactUsFragment contact = waitForScreen(activity, ContactUsFragment.class);
        assertEquals("Contact us", title(activity));
        TextView email = contact.getView().findViewById(R.id.edt_email);
        ((TextView) contact.getView().findViewById(R.id.edt_message)).setText("Open on Fridays? " + phone);
        email.setText("omar@");
        click(contact.getView().findViewById(R.id.txt_send));
        // An address with no domain is refused at once, before any request, so the toast is
        // checked without waiting.
        assertTrue(toastIs("Please enter a valid email"));
        email.setText("omar@mail.example");
        click(contact.getView().findViewById(R.id.txt_send));
        assertTrue(waitFor(() -> toastIs("Message sent successfully")));
        // The last stored message is taken as the one this run sent.
        Map<String, String> sent = backend.contactMessages().get(backend.contactMessages().size() - 1);
        assertEquals("omar@mail.example", sent.get("email"));
        assertEquals("Open on Fridays? " + phone, sent.get("body"));

        // The drawer row is clicked again to bring up ContactUsFragment and reach its call button.
        click(drawerRow(activity, 1));
        click(waitForScreen(activity, ContactUsFragment.class).getView().findViewById(R.id.img_call));
        Intent dial = lastStartedActivity(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:012345678", dial.getDataString());
    }

    /** Facebook and web links open in other apps. */
    @Test
    public void connectWithUsOpensTheLinks() {
        MainActivity activity = startSignedIn(newPhone());
        click(drawerRow(activity, 2));
        ContectWithUsFragment links = waitForScreen(activity, ContectWithUsFragment.class);
        click(links.getView().findViewById(R.id.img_facebook));
        assertEquals("https://www.facebook.com/storepage/", lastStartedActivity(activity).getDataString());
        click(links.getView().findViewById(R.id.img_web));
        Intent web = lastStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.store-site.example/", web.getDataString());
    }

    /** The privacy policy row shows the text of res/raw/faq. */
    @Test
    public void privacyPolicyShowsItsText() {
        MainActivity activity = startSignedIn(newPhone());
        click(drawerRow(activity, 3));
        FAQFragment policy = waitForScreen(activity, FAQFragment.class);
        assertEquals("Privacy policy", title(activity));
        String text = ((TextView) policy.getView().findViewById(R.id.txt_terms)).getText().toString();
        assertTrue(text.startsWith("Privacy policy\n\nWe keep your name"));
    }

    /** Changing the language and the toggle rule: en → ar → en, each time saved and the app restarted in it. */
    @Test
    public void languageTogglesBetweenEnglishAndArabic() {
        MainActivity activity = startSignedIn(newPhone());
        assertEquals("Home", title(activity));
        // Each step holds the language code expected to be saved and the Home title expected after
        // the restart. Going ar and then back to en shows the button toggles rather than always
        // setting one language.
        for (String[] step : new String[][]{{"ar", "الرئيسية"}, {"en", "Home"}}) {
            click(activity.findViewById(R.id.img_lang));
            confirmDialog();
            assertEquals(step[0], PreferencesHelper.loadLang(context()).languageCode);
            assertTrue(activity.isFinishing());
            Intent restart = lastStartedActivity(activity);
            // The flags are compared exactly, so the restart intent must carry CLEAR_TASK and
            // NEW_TASK and nothing else.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
            // The activity is replaced by the restarted one, so the next step toggles from the
            // language just applied.
            activity = start(MainActivity.class, restart);
            assertEquals(step[1], title(activity));
        }
    }

    /** Share sends the store link and keeps the screen; rate opens the store, or the store's web page without one. */
    @Test
    public void shareAndRateTheApp() {
        MainActivity activity = startSignedIn(newPhone());
        String page = "http://play.google.com/store/apps/details?id=com.caldara.android";
        String title = title(activity);
        // Share must not open a screen. The title and the back-stack depth are taken here and
        // compared after the click.
        int depth = activity.getSupportFragmentManager().getBackStackEntryCount();
        click(drawerRow(activity, 4));
        assertEquals(title, title(activity));
        assertEquals(depth, activity.getSupportFragmentManager().getBackStackEntryCount());
        Intent share = lastStartedActivity(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out our app: " + page, share.getStringExtra(Intent.EXTRA_TEXT));

        click(drawerRow(activity, 5));
        assertEquals("market://details?id=com.caldara.android", lastStartedActivity(activity).getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf((Application) context()).checkActivities(true);
        click(drawerRow(activity, 5));
        assertEquals(page, lastStartedActivity(activity).getDataString());
    }
}
