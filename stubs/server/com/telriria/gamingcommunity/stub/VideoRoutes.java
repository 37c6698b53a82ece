// Video routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.page;
import static com.telriria.gamingcommunity.stub.StubServer.pick;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

class VideoRoutes {

    static void add(StubServer s) {
        // List<ChannelCategory> with one entry {nav: [{navid, name}]} (the client reads only the first)
        s.route("app/video/gameType", (body, user) -> {
            JsonObject category = new JsonObject();
            category.add("nav", StubServer.GSON.toJsonTree(s.getStore().videoNavs));
            return Collections.singletonList(category);
        });

        // List<VideoInfo>: every video, paged by p
        s.route("app/video", (body, user) -> page(s.getStore().videos, body).stream()
                .map(VideoRoutes::videoInfo).collect(Collectors.toList()));

        // List<ChannelCategoryListItem> {id, typename, litpic}: the channels of nav typeid (0 = all), paged by p
        s.route("app/video/channel", (body, user) -> {
            long navid = num(body, "typeid", 0);
            List<JsonObject> channels = navid == 0 ? s.getStore().channels : Store.filter(s.getStore().channels, "navid", navid);
            return page(channels, body).stream().map(c -> pick(c, "id", "typename", "litpic")).collect(Collectors.toList());
        });
    }

    /** VideoInfo {id, vid, name, subname, img, click, lenght, updateTime, quality: [{name, url}] x3}; id = vid. */
    static JsonObject videoInfo(JsonObject video) {
        JsonObject info = pick(video, "vid", "name", "subname", "img", "click", "lenght", "updateTime", "quality");
        info.add("id", video.get("vid"));
        return info;
    }
}
