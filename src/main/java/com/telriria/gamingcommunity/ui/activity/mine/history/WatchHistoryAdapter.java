/*
 * Renders one watch-history row per VideoInfo: cleaned duration, date, click count, title, and a
 * cover image that Glide loads over a placeholder. The delete view is registered as a child click
 * so the activity's onItemChildClick receives it, while a tap on the content area opens the video
 * player for that row.
 */
package com.telriria.gamingcommunity.ui.activity.mine.history;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;

import java.util.List;

public class WatchHistoryAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    public WatchHistoryAdapter(int layoutResId, @Nullable List<VideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoInfo videoInfo) {
        // Registering the id here is what routes taps on the delete view to the listener set with
        // setOnItemChildClickListener.
        baseViewHolder.addOnClickListener(R.id.tv_history_delete);
        // Removes every space, swaps the full-width colon for an ASCII one, then trims; for
        // example "12 ：05" becomes "12:05". getLenght must not return null.
        String time = videoInfo.getLenght().replaceAll(" ", "").replaceAll("：", ":").trim();
        baseViewHolder.setText(R.id.tv_watch_history_total_time, time)
                .setText(R.id.tv_history_date, videoInfo.getUpdateTime())
                .setText(R.id.tv_click, videoInfo.getClick() + "")
                .setText(R.id.tv_history_title, videoInfo.getName());
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.defult_all_background);
        Glide.with(mContext)
                .load(videoInfo.getImg())
                .apply(options)
                .into((ImageView) baseViewHolder.getView(R.id.iv_history_image));
        // The layout position is read at bind time and captured by the click lambda; playVideo
        // then looks up the row at that index in the adapter data.
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.getView(R.id.ll_watch_history_content).setOnClickListener(v -> playVideo(position));
    }

    private void playVideo(int position) {
        VideoInfo videoInfo = getData().get(position);
        // The cast requires the adapter's context to be an Activity.
        VideoPlayerActivity.start((Activity) mContext, videoInfo);
    }
}
