/*
 * User token and page number for a message-list request, both set once in the constructor.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class MyMessageRequestBody {
    /*
* token：■■（需转码，呼出用户token）
* p ：分页ID
* */
    private String token;

    private int p;

    public MyMessageRequestBody(String paramToken, int paramP) {
        token = paramToken;
        p = paramP;
    }
}
