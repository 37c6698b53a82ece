/*
 * Attaches MessageFragment's mRecyclerView and mSmartRefreshLayout to the rv_my_message and
 * srl_message views, and nulls both on unbind. The null check in MessageFragment's finishLoading
 * guards against that cleared state. Unbinding can happen once; a second call throws
 * IllegalStateException.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_message, "field 'mRecyclerView'", RecyclerView.class);
    // Fails if the layout has no SmartRefreshLayout with this id.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
