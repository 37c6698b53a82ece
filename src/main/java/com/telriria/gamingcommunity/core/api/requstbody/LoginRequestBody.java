/*
 * Login request holding the account id, password and push token as plain strings; the constructor
 * assigns them in parameter order without any validation.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class LoginRequestBody {
    //loginid ：■■（需转码，登入账号/手机号）
    private String loginid;
    //pwd ：■■（需转码，登入密码）
    private String pwd;
    //android_device_token ：■■（推送token）
    private String android_device_token;

    public LoginRequestBody(String paramLoginId, String paramPwd, String paramAndroidDeviceToken) {
        loginid = paramLoginId;
        pwd = paramPwd;
        android_device_token = paramAndroidDeviceToken;
    }
}
