/*
 * Text input field that picks its typeface from a CustomFont enum index, read from the CustomFont
 * styleable when inflated from XML.
 */
package com.caldara.android.view.customcontrolls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.caldara.android.R;
import com.caldara.android.controller.utils.FontUtils;
import com.google.android.material.textfield.TextInputEditText;

public class DefaultEditText extends TextInputEditText {
    public DefaultEditText(Context context) {
        super(context);
        applyFont(null);
    }

    protected void applyFont(AttributeSet attributeSet){
        // Code-built fields use index 1; inflated ones without the attribute fall back to 0
        // through the default passed to getInt.
        int fontId = 1;
        if(attributeSet != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomFont);
            fontId = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        // The index goes straight into values(), so a value outside the enum range throws
        // ArrayIndexOutOfBoundsException.
        setTypeface(FontUtils.getFont(getContext(), FontUtils.CustomFont.values()[fontId]));

    }

    public DefaultEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public DefaultEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

}
