package com.renralin.memo.util.listener;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Activity base that can switch the app language at run time.
 */
public class CustomLocalization extends AppCompatActivity {

    /**
     * Switches the locale of this activity's resources and of the application's resources, so
     * strings loaded afterwards (and by screens opened later) use the language code, e.g. "th" or
     * "en". A null or empty code leaves the current language unchanged.
     */
    public void setLanguage(String language) {
        if (language == null || language.trim().isEmpty()) {
            return;
        }
        Locale locale = new Locale(language.trim());
        Locale.setDefault(locale);

        updateResources(getResources(), locale);
        Context appContext = getApplicationContext();
        if (appContext != null && appContext.getResources() != getResources()) {
            updateResources(appContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
        } else {
            configuration.locale = locale;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, metrics);
    }
}
