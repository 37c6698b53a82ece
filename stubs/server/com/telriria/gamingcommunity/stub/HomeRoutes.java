// Home (news) routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.page;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class HomeRoutes {

    /** The news category that lists every game's records. */
    static final String RECOMMEND = "recommend";

    static void add(StubServer s) {
        // List<HomeCategory> {name, gameName}
        s.route("app/news/gameType", (body, user) -> s.getStore().newsTypes);

        // List<HomeBanner> {img, url}
        s.route("app/news/banner", (body, user) -> ofGame(s.getStore().banners, str(body, "game_name")).stream()
                .map(b -> pick(b, "img", "url")).collect(Collectors.toList()));

        // List<HomeNews> {id, title, description, img, gameName}, newest first
        s.route("app/news", (body, user) -> {
            List<JsonObject> news = ofGame(s.getStore().news, str(body, "game_name"));
            news.sort(Comparator.comparing((JsonObject n) -> n.get("createdTime").getAsString()).reversed());
            return page(news, body).stream().map(n -> pick(n, "id", "title", "description", "img", "gameName"))
                    .collect(Collectors.toList());
        });

        // ScheduleList.ScheduleListBean.ListBean: the first match of today, or null
        s.route("app/schedule/today", (body, user) -> s.getStore().matches.stream()
                .filter(m -> m.get("day").getAsInt() == 0).findFirst()
                .map(m -> GameRoutes.match(s.getStore(), m)).orElse(null));
    }

    /** The records of one game (gameName moba or pubg), or all of them for the recommend category. */
    static List<JsonObject> ofGame(List<JsonObject> records, String gameName) {
        return RECOMMEND.equals(gameName) ? new ArrayList<>(records) : Store.filter(records, "gameName", gameName);
    }
}
