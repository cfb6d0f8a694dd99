/*
 * Robolectric tests that drive MainActivity through the offers list, an offer's details screen and
 * the notifications screen, checking what each screen shows and where each tap leads. Each test
 * signs in with its own phone number, so the backend basket the first test checks belongs to that
 * test alone. The two private helpers read a TextView's text by id and wait for the details
 * fragment before reading its notes. Every screen check goes through shown(main) after a click or
 * a delivered intent, and waitFor covers the work that finishes after the tap returns.
 */
package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.menu.NotificationFragment;
import com.caldara.android.controller.fragments.menu.family.JoinFamilyFragment;
import com.caldara.android.controller.fragments.offers.OfferDetailsFragment;
import com.caldara.android.controller.fragments.offers.OfferFragment;

import org.junit.Test;

import java.util.Map;

/**
 * Offers and their details, notification intents and the notifications list. The
 * users are new, so the family screen goes on to its join screen.
 */
public class OffersTest extends AppTestBase {

    /**
     * Casts the view found by id to TextView and turns its text into a String; a missing id or a
     * view of another kind fails with an exception rather than an assertion.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the offer details screen and returns its notes line. */
    private static String offerDetailsNotes(MainActivity main) {
        // The details screen can appear after the click returns, so this asserts on waitFor
        // instead of checking shown(main) once; reading txt_notes before that would search
        // whatever screen is still shown.
        assertTrue(waitFor(() -> shown(main) instanceof OfferDetailsFragment));
        return text(shown(main).getView(), R.id.txt_notes);
    }

    @Test
    public void offersRefreshOpenDetailsAndTheHeartTogglesTheBasket() {
        String phone = "0791000031";
        MainActivity main = startSignedIn(phone);
        click(main.findViewById(R.id.lin_offers));
        // The cast is taken straight after the tap without waiting, so the offers fragment must be
        // shown at once; the first two rows are then checked in list order.
        OfferFragment offers = (OfferFragment) shown(main);
        assertEquals("Weekend fruit", text(listRow(main, 0), R.id.txt_title));
        assertEquals("Clean home", text(listRow(main, 1), R.id.txt_title));

        SwipeRefreshLayout swipe = offers.getView().findViewById(R.id.swipe_refresh);
        RecyclerView list = offers.getView().findViewById(R.id.rv);
        // The old adapter is kept by reference because a finished refresh is recognised by a
        // different adapter object on the list.
        RecyclerView.Adapter<?> before = list.getAdapter();
        assertTrue(swipe.isEnabled());
        // setRefreshing(true) stands in for the pull gesture, and onRefresh is called directly;
        // the wait below needs both a new adapter and a stopped spinner.
        swipe.setRefreshing(true);
        offers.onRefresh();
        assertTrue(waitFor(() -> list.getAdapter() != before && !swipe.isRefreshing()));

        click(listRow(main, 0));
        assertEquals("Apples at a special price", offerDetailsNotes(main));
        assertEquals("2024-06-01 - 2024-06-30", text(shown(main).getView(), R.id.txt_date));
        // The heart sits in the first child fragment of the details screen, whose view may not
        // exist yet, so the wait covers both the view and the img_wishlist lookup.
        Fragment page = shown(main).getChildFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.img_wishlist) != null));
        View heart = page.getView().findViewById(R.id.img_wishlist);
        assertEquals(View.VISIBLE, heart.getVisibility());
        click(heart);
        // Tapping the heart must put item 101 with quantity 1 into this phone's backend basket;
        // the wait is needed because the request completes after the click returns.
        assertTrue(waitFor(() -> Map.of(101, 1).equals(backend.basket(phone))));
        // The heart is looked up again after the request instead of reusing the earlier reference,
        // and it must be Checkable and checked.
        View checked = page.getView().findViewById(R.id.img_wishlist);
        assertTrue(((Checkable) checked).isChecked());
        // A second tap must empty the basket and leave the heart unchecked.
        click(checked);
        assertTrue(waitFor(() -> backend.basket(phone).isEmpty()));
        assertFalse(((Checkable) page.getView().findViewById(R.id.img_wishlist)).isChecked());
    }

    @Test
    public void notificationIntentOpensItsScreenAtLaunchAndWhileRunning() {
        // A launch intent with the VIEW_OFFER type and offer id "2" must open that offer's details
        // straight away.
        Intent offer = new Intent().putExtra(MainActivity.EXTRA_NOTIFICATION_TYPE, "VIEW_OFFER")
                .putExtra(MainActivity.EXTRA_OFFER_ID, "2");
        MainActivity main = startSignedIn("0791000032", offer);
        assertEquals("Dish soap 20% off", offerDetailsNotes(main));

        // A second intent, delivered to the already running activity with the FAMILY type, must
        // switch the screen; the looper is idled first so the intent is handled before the wait
        // begins.
        controllerOf(main).newIntent(new Intent(context(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_NOTIFICATION_TYPE, "FAMILY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitFor(() -> shown(main) instanceof JoinFamilyFragment));
    }

    @Test
    public void notificationsListRowsOpenTheOfferOrTheFamily() {
        MainActivity main = startSignedIn("0791000033");
        click(main.findViewById(R.id.notifications));
        // The notifications screen must be shown right after the tap, with an offer notification
        // in row 0 and a family request in row 1.
        assertTrue(shown(main) instanceof NotificationFragment);
        assertEquals("Weekend fruit offer", text(listRow(main, 0), R.id.txt_title));
        assertEquals("Family request", text(listRow(main, 1), R.id.txt_title));

        click(listRow(main, 0));
        assertEquals("Apples at a special price", offerDetailsNotes(main));
        // Back from the details must return to the notifications list; idling the main looper lets
        // the back-stack pop run before the check.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof NotificationFragment);
        click(listRow(main, 1));
        assertTrue(waitFor(() -> shown(main) instanceof JoinFamilyFragment));
    }
}
