/*
 * Phone-change request combining the user token, password, new mobile number and verification
 * code, all as strings. The constructor assigns each in parameter order and performs no checks.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class ModifyPhoneRequestBody {
    // 参数说明：
//       1、 token ：■■（需转码，呼出用户Token）
    private String token;
//    2、pwd ：■■（需转码，呼出用户密码）
    private String pwd;
//    3、 mobile ：■■（新号码。需转码，呼出用户手机）
    private String mobile;
//    4、 code ：■■（需转码，呼出验证码）
    private String code;


    public ModifyPhoneRequestBody(String paramToken, String paramPwd, String paramMobile, String paramCode) {
        token = paramToken;
        pwd = paramPwd;
        mobile = paramMobile;
        code = paramCode;
    }
}
