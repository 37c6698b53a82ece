/*
 * Pairs an Info block (title, channel name, channel icon) with reclist, a list of VideoInfo
 * entries. Nothing here assigns either field, so a caller must allow for both being null on a new
 * instance.
 */
package com.telriria.gamingcommunity.core.data.bean;

import java.util.List;

public class RecommendVideoInfo {

    private Info info;
    private List<VideoInfo> reclist;

    public Info getInfo() {
        return info;
    }

    public List<VideoInfo> getReclist() {
        return reclist;
    }

    public static class Info {

        private String title;
        private String channelName;
        private String channelIcon;

        public String getTitle() {
            return title;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelIcon() {
            return channelIcon;
        }
    }
}
