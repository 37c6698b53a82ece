/*
 * Shows the signed-in user's collected videos as a list with pull-to-refresh and load-more paging.
 * Refresh, load-more and the empty view's retry all go through requestData, which asks for the
 * page held in the shared page field and advances it after each success. Refresh and retry first
 * reset page to 1, so the next response is treated as a first page. The first load is lazy:
 * lazyLoadData calls autoRefresh, which reaches onRefresh like a pull-to-refresh would. Tapping a
 * row opens the video player for that row's VideoInfo.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.CollectRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyCollectRequestBody;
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

public class CollectVideoFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_collect_video)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private CollectVideoAdapter adapter;
    /**
     * Handed to the adapter as its data list; onItemClick reads the tapped row from it by
     * position.
     */
    private List<VideoInfo> videos = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by refresh and retry, and raised by one after each
     * successful response.
     */
    private int page = 1;

    @Override
    public void initData(Bundle savedInstanceState, View contentView) {
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Paging comes from the adapter's load-more footer, so the refresh layout only handles
        // pull-to-refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        adapter = new CollectVideoAdapter(R.layout.item_collect_video, videos);
        adapter.setLoadMoreView(new SmartLoadMoreView());
        // Attached to the recycler view so that reaching the footer calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setEmptyView(EmptyViewFactory.create(getActivity(), R.mipmap.empty_no_login_logo,
                R.string.no_comment, () -> {
                    page = 1;
                    requestData(false);
                }));
        // Starts hidden so it does not show before anything has been requested. Its retry reloads
        // the first page.
        adapter.getEmptyView().setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLazyBackgroundColor() {
        return ContextCompat.getColor(getActivity(), R.color.whiteColor);
    }

    @Override
    public void onViewsReady() {
        // Row taps start working here, once the base class reports the views are ready.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_video;
    }

    @Override
    protected void lazyLoadData() {
        // autoRefresh shows the refresh header and runs onRefresh, so the first page takes the
        // same path as a manual pull.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoInfo videoInfo = videos.get(position);
        VideoPlayerActivity.start(getActivity(), videoInfo);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for whatever page the last success left in page: after page 1 loads, this asks for
        // page 2.
        requestData(false);
    }

    // Refresh callback: reload starting from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestData(false);
    }

    /**
     * showLoading is passed on to the observer in beforeRequest; every call here passes false.
     */
    private void requestData(boolean showLoading) {
        ApiClient.getApiService()
                .getCollectList(new MyCollectRequestBody(CollectRequestBody.TYPE.VIDEO, page))
                .compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new BaseObserver<List<VideoInfo>>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(showLoading);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<VideoInfo> data, String msg) {
                        // page == 1 tells AdapterDataUtils whether this response is a first page
                        // (after refresh or retry) or a later page.
                        AdapterDataUtils.setData(adapter, data, page == 1);
                        // Raised only on success, so a failed load-more asks for the same page
                        // again.
                        page++;
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        super.finishLoading(success);
                        // unbind() sets this field to null, so a response that arrives after the
                        // views are released skips the header.
                        if (mSmartRefreshLayout != null) {
                            // Runs on success and on failure, so the refresh header always stops.
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // A failed page leaves the footer on its retry view, not spinning; the empty
                        // view shows once an answer (or failure) has come.
                        if (!success) {
                            adapter.loadMoreFail();
                        }
                        adapter.getEmptyView().setVisibility(View.VISIBLE);
                    }
                });
    }
}
