/*
 * Event carrying whether the network is available. The constructor and createEvent do the same
 * thing. Unlike most of the other events here, the flag can be changed after creation through
 * setNetworkAvaliable.
 */
package com.telriria.gamingcommunity.core.data.event;

public class NetworkChangedEvent {
    public NetworkChangedEvent(boolean isNetworkAvaliable) {
        mIsNetworkAvaliable = isNetworkAvaliable;
    }

    public static NetworkChangedEvent createEvent(boolean isNetworkAvaliable) {
        return new NetworkChangedEvent(isNetworkAvaliable);
    }

    private boolean mIsNetworkAvaliable;

    public void setNetworkAvaliable(boolean mIsNetworkAvaliable) {
        this.mIsNetworkAvaliable = mIsNetworkAvaliable;
    }

    public boolean isNetworkAvaliable() {
        return mIsNetworkAvaliable;
    }
}
