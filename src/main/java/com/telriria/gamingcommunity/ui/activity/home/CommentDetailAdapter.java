/*
 * Binds each reply Comment to a list row: nickname, time, content, avatar and, when enabled, the
 * like count and state. Taps on comment_view and like_tv are registered as child clicks, so the
 * hosting screen's item-child listener receives them. When a reply names the user it answers, the
 * content is built from reply_format. That user's name is then coloured and made clickable, and a
 * click forwards the name and id to replyClickListener.
 */
package com.telriria.gamingcommunity.ui.activity.home;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

/**
 * 评论详情页的Adapter。
 *
 */

public class CommentDetailAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /**
     * Set once in the constructor; when false, every row hides like_tv.
     */
    private boolean showLikeCount;



    public CommentDetailAdapter(@Nullable List<Comment> data, boolean showLikeCount) {
        super(data);
        mLayoutResId = R.layout.item_comment_detail;
        this.showLikeCount = showLikeCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        convertComment(helper, item);
    }

    /**
     * Created on the first bind, when mContext is available, and then shared by every row.
     */
    private ForegroundColorSpan highlightSpan;

    protected void convertComment(BaseViewHolder helper, final Comment comment) {
        if (highlightSpan == null) {
            highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,
                    R.color.color_orange));
        }
        helper.addOnClickListener(R.id.comment_view).addOnClickListener(
                R.id.like_tv);

        helper.setText(R.id.nickname_tv, comment.getCreatedUsername()).setText(
                R.id.time_tv, comment.getTime());
        final String replyUsername = comment.getReplyUsername();
        final int replyUserId = comment.getReplyUserId();
        // Plain text is used when the reply has no target name or its id is 0.
        if (TextUtils.isEmpty(replyUsername) || replyUserId == 0) {
            helper.setText(R.id.content_tv, comment.getContent());
        } else {
            SpannableString spannableString = new SpannableString(mContext.getString(R.string.reply_format, replyUsername, comment.getContent()));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (replyClickListener != null) {
                        replyClickListener.onReplyClick(replyUsername,replyUserId);
                    }
                }
            }, 2, replyUsername.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(highlightSpan, 2, replyUsername.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView contentView = helper.getView(R.id.content_tv);
            // Without LinkMovementMethod, taps on the ClickableSpan never reach its onClick.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            helper.setText(R.id.content_tv,spannableString);
        }
        if (showLikeCount) {
            helper.setText(R.id.like_tv, String.valueOf(comment.getLikeCount()));
            helper.getView(R.id.like_tv).setSelected(comment.getIsLike()==1);
            helper.getView(R.id.like_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.like_tv).setVisibility(View.GONE);
        }

        ImageLoader.loadWithPlaceholder(mContext,helper.getView(R.id.avatar_iv),comment.getHeadImg(),R.drawable.default_headimg);
    }

    /**
     * Called only when it is not null; clicks on a reply name do nothing while it is unset.
     */
    private ReplyClickListener replyClickListener;

    public interface ReplyClickListener{
        void onReplyClick(String replyUsername,int replyUserId);
    }
}
