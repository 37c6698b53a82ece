/*
 * Attaches MyFocusActivity's mRecyclerView field to the rv_my_focus view and clears it again on
 * unbind. Bindings can be cleared once; a second unbind throws IllegalStateException.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myfocus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class MyFocusActivity_ViewBinding implements Unbinder {
  private MyFocusActivity target;

  @UiThread
  public MyFocusActivity_ViewBinding(MyFocusActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the view is missing or has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_focus, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
