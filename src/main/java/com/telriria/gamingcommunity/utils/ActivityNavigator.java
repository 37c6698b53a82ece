/*
 * Builds an explicit Intent for a target class and starts it; every public method except
 * navigateForResult ends in the three-argument start.
 */
package com.telriria.gamingcommunity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen with its extras.
 */
public class ActivityNavigator {

    public static void start(Context context, Class<?> target) {
        start(context, target, null);
    }

    public static void start(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        // Null extras add nothing to the Intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context, such as the application, needs a new task, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> target) {
        start(context, target, null);
    }

    public static void open(Activity activity, Class<?> target, Bundle extras) {
        start(activity, target, extras);
    }

    public static void navigateTo(Context context, Class<?> target, Bundle extras) {
        start(context, target, extras);
    }

    public static void navigateForResult(Activity activity, Class<?> target, int requestCode) {
        // Carries no extras; the result comes back to the activity's onActivityResult with this
        // requestCode.
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }
}
