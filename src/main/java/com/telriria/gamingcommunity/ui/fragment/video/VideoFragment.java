/*
 * Hosts two tabs, a video list and a channel page, in a ViewPager with a SmartTabLayout tab strip.
 * initData builds both pages and titles them from the video_category string array. It links the
 * tab strip only after the adapter is set.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.ui.FragmentPage;
import com.telriria.gamingcommunity.ui.base.BaseFragment;
import com.telriria.gamingcommunity.ui.base.FragmentPageAdapter;
import com.telriria.gamingcommunity.widget.tablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.toolbar) SmartTabLayout mTabLayout;

    private List<FragmentPage> pages = new ArrayList<>(2);

    @Override
    public void initData(Bundle savedInstanceState, View contentView) {
        // Only indices 0 and 1 are read, so the array needs at least two titles.
        String[] titles = getResources().getStringArray(R.array.video_category);
        Fragment videoFragment = new VideoListFragment();
        Fragment channelFragment = ChannelFragment.newInstance();
        FragmentPage page1 = new FragmentPage(videoFragment, titles[0]);
        FragmentPage page2 = new FragmentPage(channelFragment, titles[1]);
        pages.add(page1);
        pages.add(page2);

        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so the tab strip can read the pages and their titles.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }
}
