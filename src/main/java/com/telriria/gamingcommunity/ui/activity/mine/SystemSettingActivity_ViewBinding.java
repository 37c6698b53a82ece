/*
 * Connects SystemSettingActivity's eight view fields to the views under a given root: the
 * constructor looks up each required id and casts it to the field's type, and unbind sets every
 * one of them back to null. unbind may run only once per binding; a second call throws.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.telriria.gamingcommunity.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its being null afterwards is how a repeated unbind is detected.
   */
  private SystemSettingActivity target;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in its message, so a layout without these ids breaks here at construction.
    target.mAccountAndSafe = Utils.findRequiredViewAsType(source, R.id.tv_account_and_safe, "field 'mAccountAndSafe'", TextView.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.sv_toggle, "field 'mSwitchView'", SwitchView.class);
    target.mCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mCache'", TextView.class);
    target.mClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'mClearCache'", RelativeLayout.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShare'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
    target.mOfficialWebsite = Utils.findRequiredViewAsType(source, R.id.tv_official_website, "field 'mOfficialWebsite'", TextView.class);
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbind has run.
    target.mAccountAndSafe = null;
    target.mSwitchView = null;
    target.mCache = null;
    target.mClearCache = null;
    target.mShare = null;
    target.mScore = null;
    target.mOfficialWebsite = null;
    target.mLogout = null;
  }
}
