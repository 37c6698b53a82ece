/*
 * Lists the users that userId follows as one tab of the personal center. onInit builds the list
 * once and starts a single getMyFocus request with the session token. Results are appended to the
 * items list the adapter shares, or an empty view is set when the first response holds nothing.
 * Tapping a row or its avatar opens that user's personal center, and any other child tap toggles
 * the follow state through focusUser, whose success handler sets the followed flag on matching
 * items and rebinds the rows. Requests cast context to Activity, so it must be an Activity.
 */
package com.telriria.gamingcommunity.ui.controller.focuscontroller;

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
import com.telriria.gamingcommunity.core.api.requstbody.FocusUserRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyFocusRequestBody;
import com.telriria.gamingcommunity.core.data.bean.MyFocus;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.controller.TabController;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心关注页面控制类
 */

public class FocusController extends TabController implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in createContentView; onInit relies on that having run.
     */
    @BindView(R.id.rv_focus_controller)
    RecyclerView mRecyclerView;
    private FocusAdapter adapter;
    /**
     * The adapter shows this exact list, so rows appear by appending to it and notifying; it stays
     * null until onInit and serves as the first-init flag.
     */
    private List<MyFocus> items;
    /**
     * Running total of items received, used only to tell an empty first response from later ones.
     */
    private int loadedCount = 0;
    private int userId;

    public FocusController(Context context, int userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected View createContentView(Context context) {
        // Inflated without a parent and returned to the TabController caller.
        View view = View.inflate(context, R.layout.controller_focus, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onInit() {
        // A repeated onInit is skipped, so no second adapter, extra divider or repeated fetch is
        // created.
        if (items == null) {
            items = new ArrayList<>();
            adapter = new FocusAdapter(R.layout.item_personal_focus, items);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            mRecyclerView.setAdapter(adapter);
            loadFocus();
            bindListeners();
        }
    }

    private void loadFocus() {
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService()
                .getMyFocus(new MyFocusRequestBody(token, userId, 2))
                .compose(RxTransformers.forActivity((Activity) context))
                .subscribe(new BaseObserver<List<MyFocus>>((Activity) context) {
                    @Override
                    public void onSuccess(List<MyFocus> result, String msg) {
                        // An empty first response (loadedCount 0) shows the empty view. If 4 items
                        // arrive, loadedCount becomes 4 and they are appended; a later empty
                        // response only calls notify.
                        if (result.isEmpty() && loadedCount == 0) {
                            adapter.setEmptyView(View.inflate(context, R.layout.empty_view_personal_center, null));
                        } else {
                            loadedCount += result.size();
                            items.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void bindListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String token = UserManager.getInstance().getToken();
        // The position indexes items directly because the adapter shares the list.
        MyFocus item = items.get(position);
        int uid = item.getUid();
        if (view.getId() == R.id.iv_personal_focus_avatar) {
            // An avatar tap opens the followed user's personal center.
            PersonalCenterActivity.start((Activity) context, item.getUid());
        } else {
            // 未关注时关注，否则取消关注
            if (!item.isFollowed()) {
                // Not yet followed from here (the row shows "关注"). Type 1 follows and type 2
                // unfollows, matching the toasts in focusUser.
                focusUser(token, uid, 1);
            } else {
                // Already followed, so type 2 is sent to unfollow.
                focusUser(token, uid, 2);
            }
        }
    }

    /**
     * type is captured by the callback, so the toast and the flag update match the request that
     * was sent.
     */
    private void focusUser(String token, int toId, int type) {
        ApiClient.getApiService()
                .focusUser(new FocusUserRequestBody(token, toId, type))
                .compose(RxTransformers.forActivity((Activity) context))
                .subscribe(new BaseObserver<String>((Activity) context) {
                    @Override
                    public void onSuccess(String result, String msg) {
                        ToastUtils.show(type == 1 ? R.string.focus_success : R.string.focus_cancel);
                        // The followed flag changes only after the server confirms, so a failed
                        // call leaves the button as it was; the rows are bound again from it.
                        for (MyFocus focus : items) {
                            // Every item with this uid is updated, so duplicates stay in step; a
                            // follow sets the flag to true and an unfollow sets it to false.
                            if (focus.getUid() == toId) focus.setFollowed(type == 1);
                        }
                        // The whole list is rebound because the index of the changed row is not
                        // kept.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * A tap on the row outside the child targets opens that user's personal center.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyFocus item = items.get(position);
        int uid = item.getUid();
        PersonalCenterActivity.start((Activity) context, uid);
    }
}
