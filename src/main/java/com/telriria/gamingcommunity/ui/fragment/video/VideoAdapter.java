/*
 * Binds each VideoInfo to an item_video row: the name and duration text, a thumbnail loaded from
 * its image value, and a cardView that reports taps through the adapter's item-child click
 * listener.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

/**
 * Desc:视频列表适配器
 */
public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public VideoAdapter(@Nullable List<VideoInfo> data) {
        super(data);
        // Set after super(data), which takes no layout id, and before any row is created.
        mLayoutResId = R.layout.item_video;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        convertVideo(helper, item);
    }

    protected void convertVideo(BaseViewHolder helper, VideoInfo item) {
        helper.addOnClickListener(R.id.cardView);
        helper.setText(R.id.video_desc_tv, item.getName())
                .setText(R.id.duration_tv, item.getLenght());
        ImageView videoThumbIv = helper.getView(R.id.video_thumb_iv);
        ImageLoader.load(mContext, videoThumbIv, item.getImg());
    }
}
