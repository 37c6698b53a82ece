/*
 * Carries only a numeric thread id for a dislike request.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 踩文章
 */
public class DislikeThreadRequestBody {


    // 参数说明：
//       1、 tid ：■■（需转码，贴子ID）
    int tid;

    public DislikeThreadRequestBody(int paramTid) {
        tid = paramTid;
    }
}
