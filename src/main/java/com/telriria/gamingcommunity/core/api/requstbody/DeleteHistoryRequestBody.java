/*
 * Request to delete history entries: a user token plus an id string; the constructor stores both
 * as given, including null.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 删除历史记录
 */
public class DeleteHistoryRequestBody {


//1、 token ：■■（需转码，呼出用户token）
    private String token;

//    2、 ids ：■■ 历史记录左边[ID]号（非必选项，默认为全部删除）
    private String ids;

    public DeleteHistoryRequestBody(String paramToken, String paramIds) {
        token = paramToken;
        ids = paramIds;
    }
}
