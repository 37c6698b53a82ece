/*
 * Fills the six view fields of LoginActivity and sends clicks on the login and register buttons to
 * onViewClicked. unbind() clears the fields and removes those click listeners. The two buttons are
 * also kept in loginView and registerView so that unbind can reach them.
 */
package com.telriria.gamingcommunity.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.widget.viewpager.NoScrollViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;
  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_third_login, "field 'mRadioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click binding. The description names both, so an
    // error for a missing view says which bindings needed it.
    View view = Utils.findRequiredView(source, R.id.rb_login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.rb_login, "field 'mLogin'", RadioButton.class);
    loginView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_register, "field 'mRegister' and method 'onViewClicked'");
    target.mRegister = Utils.castView(view, R.id.rb_register, "field 'mRegister'", RadioButton.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoginSelect = Utils.findRequiredViewAsType(source, R.id.iv_login_select, "field 'mLoginSelect'", ImageView.class);
    target.mRegisterSelect = Utils.findRequiredViewAsType(source, R.id.iv_register_select, "field 'mRegisterSelect'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws. Clearing this.target right after the check is what causes it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mLoginSelect = null;
    target.mRegisterSelect = null;
    target.mViewPager = null;

    // Removing the listeners means the buttons no longer hold the activity through the anonymous
    // listeners. The saved references are then set to null.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
