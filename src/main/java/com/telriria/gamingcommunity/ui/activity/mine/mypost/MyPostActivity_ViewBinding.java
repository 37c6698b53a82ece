/*
 * Fills MyPostActivity's recycler view and refresh layout fields from the views found by id under
 * the given root, and nulls them on unbind. Both lookups are required, so a layout that lacks
 * either id or holds the wrong type fails in the constructor. After unbind, the activity's load
 * callback sees a null refresh layout, and a second unbind throws.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mypost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的帖子
 */
public class MyPostActivity_ViewBinding implements Unbinder {
  private MyPostActivity target;

  @UiThread
  public MyPostActivity_ViewBinding(MyPostActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_post, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
