package com.telriria.gamingcommunity.ui.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends
        BaseMultiItemQuickAdapter<T, K> {

    /**
     * Starts with an empty list; items are supplied later through the adapter's data setters.
     */
    protected BaseMultiItemAdapter() {
        super(null);
    }
}
