/*
 * Binds each group sub-entry to one grid cell, setting its name and loading its logo, and
 * registers taps on the cell's item_layout so they reach the owning fragment's item-child click
 * listener.
 */
package com.telriria.gamingcommunity.ui.fragment.group;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.Group;
import com.telriria.gamingcommunity.utils.ImageLoader;

import java.util.List;

public class GroupCategoryAdapter extends BaseQuickAdapter<Group.Subs, BaseViewHolder> {

    public GroupCategoryAdapter(@Nullable List<Group.Subs> data) {
        super(data);
        // The constructor that takes only data gets no layout, so the cell layout is assigned to
        // mLayoutResId after super.
        mLayoutResId = R.layout.item_group_category;
    }

    @Override
    protected void convert(BaseViewHolder helper, Group.Subs item) {
        helper.addOnClickListener(R.id.item_layout);
        helper.setText(R.id.name_tv, item.getName());
        ImageLoader.load(mContext, helper.getView(R.id.logo_iv), item.getLogo());
    }
}
