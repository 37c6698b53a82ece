package com.telriria.gamingcommunity.core.api.requstbody;

public class HomeBannerRequestBody {
    // 参数说明：game_name ：必须为 moba 或是 pubg 否则无法呼出数据
    private String game_name;

    /**
     * gameName must be "moba" or "pubg"; it is not validated here.
     */
    public HomeBannerRequestBody(String gameName) {
        game_name = gameName;
    }
}
