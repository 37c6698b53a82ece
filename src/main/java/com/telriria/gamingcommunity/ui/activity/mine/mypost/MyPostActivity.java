/*
 * Lists the signed-in user's own posts in a pull-to-refresh list with paged loading, and lets the
 * user open or delete each one. Opening the screen triggers an automatic refresh, whose listener
 * resets the page counter and calls loadPosts; scrolling to the end calls loadPosts again for the
 * next page. loadPosts sends the token, user id and page to the API. On success it hands the data
 * to AdapterDataUtils, which replaces the list on page 1 and appends otherwise, then advances
 * pageIndex. Item taps open the thread detail, and the delete button removes the post on the
 * server and then from the adapter.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mypost;

import android.graphics.Rect;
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
import com.telriria.gamingcommunity.core.api.requstbody.DeletePostRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyPostRequestBody;
import com.telriria.gamingcommunity.core.data.bean.MyPost;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.EmptyViewFactory;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 *
 * @see com.telriria.gamingcommunity.R.layout#activity_my_post
 */
public class MyPostActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
                BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_my_post)
    RecyclerView mRecyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private MyPostAdapter adapter;
    /**
     * This is the same list given to the adapter at creation, and the click handlers read posts
     * from it by position.
     */
    private List<MyPost>  posts;

    /**
     * Next page to request, starting at 1. It only advances after a successful load, and
     * onRefresh resets it to 1.
     */
    private int pageIndex = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_post));
        setLeftMenuVisible(true);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        posts = new ArrayList<>();
        mSmartRefreshLayout.setOnRefreshListener(this);
        // The refresh layout's own load-more is turned off; paging runs through the adapter's
        // load-more footer instead.
        mSmartRefreshLayout.setEnableLoadMore(false);
        adapter = new MyPostAdapter(R.layout.item_my_post, posts);
        adapter.setLoadMoreView(new SmartLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view's retry action restarts from the first page and shows the loading
        // indicator, unlike the pull and scroll paths, which pass false.
        adapter.setEmptyView(
                EmptyViewFactory.create(this, R.mipmap.data_empty, R.string.no_comment, () -> {
                    pageIndex = 1;
                    loadPosts(true);
                }));
        // Hidden at the start so it does not flash before the first answer arrives; finishLoading
        // shows it again.
        adapter.getEmptyView().setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL) {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                            RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // The position equal to data size minus 1 is the last post. For example,
                        // with 5 posts the child at position 4 gets no divider offset.
                        if (parent.getChildAdapterPosition(view) == adapter.getData().size() - 1) {
                            //最后一项不留分割线间距
                            outRect.set(0, 0, 0, 0);
                        }
                    }
                };
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        // autoRefresh starts the first load through onRefresh, so setup does not call loadPosts
        // directly.
        mSmartRefreshLayout.autoRefresh();
    }

    private void loadPosts(boolean showLoading) {
        String token = UserManager.getInstance().getToken();
        // Requires a logged-in user, since the current user's uid is read without a check.
        long uid = UserManager.getInstance().getCurrentUser().getUid();
        ApiClient.getApiService()
                .getMyPosts(new MyPostRequestBody(token, uid, 1, pageIndex))
                .compose(RxTransformers.applySchedulers(this))
                .subscribe(new BaseObserver<List<MyPost>>(this) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(showLoading);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<MyPost> data, String message) {
                        // pageIndex == 1 tells AdapterDataUtils to replace the data rather than
                        // append. After a refresh, page 1 replaces the list and pageIndex becomes
                        // 2, so the next load-more appends page 2.
                        AdapterDataUtils
                                .updateData(MyPostActivity.this.adapter, data, pageIndex == 1);
                        pageIndex++;
                    }

                    @Override
                    public void finishLoading(boolean isSuccess) {
                        super.finishLoading(isSuccess);
                        // The field can be null by the time the answer arrives, because unbind
                        // sets it to null.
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
    protected void onViewsReady() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ThreadsDetailActivity.start(this, posts.get(position).getTid());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String token = UserManager.getInstance().getToken();
        // The post is read before checking which child was tapped, so every child click needs a
        // valid position in posts.
        MyPost post = posts.get(position);
        if (view.getId() == R.id.tv_my_message_delete) {
            //点击删除
            String tid = String.valueOf(post.getTid());
            ApiClient.getApiService()
                    .deletePost(new DeletePostRequestBody(token, tid))
                    .compose(RxTransformers.applySchedulers(this))
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        public void onSuccess(String data, String message) {
                            ToastUtils.show(MyPostActivity.this.getString(R.string.delete_post_success));
                            // Removal uses the position captured at click time and happens only
                            // after the server confirms.
                            MyPostActivity.this.adapter.remove(position);
                        }
                    });
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the next successful load replace the list instead of appending to
        // it.
        pageIndex = 1;
        loadPosts(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current pageIndex, which already points one past the last page loaded.
        loadPosts(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_post;
    }
}
