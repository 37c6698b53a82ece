package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * MOBA - 首页资讯列表
 */
public class HomeNewsListRequestBody {

    // 参数说明：
//       1、 game_name：必须为 moba 或是 pubg 否则无法呼出数据
    private String game_name;
    // 2、 p：分页
    int p = 1;

    /**
     * The default p of 1 is always replaced by paramP, so callers must pass the page.
     */
    public HomeNewsListRequestBody(String gameName, int paramP) {
        game_name = gameName;
        p = paramP;
    }
}
