/*
 * Event carrying one RecommendVideoInfo.Info. createEvent fills the public mInfo field after
 * calling the no-args constructor, while a bare new VideoInfoEvent() leaves mInfo null until it is
 * assigned.
 */
package com.telriria.gamingcommunity.core.data.event;

import com.telriria.gamingcommunity.core.data.bean.RecommendVideoInfo;

public class VideoInfoEvent {
    public RecommendVideoInfo.Info getInfo() {
        return mInfo;
    }

    public RecommendVideoInfo.Info mInfo;

    public VideoInfoEvent() {
    }

    public static VideoInfoEvent createEvent(RecommendVideoInfo.Info info) {
        VideoInfoEvent event = new VideoInfoEvent();
        event.mInfo = info;
        return event;
    }
}
