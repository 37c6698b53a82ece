/*
 * Lists the fans of the user given by userId as one tab of the personal center. onInit builds the
 * list once and starts a single getMyFans request with the session token. Results are appended to
 * the fans list the adapter shares, or an empty view is set when the first response holds nothing.
 * Tapping a row or its avatar opens that user's personal center, and tapping the follow button
 * sends focusUser, whose success handler updates mutualadd on the matching fans and rebinds the
 * rows. Requests and callbacks cast context to Activity, so the controller must be built with an
 * Activity.
 */
package com.telriria.gamingcommunity.ui.controller.fanscontroller;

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
import com.telriria.gamingcommunity.core.api.requstbody.MyFansRequestBody;
import com.telriria.gamingcommunity.core.data.bean.MyFans;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.controller.TabController;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的个人中心粉丝页面控制类
 */
public class FansController extends TabController implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by ButterKnife.bind in createContentView, so it is null until the content view exists
     * and onInit must run after that.
     */
    @BindView(R.id.rv_fans_controller)
    RecyclerView mRecyclerView;
    private FansAdapter adapter;
    /**
     * The same list instance is given to the adapter, so rows appear by adding to it and
     * notifying; it stays null until onInit and serves as the first-init flag.
     */
    private List<MyFans> fans;
    /**
     * Running total of fans received, used only to tell an empty first response from later ones.
     */
    private int loadedCount = 0;
    /**
     * Whose fans are requested; it is sent in MyFansRequestBody and can differ from the logged-in
     * user, whose token is sent alongside it.
     */
    private int userId;


    public FansController(Context context, int userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected View createContentView(Context context) {
        // Inflated with no parent; the returned view is handed back to the TabController caller.
        View view = View.inflate(context, R.layout.controller_fans, null);
        // Binding must happen on this inflated view before onInit uses mRecyclerView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onInit() {
        // If onInit runs again, this guard stops a second adapter, a duplicate divider decoration
        // and a repeated fetch.
        if (fans == null) {
            fans = new ArrayList<>();
            adapter = new FansAdapter(R.layout.item_personal_fans, fans);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            mRecyclerView.setAdapter(adapter);
            loadFans();
            bindListeners();
        }
    }

    private void loadFans() {
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService()
                .getMyFans(new MyFansRequestBody(token, userId, 2))
                .compose(RxTransformers.forActivity((Activity) context))
                .subscribe(new BaseObserver<List<MyFans>>((Activity) context) {
                    @Override
                    public void onSuccess(List<MyFans> result, String msg) {
                        // If the first response is empty (loadedCount 0), the empty view is set
                        // and nothing is added. If 3 fans arrive, loadedCount becomes 3, they are
                        // appended and the list redraws; a later empty response then goes to the
                        // else branch, adds nothing and only notifies.
                        if (result.isEmpty() && loadedCount == 0) {
                            adapter.setEmptyView(View.inflate(context, R.layout.empty_view_personal_center, null));
                        } else {
                            loadedCount += result.size();
                            fans.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Set after the list is built, so taps are handled only once fans and adapter exist.
     */
    private void bindListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes fans directly because the adapter shows this same list.
        MyFans item = fans.get(position);
        String token = UserManager.getInstance().getToken();
        // The uid is turned into a String here and parsed back with Integer.parseInt in focusUser,
        // which gives the same int.
        String toUserId = String.valueOf(item.getUid());
        if (view.getId() == R.id.iv_personal_fans_avatar) {
            // Tapping the avatar does the same as tapping the row: it opens that fan's personal
            // center.
            PersonalCenterActivity.start((Activity) context, item.getUid());
        } else if (view.getId() == R.id.tv_personal_fans_focus) {
            // 未关注该粉丝时关注，否则取消关注
            if (item.getMutualadd() != 1) {
                // The choice rests on the fan's mutualadd, which the row's button shows: not 1
                // means not yet followed. Type 1 follows and type 2 unfollows, matching the toasts
                // in focusUser.
                focusUser(token, toUserId, 1);
            } else {
                focusUser(token, toUserId, 2);
            }
        }
    }

    /**
     * type is captured by the callback, so the toast and the new mutualadd value match the request
     * that was sent.
     */
    private void focusUser(String token, String toUserId, int type) {
        ApiClient.getApiService()
                .focusUser(new FocusUserRequestBody(token, Integer.parseInt(toUserId), type))
                .compose(RxTransformers.forActivity((Activity) context))
                .subscribe(new BaseObserver<String>((Activity) context) {
                    @Override
                    public void onSuccess(String result, String msg) {
                        ToastUtils.show(type == 1 ? R.string.focus_success : R.string.focus_cancel);
                        // mutualadd changes only after the server confirms, so a failed call leaves
                        // the button as it was; the rows are bound again from it.
                        for (MyFans fan : fans) {
                            // Every fan with this uid is updated, so duplicate entries stay in
                            // step. A follow sets mutualadd to 1 and an unfollow sets it to 0,
                            // which the adapter reads as not followed.
                            if (fan.getUid() == Integer.parseInt(toUserId)) fan.setMutualadd(type == 1 ? 1 : 0);
                        }
                        // The whole list is rebound because the index of the changed row is not
                        // kept.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * A tap anywhere else on the row opens the fan's personal center by uid.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyFans item = fans.get(position);
        int uid = item.getUid();
        PersonalCenterActivity.start((Activity) context, uid);
    }
}
