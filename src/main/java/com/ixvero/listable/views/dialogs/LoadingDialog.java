/*
 * Transparent, centred dialog that shows the Loading view and starts its rotation shortly after it
 * appears. onCreate builds the content and registers this dialog as its own show listener. onShow
 * clears the dismissed flag and schedules the animation. The dismiss listener sets the flag, so a
 * start still pending when the dialog closes is skipped.
 */
package com.ixvero.listable.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvero.listable.R;
import com.ixvero.listable.views.Loading;

public class LoadingDialog extends AlertDialog implements DialogInterface.OnShowListener {

    private Loading mLoading;
    private Context mContext;
    private boolean isDismissed;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        mContext = context;
    }

    private void animateCenterImage() {
        // The delay is the platform's medium animation duration, read from system resources.
        int mediumAnimTime = mContext.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Covers a dismiss that happens inside the delay window, when the posted task
                // still runs afterwards.
                if (!isDismissed)
                    mLoading.startAnimation();
            }
        }, mediumAnimTime);
    }

    private void initWindow() {
        getWindow().setGravity(Gravity.CENTER);
        // The content behind the dialog is dimmed by half.
        getWindow().setDimAmount(0.5f);
        getWindow().getAttributes().windowAnimations = R.style.LoadingDialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater vi = LayoutInflater.from(mContext);
        View v = vi.inflate(R.layout.dialog_loading, null, false);
        mLoading = v.findViewById(R.id.loading);
        // The view and listeners are set before super.onCreate, where AlertDialog installs its
        // content.
        setView(v);
        setCanceledOnTouchOutside(false);
        setOnShowListener(this);
        super.onCreate(savedInstanceState);
        // Window settings follow super.onCreate.
        initWindow();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDismissed = true;
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Reset on each show, so a dialog shown again after a dismiss animates again.
        isDismissed = false;
        animateCenterImage();
    }
}
