/*
 * Lets the signed-in user change their nickname. Clicks reach onClick, which runs saveNickname for
 * the save button. saveNickname checks the trimmed text and sends an edit-user request. On success
 * it updates the locally stored nickname, returns it to the caller in the result intent under
 * "back_nickname", and closes the screen.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.EditUserRequestBody;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;

public class NicknameActivity extends BaseActivity {

    @BindView(R.id.et_nick_name)
    EditText mEtNickName;  // 昵称的输入框
    @BindView(R.id.btn_save_nickname)
    Button mSave;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_nickname));
        setLeftMenuVisible(true);
    }

    @Override
    protected void onViewsReady() {
        // The activity itself is the listener, and onClick routes the click by view id.
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes every click to the base class first, then handles only the save button here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save_nickname:  // 保存按钮
                saveNickname();
                break;
        }
    }

    private void saveNickname() {
        // Trimming makes whitespace-only input count as empty: "   " becomes "", which is rejected
        // with a toast and sends no request.
        String nickname = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(R.string.nickname_cannot_empty);
        } else {
            int sex = UserManager.getInstance().getCurrentUser().getSex();  // 获取当前用户的性别
            // Only the nickname and the current sex are filled in; the stored sex is sent back
            // unchanged and the other three fields are null.
            ApiClient.getApiService().editUser(new EditUserRequestBody(nickname, null, sex, null, null))  // 修改用户资料
                    .compose(RxTransformers.bind(this))
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        public void onSuccess(String s, String message) {
                            ToastUtils.show(R.string.modify_successfully);
                            // The local copy changes only inside the success callback, so a failed
                            // request leaves the stored nickname as it was.
                            UserManager.getInstance().updateNickname(nickname);  // 更新本地保存的昵称
                            Intent intent = new Intent();  // 把返回的界面的数据放在Intent中
                            intent.putExtra("back_nickname", nickname);  // 昵称数据
                            setResult(RESULT_OK, intent);  // 设置返回数据
                            finish();  // 关闭该Activity
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }
}
