/*
 * Binds each fan row: nickname, round avatar, gender icon, and a follow button styled from the
 * fan's mutualadd. The follow button is registered as a child view, so its taps reach
 * MyFansActivity.onItemChildClick with the row position.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myfans;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.MyFans;
import com.telriria.gamingcommunity.utils.CircleTransform;
import com.telriria.gamingcommunity.utils.FollowTextStyler;

import java.util.List;

public class MyFansAdapter extends BaseQuickAdapter<MyFans, BaseViewHolder> {

    public MyFansAdapter(int layoutResId, @Nullable List<MyFans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFans item) {
        bindFans(helper, item);
    }

    protected void bindFans(BaseViewHolder holder, MyFans fans) {
        holder.setText(R.id.tv_my_fans_nickname, fans.getNickname())
                .addOnClickListener(R.id.tv_my_fans_focus);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_avatar)
                .transform(new CircleTransform());
        Glide.with(mContext)
                .load(fans.getHeadimg())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_my_fans_avatar));
        int sex = fans.getSex();
        // Only sex 1 gets the male icon; any other value, including 0, gets the female icon.
        if (sex == 1) {
            setGenderIcon(holder, R.mipmap.male);
        } else {
            setGenderIcon(holder, R.mipmap.gender_female);
        }
        // Only mutualadd 1 counts as followed, the same test the activity uses to choose which
        // action to send.
        boolean focus = fans.getMutualadd() == 1;
        TextView focusTextView = holder.getView(R.id.tv_my_fans_focus);
        FollowTextStyler.applyFollowStyle(mContext, focusTextView, focus);
    }

    private void setGenderIcon(BaseViewHolder holder, Integer icon) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.male);
        // Glide loads the drawable resource id and shows the male icon as its placeholder until
        // then.
        Glide.with(mContext).load(icon)
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_gender));
    }
}
