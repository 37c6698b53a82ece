/*
 * Event with no fields; createEvent returns a new instance on every call.
 */
package com.telriria.gamingcommunity.core.data.event;

public class OnNDJCategoryChangedEvent {

    public static OnNDJCategoryChangedEvent createEvent() {
        return new OnNDJCategoryChangedEvent();
    }
}
