/*
 * Wraps a spinner ProgressDialog that is styled and shown as soon as the wrapper is built.
 * hideProgress, showProgress and isShown then toggle or query it, each allowing for a null dialog.
 */
package com.ixvero.listable.views.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvero.listable.R;

public class MyProgressBar {
    private Context context;
    private ProgressDialog mProgressDialog;

    public MyProgressBar(Context context) {
        this.context = context;
        mProgressDialog = new ProgressDialog(this.context);
        mProgressDialog = new ProgressDialog(context, R.style.ProgressStyle);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog but a touch outside cannot, and after a cancel isShown
        // reports false.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_yellow));

        // Creating an instance puts the spinner on screen, so showProgress is only needed after
        // hideProgress.
        mProgressDialog.show();

    }

    public void hideProgress() {
        // The isShowing checks make repeated hide or show calls do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void showProgress() {
        if (mProgressDialog != null && !mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public boolean isShown() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }
}
