/*
 * Runs the login tab, with phone-and-password login plus WeChat, QQ and Weibo sign-in. Password
 * login checks the two fields and gets a push device token. It then posts the login, and on
 * success stores the user through UserManager and closes the hosting LoginActivity. Social sign-in
 * asks the UMShare SDK for the platform profile, and mAuthListener turns that profile into a
 * third-party register request that carries a device token too. Both paths look for the token in
 * the same order: the PushAgent registration id, then the saved preference, then a fresh push
 * registration whose callback continues the flow. The Context passed in must be a LoginActivity,
 * since it is cast to Activity and to LoginActivity.
 */
package com.telriria.gamingcommunity.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.LoginRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ThirdRegisterRequestBody;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.login.ForgetPwdActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.ClearWriteEditText;
import com.telriria.gamingcommunity.utils.LogUtils;
import com.telriria.gamingcommunity.utils.PreferenceUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录
 */
public class LoginController extends TabController {
  private static final String TAG = "LoginController";

  /**
   * Filled by LoginController_ViewBinding when createContentView calls ButterKnife.bind, so both
   * stay null until the content view has been created.
   */
  @BindView(R.id.et_login_phone_number) ClearWriteEditText mPhoneNumberEt;
  @BindView(R.id.et_login_password) ClearWriteEditText mPasswordEt;

  /**
   * Built in onInit; doLogin shows it only while waiting for push registration, and requestLogin's
   * finishLoading dismisses it whatever the result.
   */
  private KProgressHUD mLoadingDialog;
  /**
   * Held as a Context but cast to Activity and LoginActivity throughout, so it must be the hosting
   * LoginActivity.
   */
  private Context mContext;
  /**
   * Written by each thirdPartyRegister branch just before it builds the request: "男" gives "1",
   * while "女" or any other text gives "2".
   */
  private String mGender;

  public LoginController(Context context) {
    super(context);
    mContext = context;
  }

