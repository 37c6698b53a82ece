package com.telriria.gamingcommunity.core.api.requstbody;

public class ModifyPasswordRequestBody {

    // 参数说明：
//json 提交 oldPwd=>■■（转码，旧密码）
    private String oldPwd;
//pwd=>■■（转码，新密码） 输入前先脱敏验证
    //    8位数以下，且跟账号一样不成立
    //    必须 数字+字母+符号 共同组成
    //    符号不允许中文符号 及以下符号 - _ \ / . 外的其他符号
    private String pwd;

    /**
     * Check pwd against the rules above before constructing this body; nothing is validated here.
     */
    public ModifyPasswordRequestBody(String paramOldPwd, String paramPwd) {
        oldPwd = paramOldPwd;
        pwd = paramPwd;
    }
}
