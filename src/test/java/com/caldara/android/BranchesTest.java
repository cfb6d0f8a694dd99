/*
 * Drives MainActivity under Robolectric to check the branch screens. The home tile opens the
 * branches list, and a row opens its details, whose call and location buttons start dial and map
 * intents read back with lastStartedActivity. A simulated GPS fix brings up the nearest-branch
 * banner, whose collapse, reopening and tap are checked. The same fix fed in with the backend down
 * must still hide the progress once the request fails.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.items.HomeFragment;
import com.caldara.android.controller.fragments.menu.branches.BranchDetailsFragment;
import com.caldara.android.controller.fragments.menu.branches.BranchesFragment;

import org.junit.Test;

public class BranchesTest extends MainTestBase {

    /** Home tile → branches list → a branch → call and map intents. */
    @Test
    public void branchesListOpensDetailsThatDialAndShowTheMap() {
        // newPhone builds a random "078" number, so each run signs in as a user the backend has
        // not seen.
        MainActivity activity = startSignedIn(newPhone());
        click(activity.findViewById(R.id.txt_branches));
        waitForScreen(activity, BranchesFragment.class);
        assertEquals("Our branches", title(activity));
        // Index 1 is the second row, and the following assertions expect it to be Irbid, so the
        // test depends on the order in which the branches are listed.
        click(listRow(activity, 1));

        BranchDetailsFragment details = waitForScreen(activity, BranchDetailsFragment.class);
        assertTrue(screenText(activity).contains("Irbid\nAddress: Irbid"));
        click(details.getView().findViewById(R.id.img_call));
        Intent dial = lastStartedActivity(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in from the tel: URI, so no
        // call is placed during the test.
        assertEquals("tel:027000002", dial.getDataString());
        click(details.getView().findViewById(R.id.img_location));
        Intent map = lastStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries the branch's coordinates twice, once as the location and once as the
        // q query.
        assertEquals("geo:32.5568,35.8469?q=32.5568,35.8469", map.getDataString());
    }

    /**
     * A location fix brings the nearest branch banner; back collapses it, the thumb shows it, a tap opens it. A
     * failed request hides the progress.
     */
    @Test
    public void locationFixShowsNearestBranchBanner() {
        // The permission is granted before the activity starts, so it is already held when the
        // activity first runs.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = startSignedIn(newPhone());
        Location zarqa = new Location(LocationManager.GPS_PROVIDER);
        zarqa.setLatitude(32.07);
        zarqa.setLongitude(36.09);
        zarqa.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(zarqa);
        View banner = activity.findViewById(R.id.txt_nearby);
        // The banner does not appear at once, so its visibility is waited for rather than read a
        // single time.
        assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE));
        assertTrue(screenText(activity).contains("Zarqa"));

        activity.onBackPressed();
        // Back collapses the banner and stays on HomeFragment. The 600 ms of idle time lets the
        // collapse finish before the visibility is read.
        idleFor(600);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        click(activity.findViewById(R.id.img_thumb));
        assertEquals(View.VISIBLE, banner.getVisibility());

        click(banner);
        waitForScreen(activity, BranchDetailsFragment.class);
        assertTrue(screenText(activity).contains("Zarqa\nAddress: Zarqa"));

        // Calling onLocationChanged directly repeats the request without a new simulated fix. The
        // progress must show at once and be gone after the failure.
        withBackendDown(() -> {
            activity.onLocationChanged(zarqa);
            assertTrue(loadingShown());
            assertTrue(waitFor(() -> !loadingShown()));
        });
    }
}
