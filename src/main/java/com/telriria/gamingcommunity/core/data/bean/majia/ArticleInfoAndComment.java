/*
 * Pairs a parsed ArticleInfo with its list of Comment objects so both travel as one value. Each
 * field stays null until its setter is called.
 */
package com.telriria.gamingcommunity.core.data.bean.majia;

import com.telriria.gamingcommunity.core.data.bean.Comment;

import java.util.List;

public class ArticleInfoAndComment {
    private ArticleInfo mArticleInfo;
    private List<Comment> mCommentList;

    public ArticleInfo getArticleInfo() {
        return mArticleInfo;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        mArticleInfo = articleInfo;
    }

    public List<Comment> getCommentList() {
        return mCommentList;
    }

    public void setCommentList(List<Comment> commentList) {
        mCommentList = commentList;
    }
}
