package com.telriria.gamingcommunity.core.api.requstbody;

public class PraiseRequestBody {

    // 参数说明：type ：1＝主楼 回复 2＝文章 3=楼层回复点赞
    private int type;
    //    id ：主楼或楼层回复的ID
    private int id;
    //    otype : 1=点赞 0=取消点赞
    private int otype;

    /**
     * type picks the target from Type, id is its ID, and otype is 1 to like or 0 to undo.
     */
    public PraiseRequestBody(int paramType, int paramId, int paramOtype) {
        type = paramType;
        id = paramId;
        otype = paramOtype;
    }

    public interface Type{
        int THREAD = 1;
        int NEWS = 2;
        int REPLY = 3;

        int VIDEO = 3;
    }
}
