/*
 * Hosts the "my collections" screen as three tabs (collected videos, posts and information), each
 * a fragment inside a ViewPager. Tab titles come from a string array resource, and a
 * ViewPagerIndicator shows them and follows the pager. The fragments are built once in initPages
 * and handed out by position.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mycollect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏页面
 */

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.vpi)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.vp_collect)
    ViewPager mViewPager;

    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_collect));
        setLeftMenuVisible(true);
        initPages();
    }

    private void initPages() {
        // The indicator shows these titles and the offscreen limit is taken from their count,
        // while the pages come from fragments.
        titles = Arrays.asList(getResources().getStringArray(R.array.my_collect_type));
        CollectVideoFragment videoFragment = new CollectVideoFragment();
        fragments.add(videoFragment);
        CollectPostFragment postFragment = new CollectPostFragment();
        fragments.add(postFragment);
        CollectInformationFragment informationFragment = new CollectInformationFragment();
        fragments.add(informationFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the fragment made in initPages for this tab instead of building a new
                // one.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mIndicator.setTabItemTitles(titles);
        mViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the title count, all tabs are kept alive, so switching between
        // them does not drop a tab's loaded list.
        mViewPager.setOffscreenPageLimit(titles.size());
        // Titles are set on the indicator first; it is then tied to the pager with tab 0 selected.
        mIndicator.bindViewPager(mViewPager, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }
}
