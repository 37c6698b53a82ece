/*
 * Shows one group's threads in a paged list under the group's header, and lets the user follow the
 * group, publish a post, open a thread, or dislike or report a thread from a popup menu. The group
 * id comes from the intent extras written by launch. Each non-null getSubGroup response fills the
 * header when it is for page 1, then hands its threads to the adapter and advances page.
 * Pull-to-refresh resets page to 1, and later pages are fetched by the adapter's load-more
 * callback. Tapping a row's close icon shows the popup beside it and reveals a placeholder view,
 * and a successful dislike or report, or a tap on that placeholder, hides both again.
 */
package com.telriria.gamingcommunity.ui.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.DislikeThreadRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.FollowGroupRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.ReportThreadRequestBody;
import com.telriria.gamingcommunity.core.api.requstbody.SubGroupRequestBody;
import com.telriria.gamingcommunity.core.data.bean.Group;
import com.telriria.gamingcommunity.core.data.bean.SubGroup;
import com.telriria.gamingcommunity.core.data.event.FollowGroupEvent;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.popup.PostMenuPopup;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.AdapterDataUtils;
import com.telriria.gamingcommunity.utils.EmptyViewFactory;
import com.telriria.gamingcommunity.utils.EventBusUtils;
import com.telriria.gamingcommunity.utils.ImageLoader;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.telriria.gamingcommunity.widget.SmartLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for each row's child views and as the listener for the popup's
 * dislike and report actions.
 */
