/*
 * Carries only a numeric thread id for a report request.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 举报帖子
 */
public class ReportThreadRequestBody {


    // 参数说明：
//       1、 tid ：■■（需转码，贴子ID）
    int tid;

    public ReportThreadRequestBody(int paramTid) {
        tid = paramTid;
    }
}
