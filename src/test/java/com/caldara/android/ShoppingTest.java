/*
 * Robolectric tests of the shopping path in MainActivity: the home list and slider, the drill-down
 * from section to category to items, the quantity counter on an item row, and the basket screen.
 * Each test signs in with its own phone, so the backend basket it checks against item ids belongs
 * to that test alone. openFruits is the shared drill-down that leaves the first category's items
 * on screen, and waitForToast waits for the Toast that follows a backend reply. Basket changes are
 * confirmed in a dialog before their Toast is awaited. The last test seeds the basket with direct
 * posts before the activity starts.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.items.CartFragment;
import com.caldara.android.controller.fragments.items.CategoryFragment;
import com.caldara.android.controller.fragments.items.CategoryItemsFragment;
import com.caldara.android.controller.fragments.items.HomeFragment;
import com.caldara.android.controller.fragments.menu.branches.BranchesFragment;
import com.caldara.android.controller.fragments.menu.points.RewardsFragment;
import com.caldara.android.controller.fragments.offers.OfferFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import okhttp3.FormBody;

/** Home, section → categories → items, quantities and the basket; the quantity rule. */
public class ShoppingTest extends AppTestBase {

    /**
     * Reads a row's TextView text by id; a missing id fails with an exception, not an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Home → the first section (Fresh food) → its first category (Fruits). */
    private static void openFruits(MainActivity main) {
        // Both taps hit row 0, and each waits for its fragment because the next list only exists
        // once its screen is shown.
        click(listRow(main, 0));
        assertTrue(waitFor(() -> shown(main) instanceof CategoryFragment));
        click(listRow(main, 0));
        assertTrue(waitFor(() -> shown(main) instanceof CategoryItemsFragment));
    }

    private static void waitForToast(String text) {
        // ShadowToast keeps only the latest Toast, so a later Toast arriving during the wait would
        // hide this one.
        assertTrue(waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void homeShowsSliderSectionsAndTiles() {
        MainActivity main = startSignedIn("0791000021");
        HomeFragment home = (HomeFragment) shown(main);
        assertEquals("Fresh food", text(listRow(main, 0), R.id.txt_title));
        // Home's own list holds three sections. The slider's adapter is set later, so it is
        // awaited before its three pages are counted.
        assertEquals(3, ((RecyclerView) home.getView().findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(waitFor(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // Five seconds of main-looper time must move the slider from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        click(main.findViewById(R.id.lin_offers));
        assertTrue(shown(main) instanceof OfferFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning from offers must give back the same HomeFragment instance.
        assertSame(home, shown(main));
        ViewPager slider = main.findViewById(R.id.view_pager);
        // The slider must keep page 1 rather than restart at 0, then reach page 2 after another
        // five seconds.
        assertEquals(1, slider.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, slider.getCurrentItem());

        click(main.findViewById(R.id.txt_branches));
        assertTrue(shown(main) instanceof BranchesFragment);
        click(main.findViewById(R.id.img_home));
        assertTrue(shown(main) instanceof HomeFragment);
        click(main.findViewById(R.id.lin_notification));
        // lin_notification must start an external ACTION_VIEW intent for the store's web address
        // instead of opening a fragment.
        Intent store = lastStartedActivity(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://online-store.example", store.getDataString());
        click(main.findViewById(R.id.img_points));
        // Unlike branches, the points screen is awaited because it appears after the tap returns.
        assertTrue(waitFor(() -> shown(main) instanceof RewardsFragment));
    }

    @Test
    public void sectionOpensItsCategoriesAndACategoryItsItems() {
        MainActivity main = startSignedIn("0791000022");
        click(listRow(main, 0));
        assertTrue(waitFor(() -> shown(main) instanceof CategoryFragment));
        // The section lists Fruits then Vegetables; the second category lists Tomatoes then
        // Cucumbers, with 0.6 in the first row's txt_details.
        assertEquals("Fruits", text(listRow(main, 0), R.id.txt_title));
        assertEquals("Vegetables", text(listRow(main, 1), R.id.txt_title));
        click(listRow(main, 1));
        assertTrue(waitFor(() -> shown(main) instanceof CategoryItemsFragment));
        assertEquals("Tomatoes 1 kg", text(listRow(main, 0), R.id.txt_title));
        assertEquals("0.6", text(listRow(main, 0), R.id.txt_details));
        assertEquals("Cucumbers 1 kg", text(listRow(main, 1), R.id.txt_title));
    }

    @Test
    public void plusRaisesTheQuantityAndTheItemGoesToTheBasket() {
        String phone = "0791000023";
        MainActivity main = startSignedIn(phone);
        openFruits(main);
        View oranges = listRow(main, 2);
        // The oranges row at index 2 starts at 2, and the next test shows that minus leaves it
        // there.
        assertEquals("2", text(oranges, R.id.txt_count));
        click(oranges.findViewById(R.id.img_increase));
        // The row is fetched again after each tap instead of reusing the earlier reference; plus
        // must give 3, and the basket then holds item 103 with quantity 3.
        assertEquals("3", text(listRow(main, 2), R.id.txt_count));
        click(listRow(main, 2).findViewById(R.id.txt_add_to_cart));
        confirmDialog();
        waitForToast("Added to basket successfully");
        assertEquals(Map.of(103, 3), backend.basket(phone));
    }

    @Test
    public void minusOnAnUntouchedRowKeepsTheMinimum() {
        String phone = "0791000024";
        MainActivity main = startSignedIn(phone);
        openFruits(main);
        // Minus on the untouched row must keep 2, and adding then sends 2, so the basket holds
        // item 103 with quantity 2.
        click(listRow(main, 2).findViewById(R.id.img_decrease));
        assertEquals("2", text(listRow(main, 2), R.id.txt_count));
        click(listRow(main, 2).findViewById(R.id.txt_add_to_cart));
        confirmDialog();
        waitForToast("Added to basket successfully");
        assertEquals(Map.of(103, 2), backend.basket(phone));
    }

    @Test
    public void basketListsItemsAndDeletesOneAfterConfirming() {
        String phone = "0791000025";
        // Signs in through the API and posts 2 of item 101 and 1 of item 141 straight to the
        // basket, so the basket screen has lines before the activity starts.
        String token = signIn(phone);
        post("v1/cart/add", new FormBody.Builder().add("itemId", "101").add("quantity", "2").build(), token);
        post("v1/cart/add", new FormBody.Builder().add("itemId", "141").add("quantity", "1").build(), token);
        MainActivity main = startSignedIn(phone);
        click(main.findViewById(R.id.img_cart));
        assertTrue(shown(main) instanceof CartFragment);
        View apples = listRow(main, 0);
        assertEquals("Apples 1 kg", text(apples, R.id.txt_title));
        // For the apples line, txt_details must show the quantity 2 and txt_price must show "2.5
        // JD".
        assertEquals("2", text(apples, R.id.txt_details));
        assertEquals("2.5 JD", text(apples, R.id.txt_price));
        assertEquals("Dish soap", text(listRow(main, 1), R.id.txt_title));

        // Deleting needs a confirmation first; afterwards only item 141 may remain on the backend.
        click(apples.findViewById(R.id.img_delete));
        confirmDialog();
        waitForToast("Deleted successfully");
        assertEquals(Map.of(141, 1), backend.basket(phone));
        RecyclerView list = shown(main).getView().findViewById(R.id.rv);
        // The adapter count drops to 1 only once the list is refreshed after the delete, so it is
        // polled.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Dish soap", text(listRow(main, 0), R.id.txt_title));
    }
}
