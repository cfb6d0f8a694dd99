/*
 * Hides the soft keyboard for each given EditText and skips nulls; it clears focus first, then
 * asks the input method manager to hide the keyboard for that field's window.
 */
package com.ixvero.listable.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    public static void hideKeyboard(EditText... editTexts){
        for(EditText editText : editTexts) {
            if (editText != null) {
                editText.clearFocus();
                ((InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
