/*
 * Keeps the chosen language code in its own "settings" preferences file, apart from AppUtils'
 * "session" file, so clearing the session on logout leaves the language in place.
 */
package com.caldara.android.controller.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldara.android.model.beans.Language;

/**
 * App settings that outlive a logout.
 */
public class PreferencesHelper {

    private static final String PREFS_NAME = "settings";
    private static final String KEY_LANG = "KEY_LANG";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * English until another language is saved.
     */
    public static Language loadLang(Context context) {
        return new Language(getPreferences(context).getString(KEY_LANG, "en"));
    }

    public static void saveLang(Context context, Language language) {
        // apply writes to disk in the background, but loadLang sees the new value at once.
        getPreferences(context).edit().putString(KEY_LANG, language.languageCode).apply();
    }
}
