/*
 * Binds each `MyReply` to a row of the reply list, setting its content, subject, like count and
 * reply time.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myreplay;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.MyReply;

import java.util.List;

public class MyReplyAdapter extends BaseQuickAdapter<MyReply, BaseViewHolder> {

  public MyReplyAdapter(int layoutResId, @Nullable List<MyReply> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, MyReply item) {
    convertReply(helper, item);
  }

  protected void convertReply(BaseViewHolder holder, MyReply comment) {
    holder.setText(R.id.tv_my_replay_content, comment.getContent())
        .setText(R.id.tv_reply_subject, comment.getSubject())
        .setText(R.id.tv_my_replay_like_count, comment.getLikeCount() + "")
        .setText(R.id.tv_my_replay_replaytime, mContext.getString(R.string.time_reply_format, comment.getTime()));
  }
}
