/*
 * Shows the user's watch history as a paged vertical list and lets each entry be deleted on the
 * server. initRecyclerView builds the adapter over videoList and loads page 1 with the loading
 * indicator. Each full page advances page and turns on the adapter's load-more listener, which
 * calls loadHistory again without the indicator, while a short or null page ends paging. A delete
 * sends the row's id with the token from UserManager, then removes the row locally; the empty view
 * appears once loadedCount drops to zero.
 */
package com.telriria.gamingcommunity.ui.activity.mine.history;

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
import com.telriria.gamingcommunity.core.api.requstbody.DeleteHistoryRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.WatchHistoryRequestBody;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the delete-button child-click listener and as the load-more listener for its own
 * adapter.
 */
public class WatchHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_watch_history)
    RecyclerView mRecyclerView;
    private WatchHistoryAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so addAll here followed by
     * notifyDataSetChanged is what puts new rows on screen.
     */
    private List<VideoInfo> videoList;
    /**
     * The page number sent with the next request, starting at 1; it advances only after a full
     * page arrives.
     */
    private int page = 1;
    /**
     * Rows loaded minus rows deleted; a null response is read as "nothing at all" when this is 0
     * and as "end of paging" otherwise.
     */
    private int loadedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.watch_history));
        setLeftMenuVisible(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        videoList = new ArrayList<>();
        // The adapter is built over the empty videoList before any request, so every later addAll
        // lands in the adapter's data.
        adapter = new WatchHistoryAdapter(R.layout.item_watch_history, videoList);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(WatchHistoryActivity.this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        // Only the first load asks for the loading indicator; load-more calls pass false.
        loadHistory(true);
    }

    private void loadHistory(boolean showLoading) {
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService().getWatchHistory(new WatchHistoryRequestBody(token, page))
                .compose(RxTransformers.applySchedulers(this))
                .subscribe(new BaseObserver<List<VideoInfo>>(this) {
                    @Override
                    public void beforeRequest() {
                        // The flag is set before the base beforeRequest runs, so it is already in
                        // place during that call.
                        setShowLoading(showLoading);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<VideoInfo> t, String msg) {
                        // Example: if PAGE_SIZE were 10, a first page of 10 rows sets loadedCount
                        // to 10, moves page to 2 and keeps load-more on; a following page of 4
                        // appends them and ends paging, and a null page at that point also just
                        // ends paging.
                        if (t == null && loadedCount == 0) {
                            View emptyView = View.inflate(WatchHistoryActivity.this, R.layout.history_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        } else if (t == null) {
                            adapter.loadMoreEnd();
                        } else if (t.size() >= AdapterDataUtils.PAGE_SIZE) {
                            // A full page means more history may follow
                            loadedCount += t.size();
                            videoList.addAll(t);
                            adapter.notifyDataSetChanged();
                            page++;
                            adapter.loadMoreComplete();
                            // The load-more listener is set only after a full page, so no further
                            // page is asked for until one has come back full.
                            adapter.setOnLoadMoreListener(WatchHistoryActivity.this, mRecyclerView);
                        } else {
                            loadedCount += t.size();
                            videoList.addAll(t);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (adapter != null) {
                            // Puts the footer into its failed state; page was not advanced, so a
                            // retry asks for the same page.
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onViewsReady() {
        // The delete view is registered as a child click inside the adapter's convert, so this
        // listener receives those taps.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        String token = UserManager.getInstance().getToken();
        // The id is read before the request starts, so it names the tapped row even if the list
        // changes while the call is pending.
        String vid = String.valueOf(videoList.get(position).getId());
        int id = view.getId();
        if (id == R.id.tv_history_delete) {
            ApiClient.getApiService().deleteHistory(new DeleteHistoryRequestBody(token, vid))
                    .compose(RxTransformers.applySchedulers(this))
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        public void onSuccess(String t, String msg) {
                            // The row is removed only after the server confirms, using the
                            // position captured at tap time; the adapter's data is videoList, so
                            // the row leaves that list too.
                            WatchHistoryActivity.this.adapter.remove(position);
                            // Kept in step with the removal, so that deleting the last remaining
                            // row brings up the same empty view a blank first page would.
                            loadedCount--;
                            if (loadedCount == 0) {
                                View emptyView = View.inflate(WatchHistoryActivity.this, R.layout.history_empty_view, null);
                                WatchHistoryActivity.this.adapter.setEmptyView(emptyView);
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // No full-screen loading indicator during load-more; page was already moved forward by the
        // last full page.
        loadHistory(false);
    }
}
