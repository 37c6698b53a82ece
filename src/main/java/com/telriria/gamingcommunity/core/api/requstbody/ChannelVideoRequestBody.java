/*
 * Pairs a category id with a page number, both set once by the constructor.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class ChannelVideoRequestBody {
    // typeid ：分类ID
    private int typeid;
    // p:分页
    private int p;

    public ChannelVideoRequestBody(int paramTypeId, int paramP) {
        typeid = paramTypeId;
        p = paramP;
    }
}
