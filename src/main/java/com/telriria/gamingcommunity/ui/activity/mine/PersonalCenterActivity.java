/*
 * Shows a user's profile: name, signature, avatar and four counted tabs (posts, replies,
 * following, fans) over a pager. The user id arrives as "extra_uid" from start. initData stops
 * early when requireLogin fails; otherwise initControllers fetches the profile and builds one
 * controller per tab, which the private adapter serves by position. The radio group and the pager
 * keep each other in step through onCheckedChanged and onPageSelected. The follow button sends its
 * request until one succeeds, and a successful result with request code 1 either builds the
 * skipped tabs or reloads the profile.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.requstbody.FocusUserRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.PersonalHomePageRequestBody;
import com.telriria.gamingcommunity.core.data.bean.PersonalPage;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.ui.base.PageView;
import com.telriria.gamingcommunity.ui.controller.TabController;
import com.telriria.gamingcommunity.ui.controller.fanscontroller.FansController;
import com.telriria.gamingcommunity.ui.controller.focuscontroller.FocusController;
import com.telriria.gamingcommunity.ui.controller.postcontroller.PostController;
import com.telriria.gamingcommunity.ui.controller.replaycontroller.ReplayController;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.CircleTransform;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.widget.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心界面
 */
public class PersonalCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_personal_center)
    RadioGroup mRadioGroup;
    @BindView(R.id.vp_personal_center)
    NoScrollViewPager mViewPager;   // 个人中心RadioButton上面对应的ViewPager
    @BindView(R.id.tv_focus)
    TextView mFocus;  // 关注按钮
    @BindView(R.id.tv_personal_username)
    TextView mUsername;  // 用户名称
    @BindView(R.id.tv_signature)
    TextView mSignature;  // 签名
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;  //  用户头像
    @BindView(R.id.rb_post)
    RadioButton mRbPost;
    @BindView(R.id.rb_replay)
    RadioButton mRbReplay;
    @BindView(R.id.rb_focus)
    RadioButton mRbFocus;
    @BindView(R.id.rb_fans)
    RadioButton mRbFans;

    /**
     * List order fixes the page index (0 posts, 1 replies, 2 following, 3 fans), matching both
     * switch statements below. The list stays empty until initControllers runs.
     */
    private List<TabController> controllers = new ArrayList<>();  // 个人中心发布、回复、关注、粉丝模块
    /**
     * Id of the profile owner from the "extra_uid" extra, or -1 when that extra is absent.
     */
    private int userId;
    /**
     * Becomes true only after a follow request succeeds, and from then on it blocks further
     * requests.
     */
    private boolean isFocused;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.personal_center));
        setLeftMenuVisible(true);
        userId = getIntent().getIntExtra("extra_uid", -1);
        // Checks the first tab before the login check, so the posts button is selected even when
        // the method returns early.
        mRadioGroup.check(R.id.rb_post);  // RadioGroup默认选中“发表”这个RadioButton
        if (!UserManager.requireLogin(this))  // 未登录时不再继续
            return;

        initControllers();  // 初始化ViewPager个人中心模块的数据
    }

    private void initControllers() {  // 初始化个人中心模块
        // Viewing your own page hides the follow button. Both callers run this only with a
        // current user.
        if (userId == UserManager.getInstance().getCurrentUser().getUid()) {
            mFocus.setVisibility(View.GONE);
        }
        // The profile request goes out before the controllers are created; its callback touches
        // only views, not the list.
        loadPersonalPage();

        // Every controller is built with the same viewed user's id.
        controllers.add(new PostController(this, userId));  // 个人中心发布模块
        controllers.add(new ReplayController(this, userId));  // 个人中心回复模块
        controllers.add(new FocusController(this, userId));  // 个人中心关注模块
        controllers.add(new FansController(this, userId));  // 个人中心粉丝模块
    }

    /**
     * 加载个人主页（包括评论数等）
     */
    private void loadPersonalPage() {
        // The callback labels each tab as count, newline, name; for example, a threads count of 12
        // shows "12" above the post string. It then sets the name, the signature and the avatar.
        ApiClient.getApiService().getPersonalHomePage(new PersonalHomePageRequestBody(userId, 2))  // 获取用户信息
                .compose(RxTransformers.bind(this))
                .subscribe(new BaseObserver<PersonalPage>(this) {
                    @Override
                    public void onSuccess(PersonalPage personalPage, String message) {
                        String nickname = personalPage.getNickname();
                        String desc = personalPage.getDesc();
                        int posts = personalPage.getThreadsCount();
                        int replays = personalPage.getPostsCount();
                        int focus = personalPage.getAttentionCount();
                        int fans = personalPage.getFansCount();
                        mRbPost.setText(String.valueOf(posts) + "\n" + getString(R.string.post));  // 显示发表的个数
                        mRbReplay.setText(String.valueOf(replays) + "\n" + getString(R.string.reply));  // 显示回复的个数
                        mRbFocus.setText(String.valueOf(focus) + "\n" + getString(R.string.focus));  // 显示关注的人数
                        mRbFans.setText(String.valueOf(fans) + "\n" + getString(R.string.fans));  // 显示粉丝的人数
                        mUsername.setText(nickname);  // 设置用户昵称
                        mSignature.setText(desc);  // 设置用户签名
                        // The placeholder stands in while the avatar loads.
                        RequestOptions mRequestOptions = new RequestOptions()
                                .placeholder(R.mipmap.default_avatar)
                                .transform(new CircleTransform());  // 圆形显示头像
                        Glide.with(PersonalCenterActivity.this)
                                .load(personalPage.getHeadimg())
                                .apply(mRequestOptions)
                                .into(mAvatar);  // 设置用户头像（未设置头像则显示默认）
                    }
                });
    }

    @Override
    protected void onViewsReady() {
        mFocus.setOnClickListener(this);  // 设置关注按钮
        // The adapter reads the controllers list on each call, so its page count is whatever the
        // list holds at that moment.
        mViewPager.setAdapter(new ControllerPagerAdapter());  // 设置个人中心模块的适配器
        mViewPager.addOnPageChangeListener(this);  // ViewPager切换页面时同步选中RadioButton
        mRadioGroup.setOnCheckedChangeListener(this);  // RadioGroup界面点击，也可以切换ViewPager界面
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps each tab to its page index with no animation. The page change fires onPageSelected,
        // which checks the same button again; RadioGroup ignores a check of the button that is
        // already checked, so the loop stops there.
        switch (checkedId) {
            case R.id.rb_post:  // 发表
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_replay:  // 回复
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_focus:  // 关注
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.rb_fans:  // 粉丝
                mViewPager.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reverse of onCheckedChanged; a position outside 0 to 3 matches no case and changes
        // nothing.
        switch (position) {
            case 0:  // 发表
                mRadioGroup.check(R.id.rb_post);
                break;
            case 1:  // 回复
                mRadioGroup.check(R.id.rb_replay);
                break;
            case 2:  // 关注
                mRadioGroup.check(R.id.rb_focus);
                break;
            case 3:  // 粉丝
                mRadioGroup.check(R.id.rb_fans);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        // With no super call, the left menu's back action is handled here directly.
        switch (view.getId()) {
            case R.id.left_menu_tv:
                onBackPressed();
                break;
            case R.id.tv_focus:
                focusUser();
                break;
        }
    }

    /**
     * 关注该用户
     */
    private void focusUser() {
        // Repeat taps are ignored once onSuccess has marked the user followed.
        if (isFocused) {
            return;
        }
        // The follow request carries the session token and the viewed user's id.
        String token = UserManager.getInstance().getToken();
        ApiClient.getApiService().focusUser(new FocusUserRequestBody(token, userId, 1))
                .compose(RxTransformers.bind(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String data, String message) {
                        ToastUtils.show(R.string.focus_success);
                        mFocus.setText(R.string.focused);  // 设置已关注
                        mFocus.setBackgroundResource(R.drawable.personal_unfocus_shape);  // 设置按钮变色
                        mFocus.setTextColor(Color.BLACK);  // 设置按钮文字为黑色
                        mFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);  // 取消小图标
                        // Set last, after the button shows the followed look, so later taps return
                        // at the guard above.
                        isFocused = true;  // 设置已关注
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    /**
     * Opens the profile of the given user id under the key that initData reads.
     */
    public static void start(Activity activity, int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_uid", userId);
        ActivityNavigator.open(activity, PersonalCenterActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two cases: if initData returned before building the tabs, they are built now, and the
        // adapter is told its count went from 0 to 4. Otherwise, only the header and counts are
        // fetched again.
        if (resultCode == RESULT_OK && requestCode == 1) {  // 返回成功时刷新个人中心
            if (controllers == null || controllers.isEmpty()) {
                initControllers();
                mViewPager.getAdapter().notifyDataSetChanged();  // 页面已设置适配器，通知其新增的模块
            } else {
                loadPersonalPage();  // 重新加载个人主页
            }
        }
    }

    /**
     * ViewPager适配器，用于显示个人中心各模块的界面
     */
    private class ControllerPagerAdapter extends PagerAdapter {

        /**
         * Zero while the tab list is empty, so the pager shows no pages before initControllers has
         * run.
         */
        @Override
        public int getCount() {
            if (controllers != null) {
                return controllers.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageView pageView = controllers.get(position);
            View view = pageView.getView();
            // A view that still has a parent is returned as it is, so it is neither added twice
            // nor initialized twice.
            if (view.getParent() != null) {
                return view;
            }
            container.addView(view);  // 把模块界面添加到ViewPager
            // Runs on every attach, including after destroyItem has removed the view, so a page
            // that is scrolled away and back gets onInit again.
            pageView.onInit();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the controller keeps it for the next instantiateItem.
            container.removeView((View) object);
        }
    }
}
