/*
 * Binds each VideoInfo to a grid card showing the title, the duration, a short month-day date and
 * the cover image, and registers the card for the child clicks that the list activity handles.
 */
package com.telriria.gamingcommunity.ui.activity.video;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 频道视频列表的适配器
 */

public class ChannelVideoListAdapter extends BaseQuickAdapter {

    /**
     * Parses update times written as year/month/day plus time. Both formats use GMT+8, so the
     * displayed day matches the parsed one.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat displayDateFormat;

    public ChannelVideoListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        displayDateFormat = new SimpleDateFormat("MM - dd", Locale.CHINA);
        displayDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast without a check, so the list must hold only VideoInfo.
        VideoInfo video = (VideoInfo) item;
        bindVideo(helper, video);
    }

    protected void bindVideo(BaseViewHolder helper, VideoInfo video) {
        // Routes card taps to the adapter's child-click listener.
        helper.addOnClickListener(R.id.cardView);
        helper.setText(R.id.video_tv, video.getName())
                .setText(R.id.duration_tv, video.getLenght());
        // An empty or unparseable update time leaves date_tv empty, also in a recycled row.
        helper.setText(R.id.date_tv, "");
        if(!TextUtils.isEmpty(video.getUpdateTime())) {
            try {
                // A time parsed with the pattern above shows as month, spaced dash, day; for
                // example, month 3 day 5 gives 03 - 05.
                helper.setText(R.id.date_tv, displayDateFormat.format(dateFormat.parse(video.getUpdateTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // 加载视频封面图
        ImageLoader.load(mContext, helper.getView(R.id.video_iv), video.getImg());
    }
}
