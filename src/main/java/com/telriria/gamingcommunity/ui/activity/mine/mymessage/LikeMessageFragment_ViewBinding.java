/*
 * Attaches LikeMessageFragment's mRecyclerView to the rv_like_message view and nulls it on unbind.
 * Unbinding can happen once; a repeat throws IllegalStateException.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class LikeMessageFragment_ViewBinding implements Unbinder {
  private LikeMessageFragment target;

  @UiThread
  public LikeMessageFragment_ViewBinding(LikeMessageFragment target, View source) {
    this.target = target;

    // Fails if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_like_message, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
