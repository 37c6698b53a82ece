// Home (news) routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.GSON;
import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.page;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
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

        // HomeNewsDetail {id, otype 2 (the like type of an article), title, description, img, body,
        // newsUrl, click (likes), isClicked, favourite (collects), isFavourited, comment (top-level comments)}
        s.route("app/news/info", (body, user) -> {
            Store st = s.getStore();
            JsonObject news = Store.find(st.news, "id", num(body, "id", 0));
            if (news == null) {
                throw fail("资讯不存在");
            }
            long id = Store.id(news, "id"), uid = user == null ? 0 : Store.id(user, "uid");
            JsonObject detail = pick(news, "id", "title", "description", "img", "body", "newsUrl");
            detail.addProperty("otype", 2);
            detail.addProperty("click", Store.id(news, "click") + Store.count(st.likes, "news:" + id + ":"));
            detail.addProperty("isClicked", st.likes.contains("news:" + id + ":" + uid));
            detail.addProperty("favourite", Store.count(st.collects, "news:" + id + ":"));
            detail.addProperty("isFavourited", st.collects.contains("news:" + id + ":" + uid));
            detail.addProperty("comment", topLevel(st, 1, id).size());
            return detail;
        });

        // The comment routes serve every comment type (1 news, 2 thread, 5 video; 3 and 4 news of
        // moba and pubg). List<Comment>: the top-level comments of target tid, oldest first, paged by p
        s.route("app/comments/getList", (body, user) -> page(topLevel(s.getStore(), num(body, "type", 0),
                num(body, "tid", 0)), body).stream().map(c -> comment(s.getStore(), c, user)).collect(Collectors.toList()));

        // List<Comment>: the replies to comment pid, oldest first, paged by p
        s.route("app/comments/getDoubleDeckList", (body, user) -> page(Store.filter(s.getStore().comments, "rpid",
                num(body, "pid", 0)), body).stream().map(c -> comment(s.getStore(), c, user)).collect(Collectors.toList()));

        // Comment: the caller's new comment on target tid of type, or reply to comment rpid
        // (answering its reply npid when that is not 0)
        s.routeSignedIn("app/Comments/Publish", (body, user) -> {
            Store st = s.getStore();
            if (str(body, "content").trim().isEmpty()) {
                throw fail("请输入评论内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("pid", st.comments.stream().mapToLong(o -> Store.id(o, "pid")).max().orElse(0) + 1);
            c.addProperty("type", num(body, "type", 0));
            c.addProperty("tid", num(body, "tid", 0));
            c.addProperty("rpid", num(body, "rpid", 0));
            c.addProperty("npid", num(body, "npid", 0));
            c.addProperty("content", str(body, "content"));
            c.add("createdUserid", user.get("uid"));
            c.addProperty("createdTime", LocalDateTime.now(ZoneId.of("GMT+8")).format(TIME));
            st.comments.add(c);
            return ok(comment(st, c, user), "发布成功");
        });

        // String "": like (otype 1) or unlike (0) target id of type 1 thread, 2 news, 3 comment
        s.routeSignedIn("app/Forums/click", (body, user) -> {
            boolean like = toggle(s.getStore().likes, new String[]{"thread", "news", "comment"}, body, "id", user);
            return ok("", like ? "点赞成功" : "已取消点赞");
        });

        // String "": collect (otype 1) or uncollect (0) target vid of type 1 video, 2 news, 3 thread
        s.routeSignedIn("app/usercenter/favoriteClick", (body, user) -> {
            boolean collect = toggle(s.getStore().collects, new String[]{"video", "news", "thread"}, body, "vid", user);
            return ok("", collect ? "收藏成功" : "已取消收藏");
        });
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The top-level comments of target tid of the type, oldest first. */
    static List<JsonObject> topLevel(Store st, long type, long tid) {
        return st.comments.stream().filter(c -> Store.id(c, "type") == type && Store.id(c, "tid") == tid
                && Store.id(c, "rpid") == 0).sorted(Comparator.comparingLong(c -> Store.id(c, "pid"))).collect(Collectors.toList());
    }

    /** Adds or removes the key "kind:id:uid" (kind by the body's type, from 1) as otype is 1 or 0. */
    static boolean toggle(Set<String> set, String[] kinds, JsonObject body, String idKey, JsonObject user) {
        int type = (int) num(body, "type", 0);
        if (type < 1 || type > kinds.length) {
            throw fail("参数错误");
        }
        String key = kinds[type - 1] + ":" + num(body, idKey, 0) + ":" + Store.id(user, "uid");
        boolean on = num(body, "otype", 0) == 1;
        if (on) {
            set.add(key);
        } else {
            set.remove(key);
        }
        return on;
    }

    /**
     * Comment {pid, rpid, npid (a reply's own pid, which the client sends back to answer it), tid,
     * content, createdTime, time, createdUserid, createdUsername, headImg, isLike, likeCount,
     * replies, ddreplycount, ddcomments (first two replies), replyUserId and replyUsername (of the
     * answered reply), gameType, gameName, subject, img, quality (of the target)}
     */
    static JsonObject comment(Store st, JsonObject c, JsonObject caller) {
        long pid = Store.id(c, "pid"), type = Store.id(c, "type"), tid = Store.id(c, "tid");
        JsonObject bean = pick(c, "pid", "rpid", "tid", "content", "createdTime", "createdUserid");
        bean.addProperty("npid", Store.id(c, "rpid") == 0 ? 0 : pid);
        bean.addProperty("time", c.get("createdTime").getAsString().substring(5, 16));
        JsonObject author = st.user(Store.id(c, "createdUserid"));
        bean.add("createdUsername", author.get("nickname"));
        bean.add("headImg", author.get("headimg"));
        bean.addProperty("isLike", caller != null && st.likes.contains("comment:" + pid + ":" + Store.id(caller, "uid")) ? 1 : 0);
        bean.addProperty("likeCount", Store.count(st.likes, "comment:" + pid + ":"));
        List<JsonObject> replies = Store.filter(st.comments, "rpid", pid);
        bean.addProperty("replies", replies.size());
        bean.addProperty("ddreplycount", "共" + replies.size() + "条回复");
        bean.add("ddcomments", GSON.toJsonTree(replies.stream().limit(2).map(r -> {
            JsonObject dd = pick(r, "content");
            dd.add("createdUsername", st.user(Store.id(r, "createdUserid")).get("nickname"));
            return dd;
        }).collect(Collectors.toList())));
        JsonObject answered = Store.id(c, "npid") == Store.id(c, "rpid") ? null : Store.find(st.comments, "pid", Store.id(c, "npid"));
        if (answered != null) {
            JsonObject to = st.user(Store.id(answered, "createdUserid"));
            bean.add("replyUserId", to.get("uid"));
            bean.add("replyUsername", to.get("nickname"));
        }
        bean.addProperty("gameType", type);
        JsonObject target = type == 2 ? Store.find(st.threads, "tid", tid)
                : type == 5 ? Store.find(st.videos, "vid", tid) : Store.find(st.news, "id", tid);
        if (target != null) {
            bean.add("gameName", target.get("gameName"));
            bean.add("subject", target.has("title") ? target.get("title") : target.has("subject") ? target.get("subject") : target.get("name"));
            bean.add("img", target.get("img"));
            bean.add("quality", target.get("quality"));
        }
        return bean;
    }

    /** The records of one game (gameName moba or pubg), or all of them for the recommend category. */
    static List<JsonObject> ofGame(List<JsonObject> records, String gameName) {
        return RECOMMEND.equals(gameName) ? new ArrayList<>(records) : Store.filter(records, "gameName", gameName);
    }
}
