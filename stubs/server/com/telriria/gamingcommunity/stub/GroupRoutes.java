// Group (forum) routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.GSON;
import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.page;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Thread records may gain "dislikes" and "reports" (arrays of uids) and "imgs" (image URLs) here.
 */
class GroupRoutes {

    /** Title of the group of the caller's followed sub-groups (the client's R.string.my_focus). */
    static final String MY_FOCUS = "我的关注";

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void add(StubServer s) {
        // List<Group> {title, subs: [{fid, name, logo}]}: first the caller's followed sub-groups
        // (none for a guest), then the store's groups
        s.route("app/Forums/getForum", (body, user) -> {
            Store st = s.getStore();
            List<JsonObject> groups = new ArrayList<>();
            long uid = user == null ? 0 : Store.id(user, "uid");
            groups.add(group(MY_FOCUS, st.forums.stream()
                    .filter(f -> st.groupFollows.contains(uid + ":" + Store.id(f, "fid"))).collect(Collectors.toList())));
            for (JsonObject g : st.groups) {
                List<JsonObject> subs = new ArrayList<>();
                for (JsonElement fid : g.getAsJsonArray("subs")) {
                    subs.add(Store.find(st.forums, "fid", fid.getAsLong()));
                }
                groups.add(group(g.get("title").getAsString(), subs));
            }
            return groups;
        });

        // SubGroup {forum: {name, descrip, bgimg1-3, attention 1|0}, threads: [{tid, subject,
        // createdUsername, createdTime}]}: page p of sub-group fid's threads, newest first, without
        // those the caller disliked
        s.route("app/Forums/getList", (body, user) -> {
            Store st = s.getStore();
            JsonObject forum = forum(st, body);
            long uid = user == null ? 0 : Store.id(user, "uid");
            JsonObject head = pick(forum, "name", "descrip", "bgimg1", "bgimg2", "bgimg3");
            head.addProperty("attention", st.groupFollows.contains(uid + ":" + Store.id(forum, "fid")) ? 1 : 0);
            List<JsonObject> threads = Store.filter(st.threads, "fid", Store.id(forum, "fid")).stream()
                    .filter(t -> !has(t, "dislikes", uid))
                    .sorted(Comparator.comparing((JsonObject t) -> t.get("createdTime").getAsString()).reversed())
                    .collect(Collectors.toList());
            JsonObject sub = new JsonObject();
            sub.add("forum", head);
            sub.add("threads", GSON.toJsonTree(page(threads, body).stream().map(t -> {
                JsonObject row = pick(t, "tid", "subject", "createdTime");
                row.addProperty("createdUsername", st.user(Store.id(t, "createdUserid")).get("nickname").getAsString());
                return row;
            }).collect(Collectors.toList())));
            return sub;
        });

        // String "": type 1 follows sub-group fid, any other type (the client sends 0) unfollows it
        s.routeSignedIn("app/Forums/attention", (body, user) -> {
            String key = Store.id(user, "uid") + ":" + Store.id(forum(s.getStore(), body), "fid");
            if (num(body, "type", 0) == 1) {
                s.getStore().groupFollows.add(key);
                return ok("", "关注成功");
            }
            s.getStore().groupFollows.remove(key);
            return ok("", "已取消关注");
        });

        // String "": the caller dislikes thread tid (it leaves their lists) or reports it
        s.routeSignedIn("app/Forums/dislike", (body, user) -> mark(thread(s.getStore(), body), "dislikes", user));
        s.routeSignedIn("app/Forums/report", (body, user) -> mark(thread(s.getStore(), body), "reports", user));

        // ThreadsDetail {info: {tid, subject, content (HTML), videoUrl, videoImg, createdUserid,
        // createdUsername, headimg, createdTime, likeCount, isClick, memberfav, isFavorite,
        // repliesnum}}; isClick and isFavorite are the caller's like and collect (0 for a guest)
        s.route("app/Forums/getDetail", (body, user) -> {
            Store st = s.getStore();
            JsonObject t = thread(st, body);
            long tid = Store.id(t, "tid");
            long uid = user == null ? 0 : Store.id(user, "uid");
            JsonObject author = st.user(Store.id(t, "createdUserid"));
            JsonObject info = pick(t, "tid", "subject", "videoUrl", "videoImg", "createdUserid", "createdTime");
            StringBuilder content = new StringBuilder(t.get("content").getAsString());
            if (t.has("imgs")) {
                for (JsonElement img : t.getAsJsonArray("imgs")) {
                    content.append("<p><img src=\"").append(img.getAsString()).append("\"/></p>");
                }
            }
            info.addProperty("content", content.toString());
            info.addProperty("createdUsername", author.get("nickname").getAsString());
            info.addProperty("headimg", author.get("headimg").getAsString());
            info.addProperty("likeCount", Store.count(st.likes, "thread:" + tid + ":"));
            info.addProperty("isClick", st.likes.contains("thread:" + tid + ":" + uid) ? 1 : 0);
            info.addProperty("memberfav", Store.count(st.collects, "thread:" + tid + ":"));
            info.addProperty("isFavorite", st.collects.contains("thread:" + tid + ":" + uid) ? 1 : 0);
            info.addProperty("repliesnum", (int) st.comments.stream()
                    .filter(c -> Store.id(c, "type") == 2 && Store.id(c, "tid") == tid).count());
            JsonObject detail = new JsonObject();
            detail.add("info", info);
            return detail;
        });

        // String: an upload token for the Qiniu SDK, in Qiniu's form "accessKey:sign:policy"
        s.routeSignedIn("app/Forums/getQiniuToken", (body, user) -> {
            String policy = "{\"scope\":\"gamingcommunity\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            Base64.Encoder b64 = Base64.getUrlEncoder();
            // Qiniu builds the middle part of an upload token as the URL-safe Base64 HMAC-SHA1 of
            // the encoded put policy, signed with the account's secret key, and checks it on
            // upload. In this stub that part is only the URL-safe Base64 of "sign" followed by the
            // caller's uid, so Qiniu itself would not accept the token.
            return "stub-access-key:" + b64.encodeToString(("sign" + Store.id(user, "uid")).getBytes(StandardCharsets.UTF_8))
                    + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        });

        // String "": a new thread of the caller in sub-group fid, with subject and content; fname is
        // the Qiniu key of its video and videoimg the video's cover, img1-img9 its images (Base64);
        // images and cover are kept under made-up URLs
        s.routeSignedIn("app/Forums/publish", (body, user) -> {
            Store st = s.getStore();
            JsonObject forum = forum(st, body);
            if (str(body, "subject").trim().isEmpty()) {
                throw fail("标题不能为空");
            }
            if (str(body, "content").trim().isEmpty()) {
                throw fail("内容不能为空");
            }
            long tid = st.threads.stream().mapToLong(t -> Store.id(t, "tid")).max().orElse(0) + 1;
            JsonObject t = new JsonObject();
            t.addProperty("tid", tid);
            t.addProperty("fid", Store.id(forum, "fid"));
            t.addProperty("subject", str(body, "subject"));
            t.addProperty("content", str(body, "content"));
            t.addProperty("createdUserid", Store.id(user, "uid"));
            t.addProperty("createdTime", LocalDateTime.now().format(TIME));
            if (!str(body, "fname").isEmpty()) {
                t.addProperty("videoUrl", "https://video.example.com/" + str(body, "fname"));
                if (!str(body, "videoimg").isEmpty()) {
                    t.addProperty("videoImg", "https://img.example.com/thread/" + tid + "_cover.png");
                }
            }
            JsonArray imgs = new JsonArray();
            for (int i = 1; i <= 9; i++) {
                if (!str(body, "img" + i).isEmpty()) {
                    imgs.add("https://img.example.com/thread/" + tid + "_" + i + ".jpg");
                }
            }
            if (imgs.size() > 0) {
                t.add("imgs", imgs);
            }
            st.threads.add(t);
            return ok("", "发布成功");
        });
    }

