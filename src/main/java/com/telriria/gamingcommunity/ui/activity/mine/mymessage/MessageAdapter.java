/*
 * Binds each MyMessage into a row. Every row gets a date, the sender's nickname and a round
 * avatar, plus a content line whose source field depends on the message type string. The avatar is
 * registered as a child-click target so MessageFragment can open the sender's profile.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.MyMessage;
import com.telriria.gamingcommunity.utils.CircleTransform;

import java.util.List;

/**
 * 我的消息列表适配器
 */

public class MessageAdapter extends BaseQuickAdapter<MyMessage, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<MyMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessage item) {
        convertMessage(helper, item);
    }

    protected void convertMessage(BaseViewHolder helper, MyMessage item) {
        MyMessage.MessagesBean messagesBean = item.getMessages();
        // equals is called on type directly, so it must be non-null, and so must getMessages().
        String type = item.getType();

        helper.addOnClickListener(R.id.iv_my_message_avatar)
                .setText(R.id.tv_message_date, messagesBean.getCreated_time())
                .setText(R.id.tv_message_nickname, messagesBean.getNikname());
        // 不同消息类型的文本内容
        if (type.equals("posts")) {
            // A posts message takes its comment text. Below, attention takes notice, and likes,
            // be_liked and threads take subject. Any other type sets no content here.
            helper.setText(R.id.tv_message_content, messagesBean.getComment());
        } else if (type.equals("attention")) {
            helper.setText(R.id.tv_message_content, messagesBean.getNotice());
        } else if (type.equals("likes") || type.equals("be_liked") || type.equals("threads")) {
            helper.setText(R.id.tv_message_content, messagesBean.getSubject());
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar)
                .transform(new CircleTransform());
        // default_avatar shows until the head image loads, then the image is cropped round.
        Glide.with(mContext).load(messagesBean.getHeadimg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_my_message_avatar));

    }
}
