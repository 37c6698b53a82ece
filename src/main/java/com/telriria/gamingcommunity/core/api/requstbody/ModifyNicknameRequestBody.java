/*
 * Carries just the new nickname for a nickname change, with no length or content check.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class ModifyNicknameRequestBody {

    // 参数说明：
//       1、 nickname ：■■（需转码，呼出用户昵称）
    private String nickname;

    public ModifyNicknameRequestBody(String paramNickname) {
        nickname = paramNickname;
    }
}
