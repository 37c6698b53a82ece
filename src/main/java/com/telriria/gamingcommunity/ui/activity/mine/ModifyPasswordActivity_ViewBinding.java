/*
 * Wires ModifyPasswordActivity to its layout. The three EditText fields are assigned by id, and
 * the confirm button gets a click listener that forwards to onConfirm. The button is kept in
 * confirmView so that unbind can remove that listener as well as null the fields.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View confirmView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'mOldPasswordEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'mConfirmPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirm'");
    confirmView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another, so a fast
    // double tap does not call onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Unbinding twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPasswordEt = null;
    target.mPasswordEt = null;
    target.mConfirmPasswordEt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
