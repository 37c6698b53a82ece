/*
 * Binds each ChatMessage to one row of the item_chat_room layout: the nickname, message text and
 * time go into text views, and the avatar is loaded from the head-image value. convert only
 * delegates to bindChatMessage, so a subclass can change the row binding by overriding that one
 * method.
 */
package com.telriria.gamingcommunity.ui.activity.game;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.ChatMessage;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

public class ChatRoomAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {
    public ChatRoomAdapter(@Nullable List<ChatMessage> data) {
        super(R.layout.item_chat_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        bindChatMessage(helper, item);
    }

    protected void bindChatMessage(BaseViewHolder helper, ChatMessage item) {
        helper.setText(R.id.nickname_tv, item.getNickname());
        helper.setText(R.id.content_tv, item.getMessage());
        helper.setText(R.id.time_tv, item.getCtime());
        // The default_headimg drawable is passed to the loader as the fallback image for the
        // avatar view.
        ImageLoader.loadAvatar(mContext, helper.getView(R.id.avatar_iv), item.getHeadimg(), R.drawable.default_headimg);
    }
}
