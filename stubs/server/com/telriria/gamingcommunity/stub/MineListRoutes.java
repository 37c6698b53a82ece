// Routes of the Mine tab's lists (collections, fans, follows, messages, posts, replies, system
// messages) of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.page;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class MineListRoutes {

    /** The collect kinds by the favorite list's type: 1 videos, 2 news, 3 threads. */
    static final String[] KINDS = {"", "video", "news", "thread"};

    static void add(StubServer s) {
        // List<VideoInfo> (type 1), List<CollectInformation> {vid, name, writer, gamename,
        // updateTime, click, commentCount} (type 2) or List<CollectPost> {posts: {vid, subject,
        // fromname, like_count, replies}} (type 3): the caller's collections, last collected first, paged by p
        s.routeSignedIn("app/usercenter/favorite", (body, user) -> {
            Store st = s.getStore();
            long type = num(body, "type", 0);
            if (type < 1 || type > 3) {
                throw fail("参数错误");
            }
            String suffix = ":" + Store.id(user, "uid");
            List<Long> ids = st.collects.stream().filter(k -> k.startsWith(KINDS[(int) type] + ":") && k.endsWith(suffix))
                    .map(k -> Long.parseLong(k.split(":")[1])).sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            List<JsonObject> out = new ArrayList<>();
            for (long id : page(ids, body)) {
                if (type == 1) {
                    out.add(VideoRoutes.videoInfo(Store.find(st.videos, "vid", id)));
                } else if (type == 2) {
                    JsonObject n = Store.find(st.news, "id", id);
                    JsonObject info = pick(n, "click");
                    info.add("vid", n.get("id"));
                    info.add("name", n.get("title"));
                    info.add("writer", n.get("source"));
                    info.add("gamename", n.get("gameName"));
                    info.add("updateTime", n.get("createdTime"));
                    info.addProperty("commentCount", st.comments.stream().filter(c -> Store.id(c, "tid") == id
                            && Store.id(c, "type") != 2 && Store.id(c, "type") != 5).count());
                    out.add(info);
                } else {
                    JsonObject t = Store.find(st.threads, "tid", id);
                    JsonObject posts = pick(t, "subject");
                    posts.add("vid", t.get("tid"));
                    posts.add("fromname", st.user(Store.id(t, "createdUserid")).get("nickname"));
                    posts.addProperty("like_count", Store.count(st.likes, "thread:" + id + ":"));
                    posts.addProperty("replies", replies(st, id));
                    JsonObject post = new JsonObject();
                    post.add("posts", posts);
                    out.add(post);
                }
            }
            return out;
        });

        // List<MyFans> {uid, nickname, headimg, sex, mutualadd}: who follows uid (0 = the caller;
        // type 1: none unless uid is the caller); mutualadd 1 when the caller follows that fan
        s.route("app/Homepage/myFans", (body, user) -> {
            Store st = s.getStore();
            long uid = owner(body, user);
            long me = user == null ? 0 : Store.id(user, "uid");
            return st.users.stream().filter(u -> st.follows.contains(Store.id(u, "uid") + ">" + uid)).map(u -> {
                JsonObject fan = person(u);
                fan.addProperty("mutualadd", st.follows.contains(me + ">" + Store.id(u, "uid")) ? 1 : 0);
                return fan;
            }).collect(Collectors.toList());
        });

        // List<MyFocus> {uid, nickname, headimg, sex}: whom uid follows (uid and type as for myFans)
        s.route("app/Homepage/myAttention", (body, user) -> {
            Store st = s.getStore();
            long uid = owner(body, user);
            return st.users.stream().filter(u -> st.follows.contains(uid + ">" + Store.id(u, "uid")))
                    .map(MineListRoutes::person).collect(Collectors.toList());
        });

        // String "": the caller follows (type 1) or unfollows (type 2) touid
        s.routeSignedIn("app/UserCenter/attention", (body, user) -> {
            long to = num(body, "touid", 0);
            long type = num(body, "type", 0);
            if (s.getStore().user(to) == null) {
                throw fail("用户不存在");
            }
            if (to == Store.id(user, "uid")) {
                throw fail("不能关注自己");
            }
            String key = Store.id(user, "uid") + ">" + to;
            if (type == 1) {
                s.getStore().follows.add(key);
                return ok("", "关注成功");
            } else if (type == 2) {
                s.getStore().follows.remove(key);
                return ok("", "取消关注成功");
            }
            throw fail("参数错误");
        });

        // List<MyMessage> {type, messages: {uid, tid, post_id, nikname, headimg, subject, comment,
        // notice, created_time}}, newest first, paged by p: replies to the caller's threads
        // ("posts"), new threads of those the caller follows ("threads"), then new fans ("attention")
        s.routeSignedIn("app/UserCenter/myMessages", (body, user) -> {
            Store st = s.getStore();
            long uid = Store.id(user, "uid");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : Store.filter(st.messages, "uid", uid)) {
                if (m.get("kind").getAsString().equals("notice")) {
                    JsonObject bean = bean(st.user(Store.id(m, "fromUid")), m, "tid", "subject", "comment", "created_time");
                    all.add(message("posts", bean));
                }
            }
            for (JsonObject t : st.threads) {
                if (st.follows.contains(uid + ">" + Store.id(t, "createdUserid"))) {
                    JsonObject bean = bean(st.user(Store.id(t, "createdUserid")), t, "tid", "subject");
                    bean.add("created_time", t.get("createdTime"));
                    all.add(message("threads", bean));
                }
            }
            all.sort(Comparator.comparing((JsonObject m) -> m.getAsJsonObject("messages").get("created_time").getAsString()).reversed());
            for (JsonObject u : st.users) {
                if (st.follows.contains(Store.id(u, "uid") + ">" + uid)) {
                    JsonObject bean = bean(u, new JsonObject());
                    bean.addProperty("notice", u.get("nickname").getAsString() + " 关注了你");
                    bean.addProperty("created_time", "");
                    all.add(message("attention", bean));
                }
            }
            return page(all, body);
        });

        // List<LikeMessage> {messages: {uid, post_id, nikname, headimg, subject, created_time}}:
        // who liked the caller's threads (post_id is the thread's tid), newest first; listing marks them read
        s.routeSignedIn("app/usercenter/messages", (body, user) -> {
            Store st = s.getStore();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Store.filter(st.messages, "uid", Store.id(user, "uid"))) {
                if (m.get("kind").getAsString().equals("like")) {
                    m.addProperty("read", true);
                    JsonObject bean = bean(st.user(Store.id(m, "fromUid")), m, "subject", "created_time");
                    bean.add("post_id", m.get("tid"));
                    JsonObject like = new JsonObject();
                    like.add("messages", bean);
                    out.add(like);
                }
            }
            out.sort(Comparator.comparing((JsonObject m) -> m.getAsJsonObject("messages").get("created_time").getAsString()).reversed());
            return out;
        });

        // List<MyPost> {tid, subject, forumname, commentcount, mymemberclick (its likes)}: the
        // threads of uid (uid and type as for myFans), newest first, paged by p
        s.route("app/Forums/Myposts", (body, user) -> {
            Store st = s.getStore();
            List<JsonObject> threads = Store.filter(st.threads, "createdUserid", owner(body, user));
            threads.sort(Comparator.comparing((JsonObject t) -> t.get("createdTime").getAsString()).reversed());
            return page(threads, body).stream().map(t -> {
                JsonObject post = pick(t, "tid", "subject");
                post.add("forumname", Store.find(st.forums, "fid", Store.id(t, "fid")).get("name"));
                post.addProperty("commentcount", replies(st, Store.id(t, "tid")));
                post.addProperty("mymemberclick", Store.count(st.likes, "thread:" + Store.id(t, "tid") + ":"));
                return post;
            }).collect(Collectors.toList());
        });

        // String "": deletes the caller's thread tid with its replies
        s.routeSignedIn("app/Forums/delMyposts", (body, user) -> {
            Store st = s.getStore();
            JsonObject thread = Store.find(st.threads, "tid", str(body, "tid"));
            if (thread == null) {
                throw fail("帖子不存在");
            }
            if (Store.id(thread, "createdUserid") != Store.id(user, "uid")) {
                throw fail("只能删除自己的帖子");
            }
            st.threads.remove(thread);
            st.comments.removeIf(c -> Store.id(c, "type") == 2 && Store.id(c, "tid") == Store.id(thread, "tid"));
            return ok("", "删除成功");
        });

        // List<MyReply> {pid, tid, fid, type, content, subject, from, img, gameName, time,
        // createdTime, createdUserid, createdUsername, likeCount, isLike, quality}: the comments of
        // uid (uid and type as for myFans) with what they comment on, newest first, paged by p
        s.route("app/Comments/myReplies", (body, user) -> {
            Store st = s.getStore();
            long me = user == null ? 0 : Store.id(user, "uid");
            List<JsonObject> comments = Store.filter(st.comments, "createdUserid", owner(body, user));
            comments.sort(Comparator.comparing((JsonObject c) -> c.get("createdTime").getAsString()).reversed());
            return page(comments, body).stream().map(c -> {
                JsonObject reply = pick(c, "pid", "tid", "type", "content", "createdTime", "createdUserid");
                reply.add("time", c.get("createdTime"));
                reply.add("createdUsername", st.user(Store.id(c, "createdUserid")).get("nickname"));
                reply.addProperty("likeCount", Store.count(st.likes, "comment:" + Store.id(c, "pid") + ":"));
                reply.addProperty("isLike", st.likes.contains("comment:" + Store.id(c, "pid") + ":" + me) ? 1 : 0);
                long type = Store.id(c, "type");
                if (type == 2) {
                    JsonObject t = Store.find(st.threads, "tid", Store.id(c, "tid"));
                    reply.add("fid", t.get("fid"));
                    reply.add("subject", t.get("subject"));
                    reply.add("from", Store.find(st.forums, "fid", Store.id(t, "fid")).get("name"));
                } else if (type == 5) {
                    JsonObject v = Store.find(st.videos, "vid", Store.id(c, "tid"));
                    reply.add("subject", v.get("name"));
                    reply.add("img", v.get("img"));
                    reply.add("quality", v.get("quality"));
                } else {
                    JsonObject n = Store.find(st.news, "id", Store.id(c, "tid"));
                    reply.add("subject", n.get("title"));
                    reply.add("img", n.get("img"));
                    reply.add("gameName", n.get("gameName"));
                }
                return reply;
            }).collect(Collectors.toList());
        });

        // List<SystemMessage> {content, time}, newest first
        s.route("app/systeminfo", (body, user) -> {
            List<JsonObject> list = new ArrayList<>(s.getStore().systemMessages);
            list.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
            return list;
        });
    }

    /** The uid a list is asked for: the body's uid, 0 meaning the caller; -1 (no one) when type 1 asks for another. */
    static long owner(JsonObject body, JsonObject user) {
        long me = user == null ? 0 : Store.id(user, "uid");
        long uid = num(body, "uid", 0) == 0 ? me : num(body, "uid", 0);
        return num(body, "type", 0) == 1 && uid != me ? -1 : uid;
    }

    /** MyFans / MyFocus {uid, nickname, headimg, sex}. */
    static JsonObject person(JsonObject user) {
        return pick(user, "uid", "nickname", "headimg", "sex");
    }

    /** A message bean: the record's keys, with the sender's uid, nikname and headimg. */
    static JsonObject bean(JsonObject from, JsonObject record, String... keys) {
        JsonObject bean = pick(record, keys);
        bean.add("uid", from.get("uid"));
        bean.add("nikname", from.get("nickname"));
        bean.add("headimg", from.get("headimg"));
        return bean;
    }

    static JsonObject message(String type, JsonObject bean) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("messages", bean);
        return message;
    }

    /** Number of replies of thread tid. */
    static int replies(Store st, long tid) {
        return (int) st.comments.stream().filter(c -> Store.id(c, "type") == 2 && Store.id(c, "tid") == tid).count();
    }
}
