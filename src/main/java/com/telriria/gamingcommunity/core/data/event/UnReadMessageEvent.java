/*
 * Event carrying an unread-message flag. The private constructor means it can only be built
 * through createEvent, and the flag cannot change afterwards.
 */
package com.telriria.gamingcommunity.core.data.event;

public class UnReadMessageEvent {

    private boolean mUnRead;

    private UnReadMessageEvent(boolean unRead){
        mUnRead = unRead;
    }

    public static UnReadMessageEvent createEvent(boolean unRead){
        return new UnReadMessageEvent(unRead);
    }


    public boolean isUnRead() {
        return mUnRead;
    }
}
