/*
 * Shows a user's replies as a paged, vertical list inside a tab. createContentView binds
 * mRecyclerView. onInit builds the adapter over the replies list and requests page 1, and each
 * response adds rows to that shared list. onLoadMoreRequested fetches further pages, but only
 * after a full page has registered this controller as the load-more listener. Tapping a row copies
 * the reply's fields into a Comment and opens the comment detail screen with it.
 */
package com.telriria.gamingcommunity.ui.controller.replaycontroller;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.MyReplyRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.data.bean.MyReply;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity;
import com.telriria.gamingcommunity.ui.controller.TabController;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class ReplayController extends TabController implements BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * The list the adapter shows. Adding to it and calling notifyDataSetChanged is how rows appear.
   * It is null until onInit, which uses that null to run setup only once.
   */
  private List<MyReply> replies;
  private ReplayAdapter adapter;
  @BindView(R.id.rv_replay_controller)
  RecyclerView mRecyclerView;
  /**
   * The page requested next. It starts at 1 and only moves on after a full page arrives.
   */
  private int page = 1;//页码
  /**
   * The total number of rows received. It separates an empty first response, which shows the empty
   * view, from an empty later one, which ends loading.
   */
  private int loadedCount = 0;//已加载的数目

  private Context context;
  private int userId;

  public ReplayController(Context context, int userId) {
    super(context);
    this.context = context;
    this.userId = userId;
  }

  @Override
  protected View createContentView(Context context) {
    View view = View.inflate(context, R.layout.controller_replay, null);
    // mRecyclerView must be bound here, before onInit uses it.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onInit() {
    // This guard keeps a repeated onInit from adding a second divider or fetching the first page
    // again.
    if (replies == null) {
      replies = new ArrayList<>();
      adapter = new ReplayAdapter(R.layout.item_personal_replay, replies);
      LinearLayoutManager manager = new LinearLayoutManager(context);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
      mRecyclerView.setAdapter(adapter);
      // Only this first call shows the loading indicator. Pages fetched by load-more pass false.
      requestReplies(true);
      adapter.setOnItemClickListener(this);
    }

  }

  private void requestReplies(final boolean showLoading) {
    String token = UserManager.getInstance().getToken();
    Log.d("ReplayController", "getReplayList: 1048="+userId);
    ApiClient.getApiService().getMyReplies(new MyReplyRequestBody(token, userId, 2, page))
        .compose(RxTransformers.forActivity((Activity) context))
        .subscribe(new BaseObserver<List<MyReply>>((Activity) context) {
          @Override
          public void beforeRequest() {
            // The flag is set before the base beforeRequest runs, so that call already sees it.
            setShowLoading(showLoading);
            super.beforeRequest();
          }

          @Override
          public void onSuccess(List<MyReply> myReplies, String message) {
            // Take PAGE_SIZE as 10. Zero rows on the first fetch show the empty view, and zero
            // rows later end loading. Ten rows add to the list, move page on and turn on
            // load-more. Seven rows add to the list and end loading.
            if (myReplies.isEmpty() && loadedCount == 0) {//显示空页面
              adapter.setEmptyView(View.inflate(context, R.layout.empty_view_personal_center, null));
            } else if (myReplies.isEmpty()) {
              adapter.loadMoreEnd();
            } else if (myReplies.size() >= AdapterDataUtils.PAGE_SIZE){
              loadedCount = loadedCount + myReplies.size();
              replies.addAll(myReplies);
              adapter.notifyDataSetChanged();
              page ++;
              adapter.loadMoreComplete();
              // Load-more is only registered once a full page has arrived, so shorter result sets
              // never trigger another fetch.
              adapter.setOnLoadMoreListener(ReplayController.this, mRecyclerView);
            } else {
              loadedCount = loadedCount + myReplies.size();
              replies.addAll(myReplies);
              adapter.notifyDataSetChanged();
              adapter.loadMoreEnd();
            }
          }
          @Override
          public void onError(Throwable e) {
            super.onError(e);
            if(adapter!=null){
              // page stays the same, so a retried load-more asks for the same page.
              adapter.loadMoreFail();
            }
          }
        });
  }

  @Override
  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // i is used straight as an index into replies, the list the adapter is built on.
    MyReply myReply = replies.get(i);
    Comment comment = new Comment();
    comment.setFid(myReply.getFid());
    comment.setTid(myReply.getTid());
    comment.setPid(myReply.getPid());
    comment.setLikeCount(myReply.getLikeCount());
    comment.setContent(myReply.getSubject());
    // The head image comes from the logged-in user, not from the reply, so getCurrentUser must
    // return a user at this point.
    comment.setHeadImg(UserManager.getInstance().getCurrentUser().getHeadimg());
    comment.setFrom(myReply.getFrom());
    comment.setGameType(myReply.getType());
    comment.setGameName(myReply.getGameName());
    comment.setImg(myReply.getImg());
    comment.setSubject(myReply.getSubject());
    comment.setContent(myReply.getContent());
    comment.setCreatedUserid(myReply.getCreatedUserid());
    comment.setCreatedUsername(myReply.getCreatedUsername());
    comment.setCreatedTime(myReply.getCreatedTime());
    comment.setReplyContent(myReply.getContent());
    comment.setQuality(myReply.getQuality());
    // The Comment carries the reply's ids, counts, game details, text and creator, so the detail
    // screen can open without another lookup.
    CommentDetailActivity.start((Activity) context, comment, true);

  }

  @Override
  public void onLoadMoreRequested() {
    requestReplies(false);
  }
}
