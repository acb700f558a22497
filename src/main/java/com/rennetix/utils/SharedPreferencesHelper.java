package com.rennetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's single preferences file, the same "velo_smart" file that
 * MetricSwitchUtils and DataSingleton use. Writes use apply(), so they are visible to every later
 * read at once and reach the disk in the background.
 */
public class SharedPreferencesHelper {

    /**
     * Name of the app's preferences file.
     */
    public static final String PREFS_NAME = "velo_smart";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSharedPreferencesBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putSharedPreferencesBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getSharedPreferencesInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putSharedPreferencesInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * The default is returned only when the key is absent; a stored empty string is returned as
     * it is.
     */
    public static String getSharedPreferencesString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }
}
