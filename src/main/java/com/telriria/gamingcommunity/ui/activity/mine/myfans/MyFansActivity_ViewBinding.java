/*
 * Fills MyFansActivity's recycler view field by id from the given root view, and clears it again
 * in unbind().
 */
package com.telriria.gamingcommunity.ui.activity.mine.myfans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
    this.target = target;

    // Looks the view up by id and casts it; the quoted field name only labels the error raised
    // when it is absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_fans, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity target = this.target;
    // A second unbind() fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
