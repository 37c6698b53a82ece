package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 获取我的网站收藏或者论坛收藏
 */
public class MyCollectRequestBody {

    // 参数说明：
//    1、 type：1：收藏的文章 2：收藏的贴子
//    json type=>1 或 2（需转码）
    private int type;

//    2.、p：分页
    private int p;

    /**
     * type 1 lists collected articles and 2 lists collected posts; p is the page.
     */
    public MyCollectRequestBody(int paramType, int paramP) {
        type = paramType;
        p = paramP;
    }
}
