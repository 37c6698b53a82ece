/*
 * Reads and writes strings in the private settings file, and keeps the device token under a fixed
 * key through the same getString and putString.
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in SharedPreferences.
 */
public class PreferenceUtils {

    private static final String PREFS = "settings";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Answers null when the key was never stored or has been removed.
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves in the background while the in-memory values change at once. Storing null
        // for a value removes the key.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static String getDeviceToken(Context context) {
        return getString(context, KEY_DEVICE_TOKEN);
    }

    public static void saveDeviceToken(Context context, String deviceToken) {
        putString(context, KEY_DEVICE_TOKEN, deviceToken);
    }
}
