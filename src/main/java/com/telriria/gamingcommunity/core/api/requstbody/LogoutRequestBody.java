/*
 * Logout request body whose single field is the user token.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class LogoutRequestBody {


    // 参数说明：token ：■■（需转码，呼出用户token）
    private String token;

    public LogoutRequestBody(String paramToken) {
        token = paramToken;
    }
}
