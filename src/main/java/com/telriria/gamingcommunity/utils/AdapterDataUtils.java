/*
 * Shared paging step for lists backed by a BaseQuickAdapter: fill or append, then tell the adapter
 * whether more pages may follow.
 */
package com.telriria.gamingcommunity.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a page of data into an adapter's own list: a refresh replaces it, any other page is
 * appended. A page shorter than PAGE_SIZE is the last one and ends load-more.
 */
public class AdapterDataUtils {

    public static final int PAGE_SIZE = 10;

    public static boolean isLastPage(List<?> page) {
        // Example: 10 items mean more may follow, 7 or null mean this was the last. A final page
        // of exactly 10 keeps load-more on, and the next, empty page ends it.
        return page == null || page.size() < PAGE_SIZE;
    }

    /**
     * Returns whether the page was the last one.
     */
    public static <T> boolean setPageData(BaseQuickAdapter<T, ?> adapter, List<T> page, boolean refresh) {
        // Using the current size as start appends at the end.
        return setPageData(adapter, page, adapter.getData().size(), refresh);
    }

    /**
     * Like setPageData, but an appended page goes in at position start of the adapter's list.
     */
    public static <T> boolean setPageData(BaseQuickAdapter<T, ?> adapter, List<T> page, int start, boolean refresh) {
        if (refresh) {
            // A null refresh page clears the list.
            adapter.replaceData(page == null ? new ArrayList<T>() : page);
        } else if (page != null) {
            // A null page on load-more leaves the list as it is but still counts as the last page.
            adapter.addData(start, page);
        }
        boolean lastPage = isLastPage(page);
        if (lastPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        return lastPage;
    }

    public static <T> void setData(BaseQuickAdapter<T, ?> adapter, List<T> page, boolean refresh) {
        // Same as setPageData, with the last-page answer dropped.
        setPageData(adapter, page, refresh);
    }

    public static <T> void updateData(BaseQuickAdapter<T, ?> adapter, List<T> page, boolean refresh) {
        // Also the same as setPageData, with the answer dropped.
        setPageData(adapter, page, refresh);
    }
}
