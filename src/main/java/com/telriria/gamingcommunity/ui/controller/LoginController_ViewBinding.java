/*
 * Connects LoginController to its inflated layout. The constructor looks up the phone and password
 * fields and fails if a required view is missing or has the wrong type. It then gives the five
 * login buttons debounced click listeners that all forward to onViewClick. The button views are
 * kept so that unbind can detach those listeners later; unbind also clears the target and its
 * fields, and may run only once.
 */
package com.telriria.gamingcommunity.ui.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.utils.ClearWriteEditText;

public class LoginController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private LoginController target;

  private View viewLogin;
  private View viewForgotPwd;
  private View viewWeChatLogin;
  private View viewQqLogin;
  private View viewWeiboLogin;

  @UiThread
  public LoginController_ViewBinding(LoginController target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumberEt =
        Utils.findRequiredViewAsType(source, R.id.et_login_phone_number, "field 'mPhoneNumberEt'",
            ClearWriteEditText.class);
    target.mPasswordEt =
        Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPasswordEt'",
            ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClick'");
    viewLogin = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
    // finished, so a quick double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onViewClick'");
    viewForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weichat_login, "method 'onViewClick'");
    viewWeChatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onViewClick'");
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'onViewClick'");
    viewWeiboLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    LoginController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated call fails at the null check before touching any
    // of the views.
    this.target = null;

    target.mPhoneNumberEt = null;
    target.mPasswordEt = null;

    // Removing each listener drops its reference to the controller, so the views no longer keep
    // the controller alive.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgotPwd.setOnClickListener(null);
    viewForgotPwd = null;
    viewWeChatLogin.setOnClickListener(null);
    viewWeChatLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewWeiboLogin.setOnClickListener(null);
    viewWeiboLogin = null;
  }
}