    static JsonObject group(String title, List<JsonObject> forums) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("subs", GSON.toJsonTree(forums.stream().map(f -> pick(f, "fid", "name", "logo")).collect(Collectors.toList())));
        return group;
    }

    /** The sub-group of the body's fid, or a failure. */
    static JsonObject forum(Store st, JsonObject body) {
        JsonObject forum = Store.find(st.forums, "fid", num(body, "fid", 0));
        if (forum == null) {
            throw fail("圈子不存在");
        }
        return forum;
    }

    /** The thread of the body's tid, or a failure. */
    static JsonObject thread(Store st, JsonObject body) {
        JsonObject thread = Store.find(st.threads, "tid", num(body, "tid", 0));
        if (thread == null) {
            throw fail("帖子不存在");
        }
        return thread;
    }

    static boolean has(JsonObject record, String list, long uid) {
        return record.has(list) && record.getAsJsonArray(list).contains(new JsonPrimitive(uid));
    }

    /** Adds the caller's uid to the record's list once; answers "成功" (after the client's word). */
    static StubServer.Ok mark(JsonObject record, String list, JsonObject user) {
        if (!record.has(list)) {
            record.add(list, new JsonArray());
        }
        long uid = Store.id(user, "uid");
        if (!has(record, list, uid)) {
            record.getAsJsonArray(list).add(uid);
        }
        return ok("", "成功");
    }
}
