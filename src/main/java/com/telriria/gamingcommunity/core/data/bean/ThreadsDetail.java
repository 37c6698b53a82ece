/*
 * Full view of one thread, wrapped in a single Info object: text, optional video, author, counts
 * and the current user's like and collect flags. Only likeCount has a setter.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class ThreadsDetail {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {

        private int tid;
        private String subject;
        private String content;
        /**
         * videoUrl and videoImg hold the thread's video and its cover image as strings; nothing
         * here checks them, so either may be null.
         */
        private String videoUrl;
        private String videoImg;
        private int createdUserid;
        private String createdUsername;
        private String headimg;
        /**
         * Creation time as text, never parsed in this class.
         */
        private String createdTime;
        /**
         * The one mutable field, so a caller can show a new like total in place; isClick has no
         * setter and keeps its loaded value.
         */
        private int likeCount;
        /**
         * 1 = liked by the current user.
         */
        private int isClick;
        private int memberfav;
        /**
         * 1 = collected by the current user.
         */
        private int isFavorite;
        /**
         * Reply count; like the other counts it starts at zero on a new instance.
         */
        private int repliesnum;

        public int getTid() {
            return tid;
        }

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public int getCreatedUserid() {
            return createdUserid;
        }

        public String getCreatedUsername() {
            return createdUsername;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getIsClick() {
            return isClick;
        }

        public int getMemberfav() {
            return memberfav;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public int getRepliesnum() {
            return repliesnum;
        }
    }
}
