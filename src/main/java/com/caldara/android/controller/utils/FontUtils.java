package com.caldara.android.controller.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    /**
     * Same order as the values of the customFont attribute (regular=0, bold=1).
     */
    public enum CustomFont {
        REGULAR, BOLD
    }

    /**
     * The app ships no font files, so the system typefaces are used.
     */
    public static Typeface getFont(Context context, CustomFont customFont) {
        return customFont == CustomFont.BOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }
}
