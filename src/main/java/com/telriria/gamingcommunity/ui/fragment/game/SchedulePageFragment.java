/*
 * Shows the schedule for one game type as a list of days and pages through the server with two
 * cursors. The first lazy load and each load-more send nextTime forward and append the days
 * returned. A pull-to-refresh sends a separate backward cursor and prepends the earlier days.
 * Views must be set up in initData before onViewsReady registers the refresh listener. The game
 * type must come from newInstance, since both requests read it from the arguments.
 */
package com.telriria.gamingcommunity.ui.fragment.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.SchedulePageRequestBody;
import com.telriria.gamingcommunity.core.data.bean.GameType;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SchedulePageFragment extends LazyFragment
        implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.rv_schedule_page)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;
    private GamePageAdapter gameAdapter;
    /**
     * Backing list shared with gameAdapter. Requests change it in place and then notify the
     * adapter rather than swapping lists.
     */
    private List<ScheduleList.ScheduleListBean> scheduleBeans;
    /**
     * Forward cursor: empty before the first response, then the nexttime of each forward response.
     */
    private String nextTime = "";
    private String prevTime = "";
    /**
     * Backward cursor for pull-to-refresh. Null means no backward page has loaded yet, so the next
     * refresh starts from prevTime.
     */
    private String backwardCursor;
    /**
     * Empty on the very first request and "forward" after any forward response.
     */
    private String direction = "";


    /**
     * This is the only place the game type enters the arguments. requestSchedules and onRefresh
     * read it back and fail on a fragment built any other way.
     */
    public static SchedulePageFragment newInstance(GameType type) {
        Bundle args = new Bundle();
        args.putParcelable("extra_schedule_type",type);
        SchedulePageFragment fragment = new SchedulePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_schedule_page;
    }

    @Override
    public void initData(Bundle savedInstanceState, View rootView) {
        setUpRecycler();
    }

    private void setUpRecycler() {
        scheduleBeans = new ArrayList<>();
        // A page swiped back in gets a new list, so both cursors start again from the first page.
        nextTime = "";
        prevTime = "";
        direction = "";
        backwardCursor = null;
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the activity as its context, which ScheduleItemAdapter later casts to
        // Activity to open match details.
        gameAdapter = new GamePageAdapter(R.layout.item_spring_game,scheduleBeans,getActivity());
        mRecyclerView.setAdapter(gameAdapter);
    }

    @Override
    public void onViewsReady() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void lazyLoadData() {
        requestSchedules(false);
    }

    private void requestSchedules(boolean isPullToRefresh) {
        GameType gameType = getArguments().getParcelable("extra_schedule_type");
        String eid = gameType.getEid();
        Log.d("SchedulePageFragment", "loadData: 1109="+nextTime);
        ApiClient.getApiService()
                .getSchedules(new SchedulePageRequestBody(nextTime,direction,eid))
                .compose(RxTransformers.bindLifecycle(getActivity()))
                .subscribe(new BaseObserver<ScheduleList>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        // Every call in this class passes false, so forward loads show no loading
                        // indicator.
                        setShowLoading(isPullToRefresh);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(ScheduleList response, String msg) {
                        List<ScheduleList.ScheduleListBean> list = response.getScheduleList();
                        scheduleBeans.addAll(list);
                        // prevTime is overwritten by every forward reply, but it only seeds
                        // backwardCursor while that is still null.
                        nextTime = response.getNexttime();
                        prevTime = response.getPrevtime();
                        direction = "forward";//改变方向
                        gameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        super.finishLoading(success);
                        // The callback can arrive after the page is unbound, when the bound views
                        // are null.
                        if (mSmartRefreshLayout != null) {
                            // Both are closed because this one observer serves both the initial
                            // load and load-more.
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestSchedules(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        GameType gameType = getArguments().getParcelable("extra_schedule_type");
        String eid = gameType.getEid();
        // Example: after a forward reply with prevtime P1, the first refresh sends (P1,
        // "backward", eid). A reply with prevtime P0 makes the next refresh send P0, and later
        // forward replies no longer change it.
        backwardCursor = backwardCursor == null ? prevTime : backwardCursor;
        Log.d("SchedulePageFragment", "onRefresh: 1130="+eid);
        ApiClient.getApiService()
                .getSchedules(new SchedulePageRequestBody(backwardCursor, "backward",eid))
                .compose(RxTransformers.bindLifecycle(getActivity()))
                .subscribe(new BaseObserver<ScheduleList>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(ScheduleList response, String msg) {
                        backwardCursor = response.getPrevtime();
                        List<ScheduleList.ScheduleListBean> list = response.getScheduleList();
                        Log.d("SchedulePageFragment", "onSuccess: 1416="+list.size());
                        // Inserting at index 0 puts the earlier page on top, and
                        // notifyItemRangeInserted covers exactly the rows just added.
                        scheduleBeans.addAll(0,list);
                        gameAdapter.notifyItemRangeInserted(0, list.size());
                        // The view fields are null once the page is swiped away and unbound.
                        if (mRecyclerView != null) {
                            mRecyclerView.smoothScrollToPosition(0);
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        super.finishLoading(success);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishLoadMore(true);
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }
}
