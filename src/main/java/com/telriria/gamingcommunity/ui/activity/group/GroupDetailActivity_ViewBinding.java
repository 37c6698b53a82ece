/*
 * Connects GroupDetailActivity's view fields to the views in its layout by id, and routes clicks
 * on the follow icon and on the placeholder to the activity's handler methods. The constructor
 * looks up each view as a required view of the expected type and keeps the two clickable views, so
 * unbind can remove their listeners later. unbind clears every field and listener; a second call
 * throws IllegalStateException because target is already null by then.
 */
package com.telriria.gamingcommunity.ui.activity.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View followView;

  private View placeholderView;

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    // One lookup serves as both the field and the click source; the debouncing listener drops
    // rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.follow_iv, "field 'mFollowIv' and method 'onFollowClicked'");
    target.mFollowIv = Utils.castView(view, R.id.follow_iv, "field 'mFollowIv'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClicked(v);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView' and method 'onPlaceHolderView'");
    target.mPlaceHolderView = view;
    placeholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceHolderView(v);
      }
    });
    target.mBgImg1 = Utils.findRequiredViewAsType(source, R.id.headimg_iv, "field 'mBgImg1'", ImageView.class);
    target.mBgImg2 = Utils.findRequiredViewAsType(source, R.id.group_banner_iv, "field 'mBgImg2'", ImageView.class);
    target.mBgImg3 = Utils.findRequiredViewAsType(source, R.id.desc_iv, "field 'mBgImg3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mDescTv = null;
    target.mFollowIv = null;
    target.mContainer = null;
    target.mPlaceHolderView = null;
    target.mBgImg1 = null;
    target.mBgImg2 = null;
    target.mBgImg3 = null;

    // Clearing the listeners drops their captured reference to the activity.
    followView.setOnClickListener(null);
    followView = null;
    placeholderView.setOnClickListener(null);
    placeholderView = null;
  }
}
