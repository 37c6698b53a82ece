/*
 * Shows the categories of one channel navigation entry as a paged, three-column grid with
 * pull-to-refresh and load-more. The nav entry travels in the fragment arguments from newInstance
 * to initData. lazyLoadData builds the adapter and grid and calls autoRefresh, which calls
 * onRefresh and so the first loadItems. The shared page counter decides what each request asks
 * for: onRefresh resets it to 1, and every successful response advances it. Tapping a cell opens
 * ChannelVideoListActivity for that item.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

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
import com.telriria.gamingcommunity.core.api.requstbody.ChannelCategoryListRequestBody;
import com.telriria.gamingcommunity.core.data.bean.ChannelCategory;
import com.telriria.gamingcommunity.core.data.bean.ChannelCategoryListItem;
import com.telriria.gamingcommunity.ui.activity.video.ChannelVideoListActivity;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:次级频道列表界面
 */
public class ChannelCategoryListFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener,
        OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ChannelCategoryListAdapter categoryAdapter;

    /**
     * Set in initData from the arguments; loadItems reads its navid, so it must be set before the
     * first refresh.
     */
    private ChannelCategory.Nav nav;
    /**
     * The same list object is handed to the adapter, and onItemChildClick reads it by position.
     */
    private List<ChannelCategoryListItem> items = new ArrayList<>();
    /**
     * One-based number of the next page to request. Trace: refresh sets 1, success makes it 2,
     * load more asks for 2, and success makes it 3.
     */
    private int page = 1;

    public static ChannelCategoryListFragment newInstance(ChannelCategory.Nav nav) {
        Bundle bundle = new Bundle();
        // The key must match the one initData reads back.
        bundle.putParcelable("extra_nav", nav);
        ChannelCategoryListFragment fragment = new ChannelCategoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle, View rootView) {
        nav = getArguments().getParcelable("extra_nav");
    }

    @Override
    protected void lazyLoadData() {
        // Listeners and adapter are set up before autoRefresh, because the refresh it starts calls
        // onRefresh, and the response is written into categoryAdapter.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        categoryAdapter= new ChannelCategoryListAdapter(items);
        categoryAdapter.setLoadMoreView(new SmartLoadMoreView());
        categoryAdapter.setOnItemChildClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Converts 8 dp to pixels for this screen, for example 24 px at density 3.0. The
        // decoration's span count of 3 must match the grid's 3 columns, and true also spaces the
        // outer edges.
        int spacingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  8,getResources().getDisplayMetrics());
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, spacingPixel, true);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(categoryAdapter);
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_category_list;
    }

    private void loadItems() {
        ApiClient.getApiService().getChannelCategoryList(new ChannelCategoryListRequestBody(nav.getNavid(),page))
                .compose(RxTransformers.bindToLifecycle(this))
                .subscribe(new BaseObserver<List<ChannelCategoryListItem>>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        // Switched off before the base beforeRequest runs; the refresh header or
                        // load-more footer shows progress instead.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<ChannelCategoryListItem> data, String msg) {
                        // The flag is true only for page 1, so a refresh result is told apart from
                        // a later page.
                        AdapterDataUtils.setData(categoryAdapter, data, page == 1);
                        // Advanced only on success, so a failed load more asks for the same page
                        // again.
                        page++;

                    }

                    @Override
                    public void finishLoading(boolean isSuccess) {
                        super.finishLoading(isSuccess);
                        // The view binding nulls this field when the view is torn down, which can
                        // happen while a request is in flight. Both finish calls are made because
                        // one observer serves refresh and load more alike.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.cardView) {
            ChannelVideoListActivity.start(getActivity(),items.get(position));
        }
    }

    // Refresh: start again from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        loadItems();
    }

    // Load more: fetch the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadItems();
    }
}
