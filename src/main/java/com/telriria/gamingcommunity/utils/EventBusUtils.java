/*
 * Wraps the default EventBus. register and unregister first ask whether the subscriber is already
 * registered, and post and postEvent deliver in the same way.
 */
package com.telriria.gamingcommunity.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The default EventBus. Registering an already registered subscriber is harmless.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, and this check turns that into a
        // no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postEvent(Object event) {
        post(event);
    }
}
