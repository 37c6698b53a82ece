/*
 * Event carrying a login flag. createEvent sets the flag, while an instance made with the plain
 * constructor keeps the default of false.
 */
package com.telriria.gamingcommunity.core.data.event;

public class LoginEvent {

    private boolean isLogin = false;

    public static LoginEvent createEvent(boolean isLogin) {
        LoginEvent event = new LoginEvent();
        event.isLogin = isLogin;
        return event;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
