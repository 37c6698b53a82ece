/*
 * The item type is fixed at construction and has no setter, so a row keeps the layout it was
 * created with.
 */
package com.telriria.gamingcommunity.core.data.bean;

/**
 * Base of news-detail list rows; the item type picks the row layout.
 */
public class MultiItemHomeNewDetail {

    private int itemType;

    public MultiItemHomeNewDetail(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
