package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 个人首页
 */
public class PersonalHomePageRequestBody {


    //参数说明：
    //1、 uid ：用户ID
    private long uid;

    //2、type ：■ （1:效验,验证／主体 UID ，如果不符合直接返回无内容）
//    json type=>1 验证 或 0 主体
    private int type;

    /**
     * type 1 checks uid against the caller and returns nothing on a mismatch; 0 skips the check.
     */
    public PersonalHomePageRequestBody( long paramUid, int paramType) {
        uid = paramUid;
        type = paramType;
    }
}
