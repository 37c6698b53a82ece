/*
 * Community id and page number, both ints, fixed by the constructor.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class SubGroupRequestBody {
    // 参数说明：
    // 1、fid ：社区ID （■）
    int fid;
    // 2、p=> ■ （分页参数）
    int p;
    public SubGroupRequestBody(int paramFid, int paramP) {
        fid = paramFid;
        p = paramP;
    }
}
