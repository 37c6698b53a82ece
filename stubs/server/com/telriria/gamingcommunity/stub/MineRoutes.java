// Mine (account) routes of the stand-in of the app's REST server.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.num;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.pick;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

import java.util.Base64;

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

        // User: the new avatar. image_data is a Base64 PNG; the record gets a new headimg URL.
        s.routeSignedIn("app/user/uploadHeader", (body, user) -> {
            String image = str(body, "image_data").replaceAll("\\s", "");
            if (image.isEmpty()) {
                throw fail("请选择头像");
            }
            try {
                Base64.getDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                throw fail("图片格式有误");
            }
            user.addProperty("headimg", "https://img.example.com/avatar/" + Store.id(user, "uid") + "_"
                    + Integer.toHexString(image.hashCode()) + ".png");
            return ok(user(user), "头像上传成功");
        });

        // String "": sets the fields sent (nickname, desc, sex, city, dateofbirth); absent or null
        // ones stay as they are.
        s.routeSignedIn("app/UserCenter/updateMemberInfo", (body, user) -> {
            if (body.has("nickname") && !body.get("nickname").isJsonNull() && str(body, "nickname").trim().isEmpty()) {
                throw fail("昵称不能为空");
            }
            for (String key : new String[]{"nickname", "desc", "sex", "city", "dateofbirth"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    user.add(key, body.get(key).deepCopy());
                }
            }
            return ok("", "修改成功");
        });

        // String "": keeps {uid, content, email, image_data} in the store's feedbacks.
        s.routeSignedIn("app/UserCenter/feedback", (body, user) -> {
            String content = str(body, "content").trim();
            if (content.isEmpty()) {
                throw fail("反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", Store.id(user, "uid"));
            feedback.addProperty("content", content);
            feedback.addProperty("email", str(body, "email"));
            feedback.addProperty("image_data", str(body, "image_data"));
            s.getStore().feedbacks.add(feedback);
            return ok("", "感谢您的反馈");
        });

        // BindStatus {wechat, qq, weibo: 1 bound | 0, mobile}. A binding is the platform's openid
        // under the record's key "openid" + type (1 WeChat, 2 QQ, 3 Weibo), as socialLogin reads it.
        s.routeSignedIn("app/user/accountList", (body, user) -> {
            JsonObject status = pick(user, "mobile");
            status.addProperty("wechat", user.has("openid1") ? 1 : 0);
            status.addProperty("qq", user.has("openid2") ? 1 : 0);
            status.addProperty("weibo", user.has("openid3") ? 1 : 0);
            return status;
        });

        // String "": binds the platform of the type to the caller.
        s.routeSignedIn("app/user/socialBind", (body, user) -> {
            String platform = platform(body);
            String openid = str(body, "openid");
            if (openid.isEmpty()) {
                throw fail("授权信息有误");
            }
            JsonObject owner = Store.find(s.getStore().users, platform, openid);
            if (owner != null && owner != user) {
                throw fail("该账号已绑定其他用户");
            }
            user.addProperty(platform, openid);
            return ok("", "绑定成功");
        });

        s.routeSignedIn("app/user/socialUnbind", (body, user) -> {
            user.remove(platform(body));
            return ok("", "解绑成功");
        });

        // String "": the caller's mobile becomes the new one, after the password and the code sent
        // to it (used up).
        s.routeSignedIn("app/UserCenter/updateMobile", (body, user) -> {
            String mobile = str(body, "mobile");
            if (!user.get("password").getAsString().equals(str(body, "pwd"))) {
                throw fail("密码错误");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw fail("手机号码格式不正确");
            }
            if (Store.find(s.getStore().users, "mobile", mobile) != null) {
                throw fail("该手机号已注册");
            }
            if (!str(body, "code").equals(s.getStore().smsCodes.get(mobile))) {
                throw fail("验证码错误");
            }
            s.getStore().smsCodes.remove(mobile);
            user.addProperty("mobile", mobile);
            return ok("", "手机号修改成功");
        });

        // String "": the password of the caller, checked, from oldPwd to pwd.
        s.routeSignedIn("app/UserCenter/updatePwd", (body, user) -> {
            if (!user.get("password").getAsString().equals(str(body, "oldPwd"))) {
                throw fail("原密码错误");
            }
            if (str(body, "pwd").length() < 6) {
                throw fail("密码长度不能少于6位");
            }
            user.addProperty("password", str(body, "pwd"));
            return ok("", "修改成功");
        });
    }

    /** The record key of the binding of the body's type: "openid1" WeChat, "openid2" QQ, "openid3" Weibo. */
    static String platform(JsonObject body) {
        long type = num(body, "type", 0);
        if (type < 1 || type > 3) {
            throw fail("参数错误");
        }
        return "openid" + type;
    }

    /** The User answer: the record without its password. */
    static JsonObject user(JsonObject record) {
        JsonObject user = record.deepCopy();
        user.remove("password");
        return user;
    }
}
