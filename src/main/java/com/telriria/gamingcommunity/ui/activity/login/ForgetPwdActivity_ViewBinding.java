/*
 * Fills the five view fields of ForgetPwdActivity from the inflated layout and sets them back to
 * null in unbind(). The constructor runs first, and unbind() can succeed only once after it.
 */
package com.telriria.gamingcommunity.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.utils.ClearWriteEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is missing from the layout or
    // the view has a different type. The layout and the field types must therefore match.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_forget_phone_number, "field 'mPhoneNumber'", ClearWriteEditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCode'", Button.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mPassword'", ClearWriteEditText.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'mFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind call throws instead of doing nothing. Setting this.target to null right
    // after the check is what makes that happen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mEtAuthCode = null;
    target.mAuthCode = null;
    target.mPassword = null;
    target.mFinish = null;
  }
}
