/*
 * Lets the signed-in user see and change which WeChat, QQ and Weibo accounts are bound to their
 * account, and opens the screens for changing the bound phone or password. Each time the activity
 * starts, loadBindStatus fetches the bind flags and masked mobile and writes them into the status
 * labels. Tapping a platform row first runs UMShareAPI authorization. authListener then reads that
 * row's label to choose between showBindDialog and showUnbindDialog, which post to the API with
 * platform type "1", "2" or "3". The labels are the shared state linking the status fetch, the
 * dialogs and the next tap, and onActivityResult must forward results to UMShareAPI for
 * authListener to be reached.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.BindStatusRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ThirdBindingRequestBody;
import com.telriria.gamingcommunity.core.data.bean.BindStatus;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class AccountAndSafeActivity extends BaseActivity {

    @BindView(R.id.rl_bind_phone) RelativeLayout mBindPhone;
    @BindView(R.id.rl_wechat_account) RelativeLayout mWechatAccount;
    @BindView(R.id.rl_qq_account) RelativeLayout mQQAccount;
    @BindView(R.id.rl_weibo_account) RelativeLayout mWeiboAccount;
    @BindView(R.id.tv_mobile) TextView mMobile;
    @BindView(R.id.tv_wechat_bind_status) TextView mWechatStatus;
    @BindView(R.id.tv_qq_bind_status) TextView mQQStatus;
    @BindView(R.id.tv_weibo_bind_status) TextView mWeiboStatus;
    /**
     * Receives the outcome of getPlatformInfo for whichever row was tapped. Only onComplete acts
     * on it; onError shows the SDK's message as a toast, and onCancel just logs.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(className, "onStart: UMAuthListener");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d(className, "onComplete:1410 " + data);
            // Each platform returns its identifiers under different keys. WeChat gives openid and
            // unionid, and QQ gives openid with uid used as the union id. Weibo gives only uid,
            // which is sent as the open id with an empty union id. Types 1, 2 and 3 tell the
            // server which platform is meant.
            switch (platform) {
                case WEIXIN:
                    String openId = data.get("openid");
                    String unionId = data.get("unionid");
                    String status = mWechatStatus.getText().toString().trim();
                    // The label text decides the action: if it reads exactly 未绑定 after trimming,
                    // the bind dialog is offered. Any other text leads to the unbind dialog.
                    if (status.equals("未绑定")) {
                        showBindDialog(openId, unionId, mWechatStatus, "1", getString(R.string.wechat));
                    } else {
                        showUnbindDialog(mWechatStatus, "1", getString(R.string.wechat));
                    }
                    break;
                case QQ:
                    String qqOpenId = data.get("openid");
                    String qqUnionId = data.get("uid");
                    String qqStatus = mQQStatus.getText().toString().trim();
                    if (qqStatus.equals("未绑定")) {
                        showBindDialog(qqOpenId, qqUnionId, mQQStatus, "2", getString(R.string.qq));
                    } else {
                        showUnbindDialog(mQQStatus, "2", getString(R.string.qq));
                    }
                    break;
                case SINA:
                    String weiboOpenId = data.get("uid");
                    String weiboStatus = mWeiboStatus.getText().toString().trim();
                    if (weiboStatus.equals("未绑定")) {
                        showBindDialog(weiboOpenId, "", mWeiboStatus, "3", getString(R.string.weibo));
                    } else {
                        showUnbindDialog(mWeiboStatus, "3", getString(R.string.weibo));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.d(className, "onError: UMAuthListener" + throwable.getMessage());
            ToastUtils.show(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d(className, "onCancel: UMAuthListener");
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.account_and_safe));
        setLeftMenuVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than initData refreshes the labels whenever the screen becomes
        // visible again, for example after returning from ChangeBindPhoneActivity.
        loadBindStatus();
    }

    /**
     * Fetches the bind flags for the current token. A flag of 1 shows is_binding, and any other
     * value shows unbinding.
     */
    private void loadBindStatus() {
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService().getBindStatus(new BindStatusRequestBody(token))
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new BaseObserver<BindStatus>(this) {
                    @Override
                    public void onSuccess(BindStatus data, String msg) {
                        int weibo = data.getWeibo();
                        int qq = data.getQq();
                        int wechat = data.getWechat();
                        mWeiboStatus.setText(weibo == 1 ? R.string.is_binding : R.string.unbinding);
                        mQQStatus.setText(qq == 1 ? R.string.is_binding : R.string.unbinding);
                        mWechatStatus.setText(wechat == 1 ? R.string.is_binding : R.string.unbinding);
                        String mobile = data.getMobile();
                        if (mobile != null) {  // 第三方登录的账号没有手机号
                            // Masks the middle four digits, keeping characters 0–2 and 7–10, so
                            // 12345678901 shows as 123****8901. The mobile must therefore have at
                            // least 11 characters.
                            String phoneHead = mobile.substring(0, 3);
                            String phoneEnd = mobile.substring(7, 11);
                            mMobile.setText(phoneHead + "****" + phoneEnd);
                        }
                    }
                });
    }

    @Override
    protected void onViewsReady() {
        // Registers this activity as the click listener for the phone row, the password link and
        // the three platform rows, so every tap arrives in onClick.
        mBindPhone.setOnClickListener(this);
        findViewById(R.id.tv_modify_password).setOnClickListener(this);
        mWechatAccount.setOnClickListener(this);
        mQQAccount.setOnClickListener(this);
        mWeiboAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_menu_tv:
                onBackPressed();
                break;
            case R.id.rl_bind_phone:
                // 修改绑定手机
                ActivityNavigator.start(this, ChangeBindPhoneActivity.class);
                break;
            case R.id.tv_modify_password:
                // 修改密码
                ActivityNavigator.start(this, ModifyPasswordActivity.class);
                break;
            // getPlatformInfo only starts the platform's authorization. Its result arrives later
            // in authListener, which then opens the bind or unbind dialog.
            case R.id.rl_wechat_account:
                // 微信授权
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.rl_qq_account:
                // QQ 授权
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.rl_weibo_account:
                // 微博授权
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for confirmation before binding. On confirm it sends the token, the platform type and
     * the ids from authorization. Only on success does it set statusTV to is_binding, so the next
     * tap on that row offers unbinding. The token is read when the dialog is built, not when
     * confirm is pressed.
     */
    private void showBindDialog(String openId, String unionId, final TextView statusTV, final String type, String platform) {
        final String token = UserManager.getInstance().getToken();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its buttons. Cancel has no listener
        // and just dismisses the dialog.
        builder.setCancelable(false);
        builder.setTitle(R.string.bind_notice);
        builder.setMessage(getString(R.string.confirm_bind) + platform + getString(R.string.account));
        builder.setPositiveButton(R.string.confirm, (di, i) -> {
            ApiClient.getApiService().bindThirdAccount(new ThirdBindingRequestBody(token, type, openId, unionId))
                    .compose(RxTransformers.bindActivity(this))
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        public void onSuccess(String data, String msg) {
                            ToastUtils.show(getString(R.string.bind_success));
                            statusTV.setText(R.string.is_binding);
                            Log.d(className, "onSuccess: 1417 绑定成功");
                        }
                    });
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Mirrors showBindDialog for removal: the request carries only the token and type, with both
     * ids empty. A success sets statusTV back to unbinding.
     */
    private void showUnbindDialog(final TextView statusTV, final String type, String platform) {
        final String token = UserManager.getInstance().getToken();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.unbind_notice);
        builder.setMessage(getString(R.string.confirm_unbind) + platform + getString(R.string.account));
        builder.setPositiveButton(R.string.confirm, (di, which) -> {
            ApiClient.getApiService().unbindThirdAccount(new ThirdBindingRequestBody(token, type, "", ""))
                    .compose(RxTransformers.bindActivity(this))
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        public void onSuccess(String data, String msg) {
                            ToastUtils.show(getString(R.string.unbind_success));
                            statusTV.setText(R.string.unbinding);
                            Log.d(className, "onSuccess: 1417 解绑成功");
                        }
                    });
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to UMShareAPI, which needs it to finish the authorization begun in
        // onClick and report the outcome to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_and_safe;
    }

}
