package com.telriria.gamingcommunity.core.api.requstbody;

public class EditUserRequestBody {

    //昵称 nickname：■■ （需转码，呼出用户昵称）可选
    private String nickname;
//    个性签名 desc：■■（可选，转码后含中文参数，应与Token同行）可选
    private String desc;
    //    性别 sex：■  （整形。0未知  1男  2女）可选
    private int sex;
    //    城市 city：■■ （参数为拼音，，需转码，呼出用户所在城市）可选
    private String city;
    //    生日 dateofbirth：0000-00-00（按以上格式呼出用户生日）可选
    private String dateofbirth;

    /**
     * sex is a primitive int and cannot be left unset; 0 stands for unknown. dateofbirth follows
     * the 0000-00-00 pattern.
     */
    public EditUserRequestBody(String paramNickname, String paramDesc, int paramSex, String paramCity, String paramDateOfBirth) {
        nickname = paramNickname;
        desc = paramDesc;
        sex = paramSex;
        city = paramCity;
        dateofbirth = paramDateOfBirth;
    }
}
