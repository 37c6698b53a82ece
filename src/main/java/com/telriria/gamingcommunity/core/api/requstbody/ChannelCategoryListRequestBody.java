/*
 * Carries a category id and page number for a category video-list request; both values are fixed
 * by the constructor.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 获取某分区視頻列表
 */
public class ChannelCategoryListRequestBody {

    // 参数说明：typeid ：分区ID  没有默认为父类
    private int typeid;
    // p ：分页
    private int p;

    public ChannelCategoryListRequestBody(int paramTypeId, int paramP) {
        typeid = paramTypeId;
        p = paramP;
    }
}
