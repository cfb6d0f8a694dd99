/*
 * Checks MainActivity's bottom tabs, drawer and toolbar title, and that the selected tab and title
 * follow the shown screen through back presses. The My list screen is also checked against the
 * backend basket: items added through the API show as tiles whose heart removes an item and adds
 * it back.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;

import androidx.drawerlayout.widget.DrawerLayout;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.WishListFragment;
import com.caldara.android.controller.fragments.items.HomeFragment;
import com.caldara.android.controller.fragments.menu.ProfileFragment;
import com.caldara.android.controller.fragments.menu.family.JoinFamilyFragment;
import com.caldara.android.controller.utils.AppUtils;
import com.caldara.android.model.beans.cart.CartItems;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class NavigationTest extends MainTestBase {

    private static int selectedTab(MainActivity activity) {
        return ((BottomNavigationView) activity.findViewById(R.id.navigationView)).getSelectedItemId();
    }

    /** Robolectric draws nothing, so the drawer's slide is stepped here as a frame would. */
    private static boolean drawerOpen(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.computeScroll();
        return drawer.isDrawerOpen(Gravity.START);
    }

    /** My list shows the basket as tiles; the heart takes an item out and puts it back. */
    @Test
    public void myListHeartRemovesAndReaddsBasketItems() {
        // Both items go into the basket through the API, each with quantity 3, before the app
        // signs in.
        String phone = newPhone(), token = token(phone);
        for (String item : new String[]{"101", "121"})
            post("v1/cart/add", new FormBody.Builder().add("itemId", item).add("quantity", "3").build(), token);
        MainActivity activity = startSignedIn(phone);
        // The wait lasts until the app's cart data holds both ids in this order, so My list is
        // opened only once the basket has loaded.
        assertTrue(waitFor(() -> itemIds(AppUtils.getCartData()).equals(List.of(101, 121))));

        click(activity.findViewById(R.id.navigation_my_list));
        waitForScreen(activity, WishListFragment.class);
        assertEquals("My list", title(activity));
        // A second row existing shows that both basket items are listed.
        assertTrue(listRow(activity, 1) != null);
        View heart = listRow(activity, 0).findViewById(R.id.img_wishlist);
        assertTrue(((Checkable) heart).isChecked());
        click(heart);
        // Unchecking removes item 101 from the basket altogether, not just lowering its quantity.
        assertTrue(waitFor(() -> !backend.basket(phone).containsKey(101)));
        // The heart is looked up again, since the row may have been rebound after the change.
        heart = listRow(activity, 0).findViewById(R.id.img_wishlist);
        assertFalse(((Checkable) heart).isChecked());
        click(heart);
        // Adding the item back gives quantity 1, not the 3 it had before.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(backend.basket(phone).get(101))));
    }

    private static List<Integer> itemIds(List<CartItems> cart) {
        List<Integer> ids = new ArrayList<>();
        for (CartItems item : cart) ids.add(item.getItemId());
        return ids;
    }

    /** Bottom tabs, More opens the drawer, its rows open screens; titles and the tab follow the screen. */
    @Test
    public void tabsDrawerAndTitlesFollowTheScreen() {
        MainActivity activity = startSignedIn(newPhone());
        assertEquals("Home", title(activity));
        assertEquals(R.id.navigation_home, selectedTab(activity));

        click(activity.findViewById(R.id.navigation_my_list));
        waitForScreen(activity, WishListFragment.class);
        assertEquals("My list", title(activity));
        assertEquals(R.id.navigation_my_list, selectedTab(activity));

        click(activity.findViewById(R.id.navigation_more));
        assertTrue(waitFor(() -> drawerOpen(activity)));
        // The drawer's list is found through the parent of the txt_name header, and its row 0
        // opens Profile.
        click(row(((View) activity.findViewById(R.id.txt_name).getParent()).findViewById(R.id.rv), 0));
        waitForScreen(activity, ProfileFragment.class);
        assertEquals("Profile", title(activity));
        // Choosing a drawer row must also close the drawer.
        assertTrue(waitFor(() -> !drawerOpen(activity)));

        // Back walks the screens in reverse: Profile, then My list, then Home, with the Home tab
        // selected again.
        activity.onBackPressed();
        waitForScreen(activity, WishListFragment.class);
        assertEquals("My list", title(activity));
        activity.onBackPressed();
        waitForScreen(activity, HomeFragment.class);
        assertEquals("Home", title(activity));
        assertEquals(R.id.navigation_home, selectedTab(activity));

        // A new user has no family, so the Family tab shows the join screen, titled Family.
        click(activity.findViewById(R.id.navigation_family));
        waitForScreen(activity, JoinFamilyFragment.class);
        assertEquals("Family", title(activity));
        assertEquals(R.id.navigation_family, selectedTab(activity));
    }

    /** A drawer row opens its screen again after another screen was shown in between. */
    @Test
    public void drawerRowOpensAgainAfterLeavingItsScreen() {
        MainActivity activity = startSignedIn(newPhone());
        click(drawerRow(activity, 0));
        waitForScreen(activity, ProfileFragment.class);
        click(activity.findViewById(R.id.navigation_home));
        waitForScreen(activity, HomeFragment.class);
        // After another screen was shown, the same row must open Profile again and not be ignored
        // as a repeat.
        click(drawerRow(activity, 0));
        waitForScreen(activity, ProfileFragment.class);
        assertEquals("Profile", title(activity));
    }
}
