/*
 * Lets a user reset a forgotten password using a phone number and a server-sent code. The code
 * button checks the number locally and asks the server to send a code. Once that succeeds, an
 * inner CountDownTimer shows the seconds left on the button and keeps it unclickable until the
 * countdown ends. The finish button checks all three fields, then makes two server calls in order,
 * a code check and then the reset, and closes the screen once the reset succeeds. mTimer is the
 * state shared by the send callback, the timer and onDestroy.
 */
package com.telriria.gamingcommunity.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.CheckCodeRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PhoneNumberRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ResetPwdRequestBody;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ClearWriteEditText;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_forget_phone_number)
    ClearWriteEditText mPhoneNumber;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.btn_auth_code)
    Button mAuthCode;
    @BindView(R.id.et_new_password)
    ClearWriteEditText mPassword;
    @BindView(R.id.btn_finish)
    Button mFinish;

    /**
     * Holds the countdown for the latest successful send. It stays null until the first send
     * succeeds, and each later send replaces it.
     */
    private AuthCodeTimer mTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("忘记密码");
        setLeftMenuVisible(true);
        onViewsReady();
    }

    @Override
    protected void onViewsReady() {
        mAuthCode.setOnClickListener(this);
        mFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes by view id. Any id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_auth_code:
                requestAuthCode();
                break;
            case R.id.btn_finish:
                submitReset();
                break;
            case R.id.left_menu_tv:
                onBackPressed();
                break;
        }
    }

    private void requestAuthCode() {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        String phoneNumber = mPhoneNumber.getText().toString().trim();
        // The empty check comes before the format check, so a blank field gets the "cannot be
        // empty" message rather than the format message.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(R.string.phone_cannot_empty);
        } else if (!ValidationUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(R.string.phone_not_standard);
        } else {
            sendAuthCode(phoneNumber);
        }
    }

    private void sendAuthCode(String phoneNumber) {
        ApiClient.getApiService()
                .sendAuthCode(new PhoneNumberRequestBody(phoneNumber, "2"))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<User>(this) {
                    @Override
                    public void onSuccess(User user, String message) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the button usable. For example, 60000 ms with 1000 ms
                        // ticks counts down from about 60s. A countdown already running is stopped
                        // first.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        mTimer = new AuthCodeTimer(60000, 1000);
                        mTimer.start();
                    }
                });
    }

    private void submitReset() {
        String phone = mPhoneNumber.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString().trim();

        // Every field is trimmed before this check, so a password of only spaces is treated as
        // missing and stops here.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(authCode)) {
            ToastUtils.show(R.string.please_completion_information);
            return;
        }
        if (!ValidationUtils.isPhoneNumber(phone)) {
            ToastUtils.show(R.string.phone_not_standard);
            return;
        }
        // The length counts the trimmed text. "  abc12 " trims to 5 characters and is rejected,
        // while "abc123" has 6 and passes. No upper limit is checked here.
        if (password.length() < 6) {
            ToastUtils.show(R.string.password_length_minimum_six_bits);
            return;
        }
        verifyAuthCode(phone, password, authCode);
    }

    /**
     * First of two chained calls. resetPassword is started only from this observer's onSuccess, so
     * a code the server does not accept never leads to a reset request. The anonymous observer
     * captures the three effectively final parameters.
     */
    private void verifyAuthCode(String phone, String password, String authCode) {
        ApiClient.getApiService()
                .checkCode(new CheckCodeRequestBody(phone, authCode))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<User>(this) {
                    @Override
                    public void onSuccess(User user, String message) {
                        resetPassword(phone, password, authCode);
                    }
                });
    }

    /**
     * The same auth code that passed the check is sent again together with the new password.
     */
    private void resetPassword(String phone, String password, String authCode) {
        ApiClient.getApiService()
                .resetPassword(new ResetPwdRequestBody(phone, password, authCode))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<User>(this) {
                    @Override
                    public void onSuccess(User user, String message) {
                        ToastUtils.show(ForgetPwdActivity.this.getString(R.string.password_reset_success));
                        // back to the login screen that opened this one
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled here so no tick reaches the button after teardown. If no code was
        // ever sent, mTimer is null and nothing needs cancelling.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so its callbacks can reach mAuthCode. While it runs it keeps a
     * reference to the activity, which is why onDestroy cancels it.
     */
    private class AuthCodeTimer extends CountDownTimer {
        private AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // unbind() sets mAuthCode to null; onDestroy cancels the timer before that.
            if (mAuthCode != null) {
                mAuthCode.setClickable(false);
                // Integer division truncates, so 59400 ms left shows "59s". setClickable(false)
                // runs on every tick, but only the first call changes anything.
                mAuthCode.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (mAuthCode != null) {
                // Restores the label and makes the button clickable again so another code can be
                // requested.
                mAuthCode.setText(R.string.to_obtain);
                mAuthCode.setClickable(true);
            }
        }
    }
}
