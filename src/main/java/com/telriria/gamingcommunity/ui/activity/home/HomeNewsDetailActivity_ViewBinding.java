/*
 * Connects the activity's five bound view fields to views looked up in a root view, and clears
 * them again on unbind. The constructor must run before those fields are used. Every lookup is
 * required, so a missing id or a wrong view type fails with a message naming the field.
 */
package com.telriria.gamingcommunity.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class HomeNewsDetailActivity_ViewBinding implements Unbinder {
  private HomeNewsDetailActivity target;

  @UiThread
  public HomeNewsDetailActivity_ViewBinding(HomeNewsDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mSpinView = Utils.findRequiredView(source, R.id.spin_view, "field 'mSpinView'");
    target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    target.mPublishTv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'mPublishTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target; after the first, the
    // activity's view fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommentLayout = null;
    target.mSpinView = null;
    target.mCommentTv = null;
    target.mPublishTv = null;
  }
}
