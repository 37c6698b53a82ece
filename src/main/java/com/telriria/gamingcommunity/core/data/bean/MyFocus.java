/*
 * A followed person's entry: server fields with getters only, plus two client-side flags,
 * unfollowed and followed, that have setters. Both flags start false and are independent of each
 * other, so both can be true if a caller sets both.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class MyFocus {

    private int uid;
    private String nickname;
    private String headimg;
    private int sex;
    /**
     * Set on the client once the user unfollows this person from the list; never sent.
     */
    private boolean unfollowed;
    /**
     * Set on the client once the user follows this person from a personal center's focus tab;
     * never sent.
     */
    private boolean followed;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getSex() {
        return sex;
    }

    public boolean isUnfollowed() {
        return unfollowed;
    }

    public void setUnfollowed(boolean unfollowed) {
        this.unfollowed = unfollowed;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
