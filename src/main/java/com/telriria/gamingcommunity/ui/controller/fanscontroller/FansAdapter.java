/*
 * Binds one fan record into a list row by showing the nickname, a round avatar loaded with Glide,
 * a gender icon picked from the sex field, and the follow button's style. convert hands each row
 * to bindFan, which also registers the avatar and the follow button as child-click targets.
 * Because of that, taps on them reach the listener set on the adapter (FansController's
 * onItemChildClick) instead of only the row click.
 */
package com.telriria.gamingcommunity.ui.controller.fanscontroller;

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

public class FansAdapter extends BaseQuickAdapter<MyFans, BaseViewHolder> {


    public FansAdapter(int layoutResId, @Nullable List<MyFans> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFans item) {
        // 绑定数据
        bindFan(helper, item);
    }

    /**
     * Every recycled row is bound again from scratch here, so any state shown in the row has to
     * come from the MyFans item and not from the view.
     */
    protected void bindFan(BaseViewHolder helper, MyFans item) {
        // 绑定事件
        helper.addOnClickListener(R.id.iv_personal_fans_avatar)
                .setText(R.id.tv_personal_fans_nickname, item.getNickname())
                .addOnClickListener(R.id.tv_personal_fans_focus);
        // The default avatar is shown while the image loads and also when it cannot be loaded;
        // CircleTransform is applied to the loaded image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_avatar)
                .transform(new CircleTransform());
        // Glide.with(mContext) ties the request to that context, and into() on a recycled
        // ImageView replaces the earlier request for that view, so a fast scroll does not leave
        // another fan's avatar in place.
        Glide.with(mContext).load(item.getHeadimg())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_personal_fans_avatar));
        // 绑定性别资源
        if (item.getSex() == 1) {
            loadGenderIcon(helper, R.mipmap.male);
        } else {
            loadGenderIcon(helper, R.mipmap.gender_female);
        }
        TextView focus = helper.getView(R.id.tv_personal_fans_focus);
        // The follow style comes from the fan's mutualadd (1: followed by the user), which the
        // controller keeps in step after a successful follow call.
        FollowTextStyler.applyFocusedStyle(mContext, focus, item.getMutualadd() == 1);
    }

    /**
     * Loads a local mipmap resource id through Glide into iv_gender, with the male icon as the
     * placeholder until it is set.
     */
    private void loadGenderIcon(BaseViewHolder helper, Integer res) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.male);
        Glide.with(mContext).load(res)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_gender));
    }
}
