/*
 * Changes the signed-in user's password. The confirm button, wired through the generated binding,
 * reads the old, new and repeated passwords. It stops at the first empty one and requires the two
 * new entries to match exactly. It then sends the old and new passwords to the server and closes
 * the screen on success.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.ModifyPasswordRequestBody;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.utils.ValidationUtils;

public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.old_password_et)
    EditText mOldPasswordEt;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.confirm_password_et)
    EditText mConfirmPasswordEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getString(R.string.modify_password));
        setBackVisible(true);
    }

    @OnClick(R.id.confirm_btn)
    public void onConfirm(View view) {
        String oldPassword = mOldPasswordEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        String confirmPassword = mConfirmPasswordEt.getText().toString();
        // The values are not trimmed, so surrounding spaces count in the equality check and in
        // what is sent. The checks run in order and return at the first one that reports empty.
        if (ValidationUtils.showIfEmpty(oldPassword, R.string.input_old_password)) {
            return;
        }
        if (ValidationUtils.showIfEmpty(password, R.string.input_password)) {
            return;
        }
        if (ValidationUtils.showIfEmpty(confirmPassword, R.string.confirm_new_password)) {
            return;
        }
        // The comparison is exact and case-sensitive; a mismatch shows a toast and sends nothing.
        if (!password.equals(confirmPassword)) {
            ToastUtils.show(R.string.please_input_same_password);
        } else {
            ApiClient.getApiService()
                    .modifyPassword(new ModifyPasswordRequestBody(oldPassword, password))
                    .compose(RxTransformers.bindLifecycle(this))
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        public void onSuccess(String s, String message) {
                            // A fixed local string is shown here rather than the server's message.
                            ToastUtils.show(R.string.modify_successfully);
                            finish();
                        }
                    });

        }
    }
}
