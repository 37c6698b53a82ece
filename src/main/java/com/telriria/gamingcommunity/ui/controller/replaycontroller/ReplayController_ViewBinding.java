/*
 * Links ReplayController's mRecyclerView field to the view with id rv_replay_controller in the
 * bound layout. unbind clears the field again, and this binding can only be undone once.
 */
package com.telriria.gamingcommunity.ui.controller.replaycontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class ReplayController_ViewBinding implements Unbinder {
  private ReplayController target;

  @UiThread
  public ReplayController_ViewBinding(ReplayController target, View source) {
    this.target = target;

    // This throws if the layout lacks the view or it is not a RecyclerView, so the mismatch shows
    // up when binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_replay_controller, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayController target = this.target;
    // The first unbind nulls target, so any later unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
