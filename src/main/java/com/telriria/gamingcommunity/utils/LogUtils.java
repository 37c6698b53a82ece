/*
 * log and d are the same call: both write msg at debug level under tag through android.util.Log.
 */
package com.telriria.gamingcommunity.utils;

import android.util.Log;

/**
 * Log wrapper.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
