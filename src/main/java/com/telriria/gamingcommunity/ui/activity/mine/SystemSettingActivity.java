/*
 * Drives the system settings screen: initData titles the page and fills the cache-size label,
 * onViewsReady makes the activity the click listener of every row, and onClick dispatches each
 * click by view id. Clearing the cache goes through a confirmation dialog that wipes the cache and
 * then reads its size again. Sharing opens a bottom sheet whose four icons pass through an install
 * check to share, which builds a web link card and hands it to the Umeng ShareAction with
 * shareListener as the callback. Logging out posts the session token and, on success, removes the
 * three platform authorizations, the stored image preference and the session before opening
 * MainActivity.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.LogoutRequestBody;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.CacheUtils;
import com.telriria.gamingcommunity.utils.PreferenceUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * 系统设置界面
 */
public class SystemSettingActivity extends BaseActivity {


    /**
     * Bound fields are assigned by SystemSettingActivity_ViewBinding from the views with these ids
     * and set back to null by its unbind.
     */
    @BindView(R.id.tv_account_and_safe)
    TextView mAccountAndSafe;//账号与安全
    @BindView(R.id.sv_toggle)
    SwitchView mSwitchView;//开关
    /**
     * Shows the formatted total from CacheUtils.getTotalCacheSize, filled when the page starts and
     * again after each clear.
     */
    @BindView(R.id.tv_cache)
    TextView mCache;//缓存
    @BindView(R.id.rl_clear_cache)
    RelativeLayout mClearCache;//清理缓存
    @BindView(R.id.tv_official_website)
    TextView mOfficialWebsite;//官网
    @BindView(R.id.tv_score) TextView mScore;//去打分
    @BindView(R.id.tv_share) TextView mShare;//分享
    @BindView(R.id.btn_logout) Button mLogout;//注销

    /**
     * Recreated on each showShareDialog call; the share helpers dismiss whatever sheet this holds,
     * so they depend on it having been set by that dialog.
     */
    private BottomSheetDialog shareDialog;

    // 各平台分享监听
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(getString(R.string.share_success));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(getString(R.string.share_fail));
            Log.d(className,"UMShareListener   onError: " + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(getString(R.string.share_cancel));
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    //第三方登录授权监听
    UMAuthListener authListener = new UMAuthListener(){

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.d(className, "onComplete: 删除第三方登录授权成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d(className, "onError: 删除第三方登录授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d(className, "onCancel: 取消第三方登录授权成功");

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Page setup; the cache label is filled synchronously here by loadCacheSize.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.system_setting));
        setLeftMenuVisible(true);
        loadCacheSize();
    }

    /**
     * 加载缓存大小
     */
    private void loadCacheSize() {
        // A failure while measuring the cache only prints the stack trace, leaving the label with
        // the text it already had.
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());

            mCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void onViewsReady() {
        // The activity itself listens on all seven rows, so every click lands in onClick and is
        // told apart by view id.
        mAccountAndSafe.setOnClickListener(this);
        mSwitchView.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mScore.setOnClickListener(this);
        mOfficialWebsite.setOnClickListener(this);
        mLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_menu_tv is not registered in onViewsReady; this case serves whichever view with
            // that id uses this activity as its listener.
            case R.id.left_menu_tv:
                onBackPressed();
                break;
            case R.id.tv_account_and_safe:
                ActivityNavigator.startActivity(this, AccountAndSafeActivity.class);
                break;
            case R.id.sv_toggle:
                toggleSwitch();
                break;
            case R.id.rl_clear_cache://清理缓存
                showClearCacheDialog();
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
            case R.id.tv_score:
            // Both web rows open OfficialWebsiteActivity with a page title from string resources
            // and the address to load.
            OfficialWebsiteActivity.start(SystemSettingActivity
                            .this, getString(R.string.app_name),
                    "http://app.qq.com/#id=detail&appid=YOUR_APP_ID");
                break;
            case R.id.tv_official_website:
                OfficialWebsiteActivity.start(SystemSettingActivity
                                .this, getString(R.string.official_website),
                                "http://m.gamesite.example/");
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;

        }
    }

    /**
     * 弹出清除缓存的dialog
     */
    private void showClearCacheDialog() {
        // The dialog can't be dismissed by tapping outside, so the user must pick a button; the
        // negative button has a null listener and only closes. On confirm the cache is cleared, a
        // toast confirms it, then the size is read again so the label shows the total left after
        // clearing.
        new AlertDialog.Builder(this).setTitle(R.string.warm_prompt)
                .setMessage(R.string.confirm_clear_cache).setCancelable(false)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(
                        R.string.confirm, (dialog, which) -> {
                            //清理缓存
                            CacheUtils.clearAllCache(getApplicationContext());
                            ToastUtils.showToast(getString(R.string.already_clear_cache));
                            //清理完毕后更新大小
                    try {
                        // Reading the size again, instead of writing a fixed value, keeps the
                        // label matched to what CacheUtils left behind; if reading fails, it logs
                        // and keeps the old text.
                        String cacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
                        mCache.setText(cacheSize);
                        } catch (Exception e) {
                            Log.d(className, "获取缓存失败");
                            e.printStackTrace();
                        }
                        }
                ).show();

    }

    /**
     * 弹出分享的dialog
     */
    private void showShareDialog() {


        // A fresh sheet is built each time and stored in the field, so the share helpers dismiss
        // the one currently shown.
        shareDialog = new BottomSheetDialog(this);
        shareDialog.setContentView(R.layout.shared_dialog);
        // The icons and the cancel label are looked up in the sheet's own content view, so
        // setContentView must come first; an id missing from that layout returns null and
        // setOnClickListener then throws.
        ImageView ivWeChat = shareDialog.findViewById(R.id.iv_wechat);
        ImageView ivWeChatFriends = shareDialog.findViewById(R.id.iv_wechat_friends);
        ImageView ivQq = shareDialog.findViewById(R.id.iv_qq);
        ImageView ivWeibo = shareDialog.findViewById(R.id.iv_weibo);
        TextView tvCancel = shareDialog.findViewById(R.id.tv_shared_cancel);
        ivWeChat.setOnClickListener(v->shareToWechat());
        ivWeChatFriends.setOnClickListener(v->shareToWechatCircle());
        ivQq.setOnClickListener(v->shareToQq());
        ivWeibo.setOnClickListener(v->shareToWeibo());
        tvCancel.setOnClickListener(v->shareDialog.dismiss());

        shareDialog.show();
    }

    /**
     * Calls share directly; no install check is done for SINA.
     */
    private void shareToWeibo() {
        share(SHARE_MEDIA.SINA);
    }

    private void shareToQq() {
        // If the QQ client is missing, the user gets a toast and the sheet closes without any
        // share being attempted.
        if (!UMShareAPI.get(this).isInstall(SystemSettingActivity.this, SHARE_MEDIA.QQ)) {
            ToastUtils.showToast(getString(R.string.not_install_qq));
            shareDialog.dismiss();
            return;
        }
        share(SHARE_MEDIA.QQ);
    }

    private void shareToWechat() {
        //判断是否安装微信
        if (!UMShareAPI.get(this).isInstall(SystemSettingActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(getString(R.string.not_install_wechat));
            shareDialog.dismiss();
            return;
        }
        share(SHARE_MEDIA.WEIXIN);
    }

    private void shareToWechatCircle() {
        //判断是否安装微信
        if (!UMShareAPI.get(this).isInstall(SystemSettingActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToastRes(R.string.not_install_wechat);
            shareDialog.dismiss();
            return;
        }
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void share(SHARE_MEDIA platform) {
        // Every platform gets the same link card: the app logo as thumbnail, with title and
        // description taken from string resources.
        UMImage image = new UMImage(this, R.mipmap.app_logo);//使用应用包中的资源文件
        UMWeb web = new UMWeb("http://www.gamesite.example");
        web.setTitle(getString(R.string.demaxueyuan));//标题
        web.setThumb(image);  //多媒体消息中包含的略缩图
        web.setDescription(getString(R.string.share_content));//描述
        new ShareAction(SystemSettingActivity.this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
        // The sheet closes as soon as the share is issued; success, failure or cancel arrives
        // later through shareListener.
        shareDialog.dismiss();
    }


    /**
     * 切换开关
     */
    private void toggleSwitch() {
        mSwitchView.isOpened();
    }


    /**
     * 弹出注销的dialog
     */
    private void showLogoutDialog() {
        // Confirming calls logout and cancel only closes; like the cache dialog, it can't be
        // dismissed from outside.
        new AlertDialog.Builder(this).setTitle(R.string.warm_prompt)
                .setMessage(R.string.confirm_to_logout).setCancelable(false)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(
                R.string.confirm, (dialog, which) -> logout()
        ).show();
    }

    private void logout() {
        // Sends the stored token in a LogoutRequestBody, with threading set by
        // RxTransformers.applySchedulers for this activity. Local sign-out steps run only inside
        // onSuccess.
        ApiClient.getApiService().logout(new LogoutRequestBody(UserManager.getInstance().getToken()))
                .compose(RxTransformers.applySchedulers(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String content, String message) {
                        // 删除本地的第三方登录
                        UMShareAPI.get(SystemSettingActivity.this).deleteOauth(SystemSettingActivity.this, SHARE_MEDIA.QQ, null);
                        UMShareAPI.get(SystemSettingActivity.this).deleteOauth(SystemSettingActivity.this, SHARE_MEDIA.WEIXIN, null);
                        UMShareAPI.get(SystemSettingActivity.this).deleteOauth(SystemSettingActivity.this, SHARE_MEDIA.SINA, null);
                        // The "image" preference is dropped before UserManager clears the session,
                        // and only then is MainActivity started.
                        PreferenceUtils.remove(SystemSettingActivity
                                .this, "image");
                        UserManager.getInstance().logout();
                        MainActivity.start(SystemSettingActivity.this);
                        Log.d(className, "onSuccess: 登出成功");
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is also forwarded to UMShareAPI so the share SDK receives results from
        // platform screens it launched.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity after the base class has run its own
        // teardown.
        UMShareAPI.get(this).release();

    }


}
