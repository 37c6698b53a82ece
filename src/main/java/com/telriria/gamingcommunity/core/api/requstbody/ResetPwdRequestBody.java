package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 重置密码
 */
public class ResetPwdRequestBody {


    // 参数说明：
//       1、mobile ：■■ （需转码，呼出用户手机）
    private String mobile;
//
//    2、 pwd ：■■ （需转码，呼出用户密码） 输入前先脱敏验证
//    8位数以下，且跟账号一样不成立
//    必须 数字+字母+符号 共同组成
//    符号不允许中文符号 及以下符号 - _ \ / . 外的其他符号
    private String pwd;
//    3、 code ：■■ （需转码，呼出验证码） 输入前先脱敏验证， 4位数，纯数字
    private String code;

    /**
     * Carries no token, only the mobile, the new password and the four-digit code; pwd should pass
     * the rules above first.
     */
    public ResetPwdRequestBody(String paramMobile, String paramPwd, String paramCode) {
        mobile = paramMobile;
        pwd = paramPwd;
        code = paramCode;
    }
}
