/*
 * Walks the system settings and account screens, reached from the Mine tab through settings() and
 * account(). The first test fills the cache folder and clears it, shares through the dialog and
 * opens the rate and website entries. It then logs out and checks that the server dropped the
 * token and the Mine tab shows its signed-out layout. The other tests bind and unbind social
 * accounts with platform data set on UMShareAPI, and change the bound phone after a code and a
 * server-side password check. They also change the password through four client checks; signsIn()
 * then shows which credentials the server accepts.
 */
package com.telriria.gamingcommunity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.LoginRequestBody;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.mine.AccountAndSafeActivity;
import com.telriria.gamingcommunity.ui.activity.mine.ChangeBindPhoneActivity;
import com.telriria.gamingcommunity.ui.activity.mine.ModifyPasswordActivity;
import com.telriria.gamingcommunity.ui.activity.mine.OfficialWebsiteActivity;
import com.telriria.gamingcommunity.ui.activity.mine.SystemSettingActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SettingsTest extends MineTest {

    /**
     * Each call taps the settings entry in the Mine tab again and takes the new
     * SystemSettingActivity, so account() always opens a fresh settings screen first.
     */
    private SystemSettingActivity settings() {
        click(mine().findViewById(R.id.tv_system_setting));
        return startedActivity(main(), SystemSettingActivity.class);
    }

    private AccountAndSafeActivity account() {
        SystemSettingActivity settings = settings();
        click(settings.findViewById(R.id.tv_account_and_safe));
        return startedActivity(settings, AccountAndSafeActivity.class);
    }

    /**
     * Calls the login endpoint directly and blocks for its first answer; a code of 1 counts as a
     * successful sign-in.
     */
    private static boolean signsIn(String phone, String password) {
        return ApiClient.getApiService().login(new LoginRequestBody(phone, password, "d")).blockingFirst().getCode() == 1;
    }

    @Test
    public void settingsClearCacheShareOpenSitesAndLogOut() throws IOException {
        // The token is kept so that, after logout, the test can check the server no longer knows
        // it.
        String token = signIn("13800000001", "123456").getToken();
        try (FileOutputStream out = new FileOutputStream(new File(main().getCacheDir(), "junk"))) {
            // 3072 bytes make the cache exactly 3 KB, shown as "3.0KB" (3072 / 1024 = 3.0); after
            // clearing, the label reads "0K", a different format from the nonzero one.
            out.write(new byte[3072]);
        }
        SystemSettingActivity settings = settings();
        assertEquals("3.0KB", text(settings, R.id.tv_cache));
        click(settings.findViewById(R.id.rl_clear_cache));
        // Clearing first asks for confirmation in an alert dialog.
        confirm();
        assertEquals("缓存已清理", lastToast());
        assertEquals("0K", text(settings, R.id.tv_cache));

        click(settings.findViewById(R.id.tv_share));
        click(dialog().findViewById(R.id.iv_wechat));
        // With SHARE_MEDIA.WEIXIN not marked installed, the first attempt only shows a toast.
        assertEquals("您还没有安装微信", lastToast());
        // Once it is marked installed, the friends-circle entry shares to
        // SHARE_MEDIA.WEIXIN_CIRCLE and the success toast follows.
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        click(settings.findViewById(R.id.tv_share));
        click(dialog().findViewById(R.id.iv_wechat_friends));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShared().getPlatform());
        assertEquals("分享成功", lastToast());

        click(settings.findViewById(R.id.tv_score));
        // Both the rate entry and the website entry open OfficialWebsiteActivity; only the website
        // one is checked for its "extra_url".
        assertEquals(OfficialWebsiteActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.tv_official_website));
        Intent site = shadowOf(settings).getNextStartedActivity();
        assertEquals(OfficialWebsiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://m.gamesite.example/", site.getStringExtra("extra_url"));

        // Logout also asks for confirmation. Afterwards the session is cleared, the server forgets
        // the token and the main screen is started again.
        click(settings.findViewById(R.id.btn_logout));
        confirm();
        waitFor(() -> !UserManager.getInstance().isLoggedIn());
        assertNull(server.getStore().userByToken(token));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        comeBack();
        // After coming back, the Mine tab shows its signed-out layout and a fan count of "0".
        assertEquals(View.VISIBLE, mine().findViewById(R.id.layout_no_login).getVisibility());
        assertEquals("0", text(mine(), R.id.tv_fans_count));
    }

    @Test
    public void accountShowsPhoneAndBindsAndUnbindsPlatforms() {
        signIn("13800000001", "123456");
        AccountAndSafeActivity account = account();
        View root = account.getWindow().getDecorView();
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0001", text(root, R.id.tv_mobile));
        assertEquals("未绑定", text(root, R.id.tv_wechat_bind_status));

        Map<String, String> wechat = new HashMap<>();
        wechat.put("openid", "wx-openid-1");
        wechat.put("unionid", "wx-union-1");
        // The map set here is the platform data the bind reads; after confirming, its "openid" is
        // saved as openid1.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, wechat);
        click(root.findViewById(R.id.rl_wechat_account));
        confirm();
        assertEquals("绑定成功", lastToast());
        assertEquals("已绑定", text(root, R.id.tv_wechat_bind_status));
        assertEquals("wx-openid-1", server.getStore().user(1).get("openid1").getAsString());

        Map<String, String> qq = new HashMap<>();
        qq.put("openid", "qq-openid-1");
        qq.put("uid", "qq-uid-1");
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, qq);
        click(root.findViewById(R.id.rl_qq_account));
        confirm();
        Map<String, String> weibo = new HashMap<>();
        // The SHARE_MEDIA.SINA data has only a uid, which is saved as openid3.
        weibo.put("uid", "wb-uid-1");
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.SINA, weibo);
        click(root.findViewById(R.id.rl_weibo_account));
        confirm();
        assertEquals("已绑定", text(root, R.id.tv_qq_bind_status));
        assertEquals("wb-uid-1", server.getStore().user(1).get("openid3").getAsString());

        // A second tap on a bound account unbinds it after confirming, and openid1 is removed from
        // the user record.
        click(root.findViewById(R.id.rl_wechat_account));
        confirm();
        assertEquals("解绑成功", lastToast());
        assertEquals("未绑定", text(root, R.id.tv_wechat_bind_status));
        assertFalse(server.getStore().user(1).has("openid1"));
    }

    @Test
    public void boundPhoneChangesAfterChecks() {
        signIn("13800000001", "123456");
        AccountAndSafeActivity account = account();
        click(account.findViewById(R.id.rl_bind_phone));
        ChangeBindPhoneActivity change = startedActivity(account, ChangeBindPhoneActivity.class);
        View root = change.getWindow().getDecorView();
        assertEquals("138****0001", text(root, R.id.tv_current_phone));

        click(root.findViewById(R.id.btn_finish));
        // All three fields must be filled before the number is checked.
        assertEquals("请填写完整信息", lastToast());
        type(root, R.id.et_password, "123456");
        // A seven-digit number fails the format check, which runs before any request.
        type(root, R.id.et_new_phone, "1390000");
        type(root, R.id.et_change_auth_code, "111111");
        click(root.findViewById(R.id.btn_finish));
        assertEquals("手机号码格式不正确", lastToast());

        type(root, R.id.et_new_phone, "13900000009");
        click(root.findViewById(R.id.btn_auth_code));
        // The code is read from the store once the server has sent it, so the test never needs to
        // know it in advance.
        waitFor(() -> server.getStore().smsCodes.get("13900000009") != null);
        type(root, R.id.et_change_auth_code, server.getStore().smsCodes.get("13900000009"));
        // the server checks the password
        type(root, R.id.et_password, "000000");
        // With the wrong password the server refuses the change, and the stored mobile stays the
        // old one.
        click(root.findViewById(R.id.btn_finish));
        waitFor(() -> "密码错误".equals(lastToast()));
        assertEquals("13800000001", server.getStore().user(1).get("mobile").getAsString());
        type(root, R.id.et_password, "123456");
        click(root.findViewById(R.id.btn_finish));
        waitFor(change::isFinishing);
        assertEquals("13900000009", server.getStore().user(1).get("mobile").getAsString());
        // Success updates both the server record and the signed-in user held by UserManager.
        assertEquals("13900000009", UserManager.getInstance().getCurrentUser().getMobile());
        // With the same password, signing in works with the new number and fails with the old one.
        assertTrue(signsIn("13900000009", "123456"));
        assertFalse(signsIn("13800000001", "123456"));
    }

    @Test
    public void passwordChangesFromTheAccountScreenAfterChecks() {
        signIn("13800000001", "123456");
        AccountAndSafeActivity account = account();
        click(account.findViewById(R.id.tv_modify_password));
        ModifyPasswordActivity modify = startedActivity(account, ModifyPasswordActivity.class);
        View root = modify.getWindow().getDecorView();
        // The checks run in a fixed order, one toast per tap: old password, new password, its
        // repeat, then whether the two match.
        click(root.findViewById(R.id.confirm_btn));
        assertEquals("请输入原密码", lastToast());
        type(root, R.id.old_password_et, "123456");
        click(root.findViewById(R.id.confirm_btn));
        assertEquals("请输入密码", lastToast());
        type(root, R.id.password_et, "abcdef");
        click(root.findViewById(R.id.confirm_btn));
        assertEquals("请再次输入新密码", lastToast());
        type(root, R.id.confirm_password_et, "abcdeg");
        click(root.findViewById(R.id.confirm_btn));
        assertEquals("两次输入的密码不一致", lastToast());
        type(root, R.id.confirm_password_et, "abcdef");
        click(root.findViewById(R.id.confirm_btn));
        // Only once both new fields match does the change go out; the screen finishes on success.
        waitFor(modify::isFinishing);
        assertEquals("修改成功", lastToast());
        // The new password works for the same number, and the old one is refused.
        assertTrue(signsIn("13800000001", "abcdef"));
        assertFalse(signsIn("13800000001", "123456"));
    }
}
