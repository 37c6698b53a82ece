/*
 * Binds each MyReply to one row of the reply list. The base adapter calls convert for each row,
 * and convert passes it to convertReply, which fills four text views: the reply's created time,
 * its source, its like count and its subject.
 */
package com.telriria.gamingcommunity.ui.controller.replaycontroller;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.MyReply;

import java.util.List;

public class ReplayAdapter extends BaseQuickAdapter<MyReply, BaseViewHolder> {

  public ReplayAdapter(int layoutResId, @Nullable List<MyReply> data) {
    super(layoutResId, data);
  }

  /**
   * 数据绑定评论;
   * @param helper 视图持有者;
   * @param item 数据项;
   */
  protected void convertReply(BaseViewHolder helper, MyReply item) {
    // The like count is joined with an empty string so that setText takes the text overload.
    // Otherwise the number would be treated as a string resource id.
    helper.setText(R.id.tv_personal_replay_time, item.getCreatedTime())
        .setText(R.id.tv_personal_replay_source, item.getFrom())
        .setText(R.id.tv_personal_replay_like_count, ""+item.getLikeCount())
        .setText(R.id.tv_personal_replay_content, item.getSubject());
  }

  /**
   * The base adapter calls this for each row. It delegates to the protected convertReply, so a
   * subclass can replace the binding.
   */
  @Override
  protected void convert(BaseViewHolder helper, MyReply item) {
    convertReply(helper, item);
  }
}
