/*
 * Filled on the client through the two setters, so a detail and its comments can be passed on as
 * one value; either part is null until set.
 */
package com.telriria.gamingcommunity.core.data.bean;

import java.util.List;

/**
 * Plain holder pairing one news detail with its first comments.
 */
public class HomeNewsDetailAndComment {

    private HomeNewsDetail homeNewsDetail;
    private List<Comment> commentList;

    public HomeNewsDetail getHomeNewsDetail() {
        return homeNewsDetail;
    }

    public void setHomeNewsDetail(HomeNewsDetail homeNewsDetail) {
        this.homeNewsDetail = homeNewsDetail;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }
}
