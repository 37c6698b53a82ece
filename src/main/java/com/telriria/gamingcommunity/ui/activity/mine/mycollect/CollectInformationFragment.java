/*
 * Lists the user's collected news in a lazily loaded fragment with pull-to-refresh and
 * adapter-driven load-more. The first lazyLoadData starts autoRefresh, whose onRefresh resets page
 * to 1 and calls requestData; load-more calls requestData with the current page, and the empty
 * view's retry resets page as refresh does but shows the loading indicator. Each success hands the
 * list to AdapterDataUtils.setData with a flag that is true only for page 1, then advances page.
 * Tapping a row opens the news detail with that row's vid and game name.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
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
import com.telriria.gamingcommunity.core.data.bean.CollectInformation;
import com.telriria.gamingcommunity.ui.activity.home.HomeNewsDetailActivity;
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

public class CollectInformationFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rv_collect_information)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private CollectInformationAdapter adapter;
    /**
     * Passed to the adapter as its data list; onItemClick indexes into it with the tapped
     * position.
     */
    private List<CollectInformation> informationList = new ArrayList<>();
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_information;
    }

    @Override
    public void initData(Bundle savedInstanceState, View view) {
        mSmartRefreshLayout.setOnRefreshListener(this);
        // The refresh layout's own load-more is off because paging runs through the adapter's
        // footer and onLoadMoreRequested.
        mSmartRefreshLayout.setEnableLoadMore(false);
        adapter = new CollectInformationAdapter(R.layout.item_collect_information, informationList);
        adapter.setLoadMoreView(new SmartLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view's retry reloads the first page with the loading indicator shown.
        adapter.setEmptyView(EmptyViewFactory.create(getActivity(), R.mipmap.data_empty, R.string.no_comment, () -> {
            page = 1;
            requestData(true);
        }));
        // Hidden at first so it does not show before any answer; finishLoading makes it visible.
        adapter.getEmptyView().setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoadData() {
        // autoRefresh plays the refresh animation and fires onRefresh, which performs the first
        // request.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onViewsReady() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes requestData pass true to setData for this response.
        page = 1;
        requestData(false);
    }

    private void requestData(boolean showLoading) {
        // The NEWS type keeps this list apart from the posts fragment, which sends THREAD.
        MyCollectRequestBody requestBody = new MyCollectRequestBody(CollectRequestBody.TYPE.NEWS, page);
        ApiClient.getApiService()
                .getCollectInformation(requestBody)
                .compose(RxTransformers.applySchedulers(this))
                .subscribe(new BaseObserver<List<CollectInformation>>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(showLoading);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<CollectInformation> t, String msg) {
                        // Example: refresh sends page 1 and passes true, then page becomes 2; the
                        // next load-more sends 2 and passes false, then page becomes 3. Because
                        // page moves only on success, a failed page is requested again.
                        AdapterDataUtils.setData(adapter, t, page == 1);
                        page++;
                    }

                    @Override
                    public void finishLoading(boolean isSuccess) {
                        super.finishLoading(isSuccess);
                        // The check is needed because unbind sets this field to null, and a
                        // response can arrive after the view is gone.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // A failed page leaves the footer on its retry view, not spinning; the empty
                        // view shows once an answer (or failure) has come.
                        if (!isSuccess) {
                            adapter.loadMoreFail();
                        }
                        adapter.getEmptyView().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes informationList, which is the adapter's own data list.
        CollectInformation info = informationList.get(position);
        String gameName = info.getGamename();
        int vid = info.getVid();
        HomeNewsDetailActivity.start(getActivity(), vid, gameName);
    }
}
