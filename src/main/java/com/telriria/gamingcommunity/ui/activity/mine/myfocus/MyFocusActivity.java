/*
 * Shows the signed-in user's followed accounts in a vertical list and lets them unfollow or follow
 * again without leaving the page. initData sets the title bar and builds the list, whose adapter
 * shares focusList with the activity, and one request then fills that list. Row taps open the
 * person's profile; taps on the follow label go through toggleFocus, which flips the item's
 * unfollowed flag only after the server accepts the change. onViewsReady uses focusAdapter
 * directly, so it needs initData to have run first.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myfocus;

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
import com.telriria.gamingcommunity.core.api.requstbody.FocusUserRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyFocusRequestBody;
import com.telriria.gamingcommunity.core.data.bean.MyFocus;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注列表
 */

public class MyFocusActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled in by MyFocusActivity_ViewBinding from the rv_my_focus view.
     */
    @BindView(R.id.rv_my_focus)
    RecyclerView mRecyclerView;

    /**
     * The list the adapter renders. Rows appear by adding to it and calling notifyDataSetChanged,
     * and click positions index it directly.
     */
    private List<MyFocus> focusList;
    private MyFocusAdapter focusAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_focus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_focus));
        setLeftMenuVisible(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        focusList = new ArrayList<>();
        focusAdapter = new MyFocusAdapter(R.layout.item_my_focus, focusList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(focusAdapter);
        // The request starts only after the adapter is attached, so the success callback always
        // has a list and adapter to fill.
        loadFocusList();
    }

    /**
     * 获取我的关注列表
     */
    private void loadFocusList() {
        // Only page 1 is requested. getCurrentUser() is used without a null check, so a signed-in
        // user is assumed here.
        String token = UserManager.getInstance().getToken();
        long uid = UserManager.getInstance().getCurrentUser().getUid();
        ApiClient.getApiService()
                .getMyFocus(new MyFocusRequestBody(token, uid, 1))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<List<MyFocus>>(this) {
                    @Override
                    public void onSuccess(List<MyFocus> data, String msg) {
                        Log.d(className, "onSuccess: 获取关注列表成功1747");
                        // Appends rather than replaces, so calling loadFocusList a second time
                        // would add the same people again.
                        focusList.addAll(data);
                        focusAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onViewsReady() {
        focusAdapter.setOnItemChildClickListener(this);
        focusAdapter.setOnItemClickListener(this);
    }

    /**
     * The position indexes focusList directly. For the follow button, the item's unfollowed flag
     * decides whether to follow or unfollow.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyFocus myFocus = focusList.get(position);
        String token = UserManager.getInstance().getToken();
        // Declared final so the value can be used inside toggleFocus's callback.
        final int uid = myFocus.getUid();
        int id = view.getId();
        if (id == R.id.tv_my_focus) {
            // 2 取消关注，1 关注
            if (!myFocus.isUnfollowed()) {
                // Still followed (the row shows "已关注"), so a tap on it unfollows.
                toggleFocus(token, uid, 2);
            } else {
                // Already unfollowed on this page, so this tap follows again with action 1.
                toggleFocus(token, uid, 1);

            }
        } else if (id == R.id.iv_my_focus_avatar) {
            // Tapping the avatar opens that user's profile instead of changing the follow state.
            PersonalCenterActivity.start(this, uid);
        }
    }

    /**
     * The caller passes action 1 to follow and 2 to unfollow. On success the item's unfollowed
     * flag follows the action and the rows are bound again from it. On failure nothing changes.
     */
    private void toggleFocus(String token, int userId, final int action) {
        ApiClient.getApiService()
                .focusUser(new FocusUserRequestBody(token, userId, action))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The toast depends only on the action: 1 shows the follow message, and
                        // any other value shows the cancel message.
                        ToastUtils.showToast(action == 1 ? R.string.focus_success : R.string.focus_cancel);
                        for (MyFocus focus : focusList) {
                            // Every entry with that uid is updated, so duplicate rows for one
                            // person stay in step. For example, action 2 sets unfollowed to true,
                            // and action 1 sets it to false.
                            if (focus.getUid() == userId) focus.setUnfollowed(action == 2);
                        }
                        // Rebinds all rows because the changed row's position is not tracked here.
                        focusAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 点击关注列表，进入对应用户的主页
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row body, rather than on a child view, also opens the profile.
        MyFocus myFocus = focusList.get(position);
        int uid = myFocus.getUid();
        PersonalCenterActivity.start(this, uid);
    }
}
