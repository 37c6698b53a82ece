/*
 * Mobile number and a type flag, both kept as strings, for a phone-number request; the constructor
 * stores them unchecked.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

public class PhoneNumberRequestBody {

//mobile ：■■ （需转码，需修改的号码）
    private String mobile;
//type ：■（1＝原手机1＝新手机 ；由用户在修改时触发）
    private String type;

    public PhoneNumberRequestBody(String paramMobile, String paramType) {
        mobile = paramMobile;
        type = paramType;
    }
}
