/*
 * Holds a community id and an action type for following or unfollowing; the type value is not
 * checked.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class FollowGroupRequestBody {
    // 参数说明：fid ：社区ID
    int fid;
    // type：1=关注  2=取消
    int type;

    public FollowGroupRequestBody(int paramFid, int paramType) {
        fid = paramFid;
        type = paramType;
    }
}
