/*
 * Holds a user token as the single field of a bind-status request.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class BindStatusRequestBody {
    // token ：■■（需转码，呼出用户token）
    private String token;

    public BindStatusRequestBody(String paramToken) {
        token = paramToken;
    }
}
