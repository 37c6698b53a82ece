/*
 * Multi-item adapter for thread detail rows whose convert sends every item to bindItem, which does
 * nothing here, so subclasses override bindItem to fill rows.
 */
package com.telriria.gamingcommunity.ui.activity.group.threads;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.core.data.ui.ThreadsDetailMultiItem;
import com.telriria.gamingcommunity.ui.base.BaseMultiItemAdapter;

/**
 * 视频圈子帖子详情适配器
 */
public class ThreadsDetailAdapter<T extends ThreadsDetailMultiItem> extends BaseMultiItemAdapter<T, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, T item) {

    }
}
