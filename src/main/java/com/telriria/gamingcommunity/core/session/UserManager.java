/*
 * Keeps one process-wide session: init loads the saved User from SharedPreferences through the
 * shared Gson, the getters answer from memory, and login, logout and the update methods change
 * memory and the stored copy together. init must run before login, logout or any update, since
 * those write through preferences.
 */
package com.telriria.gamingcommunity.core.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.data.event.LoginEvent;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.utils.EventBusUtils;

/**
 * The signed-in user, kept in SharedPreferences across restarts. login and logout post LoginEvent.
 */
public class UserManager {

    private static final String PREFS = "user_session";
    private static final String KEY_USER = "user";
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final UserManager INSTANCE = new UserManager();

    private SharedPreferences preferences;
    private User user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_USER, null);
        // No stored entry means signed out.
        user = json == null ? null : ApiClient.getGson().fromJson(json, User.class);
    }

    public String getToken() {
        return user == null ? null : user.getToken();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public User getCurrentUser() {
        return user;
    }

    public void login(User user) {
        // Saved before the event is posted, so a LoginEvent subscriber already sees isLoggedIn
        // true and the new token.
        updateUser(user);
        EventBusUtils.post(LoginEvent.createEvent(true));
    }

    public void logout() {
        // Cleared in memory before the event, so subscribers already see isLoggedIn false.
        user = null;
        preferences.edit().remove(KEY_USER).apply();
        EventBusUtils.post(LoginEvent.createEvent(false));
    }

    public void updateUser(User user) {
        this.user = user;
        // apply writes the JSON in the background; the in-memory user is already current, so reads
        // right after this stay correct.
        preferences.edit().putString(KEY_USER, ApiClient.getGson().toJson(user)).apply();
    }

    public void updateNickname(String nickname) {
        // Requires a signed-in user: it changes the current User and saves it again.
        user.setNickname(nickname);
        updateUser(user);
    }

    /**
     * True when signed in; otherwise opens LoginActivity for result and answers false.
     */
    public static boolean requireLogin(Activity activity) {
        if (getInstance().isLoggedIn()) {
            return true;
        }
        LoginActivity.startFromActivity(activity);
        return false;
    }

    public static boolean requireLogin(Fragment fragment) {
        if (getInstance().isLoggedIn()) {
            return true;
        }
        LoginActivity.startFromFragment(fragment);
        return false;
    }
}
