/*
 * Holds a user token and a target id, both as strings, for deleting a post, with no validation
 * here.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 删除帖子
 */
public class DeletePostRequestBody {

    // 参数说明：1、 token ：■■（需转码，呼出用户token）
    private String token;
// tid ：■■（需转码，贴子ID或文章ID）
    private String tid;

    public DeletePostRequestBody(String paramToken, String paramTid) {
        token = paramToken;
        tid = paramTid;
    }
}
