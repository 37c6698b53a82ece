/*
 * Lists videos in pages with pull-to-refresh, load-more and an empty view, and opens the player
 * when a card is tapped. The first lazy load calls autoRefresh, whose onRefresh resets currentPage
 * to 1, while load-more continues from currentPage. Both paths go through loadVideos, which
 * fetches the page and moves currentPage on when the response succeeds. The refresh spinner is
 * stopped in finishLoading after every finished request.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.CommonPage;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.EmptyViewFactory;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private VideoAdapter videoAdapter;

    private List<VideoInfo> videos = new ArrayList<>();

    /**
     * Next page to fetch; a value of 1 marks the next response as the first page.
     */
    private int currentPage = 1;

    @Override
    public void initData(Bundle savedInstanceState, View contentView) {
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Load-more comes from the adapter rather than the refresh layout, so the layout's own
        // load-more is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);

        videoAdapter = new VideoAdapter(videos);
        // Tapping retry on the empty view starts again from page 1 with the loading indicator
        // shown.
        videoAdapter.setEmptyView(EmptyViewFactory.create(getActivity(), R.mipmap.data_empty, R.string.empty_data, ()->{currentPage = 1; loadVideos(true);}));
        // Hidden at first so the empty view does not appear before the first request finishes.
        videoAdapter.getEmptyView().setVisibility(View.GONE);
        videoAdapter.setLoadMoreView(new SmartLoadMoreView());
        videoAdapter.setOnItemChildClickListener(this);
        videoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(videoAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_list;
    }
    @Override
    protected void lazyLoadData() {
        // autoRefresh starts the pull-to-refresh, which calls onRefresh, so the first load also
        // shows the refresh header.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.cardView) {
            // Reads the item from the videos field at the adapter position.
            VideoInfo videoInfo = videos.get(position);
            VideoPlayerActivity.start(getActivity(), videoInfo);
        }
    }

    private void loadVideos(boolean showLoading){
        // The page asked for; an answer for a page that a refresh has since reset is dropped.
        int page = currentPage;
        ApiClient.getApiService().getVideoList(new CommonPage(page))
                .compose(RxTransformers.bindToLifecycle(this))
                .subscribe(new BaseObserver<List<VideoInfo>>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(showLoading);
                        super.beforeRequest();
                    }

                    // Inside onSuccess, videos is the response page and hides the field of the
                    // same name.
                    @Override
                    public void onSuccess(List<VideoInfo> videos, String msg) {
                        // For example, page 2 is still in flight when a refresh sets currentPage
                        // to 1; the late page-2 answer fails page == currentPage and is not
                        // merged.
                        if (page == currentPage) {
                            AdapterDataUtils.setData(videoAdapter, videos, currentPage == 1);
                            ++currentPage;
                        }
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        // The empty view is only made visible here, never hidden; this is called
                        // after every finished load, empty or not.
                        super.finishLoading(success);
                        if(success) videoAdapter.getEmptyView().setVisibility(View.VISIBLE);
                        // Stops the refresh header on every finish, whether the load came from
                        // refresh, load-more or retry.
                        mSmartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Callback from OnRefreshListener; it reloads page 1 without a loading indicator.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadVideos(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Unlike onRefresh, this keeps currentPage, so it requests the page after the last
        // successful one.
        loadVideos(false);
    }
}
