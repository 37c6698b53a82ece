/*
 * Shows one channel's videos in a two-column grid that pages through the server's list, and opens
 * the player when a card is tapped. start puts the channel item into the extras that initData
 * reads back. initData wires the refresh layout and adapter, then autoRefresh triggers onRefresh,
 * which resets page to 1 and calls loadVideos. Reaching the end of the list calls
 * onLoadMoreRequested, which fetches whatever page the counter holds. Both paths share that
 * counter, and it advances only when an answer for the current page arrives.
 */
package com.telriria.gamingcommunity.ui.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.ChannelVideoRequestBody;
import com.telriria.gamingcommunity.core.data.bean.ChannelCategoryListItem;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道的视频列表
 */

public class ChannelVideoListActivity extends BaseActivity implements
                                                           BaseQuickAdapter.OnItemChildClickListener,
                                                           BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Read from the intent in initData; its id selects the channel in every request.
     */
    private ChannelCategoryListItem channelItem;
    private ChannelVideoListAdapter adapter;
    private List<VideoInfo> videoList = new ArrayList<>();
    /**
     * Next page to fetch, starting at 1. onRefresh resets it and each accepted answer increments
     * it, so after page 2 succeeds it holds 3.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_video_list;
    }

    public static void start(Activity activity, ChannelCategoryListItem channelItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_channel_video_category", channelItem);
        ActivityNavigator.start(activity, ChannelVideoListActivity.class, bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // start fills this under the same key; if the extra is missing, channelItem is null and
        // the next line throws.
        channelItem = getIntent().getParcelableExtra("extra_channel_video_category");
        setTitleText(channelItem.getTypename());
        // The refresh layout's own load-more stays off because paging is driven by the adapter's
        // listener set below.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);

        adapter = new ChannelVideoListAdapter(R.layout.item_channel_video, videoList);
        adapter.setLoadMoreView(new SmartLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemChildClickListener(this);

        int spanCount = 2;
        // 4 dp converted to pixels and truncated; at a density of 2.0 this gives 8 px between
        // cells.
        int dividerHeight = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        GridSpacingItemDecoration gridItemDecoration = new GridSpacingItemDecoration(spanCount, dividerHeight, false);
        mRecyclerView.addItemDecoration(gridItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The first load happens through this call, which fires onRefresh; initData does not call
        // loadVideos itself.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadVideos();
    }

    private void loadVideos() {
        // The page asked for; an answer for a page that a refresh has since reset is dropped.
        int requested = page;
        ApiClient.getApiService()
                .getChannelVideoList(new ChannelVideoRequestBody(channelItem.getId(), requested))
                .compose(RxTransformers.bindToLifecycle(this))
                .subscribe(new BaseObserver<List<VideoInfo>>(this) {
                    @Override
                    public void beforeRequest() {
                        // The loading display is switched off before the base setup runs; progress
                        // shows through the refresh layout instead.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<VideoInfo> response, String message) {
                        // Example: load-more asks for page 3, then a refresh resets page to 1.
                        // When the page-3 answer comes, page is 1, or 2 if the refresh answered
                        // first, so the answer is ignored.
                        if (requested == page) {
                            // The last argument is true only while the first page is being
                            // applied.
                            AdapterDataUtils.setData(adapter, response, page == 1);
                            //每次成功后将加载页数递增
                            page++;
                        }
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        super.finishLoading(success);
                        // The view binding nulls this field on unbind, so an answer that arrives
                        // after the view is gone skips it.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // There is no reset here, so this fetches the page after the last accepted one.
        loadVideos();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only cardView is registered for child clicks, in the adapter's bindVideo.
        switch (view.getId()) {
            case R.id.cardView:
                VideoPlayerActivity.start(this, videoList.get(position));
                break;
        }
    }


}
