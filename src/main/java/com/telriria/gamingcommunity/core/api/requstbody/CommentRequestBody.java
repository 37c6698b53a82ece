package com.telriria.gamingcommunity.core.api.requstbody;

public class CommentRequestBody {
    // tid ：文章ID 或 贴子ID
    long tid;
    // p ：分页
    int p;
    // type ：类型。 （type=2时 有ID可以不填写）
    // (type=1时 必选)（type=3时 可选）
    int type;

    /**
     * tid is a long here, while most other bodies use int IDs.
     */
    public CommentRequestBody(long paramTid, int paramP, int paramType) {
        tid = paramTid;
        p = paramP;
        type = paramType;
    }

    /**
     * The MAJIA_ constants reuse 1 to 3 with other meanings, so a raw type value alone does not
     * show which set it came from.
     */
    public interface CommentType{
        /**
         * 获取文章评论列表
         */
        int COMMENT_TYPE_NEWS = 1;
        /**
         * 获取讨论贴子评论列表
         */
        int COMMENT_TYPE_POST = 2;
        int COMMENT_TYPE_MOBA = 3;
        int COMMENT_TYPE_PUBG = 4;
        int COMMENT_TYPE_VIDEO = 5;

        /**
         * 获取视频评论列表
         */
        int MAJIA_COMMENT_TYPE_VIDEO = 1;
        /**
         * 获取帖子评论列表
         */
        int MAJIA_COMMENT_TYPE_THRAEDS = 2;
        /**
         * 获取社区评论列表
         */
        int MAJIA_COMMENT_TYPE_COMMUNITY = 3;
    }
}
