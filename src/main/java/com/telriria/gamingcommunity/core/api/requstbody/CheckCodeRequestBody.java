/*
 * Pairs a mobile number with a verification code; the constructor stores both strings without
 * checking their length or format.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class CheckCodeRequestBody {
    // mobile ：手机号码（必填）
    private String mobile;
    // code ：验证码（随机4位数）
    private String code;

    public CheckCodeRequestBody(String paramMobile, String paramCode) {
        mobile = paramMobile;
        code = paramCode;
    }
}
