/*
 * Wraps one MessagesBean under messages. The nested fields keep underscore names such as post_id
 * and created_time, and the spelling nikname. Accessors are getters only, so code reads them after
 * getMessages(), which is null when unset.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class LikeMessage {

    private MessagesBean messages;

    public MessagesBean getMessages() {
        return messages;
    }

    public static class MessagesBean {

        private int uid;
        private int post_id;
        private String nikname;
        private String headimg;
        private String subject;
        private String created_time;

        public int getUid() {
            return uid;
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

        public String getCreated_time() {
            return created_time;
        }
    }
}
