/*
 * Connects GroupCategoryFragment's recycler_view field to the view found in the given root view,
 * and sets it back to null on unbind. unbind clears its own target, so a second call throws
 * IllegalStateException.
 */
package com.telriria.gamingcommunity.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class GroupCategoryFragment_ViewBinding implements Unbinder {
  private GroupCategoryFragment target;

  @UiThread
  public GroupCategoryFragment_ViewBinding(GroupCategoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
