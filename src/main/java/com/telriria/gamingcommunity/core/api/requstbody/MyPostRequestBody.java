package com.telriria.gamingcommunity.core.api.requstbody;

public class MyPostRequestBody {

    //1、 token ：■■ （需转码，呼出用户token） 查看自己
    private String token;
    // 2、 type ：■ （1:效验,验证／主体 UID ，如果不符合直接返回无内容） 查看别人
    private int type;
    // 3、 uid ：■■ (0查看自己,1至高int 你希望获取的【贴子、评论】或【粉丝的粉丝】信息)
    private long uid;
    // 4、 p ：■（分页数 typeis_article ＝ 0必须填）
    private int p;

    /**
     * The constructor takes uid before type, though the fields declare type first. uid 0 views the
     * caller's own posts.
     */
    public MyPostRequestBody(String paramToken, long paramUid, int paramType, int paramP) {
        token = paramToken;
        uid = paramUid;
        type = paramType;
        p = paramP;
    }
}
