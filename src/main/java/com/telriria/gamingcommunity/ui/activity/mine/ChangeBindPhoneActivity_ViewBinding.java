/*
 * Fills ChangeBindPhoneActivity's six annotated view fields from its layout and clears them again
 * in unbind(). The binding keeps the activity in target until then.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
    private ChangeBindPhoneActivity target;

    @UiThread
    public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if its id is missing from source or the view is
        // not of the given class. A layout without one of these ids therefore fails here rather
        // than later.
        target.mCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'mCurrentPhone'", TextView.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
        target.mNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mNewPhone'", EditText.class);
        target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_change_auth_code, "field 'mEtAuthCode'", EditText.class);
        target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCode'", Button.class);
        target.mFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'mFinish'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeBindPhoneActivity target = this.target;
        // Clearing target first makes a second unbind() throw. After unbind the activity's view
        // fields are null, which AuthCodeTimer checks before touching mAuthCode.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCurrentPhone = null;
        target.mPassword = null;
        target.mNewPhone = null;
        target.mEtAuthCode = null;
        target.mAuthCode = null;
        target.mFinish = null;
    }
}
