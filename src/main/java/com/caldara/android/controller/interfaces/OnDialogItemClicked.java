/*
 * Callback reporting a clicked dialog item's position and click type string.
 */
package com.caldara.android.controller.interfaces;

public interface OnDialogItemClicked {
    void onDialogItemClicked(int position, String clickType);
}
