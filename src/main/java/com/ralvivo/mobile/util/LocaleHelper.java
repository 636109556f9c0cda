package com.ralvivo.mobile.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app language, given as "en_US" or "mn_MN", to contexts and resources.
 */
public class LocaleHelper {

    static Locale toLocale(String language) {
        if (language == null || language.isEmpty()) {
            language = UserSession.DEFAULT_LANGUAGE;
        }
        String[] parts = language.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * Saves the language as the app's choice and applies it to the context's resources.
     */
    public static void setLocale(Context context, String language) {
        UserSession.setLanguage(language);
        updateLocale(context, language);
    }

    /**
     * Applies the language to the context's resources and to the default locale.
     */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context, String language) {
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources use the language, for attachBaseContext.
     */
    public static Context wrapContext(Context context, String language) {
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
