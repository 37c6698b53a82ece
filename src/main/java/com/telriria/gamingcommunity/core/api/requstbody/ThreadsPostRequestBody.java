/*
 * Requests one thread's details by its int id.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 帖子详情
 */
public class ThreadsPostRequestBody {


    // 参数说明：
    // tid_int ：■■（贴子ID）
    int tid;

    public ThreadsPostRequestBody(int paramTid) {
        tid = paramTid;
    }
}
