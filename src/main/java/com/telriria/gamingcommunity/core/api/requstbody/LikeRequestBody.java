/*
 * Like request body whose only field is the user token.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 点赞文章
 */
public class LikeRequestBody {


    // 参数说明：
//       1、 token ：■■（需转码，呼出用户token）
    private String token;

    public LikeRequestBody(String paramToken) {
        token = paramToken;
    }
}
