package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * MOBA 版 小程序-首页分类
 * 参数说明：loginid ：■■（需转码，登入账号/手机号）
 *  2、 pwd ：■■（需转码，登入密码）
 */

public class HomeCategoryRequestBody {

    private String loginid;

    private String pwd;

    /**
     * Login ID and password are stored as plain Strings; no encoding is applied here.
     */
    public HomeCategoryRequestBody(String paramLoginid, String paramPwd) {
        loginid = paramLoginid;
        pwd = paramPwd;
    }
}
