/*
 * Read-only holder for a user's profile page: nickname, description, head image and four counts
 * (threads, posts, attention, fans). Nothing in the class assigns the fields, so a new instance
 * holds nulls and zeros.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class PersonalPage {

    private String nickname;
    private String desc;
    private String headimg;
    private int threadsCount;
    private int postsCount;
    private int attentionCount;
    private int fansCount;

    public String getNickname() {
        return nickname;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getThreadsCount() {
        return threadsCount;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }
}
