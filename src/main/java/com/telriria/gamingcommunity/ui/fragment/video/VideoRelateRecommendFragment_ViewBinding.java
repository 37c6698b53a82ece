/*
 * Fills VideoRelateRecommendFragment's mRecyclerView from the inflated view, which requires a
 * RecyclerView under recycler_view, and sets it back to null in unbind.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class VideoRelateRecommendFragment_ViewBinding implements Unbinder {
    private VideoRelateRecommendFragment target;

    @UiThread
    public VideoRelateRecommendFragment_ViewBinding(VideoRelateRecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRelateRecommendFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
