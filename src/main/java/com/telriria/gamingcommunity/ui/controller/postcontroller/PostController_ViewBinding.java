/*
 * Links PostController's mRecyclerView field to the view with id rv_post_controller in the bound
 * layout. unbind clears the field again, and this binding can only be undone once.
 */
package com.telriria.gamingcommunity.ui.controller.postcontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class PostController_ViewBinding implements Unbinder {
  private PostController target;

  @UiThread
  public PostController_ViewBinding(PostController target, View source) {
    this.target = target;

    // This throws if the view is missing or is not a RecyclerView, so a layout mismatch fails at
    // bind time rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_post_controller, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostController target = this.target;
    // A second unbind fails, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
