/*
 * Logs the user's uid at debug level under the tag ImConnector and does nothing else; the activity
 * argument is never read.
 */
package com.telriria.gamingcommunity.chat;

import android.app.Activity;
import android.util.Log;

import com.telriria.gamingcommunity.core.data.bean.User;

/**
 * Stand-in for the app's tie to an instant-messaging service that the code names nowhere: it only
 * logs who connects.
 */
public class ImConnector {

    public static void connect(Activity activity, User user) {
        Log.d("ImConnector", "connect " + user.getUid());
    }
}
