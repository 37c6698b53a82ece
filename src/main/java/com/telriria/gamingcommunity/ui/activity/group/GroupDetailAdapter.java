/*
 * Binds each thread to an item_group_post row, showing its subject, an author line and a created
 * time reformatted by DateUtil with this adapter's date pattern. The close icon and the row layout
 * are registered as child click targets, so taps on either reach the adapter's
 * OnItemChildClickListener with the row position.
 */
package com.telriria.gamingcommunity.ui.activity.group;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.SubGroup;
import com.telriria.gamingcommunity.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GroupDetailAdapter extends BaseQuickAdapter<SubGroup.Threads, BaseViewHolder> {

    /**
     * Built once per adapter and passed to DateUtil together with each raw created-time string.
     */
    private SimpleDateFormat dateFormat;

    public GroupDetailAdapter(@Nullable List<SubGroup.Threads> items) {
        super(R.layout.item_group_post, items);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubGroup.Threads item) {
        bindThread(helper, item);
    }

    protected void bindThread(BaseViewHolder helper, SubGroup.Threads item) {
        // Registered on every bind, so recycled rows still report both kinds of click.
        helper.addOnClickListener(R.id.close_iv)
                .addOnClickListener(R.id.layout_threads);

        String date = item.getCreatedTime();
        String parseDate = DateUtil.formatRecentTime(dateFormat, date);

        helper.setText(R.id.title_tv, item.getSubject())
                .setText(R.id.from_tv, mContext.getString(R.string.threads_from, item.getCreatedUsername()))
                .setText(R.id.time_tv, parseDate);
    }

}
