/*
 * Exercises every way into an account: password login, SMS-code registration, password reset and
 * third-party login, each started from a MainActivity built fresh before every test. A login
 * screen is reached either through the Mine tab's button or through UserManager.requireLogin, and
 * is then built from the intent the main screen started. The helpers type into fields, click and
 * settle the looper, and read the SMS code the stub server recorded, so each test reads as the
 * steps a user takes. Success is judged by the login screen finishing with RESULT_OK and by the
 * current user's nickname; failures are judged by the last toast.
 */
package com.telriria.gamingcommunity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.login.ForgetPwdActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.utils.PreferenceUtils;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in jobs, each reached from MainActivity the way an action that needs a user reaches it.
 */
public class SignInTest extends AppTest {

    /**
     * Kept so a test can cycle the main screen through a restart, which makes the Mine tab reload
     * the signed-in user.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void startMainScreen() {
        // setup runs the activity from create through resume; settle then drains work the first
        // screen queued before any test looks at it.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main = mainController.get();
    }

    /** The Mine tab's login button, as a signed-out user finds it. */
    private LoginActivity openLoginFromMineTab() {
        click(main, R.id.tab_mine);
        click(main, R.id.login_btn);
        return startedActivity(main, LoginActivity.class);
    }

    /**
     * requireLogin returns false for a signed-out user and starts LoginActivity, and the screen is
     * then built from that started intent.
     */
    private LoginActivity openLogin() {
        assertFalse(UserManager.requireLogin(main));
        return startedActivity(main, LoginActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Every click settles the main looper afterwards, so the toasts and results it causes are in
     * place when the test asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private void passwordLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.et_login_phone_number, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
    }

    private String sentCode(String phone) {
        // The code is sent asynchronously; polling the stub store until it holds one for this
        // phone avoids reading it too early.
        waitFor(() -> server.getStore().smsCodes.containsKey(phone));
        return server.getStore().smsCodes.get(phone);
    }

    private void assertSignedIn(Activity login, String nickname) {
        // A finished login screen with RESULT_OK, together with the expected nickname on the
        // current user, means sign-in completed.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(nickname, UserManager.getInstance().getCurrentUser().getNickname());
    }

    @Test
    public void loginPagesSwitchByTabsAndASignedInUserGoesToMain() {
        LoginActivity login = openLoginFromMineTab();
        ViewPager pager = login.findViewById(R.id.vp_login);
        assertEquals(0, pager.getCurrentItem());
        click(login, R.id.rb_register);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_register_select).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.iv_login_select).getVisibility());
        click(login, R.id.rb_login);
        assertEquals(0, pager.getCurrentItem());

        // The login intent is started while signed out, but signIn runs before the screen is
        // built. The screen therefore finds a user, finishes at once and sends the user on to
        // MainActivity.
        UserManager.requireLogin(main);
        signIn("13800000001", "123456");
        LoginActivity again = startedActivity(main, LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginChecksItsInputAndTheServerAnswer() {
        LoginActivity login = openLogin();
        // The cases run in order: a lone space as password gets the empty-input message, a
        // five-digit phone the format message, and a wrong password the server's rejection. None
        // of them signs in or closes the screen.
        passwordLogin(login, "13800000001", " ");
        assertEquals("手机号码和密码不能为空", lastToast());
        passwordLogin(login, "12345", "123456");
        assertEquals("手机号码格式不正确", lastToast());
        passwordLogin(login, "13800000001", "wrong1");
        assertEquals("密码错误", lastToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginSignsInWithThePushDeviceTokenAndTheMineTabShowsTheUser() {
        LoginActivity login = openLoginFromMineTab();
        passwordLogin(login, "13800000002", "123456");
        assertSignedIn(login, "峡谷老司机");
        // Cycling the main screen makes the Mine tab read the new user, which switches it to the
        // signed-in layout.
        mainController.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        assertEquals("峡谷老司机", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        // The push registration id must end up both in local preferences and on user 2's server
        // record, showing that login sends it along.
        String token = PushAgent.getInstance(null).getRegistrationId();
        assertNotNull(token);
        assertEquals(token, PreferenceUtils.getDeviceToken(RuntimeEnvironment.getApplication()));
        assertEquals(token, server.getStore().user(2).get("android_device_token").getAsString());
    }

    @Test
    public void passwordLoginKeepsNoPasswordOnTheDevice() {
        // A password left in preferences must be removed by a successful login; the second check
        // scans the whole settings file for the typed password.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "loginPassword", "old-pass");
        LoginActivity login = openLogin();
        passwordLogin(login, "13800000002", "123456");
        assertSignedIn(login, "峡谷老司机");
        assertNull(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "loginPassword"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getAll().containsValue("123456"));
    }

    @Test
    public void passwordLoginUsesTheSavedDeviceTokenWhenPushHasNoIdYet() {
        // With a device token already saved, that saved token is what user 3's server record
        // receives.
        PreferenceUtils.saveDeviceToken(RuntimeEnvironment.getApplication(), "saved-token");
        LoginActivity login = openLogin();
        passwordLogin(login, "13800000003", "654321");
        assertSignedIn(login, "吃鸡少女");
        assertEquals("saved-token", server.getStore().user(3).get("android_device_token").getAsString());
    }

    @Test
    public void registerWithTheSmsCodeSignsTheNewUserIn() {
        LoginActivity login = openLogin();
        click(login, R.id.rb_register);
        // These checks run before any request is made: an empty phone, then a seven-digit phone,
        // then register with fields missing.
        click(login, R.id.btn_auth_code);
        assertEquals("手机号码不能为空", lastToast());
        type(login, R.id.et_register_phone_number, "1390000");
        click(login, R.id.btn_auth_code);
        assertEquals("手机号码格式不正确", lastToast());
        click(login, R.id.btn_register);
        assertEquals("请填写完整信息", lastToast());

        type(login, R.id.et_register_phone_number, "13900000009");
        click(login, R.id.btn_auth_code);
        String code = sentCode("13900000009");
        Button codeButton = login.findViewById(R.id.btn_auth_code);
        // Once a code is sent, the button counts down from 60s and is not clickable. Idling 61
        // seconds of main-looper time runs the countdown out and restores the button.
        assertEquals("60s", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        type(login, R.id.et_register_password, "12345");
        type(login, R.id.et_auth_code, code);
        click(login, R.id.btn_register);
        assertEquals("密码长度不能少于6位", lastToast());
        type(login, R.id.et_register_password, "abc123");
        // Picks a six-digit code sure to differ from the real one: 111111 if the real code happens
        // to be 000000, else 000000.
        type(login, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_register);
        assertEquals("验证码错误", lastToast());
        assertFalse(UserManager.getInstance().isLoggedIn());

        type(login, R.id.et_auth_code, code);
        click(login, R.id.btn_register);
        assertEquals("注册成功", lastToast());
        // The new user's default nickname ends with the phone's last four digits: 13900000009
        // gives 0009.
        assertSignedIn(login, "用户0009");
        assertEquals("13900000009", UserManager.getInstance().getCurrentUser().getMobile());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_forgot_pwd);
        // ForgetPwdActivity is built from the intent the login screen started, and its controller
        // is kept so the screen can be destroyed later.
        ActivityController<ForgetPwdActivity> controller = Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        ForgetPwdActivity forget = controller.get();
        type(forget, R.id.et_forget_phone_number, "13800000004");
        click(forget, R.id.btn_auth_code);
        String code = sentCode("13800000004");
        type(forget, R.id.et_auth_code, code);
        type(forget, R.id.et_new_password, "abc");
        click(forget, R.id.btn_finish);
        assertEquals("密码长度不能少于6位", lastToast());
        type(forget, R.id.et_new_password, "newpass");
        click(forget, R.id.btn_finish);
        assertEquals("密码重置成功，请重新登录", lastToast());
        assertTrue(forget.isFinishing());
        // the code button's countdown outlives the screen
        controller.pause().stop().destroy();
        // Idling past 60 seconds after destroy lets the pending countdown run against a screen
        // that is gone; the login steps after it must still work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        // The old password now fails and the new one works, which shows the server stored the
        // reset.
        passwordLogin(login, "13800000004", "123456");
        assertEquals("密码错误", lastToast());
        passwordLogin(login, "13800000004", "newpass");
        assertSignedIn(login, "赛事观察员");
    }

    @Test
    public void thirdPartyLoginSignsInTheUserOfTheOpenid() {
        LoginActivity login = openLogin();
        click(login, R.id.iv_weichat_login);
        assertEquals("您还没有安装微信", lastToast());
        click(login, R.id.iv_qq_login);
        assertEquals("您还没有安装QQ", lastToast());

        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "qq-openid-7");
        profile.put("uid", "qq-union-7");
        profile.put("iconurl", "https://img.example.com/qq/7.png");
        profile.put("province", "湖北");
        profile.put("gender", "男");
        profile.put("screen_name", "企鹅玩家");
        // The test marks QQ as installed and hands it the profile a QQ login returns, so the next
        // click goes through instead of toasting.
        UMShareAPI.setInstalled(SHARE_MEDIA.QQ, true);
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, profile);
        click(login, R.id.iv_qq_login);
        assertSignedIn(login, "企鹅玩家");
        long uid = UserManager.getInstance().getCurrentUser().getUid();
        JsonObject record = server.getStore().user(uid);
        // The profile's openid is stored as openid2, its province as city, and gender 男 as sex 1.
        assertEquals("qq-openid-7", record.get("openid2").getAsString());
        assertEquals("湖北", record.get("city").getAsString());
        assertEquals(1, record.get("sex").getAsInt());

        UserManager.getInstance().logout();
        // Signing in again with the same openid must reuse the same uid and add no user record, so
        // the user count is taken first.
        int users = server.getStore().users.size();
        LoginActivity again = openLogin();
        click(again, R.id.iv_qq_login);
        assertSignedIn(again, "企鹅玩家");
        assertEquals(uid, UserManager.getInstance().getCurrentUser().getUid());
        assertEquals(users, server.getStore().users.size());
        assertNotEquals(0, uid);
    }
}
