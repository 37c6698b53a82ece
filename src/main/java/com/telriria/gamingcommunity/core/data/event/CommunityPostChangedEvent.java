/*
 * Event carrying an int position. The constructor and createEvent do the same thing, and the
 * position cannot change once the event is built because there is no setter.
 */
package com.telriria.gamingcommunity.core.data.event;

public class CommunityPostChangedEvent {
    private int position;

    public CommunityPostChangedEvent(int position) {
        this.position = position;
    }

    public static CommunityPostChangedEvent createEvent(int position) {
        return new CommunityPostChangedEvent(position);
    }

    public int getPosition() {
        return position;
    }
}
