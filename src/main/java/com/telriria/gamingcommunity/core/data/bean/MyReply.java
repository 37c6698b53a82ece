/*
 * A reply entry carrying much the same data as Comment, under some different names such as type.
 * Unlike Comment it is not Parcelable, so it cannot go into a Bundle as it is. likeCount and
 * isLike are its only settable fields, and they change independently: recording a like that takes
 * likeCount from 3 to 4 needs both setIsLike and setLikeCount.
 */
package com.telriria.gamingcommunity.core.data.bean;

import java.util.List;

public class MyReply {

    private int pid;
    private int tid;
    private int fid;
    /**
     * Same meaning as Comment.gameType.
     */
    private int type;
    private String content;
    private String subject;
    private String from;
    private String img;
    private String gameName;
    private String time;
    private String createdTime;
    private int createdUserid;
    private String createdUsername;
    private int likeCount;
    private int isLike;
    /**
     * Uses the same VideoInfo.Quality element type as Comment's quality list, so a list can move
     * from one to the other unchanged.
     */
    private List<VideoInfo.Quality> quality;

    public int getPid() {
        return pid;
    }

    public int getTid() {
        return tid;
    }

    public int getFid() {
        return fid;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }

    public String getFrom() {
        return from;
    }

    public String getImg() {
        return img;
    }

    public String getGameName() {
        return gameName;
    }

    public String getTime() {
        return time;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getCreatedUserid() {
        return createdUserid;
    }

    public String getCreatedUsername() {
        return createdUsername;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<VideoInfo.Quality> getQuality() {
        return quality;
    }
}
