package com.telriria.gamingcommunity.core.api.requstbody;

public class RegisterRequestBody {

//    参数说明：
//       1、 source ：mobile（来源）
    private String source;

//    2、 mobile ：■■ （需转码，呼出用户手机）
    private String mobile;
//
//    3、 pwd ：■■ （需转码，呼出用户密码） 输入前先脱敏验证
//    8位数以下，且跟账号一样不成立
//    必须 数字+字母+符号 共同组成
//    符号不允许中文符号 及以下符号 - _ \ / . 外的其他符号
    private String pwd;
//
//    4、 code ：■■ （需转码，呼出验证码） 输入前先脱敏验证， 6位数，纯数字

    private String code;

    /**
     * source is a literal origin such as "mobile"; code is six digits here, unlike the four-digit
     * reset code.
     */
    public RegisterRequestBody(String paramSource, String paramMobile, String paramPwd, String paramCode) {
        source = paramSource;
        mobile = paramMobile;
        pwd = paramPwd;
        code = paramCode;
    }
}
