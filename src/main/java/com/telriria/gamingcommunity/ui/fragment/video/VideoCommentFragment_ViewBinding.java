/*
 * Connects VideoCommentFragment to its inflated layout. The constructor fills mRecyclerView and
 * sends clicks on comment_tv and publish_tv to onCommentClicked and onPublishComment, and unbind
 * undoes all of this. Each clicked view is kept in a field so that unbind can remove its listener.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriria.gamingcommunity.R;

public class VideoCommentFragment_ViewBinding implements Unbinder {
    private VideoCommentFragment target;

    @UiThread
    public VideoCommentFragment_ViewBinding(VideoCommentFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, so the
        // layout must contain a RecyclerView with this id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.comment_tv, "method 'onCommentClicked'");
        commentTextView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_tv, "method 'onPublishComment'");
        publishTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPublishComment(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCommentFragment target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        commentTextView.setOnClickListener(null);
        commentTextView = null;
        publishTextView.setOnClickListener(null);
        publishTextView = null;
    }

    private View commentTextView;

    private View publishTextView;
}
