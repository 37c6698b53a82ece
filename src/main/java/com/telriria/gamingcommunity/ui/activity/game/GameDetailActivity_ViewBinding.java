/*
 * Connects GameDetailActivity's annotated fields and its publish click handler to views found
 * under the source view, and each lookup requires the id to be present. unbind nulls those fields
 * and removes the click listener, and a second call throws IllegalStateException because target
 * has already been cleared.
 */
package com.telriria.gamingcommunity.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class GameDetailActivity_ViewBinding implements Unbinder {
  private GameDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewPublishTv;

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_tv, "method 'onPublishClicked'");
    viewPublishTv = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start two publish requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mCommentLayout = null;
    target.mCommentTv = null;

    viewPublishTv.setOnClickListener(null);
    viewPublishTv = null;
  }
}
