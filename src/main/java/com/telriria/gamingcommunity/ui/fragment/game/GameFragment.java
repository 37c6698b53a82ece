/*
 * Builds the game tab screen. After setting the title, it waits for the lazy load, fetches the
 * list of game types and turns each type into a schedule page with its own tab. Each page is a
 * SchedulePageFragment created from its GameType. The pages are held in fragmentPages and handed
 * to a FragmentPageAdapter on the child fragment manager, so they live inside this fragment. The
 * ViewPager and TabLayout are only linked once the response arrives, so the tabs stay empty until
 * then.
 */
package com.telriria.gamingcommunity.ui.fragment.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.data.bean.GameType;
import com.telriria.gamingcommunity.core.data.ui.FragmentPage;
import com.telriria.gamingcommunity.ui.base.FragmentPageAdapter;
import com.telriria.gamingcommunity.ui.base.LazyFragment;
import com.telriria.gamingcommunity.utils.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends LazyFragment {

    /**
     * Pages in tab order, filled only in onSuccess and then handed to the adapter.
     */
    private List<FragmentPage> fragmentPages = new ArrayList<>();
    @BindView(R.id.tl_game)
    TabLayout mTabLayout;

    @BindView(R.id.vp_game)
    ViewPager mViewPager;

    @Override
    public void initData(Bundle savedInstanceState, View rootView) {
        setTitleText(getString(R.string.game));
        setUpView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }

    private void setUpView() {
        setUpListeners();
    }

    private void setUpListeners() {

    }

    @Override
    protected void lazyLoadData() {
        ApiClient.getApiService()
                .getGameTypes()
                .compose(RxTransformers.bindLifecycle(getActivity()))
                .subscribe(new BaseObserver<List<GameType>>(getActivity()) {
                    @Override
                    public void onSuccess(List<GameType> gameTypes, String msg) {

                        // Index i matches the tab position, so the n-th game type in the response
                        // becomes the n-th page.
                        for (int i = 0; i < gameTypes.size(); i++) {
                            GameType gameType = gameTypes.get(i);
                            String ename = gameType.getEname();
                            SchedulePageFragment schedulePageFragment = SchedulePageFragment.newInstance(gameType);
                            FragmentPage fragmentPage = new FragmentPage(schedulePageFragment, ename);
                            TabLayout.Tab tab = mTabLayout.newTab();
                            mTabLayout.addTab(tab);
                            fragmentPages.add(fragmentPage);
                        }
                        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), fragmentPages);
                        mViewPager.setAdapter(adapter);
                        // Linking the TabLayout to the ViewPager repopulates its tabs from the
                        // adapter. This replaces the tabs added in the loop with one tab per page,
                        // whose text comes from the adapter's page titles.
                        mTabLayout.setupWithViewPager(mViewPager);
                    }
                });
    }

    @Override
    public void onViewsReady() {

    }
}