  /**
   * Called from TabController.createView; binding here sets the two fields and the click handlers
   * before the view is added to the tab container.
   */
  @Override protected View createContentView(Context context) {
    View view = View.inflate(context, R.layout.controller_login, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onInit() {
    mLoadingDialog = KProgressHUD.create(mContext)
        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        .setAnimationSpeed(2)
        .setDimAmount(0.5f)
        .setLabel(mContext.getString(R.string.loading))
        .setCancellable(false);

    // Logs only whether a session token is present, never the token itself.
    Log.d(TAG, "initData: hasToken=" + (UserManager.getInstance().getToken() != null));

    mPasswordEt.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
              submitLogin();
            }
            // Returning false lets TextView's default Done handling run, so the soft keyboard
            // still closes after submitting.
            return false;
          }
    );
  }

  /**
   * Clicks arrive through the debounced listeners set in LoginController_ViewBinding, and each
   * view id maps to one login route.
   */
  @OnClick({
      R.id.btn_login, R.id.tv_forgot_pwd, R.id.iv_weichat_login, R.id.iv_qq_login,
      R.id.iv_weibo_login
  }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.btn_login:
        submitLogin();
        break;
      case R.id.tv_forgot_pwd:
        ActivityNavigator.start(mContext, ForgetPwdActivity.class);
        break;
      case R.id.iv_weichat_login:
        loginWithWeChat();
        break;
      case R.id.iv_qq_login:
        loginWithQq();
        break;
      case R.id.iv_weibo_login:
        loginWithWeibo();
        break;
    }
  }

  private void loginWithWeibo() {
    // The profile result arrives asynchronously in mAuthListener.onComplete.
    UMShareAPI.get(mContext).getPlatformInfo(((Activity) mContext), SHARE_MEDIA.SINA, mAuthListener);
  }

  private void loginWithQq() {
    // When QQ is missing the method stops with a toast and no authorisation is started.
    boolean isInstallQQ = UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.QQ);

    if (!isInstallQQ) {
      ToastUtils.show(R.string.not_install_qq);
      return;
    }
    UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, SHARE_MEDIA.QQ, mAuthListener);
  }

  private void loginWithWeChat() {
    // Same install check as QQ, here for WeChat.
    boolean isInstallWechat =
        UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);

    if (!isInstallWechat) {
      ToastUtils.show(R.string.not_install_wechat);
      return;
    }
    UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, mAuthListener);
  }

  private void submitLogin() {
    // Both values are trimmed, so a field holding only spaces counts as empty. The phone format is
    // checked only once both are present, so an empty password with a malformed phone shows only
    // the empty-field message.
    String phone = mPhoneNumberEt.getText().toString().trim();
    String password = mPasswordEt.getText().toString().trim();

    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
      ToastUtils.show(R.string.phone_and_password_cannot_empty);
    } else if (!ValidationUtils.isPhoneNumber(phone)) {
      ToastUtils.show(R.string.phone_not_standard);
    } else {
      doLogin(phone, password);
    }
  }

  private void doLogin(String phone, String password) {
    PushAgent pushAgent = PushAgent.getInstance(mContext.getApplicationContext());
    // The token is chosen in order: the live registration id, then the one saved in preferences.
    // Only when both are null does the code register for push and log in from the callback.
    String deviceToken = pushAgent.getRegistrationId();
    // 没有deviceToken时先注册推送，成功后再登录
    if (deviceToken == null) {
      if (PreferenceUtils.getDeviceToken(mContext.getApplicationContext()) == null) {
        // The dialog is shown only here because the wait for push registration comes before any
        // request. requestLogin then gets showLoading false, so the observer is not asked to show
        // loading while this dialog is up.
        mLoadingDialog.show();
        pushAgent.register(new IUmengRegisterCallback() {
          @Override public void onSuccess(String deviceToken) {
            // Saving the token lets later logins take the preference branch and skip registration.
            PreferenceUtils.saveDeviceToken(mContext.getApplicationContext(), deviceToken);
            requestLogin(phone, password, deviceToken, false);
          }

          @Override public void onFailure(String s, String s1) {
            // Failure ends the attempt here; no login request is sent.
            mLoadingDialog.dismiss();
            ToastUtils.show(R.string.login_fail);
          }
        });
      } else {
        // This dialog was never shown on this path, so showLoading true hands the loading
        // indicator to the observer.
        requestLogin(phone, password, PreferenceUtils.getDeviceToken(mContext.getApplicationContext()), true);
      }
    } else {
      requestLogin(phone, password, deviceToken, true);
    }
  }

  private void requestLogin(String phone, String password, String deviceToken, boolean showLoading) {
    // The cast to LoginActivity is needed because success reads isGoToMain and sets the result on
    // that activity.
    final LoginActivity activity = (LoginActivity) mContext;

    ApiClient.getApiService()
        .login(new LoginRequestBody(phone, password, deviceToken))
        .compose(RxTransformers.applySchedulers(activity))
        .subscribe(new BaseObserver<User>(activity) {

          @Override public void beforeRequest() {
            // The flag is set first so it is already in place when super.beforeRequest runs.
            setShowLoading(showLoading);
            super.beforeRequest();
          }

          @Override public void onSuccess(User user, String message) {
            LogUtils.d(TAG, "onSuccess: 登录成功");
            // 密码不保存在本地，清除以前保存的明文密码
            PreferenceUtils.remove(mContext, "loginPassword");
            UserManager.getInstance().login(user);
            // MainActivity opens only when the activity asks for it. Either way the activity
            // finishes with RESULT_OK, so a caller that started it for a result learns the login
            // succeeded.
            if (activity.isGoToMain()) {
              MainActivity.start(activity);
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
          }

          @Override public void finishLoading(boolean isSuccess) {
            super.finishLoading(isSuccess);
            // Dismissing here covers both outcomes, including the push-registration case where
            // this dialog was shown before the request.
            mLoadingDialog.dismiss();
          }
        });
  }

  /**
   * Shared by the three social buttons. onComplete resolves a device token in the same order as
   * doLogin and hands the profile map to thirdPartyRegister; onError shows the error message as a
   * toast, and onCancel only logs.
   */
  private UMAuthListener mAuthListener = new UMAuthListener() {
    @Override public void onStart(SHARE_MEDIA share_media) {
      Log.d(TAG, "onStart: UMAuthListener");
    }

    @Override public void onComplete(final SHARE_MEDIA share_media, int i,
        final Map<String, String> map) {

      PushAgent pushAgent = PushAgent.getInstance(mContext.getApplicationContext());
      String deviceToken = pushAgent.getRegistrationId();
      // 没有deviceToken时先注册推送，成功后再进行第三方注册
      if (deviceToken == null) {
        if (PreferenceUtils.getDeviceToken(mContext.getApplicationContext()) == null) {
          // No loading dialog is shown on this path, and a registration failure is only logged,
          // with no toast.
          pushAgent.register(new IUmengRegisterCallback() {
            @Override public void onSuccess(String deviceToken) {
              PreferenceUtils.saveDeviceToken(mContext.getApplicationContext(), deviceToken);
              thirdPartyRegister(share_media, map, deviceToken);
            }

            @Override public void onFailure(String s, String s1) {
              Log.d(TAG, "onFailure: 获取deviceToken失败");
            }
          });
        } else {
          thirdPartyRegister(share_media, map, PreferenceUtils.getDeviceToken(mContext.getApplicationContext()));
        }
      } else {
        thirdPartyRegister(share_media, map, deviceToken);
      }

      // Runs right after the request or the push registration has been started, so it logs the
      // profile keys before any server reply.
      Log.d(TAG, "onComplete: " + map.keySet());
    }

    @Override public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
      Log.d(TAG, "onError: UMAuthListener" + throwable.getMessage());
      ToastUtils.show(throwable.getMessage());
    }

    @Override public void onCancel(SHARE_MEDIA share_media, int i) {
      Log.d(TAG, "onCancel: UMAuthListener");
    }
  };

  //第三方平台注册

  private void thirdPartyRegister(final SHARE_MEDIA share_media, final Map<String, String> map,
      String deviceToken) {

    Log.d(TAG, "onComplete:1057 = deviceToken " + deviceToken);

    // Each platform's profile keys are copied into one ThirdRegisterRequestBody. Weibo gives uid,
    // avatar_large, location, gender and name, sent with the fixed country literal, an empty city
    // and an empty union id.
    switch (share_media) {
      case SINA:
        String id = map.get("uid");
        String avatar_large = map.get("avatar_large");
        String area = map.get("location");
        // 国家
        String country = "中国";
        //城市
        String city = "";

        String gender = map.get("gender");
        // Gender is reduced to the two codes the request carries.
        mGender = gender.equals("男") ? "1" : "2";
        String nickname = map.get("name");

        Log.d(TAG, "SINA: 1041=" + area);

        // The literals "2","3" come just before the device token; the WeChat branch sends "2","1"
        // there and the QQ branch "2","2".
        ApiClient.getApiService()
            .thirdRegister(
                new ThirdRegisterRequestBody(id, "", avatar_large, country, city, area, mGender,
                    nickname, "2", "3", deviceToken))
            .compose(RxTransformers.applySchedulers((Activity) mContext))
            .subscribe(new BaseObserver<User>((Activity) mContext) {
              // Third-party success always opens MainActivity, without the isGoToMain check used
              // by password login, and then finishes with RESULT_OK.
              @Override public void onSuccess(User user, String message) {
                UserManager.getInstance().login(user);
                MainActivity.start((Activity) mContext);
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                ((Activity) mContext).finish();
              }
            });
        break;
      case WEIXIN:
        Log.d(TAG, "thirdRegister: 微信平台");
        String openId = map.get("openid");
        String unionId = map.get("unionid");
        String headImg = map.get("iconurl");

        // 国家
        country = map.get("country");
        //城市和省份
        city = map.get("city");
        // WeChat takes country, city and province from the profile map instead of the fixed values
        // used for Weibo and QQ.
        String province = map.get("province");

        gender = map.get("gender");
        mGender = gender.equals("男") ? "1" : "2";
        nickname = map.get("screen_name");
        Log.d(TAG, "WX: 1041=" + openId);

        ApiClient.getApiService()
            .thirdRegister(
                new ThirdRegisterRequestBody(openId, unionId, headImg, country, city, province,
                    mGender, nickname, "2", "1", deviceToken))
            .compose(RxTransformers.applySchedulers((Activity) mContext))
            .subscribe(new BaseObserver<User>((Activity) mContext) {
              @Override public void onSuccess(User user, String message) {
                UserManager.getInstance().login(user);

                MainActivity.start((Activity) mContext);
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                ((Activity) mContext).finish();
              }
            });

        break;
      case QQ:
        openId = map.get("openid");
        // QQ's uid key fills the union-id slot of the request.
        unionId = map.get("uid");
        headImg = map.get("iconurl");
        // 国家
        country = "中国";
        //城市和省份
        city = "";
        // QQ uses the fixed country literal and an empty city like Weibo, but takes province from
        // the map.
        province = map.get("province");

        gender = map.get("gender");
        mGender = gender.equals("男") ? "1" : "2";
        nickname = map.get("screen_name");
        Log.d(TAG, "QQ: 1041=" + openId);

        ApiClient.getApiService()
            .thirdRegister(
                new ThirdRegisterRequestBody(openId, unionId, headImg, country, city, province,
                    mGender, nickname, "2", "2", deviceToken))
            .compose(RxTransformers.applySchedulers((Activity) mContext))
            .subscribe(new BaseObserver<User>((Activity) mContext) {
              @Override public void onSuccess(User user, String message) {
                UserManager.getInstance().login(user);

                MainActivity.start((Activity) mContext);
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                ((Activity) mContext).finish();
              }
            });
        break;
    }
  }
}
