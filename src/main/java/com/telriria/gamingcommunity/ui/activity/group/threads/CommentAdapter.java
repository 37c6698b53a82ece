/*
 * Renders each Comment as an item_comment row with nickname, text, avatar, time, like count, reply
 * count and up to two nested replies. convert passes every row to bindComment, which uses only
 * that Comment and three display flags fixed at construction.
 */
package com.telriria.gamingcommunity.ui.activity.group.threads;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.utils.DateUtil;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment,BaseViewHolder> {

    /**
     * bindComment is protected, so a subclass can override it and still be reached through this
     * hook.
     */
    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        bindComment(helper,item);
    }

    private boolean showTime;
    private boolean showLikeCount;
    private boolean showReplyCount;

    /**
     * The flags control only visibility of the time, like count and reply count views; their text
     * is bound either way.
     */
    public CommentAdapter(@Nullable List<Comment> data, boolean showTime, boolean showLikeCount, boolean showReplyCount) {
        super(data);
        mLayoutResId = R.layout.item_comment;
        this.showTime = showTime;
        this.showLikeCount = showLikeCount;
        this.showReplyCount = showReplyCount;
    }

    protected void bindComment(BaseViewHolder holder, Comment comment) {
        // These ids let taps on the body, like, avatar and both reply rows reach the adapter's
        // item-child-click listener, which tells them apart by view id.
        holder.addOnClickListener(R.id.comment_view)
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.avatar_iv)
                .addOnClickListener(R.id.reply1_view)
                .addOnClickListener(R.id.reply2_view);

        holder.setText(R.id.nickname_tv, mContext.getString(R.string.comment_nickname_with_symbol, comment.getCreatedUsername()))
                .setText(R.id.content_tv, comment.getContent())
                .setText(R.id.comment_tv, String.valueOf(comment.getReplies()));

        holder.getView(R.id.comment_tv).setVisibility(showReplyCount ? View.VISIBLE : View.GONE);

        // An isLike value of 1 selects the like view; any other value clears it, which also resets
        // a recycled row.
        holder.getView(R.id.like_tv).setSelected(comment.getIsLike() == 1);
        holder.setText(R.id.time_tv, DateUtil.formatRecentTime(comment.getCreatedTime()));
        holder.getView(R.id.time_tv).setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.setText(R.id.like_tv, String.valueOf(comment.getLikeCount()));
        holder.getView(R.id.like_tv).setVisibility(showLikeCount ? View.VISIBLE : View.GONE);
        ImageLoader.load(mContext, holder.getView(R.id.avatar_iv), comment.getHeadImg(), R.drawable.default_headimg);

        // Show up to two dd replies under the comment
        View ddComment = holder.getView(R.id.dd_layout);
        List<Comment.Ddcomments> dcomments = comment.getDdcomments();
        // Visibility is set on both branches because rows are recycled; a row that once showed
        // replies would otherwise keep them.
        if (dcomments == null || dcomments.isEmpty()) {
            ddComment.setVisibility(View.GONE);

        } else {
            holder.setText(R.id.total_comment_tv, comment.getDdreplycount());
            ddComment.setVisibility(View.VISIBLE);
            int replyCount = dcomments.size();
            // Only the first two entries are read: with five replies, entries 0 and 1 appear,
            // while the total shown comes from getDdreplycount rather than the list size.
            if (replyCount == 1) {
                holder.getView(R.id.reply1_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.reply2_view).setVisibility(View.GONE);
                holder.setText(R.id.reply1_nickname_tv, dcomments.get(0).getCreatedUsername());
                holder.setText(R.id.reply1_content_tv, dcomments.get(0).getContent());

            } else {
                holder.getView(R.id.reply1_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.reply2_view).setVisibility(View.VISIBLE);

                holder.setText(R.id.reply1_nickname_tv, dcomments.get(0).getCreatedUsername());
                holder.setText(R.id.reply1_content_tv, dcomments.get(0).getContent());
                holder.setText(R.id.reply2_nickname_tv, dcomments.get(1).getCreatedUsername());
                holder.setText(R.id.reply2_content_tv, dcomments.get(1).getContent());
            }
        }

    }
}
