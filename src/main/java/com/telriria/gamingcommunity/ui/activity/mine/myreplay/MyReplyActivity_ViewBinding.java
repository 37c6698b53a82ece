/*
 * Connects the two views of `MyReplyActivity` to its fields and releases them again. The
 * constructor looks each view up by id in `source` and casts it to the field's type, failing if it
 * is absent. `unbind` detaches the target and nulls both fields.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myreplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyReplyActivity_ViewBinding implements Unbinder {
  private MyReplyActivity target;

  @UiThread
  public MyReplyActivity_ViewBinding(MyReplyActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_replay, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyActivity target = this.target;
    // A second `unbind` call throws, because the target reference was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
