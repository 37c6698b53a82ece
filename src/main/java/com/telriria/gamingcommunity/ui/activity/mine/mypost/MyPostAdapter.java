/*
 * Binds each MyPost to a row showing its comment count, like count, forum name and subject, and
 * wires up two kinds of clicks. The delete button is registered as a child click, so it reaches
 * the activity's onItemChildClick. A tap on the content area opens the thread detail directly from
 * here. convert only forwards to bindItem, which subclasses can override.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mypost;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.MyPost;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;

import java.util.List;

public class MyPostAdapter extends BaseQuickAdapter<MyPost, BaseViewHolder> {

    public MyPostAdapter(int layoutResId, @Nullable List<MyPost> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPost item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MyPost item) {
        // The layout position is captured when the row is bound and used later by the content
        // click, so it indexes getData() as the data stood at bind time.
        final int pos = helper.getLayoutPosition();
        helper.addOnClickListener(R.id.tv_my_message_delete)
                .setText(R.id.tv_mypost_comments_count, item.getCommentcount() + "")
                .setText(R.id.tv_like_count, item.getMymemberclick() + "")
                .setText(R.id.tv_my_post_host_name, item.getForumname())
                .setText(R.id.tv_my_post_content, item.getSubject());
        LinearLayout content = helper.getView(R.id.ll_my_post_item_content);
        content.setOnClickListener(v -> openThreadDetail(pos));
    }

    private void openThreadDetail(int pos) {
        MyPost myPost = getData().get(pos);
        int tid = myPost.getTid();
        // mContext must be an Activity for this cast to succeed.
        Activity activity = (Activity) mContext;
        ThreadsDetailActivity.start(activity, tid);
    }
}
