/*
 * The constructor is the only shown code that sets pid and p, and the class has no accessors.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 获取某条评论的楼中楼回复
 */
public class DoubleDeckRequestBody {
    // pid ：评论ID
    int pid;
    // p ：分页
    int p;

    public DoubleDeckRequestBody(int paramPid, int paramP) {
        pid = paramPid;
        p = paramP;
    }
}
