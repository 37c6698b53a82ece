/*
 * Registers a phone account in three server steps: send an SMS code to a valid phone, check the
 * code the user entered, then create the account. Each step starts the next one from its success
 * callback. Sending a code also starts AuthCodeTimer, a 60-second countdown shown on the code
 * button, which stays unclickable meanwhile. On success it connects chat, stores the user through
 * UserManager, opens MainActivity and finishes the hosting Activity with RESULT_OK, so the Context
 * passed in must be an Activity.
 */
package com.telriria.gamingcommunity.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.chat.ImConnector;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.CheckCodeRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PhoneNumberRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.RegisterRequestBody;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.utils.ClearWriteEditText;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;

/**
 * 注册
 */
public class RegisterController extends TabController implements View.OnClickListener {
  @BindView(R.id.et_register_phone_number) ClearWriteEditText mPhoneNumber;
  @BindView(R.id.et_register_password) ClearWriteEditText mPassword;
  @BindView(R.id.et_auth_code) EditText mEtAuthCode;
  @BindView(R.id.btn_auth_code) Button mAuthCode;
  @BindView(R.id.btn_register) Button mRegister;
  private Context mContext;
  /**
   * Null until the first code has been sent successfully.
   */
  private AuthCodeTimer mTimer;

  public RegisterController(Context context) {
    super(context);
    mContext = context;
  }

  @Override protected View createContentView(Context context) {
    View view = View.inflate(context, R.layout.controller_rigister, null);
    ButterKnife.bind(this, view);
    // Must come after ButterKnife.bind, because the two buttons it uses are null before binding.
    setListeners();
    return view;
  }

  private void setListeners() {
    mAuthCode.setOnClickListener(this);
    mRegister.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_auth_code:
        requestAuthCode();
        break;
      case R.id.btn_register:
        submitRegister();
        break;
    }
  }

  private void requestAuthCode() {
    // Trimmed first, so a phone field holding only spaces gets the empty message rather than the
    // format message.
    final String phone = mPhoneNumber.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.show(R.string.phone_cannot_empty);
    } else if (!ValidationUtils.isPhoneNumber(phone)) {
      ToastUtils.show(R.string.phone_not_standard);
    } else {
      sendPhoneCode(phone);
    }
  }

  //发送手机号
  private void sendPhoneCode(final String phone) {
    // "1" is sent along with the phone number; the returned User is ignored and only success
    // matters here.
    ApiClient.getApiService()
        .sendAuthCode(new PhoneNumberRequestBody(phone, "1"))
        .compose(RxTransformers.applySchedulers((Activity) mContext))
        .subscribe(new BaseObserver<User>((Activity) mContext) {
          @Override public void onSuccess(User user, String message) {
            // 重复获取时先停掉上一个倒计时
            if (mTimer != null) {
              mTimer.cancel();
            }
            // 60000 ms in total with 1000 ms ticks counts the button down from about 60s. For
            // example, a tick with 42500 ms left shows "42s", because integer division drops the
            // fraction.
            mTimer = new AuthCodeTimer(60000, 1000);
            mTimer.start();
          }
        });
  }

  private class AuthCodeTimer extends CountDownTimer {
    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    private AuthCodeTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      // The null check covers ticks that arrive after unbind has cleared the button.
      if (mAuthCode != null) {
        mAuthCode.setClickable(false);
        mAuthCode.setText(millisUntilFinished / 1000 + "s");
      }
    }

    @Override public void onFinish() {
      // Restores the label and makes the button clickable again, so a new code can be requested.
      mAuthCode.setText(R.string.to_obtain);
      mAuthCode.setClickable(true);
    }
  }

  private void submitRegister() {
    final String phone = mPhoneNumber.getText().toString().trim();
    final String password = mPassword.getText().toString().trim();
    final String authCode = mEtAuthCode.getText().toString().trim();

    // Checks run in order: empty fields, then phone format, then password length. For example, a
    // valid phone with a five-character password fails only at the length check.
    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(authCode)) {
      ToastUtils.show(R.string.please_completion_information);
    } else if (!ValidationUtils.isPhoneNumber(phone)) {
      ToastUtils.show(R.string.phone_not_standard);
    } else if (password.length() < 6) {
      ToastUtils.show(R.string.password_length_minimum_six_bits);
    } else {
      verifyAuthCode(phone, password, authCode);
    }
  }

  /**
   * 请求验证验证码
   * 
   * @param phone 手机号
   * @param password 密码
   * @param authCode 验证码
   */
  private void verifyAuthCode(final String phone, final String password, final String authCode) {
    // The code is checked first, and registerAccount runs only after the server accepts it; the
    // same code is sent again with the account request.
    ApiClient.getApiService()
        .checkCode(new CheckCodeRequestBody(phone, authCode))
        .compose(RxTransformers.applySchedulers((Activity) mContext))
        .subscribe(new BaseObserver<User>((Activity) mContext) {
          @Override public void onSuccess(User user, String message) {
            registerAccount(phone, password, authCode);
          }
        });
  }

  /**
   * 手机号注册
   * 
   * @param phone 手机号
   * @param password 密码
   * @param authCode 验证码
   */
  private void registerAccount(final String phone, final String password, String authCode) {
    // The literal "2" is sent as the first field, ahead of phone, password and code.
    ApiClient.getApiService()
        .register(new RegisterRequestBody("2", phone, password, authCode))
        .compose(RxTransformers.applySchedulers((Activity) mContext))
        .subscribe(new BaseObserver<User>((Activity) mContext) {
          @Override public void onSuccess(User user, String message) {
            ToastUtils.show(R.string.register_success);
            // The chat connection is started before the session is stored by UserManager.login and
            // before MainActivity opens.
            ImConnector.connect((Activity) mContext, user);
            UserManager.getInstance().login(user);
            MainActivity.start((Activity) mContext);
            ((Activity) mContext).setResult(Activity.RESULT_OK);
            ((Activity) mContext).finish();
          }
        });
  }
}
