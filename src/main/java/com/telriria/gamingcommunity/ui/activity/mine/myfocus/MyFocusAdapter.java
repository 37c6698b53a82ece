/*
 * Binds each MyFocus into a row showing the nickname, a circular avatar, a gender icon and a
 * follow label styled from the item's unfollowed flag. The follow label is registered as a
 * child-click target, so taps on it reach MyFocusActivity.onItemChildClick, while the avatar's
 * clicks are not registered here.
 */
package com.telriria.gamingcommunity.ui.activity.mine.myfocus;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.MyFocus;
import com.telriria.gamingcommunity.utils.CircleTransform;
import com.telriria.gamingcommunity.utils.FollowTextStyler;

import java.util.List;

public class MyFocusAdapter extends BaseQuickAdapter<MyFocus, BaseViewHolder> {

    /**
     * data is the list that the activity keeps and changes in place.
     */
    public MyFocusAdapter(int layoutResId, @Nullable List<MyFocus> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFocus item) {
        convertFocus(helper, item);
    }

    protected void convertFocus(BaseViewHolder helper, MyFocus item) {
        helper.setText(R.id.tv_my_focus_nickname, item.getNickname())
                .addOnClickListener(R.id.tv_my_focus);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar)
                .transform(new CircleTransform());
        // Glide shows default_avatar until the head image loads, then crops the image round with
        // CircleTransform.
        Glide.with(mContext).load(item.getHeadimg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_my_focus_avatar));

        // Only sex == 1 gives the male icon; any other value, such as 0 or an unknown code, gives
        // the female icon.
        if (item.getSex() == 1) {
            setGenderIcon(helper, R.mipmap.male);
        } else {
            setGenderIcon(helper, R.mipmap.gender_female);
        }

        TextView textView = helper.getView(R.id.tv_my_focus);
        // Selected (the "focus" label) once the user has unfollowed this person here.
        FollowTextStyler.applyFocusStyle(mContext, textView, item.isUnfollowed());
    }

    /**
     * 设置资料的性别图标
     */
    private void setGenderIcon(BaseViewHolder helper, Integer icon) {
        // The icons are local resources loaded through Glide, and the male icon also serves as the
        // placeholder.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.male);
        Glide.with(mContext)
                .load(icon)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_gender));
    }
}
