/*
 * Binds each like notification into a row with the liker's nickname, the time, the subject text
 * and a round avatar, all read from the item's nested messages bean. The avatar is registered as a
 * child-click target, so LikeMessageFragment can open that user's profile from it.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.LikeMessage;
import com.telriria.gamingcommunity.utils.CircleTransform;

import java.util.List;

/**
 * 赞
 */

public class LikeMessageAdapter extends BaseQuickAdapter<LikeMessage, BaseViewHolder> {


    public LikeMessageAdapter(int layoutResId, @Nullable List<LikeMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeMessage item) {
    convertMessage(helper,item);
    }

    protected void convertMessage(BaseViewHolder helper, LikeMessage item) {
        // Every field below is read from this bean, so getMessages() must not return null.
        LikeMessage.MessagesBean messagesBean = item.getMessages();

        helper.setText(R.id.tv_like_message_nickname, messagesBean.getNikname())
                .addOnClickListener(R.id.iv_like_message_avatar)
                .setText(R.id.tv_like_message_date, messagesBean.getCreated_time())
                .setText(R.id.tv_like_message_content, messagesBean.getSubject());

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar)
                .transform(new CircleTransform());
        // The row shows default_avatar until the head image arrives, then the image is cropped
        // round.
        Glide.with(mContext)
                .load(messagesBean.getHeadimg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_like_message_avatar));
    }
}
