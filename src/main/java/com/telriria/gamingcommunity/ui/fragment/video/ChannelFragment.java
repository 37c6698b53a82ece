/*
 * Top-level video channel screen. On the lazy load it fetches the category list and turns each nav
 * entry of the first category into a ChannelCategoryListFragment page. The pages are shown in a
 * ViewPager whose tabs are titled by nav name. The pages and tabs exist only after the request
 * succeeds.
 */
package com.telriria.gamingcommunity.ui.fragment.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.data.bean.ChannelCategory;
import com.telriria.gamingcommunity.core.data.ui.FragmentPage;
import com.telriria.gamingcommunity.ui.base.FragmentPageAdapter;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.tablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:视频频道Fragment
 */
public class ChannelFragment extends LazyFragment {
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Filled in onSuccess in the order of the first category's nav list, and that order becomes
     * the tab order.
     */
    private List<FragmentPage> categoryPages = new ArrayList<>();
    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_first_category;
    }

    @Override
    public void initData(Bundle bundle, View rootView) {

    }

    @Override
    protected void lazyLoadData() {
        loadCategories();
    }

    private void loadCategories() {
        ApiClient.getApiService().getCategoryList()
                .compose(RxTransformers.bindToLifecycle(getActivity()))
                .subscribe(new BaseObserver<List<ChannelCategory>>(getActivity()) {
                    @Override
                    public void onSuccess(List<ChannelCategory> data, String msg) {
                        //只要第一个
                        for (ChannelCategory.Nav nav : data.get(0).getNav()) {
                            // Each nav entry goes into its page's arguments, and its name becomes
                            // the tab title.
                            ChannelCategoryListFragment fragment = ChannelCategoryListFragment.newInstance(nav);
                            FragmentPage page = new FragmentPage(fragment, nav.getName());
                            categoryPages.add(page);
                        }
                        // Keeps up to 10 pages on each side of the current one alive when the user
                        // swipes away; with 8 tabs, for example, no created page is destroyed.
                        mViewPager.setOffscreenPageLimit(10);
                        // The adapter and tab binding are built once, after every page is added:
                        // a page shown by an earlier adapter would load its first page again.
                        FragmentPageAdapter pageAdapter = new FragmentPageAdapter(getChildFragmentManager(), categoryPages);
                        // The adapter must be set before setViewPager, which builds the tabs from
                        // the adapter's page titles.
                        mViewPager.setAdapter(pageAdapter);
                        mSmartTabLayout.setViewPager(mViewPager);

                    }
                });

    }

}
