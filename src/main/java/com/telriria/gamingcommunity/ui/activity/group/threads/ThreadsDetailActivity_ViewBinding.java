/*
 * Connects ThreadsDetailActivity's annotated view fields to the views in a given root. The
 * constructor looks up each required id in source and assigns it to the activity's field; a
 * missing id fails with a message naming that field. unbind clears those fields and drops the
 * target, so a second unbind throws.
 */
package com.telriria.gamingcommunity.ui.activity.group.threads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class ThreadsDetailActivity_ViewBinding implements Unbinder {
    private ThreadsDetailActivity target;

    @UiThread
    public ThreadsDetailActivity_ViewBinding(ThreadsDetailActivity target, View source) {
        this.target = target;

        // Views with a specific type are looked up and cast to that type; the comment layout and
        // spinner are stored as plain Views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
        target.mSpinView = Utils.findRequiredView(source, R.id.spin_view, "field 'mSpinView'");
        target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentEt'", EditText.class);
        target.mPublishTv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'mPublishTv'", TextView.class);
        target.mHorizontalVideoContainer = Utils.findRequiredViewAsType(source, R.id.horizontal_video_container, "field 'mHorizontalVideoContainer'", FrameLayout.class);
        target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'mDetailLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreadsDetailActivity target = this.target;
        // Because target is nulled straight after this check, each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mCommentLayout = null;
        target.mSpinView = null;
        target.mCommentEt = null;
        target.mPublishTv = null;
        target.mHorizontalVideoContainer = null;
        target.mDetailLayout = null;
    }
}
