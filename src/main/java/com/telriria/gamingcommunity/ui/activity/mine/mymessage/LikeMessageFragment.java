/*
 * Lists the like notifications for the signed-in user inside a lazily loaded tab. lazyLoadData
 * builds the list and adapter, fires one request without a loading indicator, and then wires click
 * handling. A row tap opens the liked post, and an avatar tap opens the liker's profile. The
 * response either fills likeList or, when nothing has ever arrived, installs an empty-state view.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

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
import com.telriria.gamingcommunity.core.api.requstbody.LikeRequestBody;
import com.telriria.gamingcommunity.core.data.bean.LikeMessage;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞
 */

public class LikeMessageFragment extends LazyFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_like_message)
    RecyclerView mRecyclerView;

    /**
     * The list the adapter renders; click positions index it directly.
     */
    private List<LikeMessage> likeList;
    private LikeMessageAdapter likeAdapter;
    /**
     * Running total of items received across all responses. It is zero after a response only when
     * nothing has ever been loaded.
     */
    private int loadedCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_like_message;
    }

    @Override
    protected void lazyLoadData() {
        likeList = new ArrayList<>();
        likeAdapter = new LikeMessageAdapter(R.layout.item_like_message,likeList);
        likeAdapter.setLoadMoreView(new SmartLoadMoreView());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(likeAdapter);

        loadLikeMessages();

        likeAdapter.setOnItemChildClickListener(this);
        likeAdapter.setOnItemClickListener(this);
    }

    private void loadLikeMessages() {
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService()
                .getLikeMessages(new LikeRequestBody(token))
                .compose(RxTransformers.bindLifecycle(getActivity()))
                .subscribe(new BaseObserver<List<LikeMessage>>(getActivity()){

                    @Override
                    public void beforeRequest() {
                        // Turns off the blocking loading indicator for this request.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<LikeMessage> data, String msg) {
                        // Example: a first response with 0 items leaves loadedCount at 0 and shows
                        // the empty view, while a first response of 5 items sets it to 5 and adds
                        // the rows.
                        loadedCount += data.size();
                        if (data.isEmpty() && loadedCount == 0) {
                            // The empty view is inflated from message_empty_view with no parent
                            // and handed to the adapter to show.
                            likeAdapter.setEmptyView(View.inflate(LikeMessageFragment.this.getActivity(), R.layout.message_empty_view, null));
                        } else {
                            // 添加数据
                            likeList.addAll(data);
                            likeAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes likeList directly.
        LikeMessage likeMessage = likeList.get(position);
        LikeMessage.MessagesBean messagesBean = likeMessage.getMessages();
        final int uid = messagesBean.getUid();
        int id = view.getId();
        // Only the avatar is handled. Other child clicks do nothing.
        if (id == R.id.iv_like_message_avatar) {
            PersonalCenterActivity.start(getActivity(), uid);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LikeMessage likeMessage = likeList.get(position);
        LikeMessage.MessagesBean messagesBean = likeMessage.getMessages();
        // The post is opened by post_id, the id of the post that was liked.
        int post_id = messagesBean.getPost_id();
        ThreadsDetailActivity.start(getActivity(), post_id);
    }
}
