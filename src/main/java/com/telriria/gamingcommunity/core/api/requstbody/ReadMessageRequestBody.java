/*
 * Message type and page number for reading messages; both ints are stored without range checks.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 获取讯息内容
 */
public class ReadMessageRequestBody {

//    参数说明：type：1=系统讯息  2=用户讯息
    private int type;
//    p：分页（每页10条）
    private int p;

    public ReadMessageRequestBody(int paramType, int paramP) {
        type = paramType;
        p = paramP;
    }
}
