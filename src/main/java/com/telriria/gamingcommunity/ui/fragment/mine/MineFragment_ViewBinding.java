/*
 * Connects MineFragment's fields and click handlers to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each required view by id in source and assigns nine
 * field views into target. It attaches a debouncing click listener to fourteen views: thirteen
 * call target.onViewedClick and the login button calls target.onLoginClicked. Each clickable view
 * is also kept in a private field so unbind can detach its listener. unbind must run at most once,
 * after the constructor, and leaves target's bound fields and this object's view references null.
 */
package com.telriria.gamingcommunity.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign of a second call.
   */
  private MineFragment target;

  /**
   * This and the view fields below are kept only so unbind can remove each view's click listener.
   */
  private View avatarView;

  private View mineEditView;

  private View focusView;

  private View fansView;

  private View myMessageView;

  private View myPostView;

  private View myReplayView;

  private View myCollectView;

  private View watchHistoryView;

  private View systemMessageView;

  private View feedbackView;

  private View aboutUsView;

  private View systemSettingView;

  private View loginButtonView;

  /**
   * Runs on the UI thread. Every lookup is required: a missing id or a view of the wrong class
   * throws at once, and the quoted description names the field or method that needed it, so a
   * layout change fails here instead of leaving a null field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickNameTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    // The avatar is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener; its description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_mine_avatar, "field 'mAvatarIv' and method 'onViewedClick'");
    target.mAvatarIv = Utils.castView(view, R.id.iv_mine_avatar, "field 'mAvatarIv'", ImageView.class);
    avatarView = view;
    // After a click, the debouncing listener ignores further clicks on this or any other debounced
    // view until the main thread has run the re-enable it posts, so a fast double tap reaches the
    // handler once. Passing v is what lets one onViewedClick serve thirteen views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    target.mFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'mFocusCount'", TextView.class);
    target.mFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mFansCount'", TextView.class);
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'mMessageCount'", TextView.class);
    // findRequiredView returns a plain View without a cast, so these two fields accept whatever
    // view class the layout uses for these ids.
    target.mLoginLayout = Utils.findRequiredView(source, R.id.layout_login, "field 'mLoginLayout'");
    target.mNoLoginLayout = Utils.findRequiredView(source, R.id.layout_no_login, "field 'mNoLoginLayout'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // From here on the views are wired for clicks only: nothing is stored in target, and the local
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_mine_edit, "method 'onViewedClick'");
    mineEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus, "method 'onViewedClick'");
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewedClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_message, "method 'onViewedClick'");
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_post, "method 'onViewedClick'");
    myPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_replay, "method 'onViewedClick'");
    myReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collect, "method 'onViewedClick'");
    myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_history, "method 'onViewedClick'");
    watchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_message, "method 'onViewedClick'");
    systemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewedClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewedClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_setting, "method 'onViewedClick'");
    systemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewedClick(v);
      }
    });
    // The login button alone routes to onLoginClicked instead of onViewedClick.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onLoginClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed view hierarchy.
    target.mNickNameTv = null;
    target.mDescTv = null;
    target.mAvatarIv = null;
    target.mFocusCount = null;
    target.mFansCount = null;
    target.mMessageCount = null;
    target.mLoginLayout = null;
    target.mNoLoginLayout = null;
    target.mAppBarLayout = null;

    // Each listener captures target, so clearing it breaks the reference from view to fragment.
    // These fields cannot be null here, because the constructor throws on any missing view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    mineEditView.setOnClickListener(null);
    mineEditView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    myPostView.setOnClickListener(null);
    myPostView = null;
    myReplayView.setOnClickListener(null);
    myReplayView = null;
    myCollectView.setOnClickListener(null);
    myCollectView = null;
    watchHistoryView.setOnClickListener(null);
    watchHistoryView = null;
    systemMessageView.setOnClickListener(null);
    systemMessageView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    systemSettingView.setOnClickListener(null);
    systemSettingView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
