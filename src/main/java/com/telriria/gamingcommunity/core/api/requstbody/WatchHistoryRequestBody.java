/*
 * User token and page number for a watch-history request, both stored unchanged by the
 * constructor.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 历史记录
 */
public class WatchHistoryRequestBody {


//    参数说明：
//       1、 token ：■■（需转码，呼出用户token）
    private String token;

//    2、p ：■ （分页值）
    private int p;

    public WatchHistoryRequestBody(String paramToken, int paramP) {
        token = paramToken;
        p = paramP;
    }
}
