/*
 * Binds the activity's refresh layout and recycler view to their views, and clears both fields
 * again on unbind.
 */
package com.telriria.gamingcommunity.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelVideoListActivity_ViewBinding implements Unbinder {
  private ChannelVideoListActivity target;

  @UiThread
  public ChannelVideoListActivity_ViewBinding(ChannelVideoListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail on the check above.
    this.target = null;

    // Nulling these fields is why the activity checks mSmartRefreshLayout for null before using it
    // in a late callback.
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
