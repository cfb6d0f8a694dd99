/*
 * Text view that applies a typeface chosen by a CustomFont enum index from the CustomFont
 * styleable, and lets code replace it later through setFont.
 */
package com.caldara.android.view.customcontrolls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.caldara.android.R;
import com.caldara.android.controller.utils.FontUtils;

public class DefaultTextView extends AppCompatTextView {
    public DefaultTextView(Context context) {
        super(context);
        applyFont(null);
    }

    protected void applyFont(AttributeSet attributeSet){
        // Both code-built views and XML ones lacking the attribute use index 0, the first enum
        // constant.
        int fontId = 0;
        if(attributeSet != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomFont);
            fontId = typedArray.getInt(0, 0);
            // Recycling returns the TypedArray to its shared pool, so it must come after the read.
            typedArray.recycle();
        }
        setTypeface(FontUtils.getFont(getContext(), FontUtils.CustomFont.values()[fontId]));

    }

    public void setFont(FontUtils.CustomFont customFont){
        setTypeface(FontUtils.getFont(getContext(), customFont));
    }

    public DefaultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public DefaultTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }
}
