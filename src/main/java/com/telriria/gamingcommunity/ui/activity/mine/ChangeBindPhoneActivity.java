/*
 * Lets the user move their account to a new phone number in three server steps. requestAuthCode
 * checks the new number and sends a code, and AuthCodeTimer then locks the code button for sixty
 * seconds. submitChange checks that all fields are filled, the number is valid and the password
 * has at least six characters. verifyCode then checks the code, and only on success does
 * modifyPhone submit the change, store the new mobile in the local user and close the screen.
 * mTimer is the state shared between sending, resending and onDestroy.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.CheckCodeRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ModifyPhoneRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PhoneNumberRequestBody;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;

/**
 * 修改绑定手机页面
 */
public class ChangeBindPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_current_phone) TextView mCurrentPhone;
    @BindView(R.id.et_password) EditText mPassword;
    @BindView(R.id.et_new_phone) EditText mNewPhone;
    @BindView(R.id.et_change_auth_code) EditText mEtAuthCode;
    @BindView(R.id.btn_auth_code) Button mAuthCode;
    @BindView(R.id.btn_finish) Button mFinish;

    /**
     * Countdown for the code button. It is null until the first code is sent, replaced on every
     * resend and cancelled in onDestroy.
     */
    private AuthCodeTimer mTimer;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.change_binding_phone));
        setLeftMenuVisible(true);
        showCurrentPhone();
    }

    /**
     * Shows the stored mobile masked as the first three characters, then ****, then characters
     * 7–10, so 12345678901 becomes 123****8901. The label is left untouched when the user has no
     * mobile. This assumes a current user exists.
     */
    private void showCurrentPhone() {
        User user = UserManager.getInstance().getCurrentUser();
        String phone = user.getMobile();
        if (phone != null) {
            String phoneHead = phone.substring(0, 3);
            String phoneEnd = phone.substring(7, 11);
            mCurrentPhone.setText(phoneHead + "****" + phoneEnd);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    protected void onViewsReady() {
        mAuthCode.setOnClickListener(this);
        mFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_menu_tv:
                onBackPressed();
                break;
            case R.id.btn_auth_code:
                // 获取验证码
                requestAuthCode();
                break;
            case R.id.btn_finish:
                // 提交更改
                submitChange();
                break;
        }
    }


    /**
     * 验证并发送验证码
     */
    private void requestAuthCode() {
        // Emptiness is checked before format so the user gets the more specific message. Only a
        // number passing ValidationUtils.isPhone reaches the server.
        String newPhone = mNewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.show(R.string.phone_cannot_empty);
        } else if (!ValidationUtils.isPhone(newPhone)) {
            ToastUtils.show(R.string.phone_not_standard);
        } else {
            sendAuthCode(newPhone);
        }
    }

    /**
     * 发送验证码
     *
     * @param newPhone 新手机
     */
    private void sendAuthCode(String newPhone) {
        ApiClient.getApiService().sendAuthCode(new PhoneNumberRequestBody(newPhone, "3"))
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new BaseObserver<User>(this) {
                    @Override
                    public void onSuccess(User data, String msg) {
                        // 重复获取时先停掉上一个倒计时
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        // The timer starts only after the server accepts the request, so a failed
                        // send leaves the button usable. 60000 ms in 1000 ms steps gives about
                        // sixty ticks.
                        mTimer = new AuthCodeTimer(60000, 1000);
                        mTimer.start();
                    }
                });
    }

    /**
     * 提交请求修改
     */
    private void submitChange() {
        String password = mPassword.getText().toString().trim();
        String newPhone = mNewPhone.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString().trim();
        // Empty fields are reported first with a single message, then the number format, then
        // password length. For example, a five-character password with a valid number and code
        // stops here without any request.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(newPhone)
                && !TextUtils.isEmpty(authCode)) {
            // 密码由服务器在修改手机号时校验
            if (!ValidationUtils.isPhone(newPhone)) {
                ToastUtils.show(R.string.phone_not_standard);
            } else if (password.length() < 6) {
                ToastUtils.show(R.string.password_length_minimum_six_bits);
            } else {
                verifyCode(newPhone, password, authCode);
            }
        } else {
            ToastUtils.show(R.string.please_completion_information);
        }
    }

    /**
     * 验证验证码
     *
     * @param newPhone 新手机号
     * @param password 密码
     * @param authCode 验证码
     */
    private void verifyCode(String newPhone, String password, String authCode) {
        // The code is checked against the new number first. modifyPhone runs only from this
        // onSuccess, so a rejected code never sends the password. The same code is sent again in
        // the modify request.
        ApiClient.getApiService().checkCode(new CheckCodeRequestBody(newPhone, authCode))
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new BaseObserver<User>(this) {
                    @Override
                    public void onSuccess(User data, String msg) {
                        modifyPhone(newPhone, password, authCode);
                    }
                });
    }


    /**
     * 修改手机号
     *
     * @param newPhone 新手机号
     * @param password 密码
     * @param authCode 验证码
     */
    private void modifyPhone(String newPhone, String password, String authCode) {
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService().modifyPhone(new ModifyPhoneRequestBody(token, password, newPhone, authCode))
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String data, String msg) {
                        ToastUtils.show(msg);
                        // 保存新的手机号到本地用户信息
                        User user = UserManager.getInstance().getCurrentUser();
                        // Writing back through updateUser means the next showCurrentPhone shows
                        // the new number. finish() runs only after a successful change.
                        user.setMobile(newPhone);
                        UserManager.getInstance().updateUser(user);
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls once the screen is going away.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down on the code button: each tick disables it and shows the whole seconds left, so
     * 42700 ms left shows 42s. At the end the button shows to_obtain and becomes clickable again.
     * The null checks cover ticks that arrive after unbind() has set mAuthCode to null.
     */
    private class AuthCodeTimer extends CountDownTimer {
        private AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long timeLeft) {
            if (mAuthCode != null) {
                mAuthCode.setClickable(false);
                mAuthCode.setText(timeLeft / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (mAuthCode != null) {
                mAuthCode.setText(R.string.to_obtain);
                mAuthCode.setClickable(true);
            }
        }
    }

}
