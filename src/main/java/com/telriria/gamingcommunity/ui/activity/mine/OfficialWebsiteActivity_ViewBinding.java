/*
 * Binds OfficialWebsiteActivity's three view fields by id from the layout and routes clicks on the
 * error layout to onReloadClicked. unbind clears the fields, removes that listener and throws if
 * called a second time.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.widget.SpinView;

public class OfficialWebsiteActivity_ViewBinding implements Unbinder {
  private OfficialWebsiteActivity target;

  /**
   * Kept so unbind can detach the click listener from the error layout after the fields are
   * cleared.
   */
  private View errorView;

  @UiThread
  public OfficialWebsiteActivity_ViewBinding(final OfficialWebsiteActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_official_website, "field 'mWebView'", WebView.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view is cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.rl_network_error, "field 'mNetWorkError' and method 'onReloadClicked'");
    target.mNetWorkError = Utils.castView(view, R.id.rl_network_error, "field 'mNetWorkError'", RelativeLayout.class);
    errorView = view;
    // ButterKnife's debouncing listener drops further taps until the main thread has run again
    // after the first, so a quick double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReloadClicked(clickedView);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.sv_loading, "field 'mLoading'", SpinView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialWebsiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mNetWorkError = null;
    target.mLoading = null;

    errorView.setOnClickListener(null);
    errorView = null;
  }
}
