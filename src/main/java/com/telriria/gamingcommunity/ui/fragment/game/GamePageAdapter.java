/*
 * Renders one row per schedule day. Each row shows the day's date and holds its own vertical
 * RecyclerView, whose ScheduleItemAdapter lists that day's matches. Each bind builds a fresh
 * nested adapter over a new list, so the nested rows of different days never share a list.
 */
package com.telriria.gamingcommunity.ui.fragment.game;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;

import java.util.ArrayList;
import java.util.List;

public class GamePageAdapter extends BaseQuickAdapter<ScheduleList.ScheduleListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Both lists are reassigned on every bind, so they only ever refer to the day bound most
     * recently.
     */
    private List<ScheduleList.ScheduleListBean.ListBean> itemList;
    private List<ScheduleList.ScheduleListBean.ListBean> sourceList;
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ScheduleList.ScheduleListBean item) {
        bindSchedule(helper, item);
    }

    /**
     * The context is kept to inflate the empty view and to build layout managers for the nested
     * lists.
     */
    public GamePageAdapter(int layoutResId, @Nullable List<ScheduleList.ScheduleListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void bindSchedule(BaseViewHolder helper, ScheduleList.ScheduleListBean item) {
        sourceList = item.getList();
        helper.setText(R.id.tv_spring_game_date, item.getFilterdate());
        itemList = new ArrayList<>();
        ScheduleItemAdapter itemAdapter = new ScheduleItemAdapter(R.layout.item_spring_game_items, itemList);
        // A day with no matches leaves itemList empty and shows the no-schedule layout instead of
        // rows.
        if (sourceList.isEmpty()){
            View emptyView = View.inflate(context, R.layout.no_schedule_view, null);
            itemAdapter.setEmptyView(emptyView);
        }else {
            itemList.addAll(sourceList);
        }
        RecyclerView itemRecyclerView = helper.getView(R.id.rv_spring_game_items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemRecyclerView.setLayoutManager(layoutManager);
        itemRecyclerView.setAdapter(itemAdapter);
        // This listener only holds until a match row is bound, because bindMatch then registers
        // the ScheduleItemAdapter as its own click listener.
        itemAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
