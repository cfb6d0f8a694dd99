package com.caldara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldara.android.controller.activities.MainActivity;
import com.caldara.android.controller.fragments.menu.points.PointsFragment;
import com.caldara.android.controller.fragments.menu.points.RewardsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoyaltyTest extends MainTestBase {

    /** The barcode dialog of the toolbar QR button, if one is showing. */
    private static Dialog barcodeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog) && !(dialog instanceof AlertDialog))
                return dialog;
        return null;
    }

    private static boolean showsBarcode(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable;
    }

    /** With an active card the points screen shows its barcode image. */
    @Test
    public void pointsShowTheBarcodeOfAnActiveCard() {
        MainActivity activity = startSignedIn("0790000001");
        click(activity.findViewById(R.id.txt_points));
        PointsFragment points = waitForScreen(activity, PointsFragment.class);
        assertEquals("My points", title(activity));
        assertTrue(waitFor(() -> showsBarcode(points.getView().findViewById(R.id.barcodImg2))));
    }

    /** No active card → activation screen; number and password, confirmed, activate it. */
    @Test
    public void activatingTheCardLeadsToItsBarcode() {
        MainActivity activity = startSignedIn("0790000004");
        click(activity.findViewById(R.id.txt_points));
        RewardsFragment rewards = waitForScreen(activity, RewardsFragment.class);
        ((TextView) rewards.getView().findViewById(R.id.edt_user_number)).setText("10000004");
        ((TextView) rewards.getView().findViewById(R.id.password)).setText("4444");
        click(rewards.getView().findViewById(R.id.txt_activate));
        confirmDialog();

        PointsFragment points = waitForScreen(activity, PointsFragment.class);
        assertTrue(waitFor(() -> showsBarcode(points.getView().findViewById(R.id.barcodImg2))));
    }

    /** A wrong card password is refused with the backend's message; the activation screen stays. A failed request says so and hides the progress. */
    @Test
    public void wrongCardPasswordIsRefused() {
        MainActivity activity = startSignedIn(newPhone());
        click(activity.findViewById(R.id.txt_points));
        RewardsFragment rewards = waitForScreen(activity, RewardsFragment.class);
        ((TextView) rewards.getView().findViewById(R.id.edt_user_number)).setText("20000000");
        ((TextView) rewards.getView().findViewById(R.id.password)).setText("9999");
        click(rewards.getView().findViewById(R.id.txt_activate));
        confirmDialog();

        assertTrue(waitFor(() -> toastIs("Wrong user number or password")));
        assertTrue(shown(activity) instanceof RewardsFragment);

        withBackendDown(() -> {
            click(rewards.getView().findViewById(R.id.txt_activate));
            confirmDialog();
            assertTrue(waitFor(() -> toastIs("Something went wrong") && !loadingShown()));
        });
    }

    /**
     * With an active card the barcode shows full screen at start and again from the toolbar QR button. A failed
     * request says so and hides the progress; a reply after the activity finished shows no dialog.
     */
    @Test
    public void toolbarQrShowsTheBarcodeFullScreen() {
        MainActivity activity = startSignedIn("0790000001");
        assertTrue(waitFor(() -> barcodeDialog() != null));
        Dialog atStart = barcodeDialog();
        atStart.dismiss();
        click(activity.findViewById(R.id.img_qr));
        assertTrue(waitFor(() -> barcodeDialog() != null));
        ViewGroup content = barcodeDialog().findViewById(android.R.id.content);
        ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(waitFor(() -> showsBarcode(image)));
        barcodeDialog().dismiss();

        withBackendDown(() -> {
            click(activity.findViewById(R.id.img_qr));
            assertTrue(waitFor(() -> toastIs("Something went wrong") && !loadingShown()));
        });
        signIn("0790000001");
        activity.showQRDialog();
        activity.finish();
        assertTrue(waitFor(() -> !loadingShown()));
        assertNull(barcodeDialog());
    }
}
