/*
 * Looks up the recycler and comment text views in the activity's view tree and connects taps on
 * comment_tv and publish_tv to the activity's handlers. Both taps go through debouncing listeners.
 * unbind clears the fields and listeners, and may be called only once.
 */
package com.telriria.gamingcommunity.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  private View commentView;

  private View publishView;

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the message names the field that needed
    // it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onCommentClicked'");
    target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    commentView = view;
    // The debouncing listener ignores taps that arrive too soon after an earlier tap, so a quick
    // double tap opens the reply sheet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_tv, "method 'onPublishClicked'");
    publishView = view;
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
    CommentDetailActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommentTv = null;

    commentView.setOnClickListener(null);
    commentView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
