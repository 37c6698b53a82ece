// Sign-in routes (SMS code, register, forgotten password, third-party login) of the stand-in of the
// app's REST server; app/user/login and outLogin are in MineRoutes.
package com.telriria.gamingcommunity.stub;

import static com.telriria.gamingcommunity.stub.StubServer.fail;
import static com.telriria.gamingcommunity.stub.StubServer.ok;
import static com.telriria.gamingcommunity.stub.StubServer.str;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

class LoginRoutes {

    private static final Random RANDOM = new Random();

    static void add(StubServer s) {
        // null: makes up a 6-digit code for the mobile and keeps it (Store.smsCodes). Type 2
        // (forgotten password) needs a registered number, 1 (register) and 3 (new phone) a free one.
        s.route("app/Sms/sendMsg", (body, user) -> {
            String mobile = str(body, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw fail("手机号码格式不正确");
            }
            boolean registered = Store.find(s.getStore().users, "mobile", mobile) != null;
            if (str(body, "type").equals("2") ? !registered : registered) {
                throw fail(registered ? "该手机号已注册" : "该手机号未注册");
            }
            s.getStore().smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(null, "验证码已发送");
        });

        // null: whether the code is the one sent to the mobile (it stays valid for the request after)
        s.route("app/Sms/checkMsg", (body, user) -> {
            code(s, body, false);
            return ok(null, "验证成功");
        });

        // User: a new user of the mobile, signed in
        s.route("app/user/register", (body, user) -> {
            String mobile = str(body, "mobile");
            if (Store.find(s.getStore().users, "mobile", mobile) != null) {
                throw fail("该手机号已注册");
            }
            code(s, body, true);
            JsonObject created = newUser(s.getStore(), "用户" + mobile.substring(mobile.length() - 4), "", 0, "");
            created.addProperty("mobile", mobile);
            created.addProperty("password", str(body, "pwd"));
            s.getStore().signIn(created);
            return ok(MineRoutes.user(created), "注册成功");
        });

        // null: the mobile's user gets the new password
        s.route("app/user/forgetPwd", (body, user) -> {
            JsonObject found = Store.find(s.getStore().users, "mobile", str(body, "mobile"));
            if (found == null) {
                throw fail("该手机号未注册");
            }
            code(s, body, true);
            found.addProperty("password", str(body, "pwd"));
            return ok(null, "密码重置成功");
        });

        // User: signs in the user bound to the platform's openid (record key "openid" + type:
        // 1 WeChat, 2 QQ, 3 Weibo), first creating one from the profile sent
        s.route("app/user/socialLogin", (body, user) -> {
            String key = "openid" + str(body, "type");
            String openid = str(body, "openid");
            if (openid.isEmpty()) {
                throw fail("授权失败");
            }
            JsonObject found = Store.find(s.getStore().users, key, openid);
            if (found == null) {
                found = newUser(s.getStore(), str(body, "nickname"), str(body, "headimgurl"),
                        (int) StubServer.num(body, "sex", 0), (str(body, "province") + " " + str(body, "city")).trim());
                found.addProperty(key, openid);
                found.addProperty("mobile", "");
                // no password can sign this user in
                found.addProperty("password", UUID.randomUUID().toString());
            }
            found.addProperty("android_device_token", str(body, "android_device_token"));
            s.getStore().signIn(found);
            return ok(MineRoutes.user(found), "登录成功");
        });
    }

    /** Fails unless the body's code is the one sent to its mobile; used, it is forgotten. */
    private static void code(StubServer s, JsonObject body, boolean use) {
        String mobile = str(body, "mobile");
        String code = s.getStore().smsCodes.get(mobile);
        if (code == null || !code.equals(str(body, "code"))) {
            throw fail("验证码错误");
        }
        if (use) {
            s.getStore().smsCodes.remove(mobile);
        }
    }

    private static JsonObject newUser(Store store, String nickname, String headimg, int sex, String city) {
        long uid = store.users.stream().mapToLong(u -> Store.id(u, "uid")).max().orElse(0) + 1;
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", nickname);
        user.addProperty("headimg", headimg);
        user.addProperty("desc", "");
        user.addProperty("sex", sex);
        user.addProperty("city", city);
        user.addProperty("dateofbirth", "");
        store.users.add(user);
        return user;
    }
}
