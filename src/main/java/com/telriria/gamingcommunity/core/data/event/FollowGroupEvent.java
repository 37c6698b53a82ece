/*
 * Event with no fields, so its arrival alone is the signal; createEvent returns a new instance.
 */
package com.telriria.gamingcommunity.core.data.event;

public class FollowGroupEvent {

    public static FollowGroupEvent createEvent() {
        return new FollowGroupEvent();
    }

}
