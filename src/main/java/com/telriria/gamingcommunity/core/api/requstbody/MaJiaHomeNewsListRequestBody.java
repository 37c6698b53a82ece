/*
 * Category id string and page number for a news list; the constructor always overrides the field
 * default of 1.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * MOBA - 麻家资讯列表
 */
public class MaJiaHomeNewsListRequestBody {


    //typeid ：■■ （分类ID.这里为 23）
    private String typeid;
    //p ：■■ （分页ID.这里为 1..2...3...4）
    private int p = 1;

    public MaJiaHomeNewsListRequestBody(String typeid, int p) {
        this.typeid = typeid;
        this.p = p;
    }
}
