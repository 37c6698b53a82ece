/*
 * Fills one collected-news row from a CollectInformation: writer, update time, click count,
 * comment count and the title from getName. The counts are joined with an empty string, so setText
 * receives a String and the text overload is used instead of one taking an int.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.CollectInformation;

import java.util.List;

public class CollectInformationAdapter extends BaseQuickAdapter<CollectInformation, BaseViewHolder> {

    public CollectInformationAdapter(int layoutResId, @Nullable List<CollectInformation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectInformation info) {
        baseViewHolder.setText(R.id.tv_collect_info_source, info.getWriter())
                .setText(R.id.tv_collect_info_time, info.getUpdateTime())
                .setText(R.id.tv_collect_info_like_count, info.getClick() + "")
                .setText(R.id.tv_collect_info_comments_count, info.getCommentCount() + "")
                .setText(R.id.tv_collect_info_content, info.getName());
    }
}
