/*
 * An entry of tid, subject and forumname, plus two int counts, commentcount and mymemberclick; all
 * are read-only and default to 0 or null.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class MyPost {

    private int tid;
    private String subject;
    private String forumname;
    private int commentcount;
    private int mymemberclick;

    public int getTid() {
        return tid;
    }

    public String getSubject() {
        return subject;
    }

    public String getForumname() {
        return forumname;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getMymemberclick() {
        return mymemberclick;
    }
}
