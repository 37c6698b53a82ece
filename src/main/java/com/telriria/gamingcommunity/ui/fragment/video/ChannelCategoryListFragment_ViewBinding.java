/*
 * Assigns ChannelCategoryListFragment's refresh layout and recycler view from the inflated layout,
 * and clears both in unbind.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelCategoryListFragment_ViewBinding implements Unbinder {
  private ChannelCategoryListFragment target;

  @UiThread
  public ChannelCategoryListFragment_ViewBinding(ChannelCategoryListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, naming the field in
    // the message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw. Afterwards the fragment's fields are
    // null, which is why its finishLoading checks for null.
    ChannelCategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
