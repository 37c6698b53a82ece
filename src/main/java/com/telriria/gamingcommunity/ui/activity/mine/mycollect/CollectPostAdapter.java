/*
 * Fills one collected-post row from the nested bean returned by getPosts: subject, like count,
 * reply count and author name. The counts are joined with an empty string so that setText receives
 * a String.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.CollectPost;

import java.util.List;

public class CollectPostAdapter extends BaseQuickAdapter<CollectPost, BaseViewHolder> {

    public CollectPostAdapter(int layoutResId, @Nullable List<CollectPost> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectPost collectPost) {
        // Every CollectPost must carry a non-null posts bean, because its getters are called on it
        // directly.
        CollectPost.PostsBean bean = collectPost.getPosts();
        baseViewHolder.setText(R.id.tv_my_collect_post_content, bean.getSubject())
                .setText(R.id.tv_like_count, bean.getLike_count() + "")
                .setText(R.id.tv_comments_count, bean.getReplies() + "")
                .setText(R.id.tv_host_name, bean.getFromname());
    }
}
