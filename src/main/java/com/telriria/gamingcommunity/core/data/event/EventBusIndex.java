/*
 * Static table that tells EventBus, for each subscribing class, which handler methods to call and
 * for which event types, so registration can skip reflection. The map is filled once when the
 * class loads and is only read afterwards through getSubscriberInfo.
 */
package com.telriria.gamingcommunity.core.data.event;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * This is an EventBus subscriber index, used so registration does not need to scan classes for
 * handlers. Class names, method names and event types must match the real subscribers. A renamed
 * handler makes registration of that class fail.
 */
public class EventBusIndex implements SubscriberInfoIndex {

  /**
   * Keyed by the exact subscriber class, not by any superclass or interface.
   */
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    // The two-argument SubscriberMethodInfo used below means thread mode POSTING, priority 0 and
    // not sticky; a handler whose @Subscribe sets any of these differently needs the longer
    // constructor here.
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // The true argument tells EventBus to keep looking at superclasses of this subscriber too.
    putIndex(new SimpleSubscriberInfo(com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPraiseChanged", com.telriria.gamingcommunity.core.data.event.CommentPraiseChangedEvent.class),
    }));

    // When a subclass registers and EventBus walks up to BaseFragment, it finds this handler here.
    putIndex(new SimpleSubscriberInfo(com.telriria.gamingcommunity.ui.base.BaseFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onNetworkChanged", com.telriria.gamingcommunity.core.data.event.NetworkChangedEvent.class),
    }));

    // Handler names are looked up as strings, so onVideoInfoReceived in VideoPlayerActivity must
    // keep this name and a single VideoInfoEvent parameter.
    putIndex(new SimpleSubscriberInfo(com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onVideoInfoReceived", com.telriria.gamingcommunity.core.data.event.VideoInfoEvent.class),
    }));

    // Each class gets one entry that lists all its handlers. A second putIndex for the same class
    // would replace this one.
    putIndex(new SimpleSubscriberInfo(com.telriria.gamingcommunity.ui.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onUnreadMessageEvent", com.telriria.gamingcommunity.core.data.event.UnReadMessageEvent.class),
        new SubscriberMethodInfo("onLoginStatusChangeEvent", com.telriria.gamingcommunity.core.data.event.LoginEvent.class),
    }));

    // Same handler name and event as the CommentDetailActivity entry; each class still needs its
    // own entry, since lookup is by exact class.
    putIndex(new SimpleSubscriberInfo(com.telriria.gamingcommunity.ui.activity.mine.myreplay.MyReplyActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onPraiseChanged", com.telriria.gamingcommunity.core.data.event.CommentPraiseChangedEvent.class),
    }));

    // Both handlers of GroupFragment sit in one array; a third handler added to the class needs a
    // third element here.
    putIndex(new SimpleSubscriberInfo(com.telriria.gamingcommunity.ui.fragment.group.GroupFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onFollowGroupChanged", com.telriria.gamingcommunity.core.data.event.FollowGroupEvent.class),
        new SubscriberMethodInfo("onLoginStatusChangeEvent", com.telriria.gamingcommunity.core.data.event.LoginEvent.class),
    }));

    // GroupCategoryFragment only reacts to LoginEvent, the same event GroupFragment and
    // MainActivity handle, so one LoginEvent post reaches all three while they are registered.
    putIndex(new SimpleSubscriberInfo(com.telriria.gamingcommunity.ui.fragment.group.GroupCategoryFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onLoginStatusChangeEvent", com.telriria.gamingcommunity.core.data.event.LoginEvent.class),
    }));

  }

  /**
   * The map is keyed by subscriber class, so a later put for the same class overwrites the earlier
   * one.
   */
  private static void putIndex(SubscriberInfo info) {
    // getSubscriberClass supplies the key, so the class given in each SimpleSubscriberInfo decides
    // which subscriber the entry serves.
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // A null return sends EventBus on to other indexes or to reflection for this class.
    return SUBSCRIBER_INDEX.get(subscriberClass);
  }
}
