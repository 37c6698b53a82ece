/*
 * Shows each ChannelCategoryListItem as a grid cell from item_video_category with its type name
 * and picture, and registers the cell's cardView for item-child click callbacks.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.ChannelCategoryListItem;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

/**
 * Desc:频道视频列表适配器
 */
public class ChannelCategoryListAdapter extends BaseQuickAdapter<ChannelCategoryListItem, BaseViewHolder>{

    public ChannelCategoryListAdapter(@Nullable List<ChannelCategoryListItem> data) {
        super(data);
        // Assigned after super(data) because that constructor takes no layout id; it must be set
        // before any row is created.
        mLayoutResId = R.layout.item_video_category;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelCategoryListItem item) {
        convertCategory(helper, item);
    }

    protected void convertCategory(BaseViewHolder helper, ChannelCategoryListItem item){
        // Registered again on every bind; a tap reaches the adapter's OnItemChildClickListener
        // together with the row position.
        helper.addOnClickListener(R.id.cardView);
        helper.setText(R.id.video_category_tv,item.getTypename());
        ImageView videoCategoryIv = helper.getView(R.id.video_category_iv);
        ImageLoader.load(mContext,videoCategoryIv,item.getLitpic());
    }
}
