// Mine (account) routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

class MineRoutes {

    static void add(StubServer s) {
        // User {uid, token, mobile, nickname, headimg, desc, sex, city, dateofbirth}; the record keeps
        // the push device token sent (android_device_token)
        s.route("app/user/login", (body, user) -> {
            JsonObject found = Store.find(s.getStore().users, "mobile", str(body, "loginid"));
            if (found == null) {
                throw fail("用户不存在");
            }
            if (!found.get("password").getAsString().equals(str(body, "pwd"))) {
                throw fail("密码错误");
            }
            found.addProperty("android_device_token", str(body, "android_device_token"));
            s.getStore().signIn(found);
            return ok(user(found), "登录成功");
        });

        // String "": forgets the token (a stale one too)
        s.route("app/user/outLogin", (body, user) -> {
            s.getStore().signOut(str(body, "token"));
            return ok("", "退出成功");
        });

        // PersonalPage {nickname, headimg, desc, attentionCount, fansCount, threadsCount, postsCount}
        // of uid; type 1 (the Mine tab) answers only the caller's own page
        s.routeSignedIn("app/Homepage/index", (body, user) -> {
            long uid = num(body, "uid", 0);
            JsonObject target = s.getStore().user(uid);
            if (target == null) {
                throw fail("用户不存在");
            }
            if (num(body, "type", 0) == 1 && uid != Store.id(user, "uid")) {
                throw fail("无权查看该用户");
            }
            JsonObject page = pick(target, "nickname", "headimg", "desc");
            page.addProperty("attentionCount", s.getStore().attentionCount(uid));
            page.addProperty("fansCount", s.getStore().fansCount(uid));
            page.addProperty("threadsCount", Store.filter(s.getStore().threads, "createdUserid", uid).size());
            page.addProperty("postsCount", Store.filter(s.getStore().comments, "createdUserid", uid).size());
            return page;
        });

        // ReadMessage {notices_num, liked_num}: the caller's unread messages. Type 0 only counts;
        // type 1 (sent by the notices tab) first marks the notices read, type 2 the likes.
        s.routeSignedIn("app/UserCenter/messagesCount", (body, user) -> {
            long type = num(body, "type", 0);
            int notices = 0, likes = 0;
            for (JsonObject m : Store.filter(s.getStore().messages, "uid", Store.id(user, "uid"))) {
                String kind = m.get("kind").getAsString();
                if (type == 1 && kind.equals("notice") || type == 2 && kind.equals("like")) {
                    m.addProperty("read", true);
                }
                if (!m.get("read").getAsBoolean()) {
                    if (kind.equals("notice")) {
                        notices++;
                    } else {
                        likes++;
                    }
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("notices_num", notices);
            count.addProperty("liked_num", likes);
            return count;
        });
    }

    /** The User answer: the record without its password. */
    static JsonObject user(JsonObject record) {
        JsonObject user = record.deepCopy();
        user.remove("password");
        return user;
    }
}
