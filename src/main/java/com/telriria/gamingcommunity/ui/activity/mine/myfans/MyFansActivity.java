/*
 * Lists the signed-in user's fans with a single request for page 1; there is no refresh or paging.
 * The fans list is shared with MyFansAdapter, so changing its entries and calling
 * notifyDataSetChanged redraws the rows. Tapping a row opens that fan's personal center. Tapping a
 * row's follow button sends a follow action from the fan's mutualadd through toggleFocus. On
 * success toggleFocus writes the new state back into mutualadd, and the adapter restyles the
 * button from it.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myfans;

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
import com.telriria.gamingcommunity.core.api.requstbody.FocusUserRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.MyFansRequestBody;
import com.telriria.gamingcommunity.core.data.bean.MyFans;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝列表页面
 */

public class MyFansActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_my_fans)
    RecyclerView mRecyclerView;

    private MyFansAdapter adapter;

    /**
     * Shared with the adapter as its data; row positions index into it.
     */
    private List<MyFans> fans;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_fans));
        setLeftMenuVisible(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        fans = new ArrayList<>();
        adapter = new MyFansAdapter(R.layout.item_my_fans, fans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        loadFans();
    }

    private void loadFans() {
        String token = UserManager.getInstance().getToken();
        // Needs a signed-in user, because getCurrentUser() is used directly.
        long uid = UserManager.getInstance().getCurrentUser().getUid();
        // The page number is fixed at 1, so only the first page of fans is ever shown.
        ApiClient.getApiService()
                .getMyFans(new MyFansRequestBody(token, uid, 1))
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new BaseObserver<List<MyFans>>(this) {
                    @Override
                    public void onSuccess(List<MyFans> data, String msg) {
                        // Adds to what fans already holds; the list starts empty, so one load
                        // fills it once.
                        fans.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onViewsReady() {
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read before the branch, because both the avatar and the follow button act on the same
        // fan.
        int uid = fans.get(position).getUid();
        String token = UserManager.getInstance().getToken();
        if (view.getId() == R.id.iv_my_fans_avatar) {
            PersonalCenterActivity.start(this, uid);
        } else if (view.getId() == R.id.tv_my_fans_focus) {
            // The action comes from the fan's mutualadd: a fan not followed back (not 1) sends 1,
            // a followed one sends 2.
            if (fans.get(position).getMutualadd() != 1) {
                toggleFocus(token, uid, 1);
            } else {
                toggleFocus(token, uid, 2);
            }
        }
    }

    /**
     * Sends follow action 1 or 2 for uid. On success the fan's mutualadd follows and the rows are
     * bound again from it; on failure the list stays as it was.
     */
    private void toggleFocus(String token, int uid, final int action) {
        ApiClient.getApiService()
                .focusUser(new FocusUserRequestBody(token, uid, action))
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Action 1 shows the follow-success toast, any other the cancel toast.
                        ToastUtils.show(action == 1 ? R.string.focus_success : R.string.focus_cancel);
                        for (MyFans fan : fans) {
                            // Every fan with this uid is updated, 1 for action 1 and 0 otherwise:
                            // a fan at 0 sends 1 and becomes 1, so the button is then styled as
                            // followed.
                            if (fan.getUid() == uid) fan.setMutualadd(action == 1 ? 1 : 0);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row anywhere outside a child click opens that fan's profile.
        PersonalCenterActivity.start(this, fans.get(position).getUid());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }
}
