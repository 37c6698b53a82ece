/*
 * Identifies one news article by its numeric id together with a game name; the constructor copies
 * both and does not check the game name.
 */
package com.telriria.gamingcommunity.core.api.requstbody;

/**
 * MOBA - 资讯详情
 */
public class HomeNewsDetailRequestBody {

    // 参数说明：
//       1、 id ：■■（需转码，文章ID）
    private int id;
    // 2、 game_name :■■ （英文格式。例如：moba ）
    private String game_name;

    public HomeNewsDetailRequestBody(int paramId, String paramGameName) {
        id = paramId;
        game_name = paramGameName;
    }
}
