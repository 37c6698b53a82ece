/*
 * Connects a VideoPlayerActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and attaches click listeners that forward to the activity's
 * handlers; unbind reverses this. A missing view, or a view of the wrong type, makes the lookup
 * throw, and the message names the field or method that failed. Views that carry a listener are
 * also kept in this object's own fields so unbind can detach their listeners. Each binding can be
 * unbound only once.
 */
package com.telriria.gamingcommunity.ui.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.ijkplayer.media.IjkVideoView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * Each private view field here holds a view that was given a click listener. The title, share
   * and back views are kept only in these fields, not on the activity.
   */
  private View viewQualityTv;

  private View viewCollectIv;

  private View viewQualityStrand;

  private View viewQualityHd;

  private View viewQualityShd;

  private View viewTitleTv;

  private View viewShareIv;

  private View viewBackIv;

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mIjkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'mIjkVideoView'", IjkVideoView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingView'");
    // The description names both the field and the handler, so an error about a missing view tells
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.quality_tv, "field 'mQualityTv' and method 'onViewClicked'");
    // castView throws if the view found under quality_tv is not a TextView, so the layout and the
    // field type must agree.
    target.mQualityTv = Utils.castView(view, R.id.quality_tv, "field 'mQualityTv'", TextView.class);
    viewQualityTv = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Five views share onViewClicked: quality_tv, the three quality choices and title_tv. That
        // method must tell them apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mAvatarTv = Utils.findRequiredViewAsType(source, R.id.avatar_tv, "field 'mAvatarTv'", TextView.class);
    target.mVideoTitleTv = Utils.findRequiredViewAsType(source, R.id.video_title_tv, "field 'mVideoTitleTv'", TextView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mVideoInfoLayout = Utils.findRequiredView(source, R.id.video_info_layout, "field 'mVideoInfoLayout'");
    target.mVideoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'mVideoBottomLayout'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.collect_iv, "field 'mCollectIv' and method 'collectVideo'");
    target.mCollectIv = Utils.castView(view, R.id.collect_iv, "field 'mCollectIv'", ImageView.class);
    viewCollectIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectVideo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_strand, "field 'mQualityStrandTv' and method 'onViewClicked'");
    target.mQualityStrandTv = Utils.castView(view, R.id.quality_strand, "field 'mQualityStrandTv'", TextView.class);
    viewQualityStrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_hd, "field 'mQualityHDTv' and method 'onViewClicked'");
    target.mQualityHDTv = Utils.castView(view, R.id.quality_hd, "field 'mQualityHDTv'", TextView.class);
    viewQualityHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_shd, "field 'mQualitySuperHDTv' and method 'onViewClicked'");
    target.mQualitySuperHDTv = Utils.castView(view, R.id.quality_shd, "field 'mQualitySuperHDTv'", TextView.class);
    viewQualityShd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The quality layout is only stored on the activity; it gets no listener, so it has no field
    // here.
    target.mQualityLayout = Utils.findRequiredView(source, R.id.quality_layout, "field 'mQualityLayout'");
    view = Utils.findRequiredView(source, R.id.title_tv, "method 'onViewClicked'");
    viewTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onSharedClicked'");
    viewShareIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSharedClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackPressed'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back view ignores the clicked view and runs the activity's own back handling.
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing it before any other work makes a second unbind throw at once
    // instead of repeating the cleanup on null fields.
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mIjkVideoView = null;
    target.mLoadingView = null;
    target.mQualityTv = null;
    target.mAvatarIv = null;
    target.mAvatarTv = null;
    target.mVideoTitleTv = null;
    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mVideoInfoLayout = null;
    target.mVideoBottomLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mCollectIv = null;
    target.mQualityStrandTv = null;
    target.mQualityHDTv = null;
    target.mQualitySuperHDTv = null;
    target.mQualityLayout = null;

    // Each anonymous listener holds the activity. Removing the listeners stops the views from
    // keeping the activity reachable, and the view fields are cleared afterwards.
    viewQualityTv.setOnClickListener(null);
    viewQualityTv = null;
    viewCollectIv.setOnClickListener(null);
    viewCollectIv = null;
    viewQualityStrand.setOnClickListener(null);
    viewQualityStrand = null;
    viewQualityHd.setOnClickListener(null);
    viewQualityHd = null;
    viewQualityShd.setOnClickListener(null);
    viewQualityShd = null;
    viewTitleTv.setOnClickListener(null);
    viewTitleTv = null;
    viewShareIv.setOnClickListener(null);
    viewShareIv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
