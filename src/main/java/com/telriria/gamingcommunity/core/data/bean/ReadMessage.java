/*
 * Two unread counters, read only through getters; a new instance reports zero for both.
 */
package com.telriria.gamingcommunity.core.data.bean;

/**
 * Unread counts of the user's notices and likes.
 */
public class ReadMessage {

    private int notices_num;
    private int liked_num;

    public int getNotices_num() {
        return notices_num;
    }

    public int getLiked_num() {
        return liked_num;
    }
}
