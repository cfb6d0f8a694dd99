/*
 * Callback reporting a dialog click with two type strings, plus its EditText and EditCodeView.
 */
package com.caldara.android.controller.interfaces;

import android.widget.EditText;

import com.bigbangbutton.editcodeview.EditCodeView;

public interface OnDialogHasEditTextClicked {
    void onDialogHasEditTextClicked(String clickType, String type, EditText editText,
                                    EditCodeView editCodeView);
}
