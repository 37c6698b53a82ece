/*
 * Binds one match per row: time, title, status, both team names and scores, a status badge colored
 * from the item, and both team logos loaded with Glide. A tap on a row opens GameDetailActivity
 * for the match at that position. This requires the adapter's context to be an Activity.
 */
package com.telriria.gamingcommunity.ui.fragment.game;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.ui.activity.game.GameDetailActivity;

import java.util.List;

public class ScheduleItemAdapter extends BaseQuickAdapter<ScheduleList.ScheduleListBean.ListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void convert(BaseViewHolder helper, ScheduleList.ScheduleListBean.ListBean item) {
        bindMatch(helper, item);
    }

    public ScheduleItemAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindMatch(BaseViewHolder helper, ScheduleList.ScheduleListBean.ListBean item) {
        helper.setText(R.id.tv_time, item.getStarttime())
                .setText(R.id.tv_title, item.getEname())
                .setText(R.id.tv_status, item.getStatus())
                .setText(R.id.tv_left_team_name, item.getOneseedname())
                .setText(R.id.tv_right_team_name, item.getTwoseedname())
                .setText(R.id.tv_left_team_score, item.getOnewin())
                .setText(R.id.tv_right_team_score, item.getTwowin());

        TextView tvStatus = helper.getView(R.id.tv_status);
        String statuscolor = item.getStatuscolor();
        // Both gradient stops use the same color, so the badge is a solid fill. A status color
        // string that Color.parseColor cannot read throws IllegalArgumentException.
        int[] colors = {Color.parseColor(statuscolor), Color.parseColor(statuscolor)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        tvStatus.setBackground(gradientDrawable);

        // The logo placeholder shows while each image loads, and the same options serve both team
        // logos.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.login_logo);
        Glide.with(mContext)
                .load(item.getOneicon())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_left_team_logo));
        Glide.with(mContext)
                .load(item.getTwoicon())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_right_team_logo));

        // Registering here replaces any listener set from outside, including the one
        // GamePageAdapter sets. Once a row is bound, clicks therefore reach onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ScheduleList.ScheduleListBean.ListBean listBean =
                (ScheduleList.ScheduleListBean.ListBean) getData().get(position);
        // The cast throws when the adapter was built with a context that is not an Activity, since
        // the detail screen is started from an Activity here.
        GameDetailActivity.start((Activity) mContext,listBean);
    }
}
