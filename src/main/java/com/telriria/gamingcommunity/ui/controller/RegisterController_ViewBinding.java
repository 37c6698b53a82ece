/*
 * Binds RegisterController's three input fields and two buttons from its layout, failing at once
 * if any required view is missing or has the wrong type. No click listeners are set here, because
 * RegisterController registers its own in setListeners. unbind clears the target and all five
 * fields, and it throws if called a second time.
 */
package com.telriria.gamingcommunity.ui.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.utils.ClearWriteEditText;

public class RegisterController_ViewBinding implements Unbinder {
  private RegisterController target;

  @UiThread
  public RegisterController_ViewBinding(RegisterController target, View source) {
    this.target = target;

    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_register_phone_number,
        "field 'mPhoneNumber'", ClearWriteEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password,
        "field 'mPassword'", ClearWriteEditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'",
        EditText.class);
    target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'mAuthCode'",
        Button.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mRegister'",
        Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterController target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mEtAuthCode = null;
    target.mAuthCode = null;
    target.mRegister = null;
  }
}
