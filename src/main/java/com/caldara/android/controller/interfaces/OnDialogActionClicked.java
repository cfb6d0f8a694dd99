/*
 * Callback receiving a string that names which dialog action was clicked.
 */
package com.caldara.android.controller.interfaces;

public interface OnDialogActionClicked {
    void onDialogActionClicked(String clickType);
}
