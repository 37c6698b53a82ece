package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 关注用户
 */
public class FocusUserRequestBody {

    // 参数说明：
//       1、 token ：■■（需转码，呼出用户token）
    private String token;

//    2、 touid ：■■（需要关注or取消关注用户的ID）
    private int touid;

//    3、type ：■   （必填，1=关注 2=取消）
    private int type;


    /**
     * type must be 1 to follow or 2 to unfollow; other values are not rejected here.
     */
    public FocusUserRequestBody(String paramToken, int paramTouid, int paramType) {
        token = paramToken;
        touid = paramTouid;
        type = paramType;
    }
}
