package com.telriria.gamingcommunity.core.api.requstbody;

public class CollectRequestBody {

    // 参数说明：
    //vid ：视频ID或文章ID或贴子ID
    private int vid;
    //type ：1=视频  2=文章  3=论坛
    private int type;
    //otype : 1=收藏 0=取消收藏  二次回调收藏时请传以下参数
    private int otype;


    /**
     * Arguments follow the field order: the target ID, a type from TYPE, then 1 to collect or 0 to
     * undo.
     */
    public CollectRequestBody(int paramVid, int paramType, int paramOtype) {
        vid = paramVid;
        type = paramType;
        otype = paramOtype;
    }

    /**
     * Values for the type field; THREAD (3) is the forum entry in the field comment.
     */
    public interface TYPE {
        int VIDEO = 1;
        int NEWS = 2;
        int THREAD = 3;
    }
}
