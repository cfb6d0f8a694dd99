/*
 * Applies the saved language as the app locale when the process starts, and lets changeLanguage
 * store and apply a new one. Applying sets the default Locale and pushes that locale into the
 * given context's resource configuration.
 */
package com.caldara.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.caldara.android.controller.utils.PreferencesHelper;
import com.caldara.android.model.beans.Language;

import java.util.Locale;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        applyLanguage(this, PreferencesHelper.loadLang(this));
    }

    /**
     * Saves the language and applies it; screens opened afterwards use it.
     */
    public static void changeLanguage(Context context, Language language) {
        PreferencesHelper.saveLang(context, language);
        applyLanguage(context, language);
    }

    private static void applyLanguage(Context context, Language language) {
        Locale locale = new Locale(language.languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Updating the configuration in place is what makes later string lookups through these
        // resources use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
