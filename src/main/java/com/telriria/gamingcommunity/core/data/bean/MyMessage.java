/*
 * Pairs a type string with one MessagesBean; every field is read-only, so a notice is shown as
 * received. MessagesBean has every field of LikeMessage's nested bean and adds tid, comment and
 * notice, keeping the nikname spelling and the underscore names.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class MyMessage {

    /**
     * One of "posts", "attention", "likes", "be_liked", "threads".
     */
    private String type;
    private MessagesBean messages;

    public String getType() {
        return type;
    }

    public MessagesBean getMessages() {
        return messages;
    }

    /**
     * A separate class from LikeMessage.MessagesBean despite the shared name, so the two cannot
     * stand in for each other.
     */
    public static class MessagesBean {

        private int uid;
        private int tid;
        private int post_id;
        private String nikname;
        private String headimg;
        private String subject;
        private String comment;
        private String notice;
        private String created_time;

        public int getUid() {
            return uid;
        }

        public int getTid() {
            return tid;
        }

        public int getPost_id() {
            return post_id;
        }

        public String getNikname() {
            return nikname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getSubject() {
            return subject;
        }

        public String getComment() {
            return comment;
        }

        public String getNotice() {
            return notice;
        }

        public String getCreated_time() {
            return created_time;
        }
    }
}
