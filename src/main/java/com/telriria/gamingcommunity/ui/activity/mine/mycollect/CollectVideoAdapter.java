/*
 * Binds one collected-video row: the name, a cleaned duration string, and a cover image that Glide
 * loads behind a placeholder. The duration gets the same cleanup as the watch-history row: every
 * space removed and the full-width colon swapped for an ASCII colon before trimming.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;

import java.util.List;

public class CollectVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public CollectVideoAdapter(int layoutResId, @Nullable List<VideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoInfo videoInfo) {
        baseViewHolder.setText(R.id.video_desc_tv, videoInfo.getName())
                .setText(R.id.tv_total_time, videoInfo.getLenght().replaceAll(" ", "").replaceAll("：", ":").trim());
        // The placeholder shows until the cover loads and stays in place if the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.defult_all_background);
        Glide.with(mContext)
                .load(videoInfo.getImg())
                .apply(options)
                .into((ImageView) baseViewHolder.getView(R.id.iv_collect_video));
    }
}
