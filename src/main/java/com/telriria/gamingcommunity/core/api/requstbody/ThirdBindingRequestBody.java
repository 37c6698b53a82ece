/*
 * Binds a third-party account to the current user: a token, a type string and the two
 * authorization ids, each stored exactly as passed.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class ThirdBindingRequestBody {

    //token ：■■ （需转码，呼出用户token）
    private String token;
    // type ：1（1=wx）
    private String type;
    // openid ：■■ 微信授权信息 openid
    private String openid;
    // unionid：■■ 微信授权信息 unionid
    private String unionid;

    public ThirdBindingRequestBody(String paramToken, String paramType, String paramOpenId, String paramUnionId) {
        token = paramToken;
        type = paramType;
        openid = paramOpenId;
        unionid = paramUnionId;
    }
}
