/*
 * One shared instance reads and writes the private preferences file settings, opened through the
 * application object on each call.
 */
package com.melsaro.biz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsaro.biz.App;

/** The app's settings. */
public class PreferencesUtil {
    private static final PreferencesUtil INSTANCE = new PreferencesUtil();

    public static PreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // The application instance must already exist, since every read and write goes through it.
        return App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public String getStringValue(String key) {
        // A missing key gives an empty string, not null.
        return preferences().getString(key, "");
    }

    public void setStringValueAndCommit(String key, String value) {
        // commit writes to storage before it returns, on the calling thread.
        preferences().edit().putString(key, value).commit();
    }

    public void setBooleanValueAndCommit(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }
}
