/*
 * Shows login and registration as two pages of a NoScrollViewPager, each page's view supplied by a
 * TabController. If a user is already logged in, onPreCreate sends them straight to MainActivity.
 * The two radio buttons switch pages without animation and swap which selection indicator image is
 * visible. Activity results received here are also passed to UMShareAPI, which is released when
 * the activity is destroyed.
 */
package com.telriria.gamingcommunity.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.ui.base.PageView;
import com.telriria.gamingcommunity.ui.controller.LoginController;
import com.telriria.gamingcommunity.ui.controller.RegisterController;
import com.telriria.gamingcommunity.ui.controller.TabController;
import com.telriria.gamingcommunity.widget.viewpager.NoScrollViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rb_login)
    RadioButton mLogin;
    @BindView(R.id.rb_register)
    RadioButton mRegister;
    @BindView(R.id.vp_login)
    NoScrollViewPager mViewPager;
    @BindView(R.id.rg_third_login)
    RadioGroup mRadioGroup;
    @BindView(R.id.iv_login_select)
    ImageView mLoginSelect;
    @BindView(R.id.iv_register_select)
    ImageView mRegisterSelect;

    /**
     * Taken from the launching intent's "extra_to_main" extra, false if absent. Other code reads
     * it through isGoToMain().
     */
    private boolean goToMain;
    /**
     * The index order is fixed: 0 is the login page and 1 the register page, matching the
     * setCurrentItem calls in onViewClicked.
     */
    private List<TabController> pages;

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // 已登录则直接进入主页
        if (UserManager.getInstance().isLoggedIn()) {
            MainActivity.start(this);
            // Finishing takes the login screen off the back stack, so pressing back on the main
            // screen does not return here.
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initPages();
    }

    private void initPages() {
        goToMain = getIntent().getBooleanExtra("extra_to_main", false);

        // Starts with the login button checked, which matches item 0, the page the pager shows
        // first.
        mRadioGroup.check(R.id.rb_login);
        pages = new ArrayList<>();
        pages.add(new LoginController(this));
        pages.add(new RegisterController(this));
        mViewPager.setAdapter(new LoginPagerAdapter());
    }

    @OnClick({ R.id.rb_login, R.id.rb_register })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_login:
                // Passing false turns off the scroll animation when switching pages.
                mViewPager.setCurrentItem(0, false);
                mLoginSelect.setVisibility(View.VISIBLE);
                mRegisterSelect.setVisibility(View.GONE);
                break;
            case R.id.rb_register:
                mViewPager.setCurrentItem(1, false);
                mLoginSelect.setVisibility(View.GONE);
                mRegisterSelect.setVisibility(View.VISIBLE);
                break;


        }
    }

    private class LoginPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Returns 0 until initPages has created the list, so the pager reports no pages before
            // then.
            if (pages != null) {
                return pages.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            PageView pageView = pages.get(pos);
            View view = pageView.getView();
            container.addView(view);
            // onInit runs every time the pager instantiates the page, not just once per
            // controller. destroyItem only removes the view.
            pageView.onInit();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }

    public boolean isGoToMain() {
        return goToMain;
    }

    /**
     * 从Activity跳转到登录页
     */
    public static void startFromActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // If LoginActivity is already in the task, CLEAR_TOP removes the activities above it, and
        // SINGLE_TOP reuses that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both launch helpers use request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 从Fragment跳转到登录页
     */
    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started through the fragment, so the result goes to the fragment's onActivityResult
        // rather than only to its activity.
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to UMShareAPI regardless of request code, after the base class
        // handles it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, once the activity's own teardown has run.
        UMShareAPI.get(this).release();
    }
}
