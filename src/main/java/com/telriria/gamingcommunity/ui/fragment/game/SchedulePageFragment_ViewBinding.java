/*
 * Fills SchedulePageFragment's RecyclerView and SmartRefreshLayout fields from the inflated layout
 * and sets them back to null on unbind. This is why the fragment's network callbacks check these
 * fields before using them.
 */
package com.telriria.gamingcommunity.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchedulePageFragment_ViewBinding implements Unbinder {
  private SchedulePageFragment target;

  @UiThread
  public SchedulePageFragment_ViewBinding(SchedulePageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_schedule_page, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail with IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
