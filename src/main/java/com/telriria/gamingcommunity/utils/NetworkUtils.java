/*
 * Asks the ConnectivityManager for the active network and reduces its state to a single int.
 */
package com.telriria.gamingcommunity.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * The ConnectivityManager type of the active network, or -1 without a connected one.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none. Otherwise the answer is a
        // value such as ConnectivityManager.TYPE_WIFI or TYPE_MOBILE.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
