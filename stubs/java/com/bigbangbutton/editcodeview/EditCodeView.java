/*
 * Stand-in for com.bigbangbutton.editcodeview.EditCodeView, a library that no package registry
 * serves. Written from this project's callers only: a digits-only text field that takes up to the
 * code length and gives back what was typed.
 */
package com.bigbangbutton.editcodeview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditCodeView extends AppCompatEditText {
    public EditCodeView(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Inflated from XML: a maxLength set there is the limit until setCodeLength replaces it.
     */
    public EditCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setCodeLength(int codeLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
    }

    /**
     * The typed code, or "" when nothing was typed.
     */
    public String getCode() {
        return getText() == null ? "" : getText().toString();
    }
}
