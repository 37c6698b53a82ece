/*
 * Loads the group categories from the API and shows each as a tab holding a GroupCategoryFragment
 * in a ViewPager. The pages list keeps growing across loads: if pages.contains already finds an
 * equal FragmentPage, the existing fragment gets the fresh subs through updateGroups, and
 * otherwise the new page is appended. The pager adapter and tab strip are created on the first
 * successful load only, and later loads just notify that adapter. Follow changes, logins and an
 * expired login all trigger loadGroups again.
 */
package com.telriria.gamingcommunity.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.data.bean.Group;
import com.telriria.gamingcommunity.core.data.event.FollowGroupEvent;
import com.telriria.gamingcommunity.core.data.event.LoginEvent;
import com.telriria.gamingcommunity.core.data.ui.FragmentPage;
import com.telriria.gamingcommunity.ui.base.BaseFragment;
import com.telriria.gamingcommunity.ui.base.FragmentPageAdapter;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.tablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GroupFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * This same list is handed to FragmentPageAdapter, so pages appended later show up after
     * notifyDataSetChanged.
     */
    private List<FragmentPage> pages = new ArrayList<>(2);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    public void initData(Bundle savedInstanceState, View view) {
        loadGroups();
    }

    private void loadGroups() {
        ApiClient.getApiService().getGroups()
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<List<Group>>(getActivity()) {

                    @Override
                    public void beforeRequest() {
                        // The loading indicator is switched off before the base pre-request step
                        // runs.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<Group> result, String message) {
                        for (Group group : result) {
                            // The com.tmgp.rxdj build does not list this game
                            if (requireActivity().getPackageName().equals("com.tmgp.rxdj")) {
                                Iterator<Group.Subs> iterator = group.getSubs().iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getName().equals("王者荣耀")) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }

                            // A fresh fragment is built on every pass, but it is used only when no
                            // equal page exists yet.
                            GroupCategoryFragment fragment = GroupCategoryFragment.newInstance(group.getSubs(), group.getTitle());
                            FragmentPage page = new FragmentPage(fragment, group.getTitle());
                            if (pages.contains(page)) {
                                int i = pages.indexOf(page);
                                ((GroupCategoryFragment) pages.get(i).getFragment()).updateGroups(group.getSubs());
                            } else {
                                pages.add(page);
                            }
                        }

                        if (mViewPager.getAdapter() == null) {
                            FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), pages);
                            mViewPager.setAdapter(adapter);
                            // The offscreen limit equals the number of categories, so every tab's
                            // fragment stays alive. With 4 categories the limit is 4.
                            mViewPager.setOffscreenPageLimit(result.size());
                            mSmartTabLayout.setViewPager(mViewPager);
                        } else {
                            mViewPager.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onLoginExpired() {
                        // An expired login retries the whole load.
                        loadGroups();
                    }
                });
    }

    @Subscribe
    public void onFollowGroupChanged(FollowGroupEvent event) {
        loadGroups();
    }

    @Subscribe
    public void onLoginStatusChangeEvent(LoginEvent event) {
        // Only a login reloads here. After a logout, each category fragment swaps in its own login
        // prompt.
        if (event.isLogin()) {
            loadGroups();
        }
    }
}
