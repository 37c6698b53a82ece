/*
 * Links FansController's mRecyclerView field to the view with id rv_fans_controller in its
 * inflated layout, and clears that field on unbind so the controller no longer holds the view.
 */
package com.telriria.gamingcommunity.ui.controller.fanscontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class FansController_ViewBinding implements Unbinder {
  private FansController target;

  @UiThread
  public FansController_ViewBinding(FansController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and names the
    // field in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fans_controller, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansController target = this.target;
    // A second unbind throws. The target reference is cleared first, so the binding stops
    // referencing the controller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
