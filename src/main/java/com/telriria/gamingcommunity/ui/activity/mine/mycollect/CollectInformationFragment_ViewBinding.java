/*
 * Binds CollectInformationFragment's views: the constructor finds rv_collect_information and
 * smart_refresh_layout in source and assigns them to mRecyclerView and mSmartRefreshLayout,
 * failing if either view is missing or of the wrong type. unbind nulls both fields and the stored
 * target, which is why the fragment null-checks mSmartRefreshLayout when a response comes back
 * late.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectInformationFragment_ViewBinding implements Unbinder {
  private CollectInformationFragment target;

  @UiThread
  public CollectInformationFragment_ViewBinding(CollectInformationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect_information, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectInformationFragment target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
