/*
 * Shows a short toast with a custom inflated layout whose text is the message and whose background
 * is the given color resource. Each ToastUtils creates one Toast on first use and reuses it; every
 * call swaps in a fresh view and shows the toast again.
 */
package com.ixvero.listable.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvero.listable.R;

public class ToastUtils {

    private Toast toast;

    public void showToast(Context context, String msg, Integer color) {

        if (context != null) {
            if (toast == null)
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

            //inflate view
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.layout_custom_toast, null);

            ((TextView) customView.findViewById(R.id.txt_toast)).setText(msg);
            // color is a resource id, e.g. R.color.color_red. With a null context nothing is
            // shown.
            customView.setBackgroundResource(color);
            toast.setView(customView);
            toast.show();
        }
    }
}
