/*
 * Shows the signed-in user's message feed as a paged list with pull-to-refresh and load-more.
 * lazyLoadData wires the adapter and refresh layout, and autoRefresh then triggers onRefresh,
 * which either resets pageIndex to 1 or sends a signed-out user to MainActivity. loadMessages
 * requests the current page. A page-1 success also calls the read-marking endpoint and posts an
 * UnReadMessageEvent with false. Each success hands the data to AdapterDataUtils and advances
 * pageIndex. Row taps route by message type to a thread, a post or a profile, and avatar taps open
 * the sender's profile.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.MyMessageRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ReadMessageRequestBody;
import com.telriria.gamingcommunity.core.data.bean.MyMessage;
import com.telriria.gamingcommunity.core.data.bean.ReadMessage;
import com.telriria.gamingcommunity.core.data.event.UnReadMessageEvent;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表页面
 */

public class MessageFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_my_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_message)
    SmartRefreshLayout mSmartRefreshLayout;

    private List<MyMessage> messageList;
    private MessageAdapter messageAdapter;
    /**
     * Next page to request, starting at 1. onRefresh resets it and each successful response
     * increments it. Example: a refresh loads page 1 and sets it to 2, then load-more requests
     * page 2.
     */
    private int pageIndex = 1;
    /**
     * Page number sent to the read-marking request; nothing shown here changes it.
     */
    private int readPageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void lazyLoadData() {
        messageList = new ArrayList<>();
        mSmartRefreshLayout.setOnRefreshListener(this);

        messageAdapter = new MessageAdapter(R.layout.item_my_message, messageList);
        // Binds load-more to this RecyclerView, so onLoadMoreRequested fires when the list nears
        // its end.
        messageAdapter.setOnLoadMoreListener(this, mRecyclerView);
        messageAdapter.setLoadMoreView(new SmartLoadMoreView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnItemChildClickListener(this);
        // The first load goes through onRefresh instead of calling loadMessages directly, so the
        // login check and the page reset apply.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * showLoading decides whether BaseObserver shows its loading indicator. pageIndex is read when
     * the request is built and again in onSuccess.
     */
    private void loadMessages(final boolean showLoading) {
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService()
                .getMyMessages(new MyMessageRequestBody(token, pageIndex))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<List<MyMessage>>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(showLoading);
                        super.beforeRequest();
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        super.finishLoading(success);
                        // mSmartRefreshLayout is null once the view binding has been cleared, so
                        // it is checked before stopping the refresh animation.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                        // On failure the load-more footer switches to its failed state, and
                        // pageIndex is not advanced, so the next attempt asks for the same page.
                        if (!success) {
                            messageAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(List<MyMessage> data, String msg) {
                        // Only the first page marks messages read and clears the unread badge.
                        if (pageIndex == 1) {
                            markMessagesRead();
                            // 发送消息红点更新
                            EventBusUtils.postEvent(UnReadMessageEvent.createEvent(false));
                        }
                        // Passes true for page 1 and false for later pages. pageIndex advances
                        // only after the data is applied.
                        AdapterDataUtils.updateData(messageAdapter, data, pageIndex == 1);
                        pageIndex++;
                    }
                });
    }

    /**
     * 消息标记为已读
     */
    private void markMessagesRead() {
        // Sends 1 and readPageIndex; the response is only logged.
        ApiClient.getApiService()
                .getReadMessage(new ReadMessageRequestBody(1, readPageIndex))
                .compose(RxTransformers.bindLifecycle(getActivity()))
                .subscribe(new BaseObserver<ReadMessage>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        // This background call shows no loading indicator.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(ReadMessage data, String msg) {
                        Log.d(className, "onSuccess: 1147 获取已读消息数据成功");
                    }
                });
    }

    /**
     * 点击头像，进入用户的主页
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes messageList directly. Only the avatar is handled.
        MyMessage myMessage = messageList.get(position);
        MyMessage.MessagesBean messagesBean = myMessage.getMessages();
        final int uid = messagesBean.getUid();
        int id = view.getId();
        if (id == R.id.iv_my_message_avatar) {
            PersonalCenterActivity.start(getActivity(), uid);
        }
    }

    /**
     * 根据不同的消息类型，进入不同的页面
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyMessage myMessage = messageList.get(position);
        MyMessage.MessagesBean messagesBean = myMessage.getMessages();
        final int uid = messagesBean.getUid();
        final int tid = messagesBean.getTid();
        final int post_id = messagesBean.getPost_id();

        // The type strings match those in MessageAdapter. threads opens by tid, while likes and
        // be_liked open by post_id, so the id used differs per type.
        switch (myMessage.getType()) {
            // 点击帖子消息，进入贴子详情
            case "threads":
                ThreadsDetailActivity.start(getActivity(), tid);
                break;
            // 点击关注人消息，进入该用户的主页
            case "attention":
                PersonalCenterActivity.start(getActivity(), uid);
                break;
            // 评论消息不跳转
            case "posts":
                // posts messages and unknown types have no destination.
                break;
            case "likes":
                // 点击赞帖子消息，进入帖子详情
                ThreadsDetailActivity.start(getActivity(), post_id);
                break;
            case "be_liked":
                // 点击被赞消息，进入帖子详情
                ThreadsDetailActivity.start(getActivity(), post_id);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset first so that the next request loads page 1.
        pageIndex = 1;
        // A signed-out user is sent to MainActivity and the host activity is closed, with no
        // request made.
        if (!UserManager.getInstance().isLoggedIn()) {
            MainActivity.start(getActivity());
            getActivity().finish();
            return;
        }
        loadMessages(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current pageIndex, which the last successful response already advanced.
        loadMessages(false);
    }
}
