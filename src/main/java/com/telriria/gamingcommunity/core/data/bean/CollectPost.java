/*
 * The post sits one level down, so readers call getPosts() first; it is null when never set, and
 * the nested getters are then out of reach.
 */
package com.telriria.gamingcommunity.core.data.bean;

public class CollectPost {

    private PostsBean posts;

    public PostsBean getPosts() {
        return posts;
    }

    public static class PostsBean {

        private int vid;
        private String subject;
        private String fromname;
        private int like_count;
        private int replies;

        public int getVid() {
            return vid;
        }

        public String getSubject() {
            return subject;
        }

        public String getFromname() {
            return fromname;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getReplies() {
            return replies;
        }
    }
}
