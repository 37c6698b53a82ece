/*
 * Shows the signed-in user's messages as two tabbed pages, a message list and a like-message list,
 * each held by its own fragment. initData sets up the title bar and asks UserManager.requireLogin;
 * the pager is built at once only when that returns true. Otherwise onActivityResult builds it
 * later, once a user is logged in and the fragment list is still null, so the null check keeps the
 * pager from being built twice. The tab strip reads its labels from the pager adapter.
 */
package com.telriria.gamingcommunity.ui.activity.mine.mymessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 *
 * @see com.telriria.gamingcommunity.R.layout#activity_my_message
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.tl_message)
    TabLayout mTabLayout;
    @BindView(R.id.vp_messages)
    ViewPager mViewPager;

    private FragmentPagerAdapter mPagerAdapter;

    private List<String> mTitles;
    /**
     * mFragments doubles as a flag: null means the pager has not been built yet, which is what
     * onActivityResult tests.
     */
    private List<Fragment> mFragments;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.my_message));
        setLeftMenuVisible(true);
        // When requireLogin returns false, the pager is built on coming back signed in
        // (onActivityResult).
        boolean isLogin = UserManager.requireLogin(this);
        if (!isLogin) return;
        setupViewPager();
    }

    /**
     * Builds the two pages in a fixed order. The fragment list and title list are paired by index,
     * so a new page must be added to both at the same position.
     */
    private void setupViewPager() {
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        MessageFragment messageFragment = new MessageFragment();
        LikeMessageFragment likeMessageFragment = new LikeMessageFragment();
        mFragments.add(messageFragment);
        mFragments.add(likeMessageFragment);
        mTitles.add(getString(R.string.messages));
        mTitles.add(getString(R.string.like_messages));
        mPagerAdapter = new MyMessagePagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // Linking the tab layout to the pager lets it take each tab label from getPageTitle once
        // the adapter is set.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds only when nothing was built before and a user is now logged in; the request and
        // result codes are not checked, and in any other case the screen stays empty.
        if (mFragments == null && UserManager.getInstance().isLoggedIn()) {
            setupViewPager();
        }
    }

    @Override
    protected void onViewsReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }
}
