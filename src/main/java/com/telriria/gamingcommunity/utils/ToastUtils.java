/*
 * Holds one application Context set by init, and uses it both to resolve string resources and to
 * show short toasts. Every other method ends in show(String).
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toasts through the application context handed in by the Application.
 */
public class ToastUtils {

    /**
     * Null until init runs, so init must come before any getString or show.
     */
    private static Context context;

    public static void init(Context appContext) {
        // Keeping the application context means an Activity passed in is not held for the app's
        // lifetime.
        context = appContext.getApplicationContext();
    }

    public static String getString(@StringRes int res) {
        return context.getString(res);
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int res) {
        show(getString(res));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(@StringRes int res) {
        show(res);
    }

    public static void showRes(@StringRes int res) {
        show(res);
    }

    public static void showToastRes(@StringRes int res) {
        show(res);
    }
}
