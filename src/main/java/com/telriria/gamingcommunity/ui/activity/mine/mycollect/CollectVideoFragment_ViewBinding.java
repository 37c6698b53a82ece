/*
 * Fills CollectVideoFragment's two view fields by id from the given root view, and clears them
 * again in unbind().
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectVideoFragment_ViewBinding implements Unbinder {
  private CollectVideoFragment target;

  @UiThread
  public CollectVideoFragment_ViewBinding(CollectVideoFragment target, View source) {
    this.target = target;

    // Looks the view up by id and casts it to the given class; the quoted field name only labels
    // the error raised when the view is absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect_video, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectVideoFragment target = this.target;
    // A second unbind() fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    // After this the fragment's view fields are null, which its response callback checks before
    // touching the refresh layout.
    target.mSmartRefreshLayout = null;
  }
}
