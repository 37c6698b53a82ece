/*
 * Holds one comment or reply: int ids, text and time strings, author data, like state and counts,
 * a preview list of nested replies, and a video quality list. It moves between screens as a
 * Parcelable: writeToParcel flattens the 25 fields, and the Parcel constructor, called through
 * CREATOR, reads them back. The public constructor and setters let code build a comment locally or
 * update it in place, for example after a like. Fields that have only getters keep whatever they
 * were filled with.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A comment or reply. It travels to CommentDetailActivity in a Bundle.
 */
public class Comment implements Parcelable {

    private int pid;
    private int rpid;
    private int npid;
    private int tid;
    private int fid;
    private String content;
    private String subject;
    private String createdTime;
    private String time;
    private int createdUserid;
    private String createdUsername;
    private String headImg;
    private String img;
    /**
     * 1 = liked by the current user.
     */
    private int isLike;
    private int likeCount;
    private int replies;
    /**
     * ddreplycount is a string while replies is an int; nothing here keeps them, or the size of
     * ddcomments, in agreement.
     */
    private String ddreplycount;
    private List<Ddcomments> ddcomments;
    /**
     * Where the comment was made: 1, 3, 4 news, 2 thread, 5 video.
     */
    private int gameType;
    private String gameName;
    /**
     * The element type and its CREATOR come from VideoInfo, so a change to how Quality parcels
     * itself changes this class's parcel too.
     */
    private List<VideoInfo.Quality> quality;
    private String replyContent;
    private int replyUserId;
    private String replyUsername;
    private String from;

    /**
     * For building a comment in code through the setters; every int starts at 0 and every
     * reference at null.
     */
    public Comment() {
    }

    /**
     * A Parcel carries no field names, only values in sequence, so this must read in exactly the
     * order writeToParcel writes. Adding a field to one method but not the other misaligns that
     * field and every field after it.
     */
    protected Comment(Parcel in) {
        pid = in.readInt();
        rpid = in.readInt();
        npid = in.readInt();
        tid = in.readInt();
        fid = in.readInt();
        content = in.readString();
        subject = in.readString();
        createdTime = in.readString();
        time = in.readString();
        createdUserid = in.readInt();
        createdUsername = in.readString();
        headImg = in.readString();
        img = in.readString();
        isLike = in.readInt();
        likeCount = in.readInt();
        replies = in.readInt();
        ddreplycount = in.readString();
        // createTypedArrayList yields null when a null list was written, so a comment without
        // nested replies keeps ddcomments null after the round trip.
        ddcomments = in.createTypedArrayList(Ddcomments.CREATOR);
        gameType = in.readInt();
        gameName = in.readString();
        quality = in.createTypedArrayList(VideoInfo.Quality.CREATOR);
        replyContent = in.readString();
        replyUserId = in.readInt();
        replyUsername = in.readString();
        from = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild a Comment from a Parcel, for example when
     * reading it back out of a Bundle.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getRpid() {
        return rpid;
    }

    public int getNpid() {
        return npid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getTime() {
        return time;
    }

    public int getCreatedUserid() {
        return createdUserid;
    }

    public void setCreatedUserid(int createdUserid) {
        this.createdUserid = createdUserid;
    }

    public String getCreatedUsername() {
        return createdUsername;
    }

    public void setCreatedUsername(String createdUsername) {
        this.createdUsername = createdUsername;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Separate from setLikeCount: flipping isLike from 0 to 1 leaves likeCount as it was, for
     * example still 5 until setLikeCount(6) is called.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplies() {
        return replies;
    }

    public String getDdreplycount() {
        return ddreplycount;
    }

    public List<Ddcomments> getDdcomments() {
        return ddcomments;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public List<VideoInfo.Quality> getQuality() {
        return quality;
    }

    public void setQuality(List<VideoInfo.Quality> quality) {
        this.quality = quality;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int describeContents() {
        // 0, since the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeInt(rpid);
        dest.writeInt(npid);
        dest.writeInt(tid);
        dest.writeInt(fid);
        dest.writeString(content);
        dest.writeString(subject);
        dest.writeString(createdTime);
        dest.writeString(time);
        dest.writeInt(createdUserid);
        dest.writeString(createdUsername);
        dest.writeString(headImg);
        dest.writeString(img);
        dest.writeInt(isLike);
        dest.writeInt(likeCount);
        dest.writeInt(replies);
        dest.writeString(ddreplycount);
        // writeTypedList writes the size, or -1 for null, followed by each element through its own
        // writeToParcel.
        dest.writeTypedList(ddcomments);
        dest.writeInt(gameType);
        dest.writeString(gameName);
        dest.writeTypedList(quality);
        dest.writeString(replyContent);
        dest.writeInt(replyUserId);
        dest.writeString(replyUsername);
        dest.writeString(from);
    }

    /**
     * A nested-reply preview with only author name and text; its only constructor takes a Parcel,
     * so shown code creates one only through CREATOR.
     */
    public static class Ddcomments implements Parcelable {

        private String createdUsername;
        private String content;

        /**
         * Mirrors writeToParcel below: createdUsername first, then content.
         */
        protected Ddcomments(Parcel in) {
            createdUsername = in.readString();
            content = in.readString();
        }

        public static final Creator<Ddcomments> CREATOR = new Creator<Ddcomments>() {
            @Override
            public Ddcomments createFromParcel(Parcel in) {
                return new Ddcomments(in);
            }

            @Override
            public Ddcomments[] newArray(int size) {
                return new Ddcomments[size];
            }
        };

        public String getCreatedUsername() {
            return createdUsername;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(createdUsername);
            dest.writeString(content);
        }
    }
}
