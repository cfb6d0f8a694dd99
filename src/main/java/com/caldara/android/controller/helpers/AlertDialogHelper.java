/*
 * Builds and shows three kinds of AlertDialog against one activity held through a weak reference:
 * a PIN and password entry dialog, a two-button confirmation and a single-choice list. Each dialog
 * forwards the user's choice to a listener interface that the caller passes in. The activity
 * reference and the last created dialog are static fields. A constructor call therefore has to set
 * the reference before any method runs, including the static one, and each new instance replaces
 * the activity for all callers.
 */
package com.caldara.android.controller.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.caldara.android.R;
import com.caldara.android.controller.interfaces.OnDialogActionClicked;
import com.caldara.android.controller.interfaces.OnDialogHasEditTextClicked;
import com.caldara.android.controller.interfaces.OnDialogItemClicked;
import com.bigbangbutton.editcodeview.EditCodeView;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlertDialogHelper {

    /**
     * Shared by all instances and by the static method; get() yields null once the activity has
     * been garbage-collected.
     */
    private static WeakReference<Activity> mReference;

    /**
     * Copies the dialog window's current attributes and overrides only width and height to wrap
     * content, so the window sizes to its views. It is called after show().
     */
    private static void doKeepDialog(Dialog dialog){
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * @param reference reference of the current activity
     */
    public AlertDialogHelper(WeakReference<Activity> reference) {
        // Overwrites the static reference, so the most recently constructed helper decides which
        // activity every later dialog is built against.
        mReference = reference;
    }

    /**
     * Holds whichever dialog was created last; each show method replaces it.
     */
    private static AlertDialog alertDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    /**
     * method to show pin as alert dialog
     */
    public static void showAlertWithEditText(String action, String positiveAction, String negativeAction, OnDialogHasEditTextClicked onPinClicked) {
        Activity activity = mReference.get();

        LinearLayout llEditText = new LinearLayout(activity);
        llEditText.setOrientation(LinearLayout.VERTICAL);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        EditText et = new EditText(activity);

        EditCodeView editCodeView = new EditCodeView(activity);

        // The code view accepts six characters.
        int maxLength = 6;
        editCodeView.setCodeLength(maxLength);

        et.setTextAppearance(activity, R.style.DefaultEditText);

        et.setHint(R.string.enter_password);
        et.setPadding(60, 60, 60, 60);
        editCodeView.setPadding(60, 60, 60, 60);

        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The password field is sized to 90% of the screen width, e.g. 1080 px wide gives 972 px.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * .9);
        et.setWidth(width);

        builder.setMessage(R.string.confirm_user_number);
        // Not cancelable, so the back key and outside touches do not close it; only the two
        // buttons do.
        builder.setCancelable(false);

        llEditText.addView(editCodeView);
        llEditText.addView(et);

        builder.setView(llEditText);

        // The listener gets the caller's action, the fixed tag "DIALOG_ACTIVATE" and both input
        // views, so it reads the entered PIN and password itself.
        builder.setPositiveButton(positiveAction, (dialog, which) ->
                onPinClicked.onDialogHasEditTextClicked(
                        action, "DIALOG_ACTIVATE", et, editCodeView));

        //add Negative action
        builder.setNegativeButton(negativeAction, (dialog, which) -> {

        });

        alertDialog = builder.create();
        alertDialog.show();

        doKeepDialog(alertDialog);


    }

    /*
     * shows a confirmation dialog and passes the action
     * to the listener when the positive button is clicked
     */
    public void showAlertDialog(String title, String action, String message,
                                String positiveAction, String negativeAction,
                                OnDialogActionClicked onChangeClicked) {
        Activity activity = mReference.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setPositiveButton(positiveAction, (dialog, which) -> onChangeClicked.onDialogActionClicked(action));

        //add Negative action
        builder.setNegativeButton(negativeAction, (dialog, which) -> {

        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a radio list with checkedItem pre-selected. Tapping an entry reports its index and the
     * caller's from tag, then closes the dialog at once, so there is no confirm step.
     */
    public void showSingleChoiceDialog(List<String> itemList, int checkedItem, OnDialogItemClicked onDialogItemClicked,
                                       String from, String title, String btnNegative) {
        Activity activity = mReference.get();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        //add Negative action
        builder.setNegativeButton(btnNegative, null);

        builder.setTitle(title);

        // add a radio button list
        String[] arrayItems = new String[itemList.size()];
        itemList.toArray(arrayItems);

        builder.setSingleChoiceItems(arrayItems, checkedItem, (dialog, selectedIndex) -> {
            onDialogItemClicked.onDialogItemClicked(selectedIndex, from);
            dialog.dismiss();
        });

        // create and show the alert dialog
        alertDialog = builder.create();
        alertDialog.show();
    }
}