public class GroupDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, PostMenuPopup.PostMenuListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GroupDetailAdapter adapter;

    /**
     * Backing list given to the adapter; click handlers look rows up here by adapter position to
     * get a thread id.
     */
    private List<SubGroup.Threads> threads = new ArrayList<>();
    @BindView(R.id.desc_tv)
    TextView mDescTv;
    @BindView(R.id.follow_iv)
    ImageView mFollowIv;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    /**
     * Next page to request, starting at 1; refresh resets it and each loaded response increments
     * it, so it also decides whether a response fills the header.
     */
    private int page = 1;
    // horizontal gap between the menu and the close icon, converted from dp to px
    private int menuGap = 20;
    /**
     * Group id from the launch extras, or -1 when the extra is absent; sent with every thread,
     * follow and publish request.
     */
    private int groupFid;
    @BindView(R.id.headimg_iv)
    ImageView mBgImg1;
    @BindView(R.id.group_banner_iv)
    ImageView mBgImg2;
    @BindView(R.id.desc_iv)
    ImageView mBgImg3;

    /**
     * Created on the first close-icon tap and reused after that, so it is null until then.
     */
    private PostMenuPopup threadMenu;

    /**
     * Latest response, stored even when null; followGroup updates its forum's attention flag.
     */
    private SubGroup group;


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra keys must match the ones written by launch.
        String groupTitle = getIntent().getStringExtra("extra_group_item_title");
        groupFid = getIntent().getIntExtra("extra_group_item_fid", -1);
        // This title stays until the first page's forum name replaces it in showForum.
        setTitleText(groupTitle);

        String publish = getString(R.string.publish_post);
        setRightMenuText(publish);

        // A refresh starts again from page 1, so the response replaces the header and is flagged
        // as a first page.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadThreads();
        });
        // Paging is driven by the adapter's load-more view rather than by the refresh layout.
        mSmartRefreshLayout.setEnableLoadMore(false);

        adapter = new GroupDetailAdapter(threads);
        adapter.setLoadMoreView(new SmartLoadMoreView());
        adapter.setOnItemChildClickListener(this);
        // Load-more reuses loadThreads, which requests whatever value page holds at that moment.
        adapter.setOnLoadMoreListener(() -> loadThreads(), mRecyclerView);
        adapter.setEmptyView(EmptyViewFactory.create(this, R.mipmap.data_empty, R.string.empty_data,
                () -> loadThreads()));
        // Kept hidden until the first successful load, so the empty state cannot show while the
        // first request is still running.
        adapter.getEmptyView().setVisibility(View.GONE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Must run exactly once, before any menu is shown. From here on menuGap holds pixels; for
        // example, 20dp at density 2.0 becomes 40px. Requests send only page, never this value.
        menuGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuGap, getResources().getDisplayMetrics());

        loadThreads();
    }

    /**
     * Writes the title and fid extras that initData reads back.
     */
    public static void launch(Context context, Group.Subs subBoards) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_group_item_title", subBoards.getName());
        bundle.putInt("extra_group_item_fid", subBoards.getFid());
        ActivityNavigator.start(context, GroupDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        switch (id) {
            case R.id.close_iv:
                // The placeholder catches taps outside the menu; onPlaceHolderView then closes
                // both.
                mPlaceHolderView.setVisibility(View.VISIBLE);

                if (threadMenu == null) {
                    threadMenu = new PostMenuPopup(this, this);
                }
                // Dismissing first lets the single popup be shown again for a different row.
                threadMenu.dismiss();

                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // The menu's right edge ends menuGap pixels left of the icon: an icon at x = 900
                // with a 300px menu and a 40px gap gives x = 900 - 300 - 40 = 560, at the icon's
                // top y.
                int menuWidth = threadMenu.getContentWidth();
                threadMenu.showAtPosition(threads.get(position).getTid(), getWindow().getDecorView().getRootView(),
                        0, location[0] - menuWidth - menuGap, location[1]);
                break;
            case R.id.layout_threads:
                ThreadsDetailActivity.start(this, threads.get(position).getTid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.right_menu_tv:
                // Publishing opens only for a logged-in user, and for this group's fid.
                if (UserManager.requireLogin(this)) {
                    PublishPostActivity.start(this, groupFid);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDislike(int tid) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        // The menu and placeholder are closed only in onSuccess, so they stay open if the request
        // fails.
        ApiClient.getApiService().dislikeThread(new DislikeThreadRequestBody(tid))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String s, String msg) {
                        threadMenu.dismiss();
                        mPlaceHolderView.setVisibility(View.GONE);
                        // The toast joins the local label with the message the server returned.
                        ToastUtils.show(getString(R.string.dislike) + msg);
                    }
                });
    }

    @Override
    public void onReport(int tid) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        // Same flow as onDislike, through the report endpoint and with the report label.
        ApiClient.getApiService().reportThread(new ReportThreadRequestBody(tid))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String s, String msg) {
                        threadMenu.dismiss();
                        mPlaceHolderView.setVisibility(View.GONE);
                        ToastUtils.show(getString(R.string.report) + msg);
                    }
                });
    }

    @OnClick(R.id.follow_iv)
    public void onFollowClicked(View view) {
        // Asks for the opposite of the icon's current state; the icon itself changes only after
        // the server accepts the request.
        followGroup(!mFollowIv.isSelected());
    }

    private void loadThreads() {
        ApiClient.getApiService().getSubGroup(new SubGroupRequestBody(groupFid, page))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<SubGroup>(this) {
                    @Override
                    public void beforeRequest() {
                        // Set before super.beforeRequest runs, so the base hook sees the changed
                        // setting.
                        setShowLoading(false);
                        super.beforeRequest();
                    }

                    @Override
                    public void onSuccess(SubGroup subGroup, String msg) {
                        group = subGroup;
                        if (group != null) {
                            // Only the first page carries the header into the views; later pages
                            // just add threads.
                            if (page == 1) {
                                showForum(subGroup.getForum());
                            }
                            appendThreads(subGroup.getThreads());
                        }
                    }

                    @Override
                    public void finishLoading(boolean success) {
                        super.finishLoading(success);

                        if (success) {
                            // Turned on after any successful load; shown only on success, so a
                            // failed first request leaves it hidden.
                            adapter.getEmptyView().setVisibility(View.VISIBLE);
                        }
                        // The null check covers a response that arrives after the view binding's
                        // unbind has cleared this field.
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void showForum(SubGroup.Forum forum) {
        String title = forum.getName();
        String desc = forum.getDescrip();
        String bgImg1 = forum.getBgimg1();
        String bgImg2 = forum.getBgimg2();
        String bgImg3 = forum.getBgimg3();
        // Only 1 counts as followed; any other value leaves the icon unselected.
        boolean isFollow = forum.getAttention() == 1;

        setTitleText(title);
        mDescTv.setText(desc);

        ImageLoader.load(this, mBgImg1, bgImg1);
        ImageLoader.load(this, mBgImg2, bgImg2);
        ImageLoader.load(this, mBgImg3, bgImg3);

        mFollowIv.setSelected(isFollow);
        // The follow icon becomes visible here, once a first page has arrived.
        mFollowIv.setVisibility(View.VISIBLE);
    }

    private void appendThreads(List<SubGroup.Threads> newThreads) {
        // page == 1 tells AdapterDataUtils whether these are first-page threads; the increment
        // then points at the next page, so after page 1 loads, load-more asks for page 2.
        AdapterDataUtils.setData(adapter, newThreads, page == 1);
        page++;
    }

    private void followGroup(boolean follow) {
        if (!UserManager.requireLogin(this)) {
            return;
        }
        // The server takes 1 to follow the group and 0 to unfollow it.
        ApiClient.getApiService().updateFollowGroup(new FollowGroupRequestBody(groupFid, follow ? 1 : 0))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String s, String msg) {
                        mFollowIv.setSelected(follow);
                        // With no response loaded there is no cached forum to update, and no
                        // follow event is posted.
                        if (group != null) {
                            group.getForum().setAttention(follow ? 1 : 0);
                            EventBusUtils.post(FollowGroupEvent.createEvent());
                        }
                    }
                });
    }

    @OnClick(R.id.placeholder_view)
    public void onPlaceHolderView(View view) {
        // Closes the menu if it is open and always hides the placeholder.
        if (threadMenu.isShowing()) {
            threadMenu.dismiss();
        }
        mPlaceHolderView.setVisibility(View.GONE);
    }


}
