// Video routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.page;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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

        // List<VideoInfo>: the videos of channel typeid, paged by p
        s.route("app/video/channelVideo", (body, user) -> page(Store.filter(s.getStore().videos, "channelId",
                num(body, "typeid", 0)), body).stream().map(VideoRoutes::videoInfo).collect(Collectors.toList()));

        // RecommendVideoInfo {info: {title, channelName, channelIcon}, reclist} of video vid; reclist: type 1 the
        // other videos of its channel, 0 (recommend) up to 8 other videos of its game, its channel's first.
        // Nothing in the app reports a watch, so this request of a signed-in user records one in the history.
        s.route("app/video/info", (body, user) -> {
            Store store = s.getStore();
            JsonObject video = Store.find(store.videos, "vid", num(body, "vid", 0));
            if (video == null) {
                throw fail("视频不存在");
            }
            JsonObject channel = channel(store, video);
            List<JsonObject> related = store.videos.stream().filter(v -> v != video)
                    .filter(v -> num(body, "type", 0) == 1 ? channel(store, v) == channel
                            : Store.id(channel(store, v), "navid") == Store.id(channel, "navid"))
                    .sorted(Comparator.comparing((JsonObject v) -> channel(store, v) != channel))
                    .limit(num(body, "type", 0) == 1 ? Long.MAX_VALUE : 8)
                    .map(VideoRoutes::videoInfo).collect(Collectors.toList());
            JsonObject info = new JsonObject();
            info.add("title", video.get("name"));
            info.add("channelName", channel.get("typename"));
            info.add("channelIcon", channel.get("litpic"));
            JsonObject answer = new JsonObject();
            answer.add("info", info);
            answer.add("reclist", StubServer.GSON.toJsonTree(related));
            if (user != null) {
                long uid = Store.id(user, "uid");
                store.history.removeIf(h -> Store.id(h, "uid") == uid && Store.id(h, "vid") == Store.id(video, "vid"));
                JsonObject watch = new JsonObject();
                watch.addProperty("id", store.history.stream().mapToLong(h -> Store.id(h, "id")).max().orElse(0) + 1);
                watch.addProperty("uid", uid);
                watch.add("vid", video.get("vid"));
                watch.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
                store.history.add(0, watch);
            }
            return answer;
        });

        // List<VideoInfo> of the caller's history, newest first, paged by p; id is the entry's, updateTime
        // the watch's. An empty page answers null, which the client reads as the end (or no history at all).
        s.routeSignedIn("app/usercenter/history", (body, user) -> {
            List<JsonObject> entries = page(Store.filter(s.getStore().history, "uid", Store.id(user, "uid")), body);
            return entries.isEmpty() ? null : entries.stream().map(h -> {
                JsonObject info = videoInfo(Store.find(s.getStore().videos, "vid", Store.id(h, "vid")));
                info.add("id", h.get("id"));
                info.add("updateTime", h.get("time"));
                return info;
            }).collect(Collectors.toList());
        });

        // String "": deletes the caller's history entries of ids ("3" or "3,5"; none = all of them)
        s.routeSignedIn("app/usercenter/delFavorite", (body, user) -> {
            List<String> ids = Arrays.asList(str(body, "ids").split(","));
            s.getStore().history.removeIf(h -> Store.id(h, "uid") == Store.id(user, "uid")
                    && (str(body, "ids").isEmpty() || ids.contains(h.get("id").getAsString())));
            return ok("", "删除成功");
        });

        // The comment, like and collect routes (app/comments/getList, app/Comments/Publish,
        // app/Forums/click, app/usercenter/favoriteClick) are HomeRoutes', for every kind of target.
    }

    static JsonObject channel(Store store, JsonObject video) {
        return Store.find(store.channels, "id", Store.id(video, "channelId"));
    }

    /** VideoInfo {id, vid, name, subname, img, click, lenght, updateTime, quality: [{name, url}] x3}; id = vid. */
    static JsonObject videoInfo(JsonObject video) {
        JsonObject info = pick(video, "vid", "name", "subname", "img", "click", "lenght", "updateTime", "quality");
        info.add("id", video.get("vid"));
        return info;
    }
}
