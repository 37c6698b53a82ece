/*
 * Binds one followed-user record into a list row by showing the nickname, a round avatar loaded
 * with Glide, a gender icon picked from the sex field, and the follow button's style taken from
 * isFollowed. convert hands each row to bindFocus, which also registers the avatar and the follow
 * button as child-click targets. Taps on them then reach the listener set on the adapter
 * (FocusController's onItemChildClick) as child clicks rather than row clicks.
 */
package com.telriria.gamingcommunity.ui.controller.focuscontroller;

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

public class FocusAdapter extends BaseQuickAdapter<MyFocus, BaseViewHolder> {


    public FocusAdapter(int layoutResId, @Nullable List<MyFocus> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFocus item) {
        // 绑定数据
        bindFocus(helper, item);
    }

    /**
     * Every recycled row is bound again from scratch here, so the follow style must come from the
     * item's flag and not from whatever the view last showed.
     */
    protected void bindFocus(BaseViewHolder helper, MyFocus item) {
        // 绑定事件点击
        helper.addOnClickListener(R.id.iv_personal_focus_avatar)
                .addOnClickListener(R.id.tv_personal_focus)
                .setText(R.id.tv_personal_focus_nickname, item.getNickname());
        // 绑定数据
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_avatar)
                .transform(new CircleTransform());
        // Glide uses the default avatar as the placeholder and applies CircleTransform. Calling
        // into() on a recycled ImageView replaces that view's earlier request, so a stale avatar
        // does not stay after scrolling.
        Glide.with(mContext).load(item.getHeadimg())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_personal_focus_avatar));
        // 绑定性别资源
        if (item.getSex() == 1) {
            loadGenderIcon(helper, R.mipmap.male);
        } else {
            loadGenderIcon(helper, R.mipmap.gender_female);
        }
        TextView focus = helper.getView(R.id.tv_personal_focus);
        // The follow style comes from the item's followed flag, which the controller sets after a
        // successful follow call.
        FollowTextStyler.applyFocusedStyle(mContext, focus, item.isFollowed());
    }

    /**
     * Loads a local mipmap resource id through Glide into iv_gender, with the male icon as the
     * placeholder.
     */
    private void loadGenderIcon(BaseViewHolder helper, Integer res) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.male);
        Glide.with(mContext).load(res)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_gender));
    }
}
