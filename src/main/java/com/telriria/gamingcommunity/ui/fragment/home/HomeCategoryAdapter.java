/*
 * Home news list adapter with two row types. A schedule-header type uses item_hot_new_header and
 * gets no data binding in convert, so it only takes up layout. A normal type shows a news item's
 * title, description and image, and registers taps on news_view for the fragment's item-child
 * click listener.
 */
package com.telriria.gamingcommunity.ui.fragment.home;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.HomeNews;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

/**
 * @see HomeCategoryFragment
 */
public class HomeCategoryAdapter extends BaseMultiItemQuickAdapter<HomeCategoryAdapter.NewsItem, BaseViewHolder> {

    HomeCategoryAdapter(@Nullable List<NewsItem> data) {
        super(data);
        addItemType(NewsItem.ITEM_TYPE_HEADER_SCHEDULE, R.layout.item_hot_new_header);
        addItemType(NewsItem.ITEM_TYPE_NORMAL, R.layout.item_hot_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsItem item) {
        // Any type other than normal, including the schedule header, falls to default and is left
        // as inflated.
        switch (item.getItemType()) {
            case NewsItem.ITEM_TYPE_NORMAL:
                helper.addOnClickListener(R.id.news_view);
                helper.setText(R.id.hot_new_title_tv, item.getNews().getTitle())
                        .setText(R.id.hot_new_content_tv, item.getNews().getDescription());
                ImageLoader.load(mContext, helper.getView(R.id.hot_new_iv), item.getNews().getImg());
                break;
            default:
                break;
        }
    }

    /**
     * A list row whose type is fixed at construction. news stays null for header rows and is set
     * only on normal rows.
     */
    static class NewsItem implements MultiItemEntity {
        public static final int ITEM_TYPE_HEADER_SCHEDULE = 2;
        public static final int ITEM_TYPE_NORMAL = 3;

        private int itemType;
        private HomeNews news;

        public void setNews(HomeNews news) {
            this.news = news;
        }

        public HomeNews getNews() {
            return news;
        }

        public NewsItem(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
