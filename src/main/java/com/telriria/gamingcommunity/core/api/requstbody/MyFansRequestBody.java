/*
 * Fans-list request holding a token, a target uid and a check type. The constructor takes uid
 * before type; because an int widens to long, swapped arguments still compile.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 粉丝列表
 */
public class MyFansRequestBody {
    //参数说明：
    //1、 token ：■■ （需转码，呼出用户token）
    private String token;
    //2、 uid ：■■ (需转码；0自已，1至高int 你希望获取【0自已】【粉丝的粉丝】【被关注者的粉丝】)
    private long uid;

//    3、 type：■（1：效验,用户ID如果不是自已，volist无内容返回 0：不处理）
    private int type;

    public MyFansRequestBody(String paramToken, long paramUid, int paramType) {
        token = paramToken;
        uid = paramUid;
        type = paramType;
    }
}
