/*
 * Shows the signed-in user's own replies as a paged list that can be pulled down to refresh, and
 * opens a reply's comment detail when its row is tapped. Creating the list and `loadReplies` fill
 * it one page at a time. Pull-to-refresh resets the page counter to 1, and scrolling to the end
 * asks for the page the counter holds next. The tapped reply is remembered in `selectedReply`.
 * When the detail screen posts a like change through the event bus, `onPraiseChanged` copies it
 * onto that row and redraws it.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myreplay;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.MyReplyRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Comment;
import com.telriria.gamingcommunity.core.data.bean.MyReply;
import com.telriria.gamingcommunity.core.data.event.CommentPraiseChangedEvent;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyReplyActivity extends BaseActivity
    implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {

  @BindView(R.id.rv_my_replay) RecyclerView mRecyclerView;
  @BindView(R.id.smart_refresh_layout) SmartRefreshLayout mSmartRefreshLayout;

  private MyReplyAdapter adapter;
  private List<MyReply> replies;
  private MyReply selectedReply;

  /**
   * Page to request next, starting at 1; it is only advanced after a successful load, and
   * `onRefresh` sets it back to 1.
   */
  private int pageIndex = 1;

  @Override public int getLayoutId() {
    return R.layout.activity_my_replay;
  }

  @Override public void initData(Bundle savedInstanceState) {
    setTitleText(getString(R.string.my_reply));
    setLeftMenuVisible(true);
    initRecyclerView();
    EventBusUtils.register(this);
  }

  private void initRecyclerView() {
    // The layout's own load-more is turned off because paging is driven by the adapter's load-more
    // listener instead; the layout only handles pull-to-refresh.
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.setOnRefreshListener(this);
    replies = new ArrayList<>();
    adapter = new MyReplyAdapter(R.layout.item_my_replay, replies);
    adapter.setOnLoadMoreListener(this, mRecyclerView);
    adapter.setLoadMoreView(new SmartLoadMoreView());

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_mine_divider));
    mRecyclerView.addItemDecoration(divider);
    mRecyclerView.setAdapter(adapter);

    loadReplies();
  }

  private void loadReplies() {
    // Both the token and the uid come from the current session, so this assumes a signed-in user;
    // `getCurrentUser()` is dereferenced without a check.
    String token = UserManager.getInstance().getToken();
    long uid = UserManager.getInstance().getCurrentUser().getUid();
    ApiClient.getApiService()
        .getMyReplies(new MyReplyRequestBody(token, uid, 1, pageIndex))
        .compose(RxTransformers.bindLifecycle(this))
        .subscribe(new BaseObserver<List<MyReply>>(this) {
          @Override public void beforeRequest() {
            setShowLoading(false);
            super.beforeRequest();
          }

          @Override public void onSuccess(List<MyReply> data, String msg) {
            // The last argument tells the helper whether this is the first page. After a refresh
            // it is true (page 1); after a load-more, for example with `pageIndex` at 3, it is
            // false.
            AdapterDataUtils.setData(adapter, data, pageIndex == 1);
            // The counter moves only here, so a failed request leaves it unchanged and the next
            // load-more asks for the same page again.
            pageIndex++;
          }

          @Override public void finishLoading(boolean success) {
            super.finishLoading(success);
            // The binding's `unbind` sets this field to null, so a response arriving after that
            // must not touch it.
            if (mSmartRefreshLayout != null) {
              mSmartRefreshLayout.finishRefresh();
            }
            if (!success) {
              // Marks the adapter's load-more footer as failed so the user can trigger the same
              // page again.
              adapter.loadMoreFail();
            }
          }
        });
  }

  @Override protected void onViewsReady() {
    adapter.setOnItemClickListener(this);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    MyReply reply = replies.get(position);
    // Kept so `onPraiseChanged` can later find this row when the detail screen reports a like
    // change.
    selectedReply = reply;
    Comment comment = new Comment();
    comment.setFid(reply.getFid());
    comment.setTid(reply.getTid());
    comment.setPid(reply.getPid());
    comment.setLikeCount(reply.getLikeCount());
    // The avatar is taken from the current user, not from the reply, because every row in this
    // list is one of the user's own replies.
    comment.setHeadImg(UserManager.getInstance().getCurrentUser().getHeadimg());
    comment.setFrom(reply.getFrom());
    comment.setGameType(reply.getType());
    comment.setGameName(reply.getGameName());
    comment.setImg(reply.getImg());
    comment.setSubject(reply.getSubject());
    comment.setContent(reply.getContent());
    comment.setCreatedUserid(reply.getCreatedUserid());
    comment.setCreatedUsername(reply.getCreatedUsername());
    comment.setCreatedTime(reply.getCreatedTime());
    // The reply text fills both the content and the reply-content fields of the comment.
    comment.setReplyContent(reply.getContent());
    comment.setQuality(reply.getQuality());
    comment.setIsLike(reply.getIsLike());

    CommentDetailActivity.start(this, comment, true);
  }

  // Pull-to-refresh: reload starting from the first page.
  @Override public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    pageIndex = 1;
    loadReplies();
  }

  /**
   * No reset here: `pageIndex` already points one past the last page that loaded.
   */
  @Override public void onLoadMoreRequested() {
    loadReplies();
  }

  /**
   * Copies the like state from the detail screen back onto the row that was opened. If no row was
   * opened, the list no longer holds it, or the event is about another comment, nothing changes.
   */
  @Subscribe public void onPraiseChanged(CommentPraiseChangedEvent event) {
    // With no row opened, `selectedReply` is null and `indexOf` gives -1 (unless the list holds a
    // null), so the short-circuit `||` keeps `getPid()` from running on null.
    int position = replies.indexOf(selectedReply);
    if (position == -1 || event.getComment().getPid() != selectedReply.getPid()) {
      return;
    }
    selectedReply.setLikeCount(event.getComment().getLikeCount());
    selectedReply.setIsLike(event.getComment().getIsLike());
    // Redraws only the changed row rather than the whole list.
    adapter.notifyItemChanged(position);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in `initData` so the bus stops delivering events to this
    // activity once it is destroyed.
    EventBusUtils.unregister(this);
  }
}
