/*
 * Pairs one ThreadsDetail with a list of Comment objects in a plain holder. Setters store the
 * given references as-is and getters return them unchanged, both staying null until set.
 */
package com.telriria.gamingcommunity.core.data.bean;

import java.util.List;

public class ThreadsDetailAndComment {
    private ThreadsDetail mThreadsDetail;
    private List<Comment> mCommentList;

    public ThreadsDetail getThreadsDetail() {
        return mThreadsDetail;
    }

    public void setThreadsDetail(ThreadsDetail mThreadsDetail) {
        this.mThreadsDetail = mThreadsDetail;
    }

    public List<Comment> getCommentList() {
        return mCommentList;
    }

    public void setCommentList(List<Comment> mCommentList) {
        this.mCommentList = mCommentList;
    }
}
