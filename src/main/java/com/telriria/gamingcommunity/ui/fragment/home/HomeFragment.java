/*
 * Builds the home screen's tabs, one child fragment per category. initData first draws the
 * categories kept in the local cache, then asks the API for them; a successful response is written
 * back under the same cache key and drawn again. Both paths go through showCategories, which
 * appends only pages whose title is not yet present. The second pass therefore adds new categories
 * after the cached ones, and the shared pages list only ever grows.
 */
package com.telriria.gamingcommunity.ui.fragment.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.data.bean.HomeCategory;
import com.telriria.gamingcommunity.core.data.ui.FragmentPage;
import com.telriria.gamingcommunity.ui.base.BaseFragment;
import com.telriria.gamingcommunity.ui.base.FragmentPageAdapter;
import com.telriria.gamingcommunity.utils.CacheUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.widget.tablayout.SmartTabLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private List<FragmentPage> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(Bundle savedInstanceState, View view) {
        // The TypeToken carries the generic List type, so the cached JSON is read back as
        // HomeCategory objects rather than untyped maps.
        Type type = new TypeToken<List<HomeCategory>>() {
        }.getType();
        List<HomeCategory> homeCategories = (List<HomeCategory>) CacheUtils.get(
                getActivity(), "key_home_category", type);
        // When the cache returns null, as on a first launch, showCategories returns at once and
        // the adapter is built later from the network list.
        showCategories(homeCategories, "");

        loadCategories();
    }

    private void loadCategories() {
        ApiClient.getApiService().getHomeCategories()
                .compose(RxTransformers.bindToLifecycle(this))
                .subscribe(new BaseObserver<List<HomeCategory>>(getActivity()) {
                    @Override
                    public void beforeRequest() {
                        // Loading display is switched off ahead of the base hook, since cached
                        // tabs may already be on screen.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(List<HomeCategory> homeCategories, String msg) {
                        // Stored as Gson JSON under the key that initData reads, so the next
                        // launch shows these tabs before the network answers.
                        CacheUtils.put(HomeFragment.this.getActivity(), "key_home_category", ApiClient.getGson().toJson(homeCategories));
                        showCategories(homeCategories, msg);
                    }
                });
    }

    /**
     * Categories are merged by name. With cached pages A, B and C and a response of A, B and D,
     * only D is appended, giving A, B, C, D. Existing pages are never removed or reordered.
     */
    private void showCategories(List<HomeCategory> categoryList, String message) {
        if (categoryList == null)
            return;
        for (int i = 0; i < categoryList.size(); i++) {
            HomeCategory homeCategory = categoryList.get(i);
            boolean isCreated = false;
            for (int j = 0; j < pages.size(); j++) {
                if (pages.get(j).getTitle().equals(homeCategory.getName()))
                    isCreated = true;
            }

            if (!isCreated) {
                FragmentPage page = new FragmentPage(HomeCategoryFragment.newInstance(homeCategory), homeCategory.getName());
                pages.add(page);
            }
        }

        // The adapter is built only on the first call that gets this far and wraps the shared
        // pages list, so later appends need just notifyDataSetChanged. The offscreen limit comes
        // from that first list's size, which keeps each of its pages alive.
        if (mViewPager.getAdapter() == null) {
            FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), pages);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(categoryList.size());
            mSmartTabLayout.setViewPager(mViewPager);
        } else
            mViewPager.getAdapter().notifyDataSetChanged();


    }
}
