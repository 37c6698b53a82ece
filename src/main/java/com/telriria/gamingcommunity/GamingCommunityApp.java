/*
 * Runs once per process before any screen, in a fixed order: the event bus first, then toasts,
 * then the API client, and the signed-in user last.
 */
package com.telriria.gamingcommunity;

import android.app.Application;

import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.data.event.EventBusIndex;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Sets up what every screen uses: the EventBus with the app's subscriber index, toasts, the API
 * client on the configured server, and the signed-in user.
 */
public class GamingCommunityApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // installDefaultEventBus throws if a default bus is already set, which is the case the
            // catch below swallows.
            EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // Installed already: a process makes one Application, but tests make one per test.
        }
        ToastUtils.init(this);
        // ApiClient.init also drops any cached service, so the next getApiService call builds
        // against this URL.
        ApiClient.init(getString(R.string.api_base_url));
        UserManager.getInstance().init(this);
    }
}
