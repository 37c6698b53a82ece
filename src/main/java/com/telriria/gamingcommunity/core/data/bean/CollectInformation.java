/*
 * A read-only collected item: vid is an int, and click and commentCount are int counts that read 0
 * when never set.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class CollectInformation {

    private int vid;
    private String name;
    private String writer;
    private String gamename;
    private String updateTime;
    private int click;
    private int commentCount;

    public int getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public String getWriter() {
        return writer;
    }

    public String getGamename() {
        return gamename;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getClick() {
        return click;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
