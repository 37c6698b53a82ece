/*
 * List item for a multi-type adapter. It implements MultiItemEntity, so getItemType returns the
 * type passed to the constructor, and the adapter reads that value to decide how to show the item.
 * The four TYPE_ constants are the named values, although the constructor accepts any int.
 */
package com.telriria.gamingcommunity.core.data.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ThreadsDetailMultiItem implements MultiItemEntity {
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_THREADS_CONTENT = 3;
    public static final int TYPE_COMMENT = 4;
    private int itemType;

    public ThreadsDetailMultiItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
