/*
 * Lazily created singleton over the private "app_settings" shared preferences. Preferences reads
 * and writes boolean flags by key. The first getInstance call must come after App.onCreate,
 * because the constructor reads App.getContext.
 */
package com.norvilix.nicestore.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvilix.nicestore.base.App;

/**
 * The app's stored flags (guide shown, exclusive offer bought, ...).
 */
public class AppSettings {
    private static AppSettings instance;
    private final Preferences preferences;

    private AppSettings() {
        // App.getContext is null before the application is created, so calling getInstance before
        // that fails here.
        preferences = new Preferences(App.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE));
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public static class Preferences {
        private final SharedPreferences sp;

        Preferences(SharedPreferences sp) {
            this.sp = sp;
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            // apply saves to disk in the background, while a getBoolean right after already sees
            // the new value.
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
