/*
 * Comment-publish request holding a target id, a floor id, a nested reply id, the text and a
 * target type. It is the only body in this package with getters and setters, so callers can change
 * fields after construction.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 发布文章评论或是发帖评论
 */
public class PublishCommentRequestBody {
    //    1、 tid ：■■ （需转码, 文章ID或是贴子ID）
    private int tid;
    //    2、 rpid ：■■ （需转码, 发布的楼层ID.如果不需要写0）
    private int rpid;
    //  楼层回复 "npid":"31369"
    private int npid;
    //    3、 content ：■■ （需转码。要发布内容--参数为content）
    private String content;
    //    4、 type ：■ （1为文章。2为帖子）
    private int type;
    /**
     * Intended values for the type field; the constructor and setType accept any int, not only
     * these two.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_POST = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each argument maps one-to-one onto the field of the same name, in declaration order.
     */
    public PublishCommentRequestBody(int paramTid, int paramRpid, int paramNpid, String paramContent, int paramType) {
        tid = paramTid;
        rpid = paramRpid;
        npid = paramNpid;
        content = paramContent;
        type = paramType;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getRpid() {
        return rpid;
    }

    public void setRpid(int rpid) {
        this.rpid = rpid;
    }

    public int getNpid() {
        return npid;
    }

    public void setNpid(int npid) {
        this.npid = npid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
