/*
 * Binds the tab strip and the view pager of HomeFragment's layout into its fields when the view is
 * created, and nulls them on unbind. Binding and unbinding pair once per view; a second unbind
 * throws because the target was already cleared.
 */
package com.telriria.gamingcommunity.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.widget.tablayout.SmartTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a missing or mistyped view fails at bind time.
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
  }
}
