/*
 * Serves a list of fragment pages and their tab titles to a ViewPager, using the two lists it is
 * handed as they are. The lists are paired by index, so titles must hold at least as many entries
 * as fragments. A null fragment list gives zero pages.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的消息分页适配器
 */
public class MyMessagePagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;// 标题
    private List<Fragment> fragments;// fragment列表

    public MyMessagePagerAdapter(FragmentManager fm, List<Fragment> fragments,
            List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;// 页卡数
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;// 得到第position个的fragment
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list yields an empty label instead of failing.
        return titles != null ? titles.get(position) : "";// 设置每个页卡的标题
    }
}
