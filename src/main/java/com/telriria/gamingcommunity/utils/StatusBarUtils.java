/*
 * Looks up the framework dimension named status_bar_height by name and converts it to pixels.
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier answers 0 for a missing resource, and then the height is 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
