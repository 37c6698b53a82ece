/*
 * Describes one group page: a Forum header with name, description, three background images and the
 * follow flag, plus a list of Threads summaries. Every member is read-only except
 * Forum.setAttention.
 */
package com.telriria.gamingcommunity.core.data.bean;

import java.util.List;

public class SubGroup {

    private Forum forum;
    private List<Threads> threads;

    public Forum getForum() {
        return forum;
    }

    public List<Threads> getThreads() {
        return threads;
    }

    public static class Forum {

        private String name;
        private String descrip;
        private String bgimg1;
        private String bgimg2;
        private String bgimg3;
        /**
         * 1 = the user follows this group.
         */
        private int attention;

        public String getName() {
            return name;
        }

        public String getDescrip() {
            return descrip;
        }

        public String getBgimg1() {
            return bgimg1;
        }

        public String getBgimg2() {
            return bgimg2;
        }

        public String getBgimg3() {
            return bgimg3;
        }

        public int getAttention() {
            return attention;
        }

        /**
         * The only setter in the file, so attention is the one value a caller can change in place,
         * for instance from 1 to 0 when the user stops following.
         */
        public void setAttention(int attention) {
            this.attention = attention;
        }
    }

    /**
     * Summary row for one thread: its tid, subject, creator name and createdTime, which is kept as
     * text and never parsed.
     */
    public static class Threads {

        private int tid;
        private String subject;
        private String createdUsername;
        private String createdTime;

        public int getTid() {
            return tid;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreatedUsername() {
            return createdUsername;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
