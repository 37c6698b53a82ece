/*
 * Shows a user's posts as a paged, vertical list inside a tab. createContentView inflates the
 * layout and binds mRecyclerView. onInit then builds the adapter over the posts list and asks for
 * the first page. Each response adds rows to that shared list and decides whether more pages
 * exist. Later pages arrive through onLoadMoreRequested, which the adapter calls only after a full
 * page has registered this controller as the load-more listener. Tapping a row opens the thread
 * detail screen for that post's tid.
 */
package com.telriria.gamingcommunity.ui.controller.postcontroller;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.MyPostRequestBody;
import com.telriria.gamingcommunity.core.data.bean.MyPost;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.controller.TabController;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class PostController extends TabController implements BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * The adapter displays this same list, so new rows appear by adding to it and then calling
   * notifyDataSetChanged. It stays null until onInit runs, which makes null the sign that setup
   * has not happened yet.
   */
  private List<MyPost> posts;
  private PostAdapter adapter;
  @BindView(R.id.rv_post_controller)
  RecyclerView mRecyclerView;
  /**
   * The page number sent with the next request. It starts at 1 and only moves on after a full page
   * comes back.
   */
  private int page = 1;//页码
  /**
   * The number of rows received so far. It only serves to tell an empty first response, which
   * shows the empty view, from an empty later one, which ends loading.
   */
  private int loadedCount = 0;//已加载的数目

  private Context context;
  private int userId;

  public PostController(Context context, int userId) {
    super(context);
    this.context = context;
    this.userId = userId;
  }

  @Override
  protected View createContentView(Context context) {
    View view = View.inflate(context, R.layout.controller_post, null);
    // The binding must happen here, before onInit, because onInit uses mRecyclerView straight
    // away.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onInit() {
    // This guard keeps a repeated onInit from adding a second divider or fetching the first page
    // again.
    if (posts == null) {
      posts = new ArrayList<>();
      adapter = new PostAdapter(R.layout.item_personal_post, posts);
      LinearLayoutManager manager = new LinearLayoutManager(context);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
      mRecyclerView.setAdapter(adapter);
      // The first load shows the loading indicator. Pages fetched by load-more pass false instead.
      requestPosts(true);
      adapter.setOnItemClickListener(this);
    }

  }

  private void requestPosts(final boolean showLoading) {
    String token = UserManager.getInstance().getToken();
    ApiClient.getApiService().getMyPosts(new MyPostRequestBody(token, userId, 2, page))
        .compose(RxTransformers.forActivity((Activity) context))
        .subscribe(new BaseObserver<List<MyPost>>((Activity) context) {
          @Override
          public void beforeRequest() {
            // The flag is set before the base beforeRequest runs, so it is already in place for
            // that call.
            setShowLoading(showLoading);
            super.beforeRequest();
          }

          @Override
          public void onSuccess(List<MyPost> myPosts, String message) {
            // Take PAGE_SIZE as 10. An empty reply on the first page shows the empty view. An
            // empty reply later ends loading. Ten rows add to the list, move page on and turn on
            // load-more. Four rows add to the list and mark the end.
            if (myPosts.isEmpty() && loadedCount == 0) {//显示空页面
              adapter.setEmptyView(View.inflate(context, R.layout.empty_view_personal_center, null));
            } else if (myPosts.isEmpty()) {//全部加载完成
              adapter.loadMoreEnd();
            } else if (myPosts.size() >= AdapterDataUtils.PAGE_SIZE){//需要分批加载;
              loadedCount = loadedCount + myPosts.size();
              posts.addAll(myPosts);
              adapter.notifyDataSetChanged();
              page ++;
              adapter.loadMoreComplete();
              // Load-more is only registered here, so it stays off until a full page suggests
              // there may be more rows.
              adapter.setOnLoadMoreListener(PostController.this, mRecyclerView);
            } else {//最后一部分数据
              loadedCount = loadedCount + myPosts.size();
              posts.addAll(myPosts);
              adapter.notifyDataSetChanged();
              adapter.loadMoreEnd();
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            if(adapter!=null){
              // page was not moved on, so a retry asks for the same page again.
              adapter.loadMoreFail();
            }
          }
        });
  }

  @Override
  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // i indexes straight into posts, the same list the adapter displays.
    int tid = posts.get(i).getTid();
    ThreadsDetailActivity.start((Activity) context, tid);
  }

  @Override
  public void onLoadMoreRequested() {
    requestPosts(false);
  }
}
