package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * 第三方账号注册
 */
public class ThirdRegisterRequestBody {


    //    参数说明：
//    1、 openid ：■■ 微信授权信息 openid
    private String openid;
    //    2、 unionid：■■ 微信授权信息 unionid
    private String unionid;
    //    3、 headimgurl：■■（用户头像 头像形式提交 需转码）
    private String headimgurl;
    //    4、 country：■■（国家）
    private String country;
    //    5、 city：■■（城市）
    private String city;
    //    6、 province：■■（省份）
    private String province;
    //    7、 sex：int 性别 0=未知 1=男 2=女
    private String sex;
    //    8、 nickname：■■（昵称）
    private String nickname;
    //    9、 source：■(必选)当前应用标识 moba/pubg
    private String source;
    //    10、 type：■■（必选   1=微信 2=QQ  3=微博 4=小米 6=搜狗 8=华为 11=联想 12= MIUI12  13=vivo ）
    private String type;
    //    11、 android_device_token ：■■ 推送token
    private String android_device_token;

    /**
     * Eleven String arguments in field order; a swap compiles silently, so match the positions
     * exactly. sex is a String holding 0, 1 or 2, and source must be moba or pubg.
     */
    public ThirdRegisterRequestBody(String paramOpenId, String paramUnionId, String paramHeadImgUrl, String paramCountry, String paramCity, String paramProvince, String paramSex, String paramNickname, String paramSource, String paramType, String paramAndroidDeviceToken) {
        openid = paramOpenId;
        unionid = paramUnionId;
        headimgurl = paramHeadImgUrl;
        country = paramCountry;
        city = paramCity;
        province = paramProvince;
        sex = paramSex;
        nickname = paramNickname;
        source = paramSource;
        type = paramType;
        android_device_token = paramAndroidDeviceToken;
    }
}
