package com.telriria.gamingcommunity;

import android.app.Application;

import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.utils.ToastUtils;

/**
 * Sets up what every screen uses: toasts, the API client on the configured server, and the
 * signed-in user.
 */
public class GamingCommunityApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        ApiClient.init(getString(R.string.api_base_url));
        UserManager.getInstance().init(this);
    }
}
