/*
 * Binds each MyPost to one row of the post list. The base adapter calls convert for every row it
 * shows, and convert hands the work to convertPost, which fills four text views from the item's
 * forum name, comment count, click count and subject.
 */
package com.telriria.gamingcommunity.ui.controller.postcontroller;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.MyPost;

import java.util.List;

public class PostAdapter extends BaseQuickAdapter<MyPost, BaseViewHolder> {

  public PostAdapter(int layoutResId, @Nullable List<MyPost> data) {
    super(layoutResId, data);
  }

  /**
   * 数据绑定帖子;
   * @param helper 视图持有者;
   * @param item 数据项;
   */
  protected void convertPost(BaseViewHolder helper, MyPost item) {
    // The counts are joined with an empty string so that setText gets a CharSequence. Passing a
    // bare number would pick the overload that reads it as a string resource id.
    helper.setText(R.id.tv_personal_post_host_name, item.getForumname())
        .setText(R.id.tv_personal_comments_count, item.getCommentcount()+"")
        .setText(R.id.tv_personal_like_count, item.getMymemberclick()+"")
        .setText(R.id.tv_personal_post_content, item.getSubject());
  }

  /**
   * The base adapter calls this each time a row is bound. It delegates to convertPost, which is
   * protected, so a subclass can change the binding by overriding that method.
   */
  @Override
  protected void convert(BaseViewHolder helper, MyPost item) {
    convertPost(helper, item);
  }
}
