package com.telriria.gamingcommunity.ui.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telriria.gamingcommunity.core.data.ui.FragmentPage;

import java.util.List;

/**
 * Keeps the caller's list itself, so a change in its size must be followed by
 * notifyDataSetChanged.
 */
public class FragmentPageAdapter extends FragmentStatePagerAdapter {

    List<FragmentPage> pages;

    public FragmentPageAdapter(FragmentManager fm, List<FragmentPage> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same stored Fragment each time the state adapter asks for this position.
        return pages.get(position).getFragment();
    }
}
