/*
 * Drives a sub-group's detail screen through the real activities. openGroup reaches it by clicking
 * a row on the Group tab's second pager page, and threads lays out its thread list so rows exist
 * as children. The tests cover the header and paging, following and unfollowing, and the
 * per-thread menu. The view work comes from GroupTabTest's click, layout, page and openGroupTab,
 * so every row lookup depends on the list being measured first. Sign-in state carries from step to
 * step within a test, so each test checks the signed-out path before it signs in.
 */
package com.telriria.gamingcommunity.group;

import static com.telriria.gamingcommunity.group.GroupTabTest.click;
import static com.telriria.gamingcommunity.group.GroupTabTest.layout;
import static com.telriria.gamingcommunity.group.GroupTabTest.openGroupTab;
import static com.telriria.gamingcommunity.group.GroupTabTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.group.GroupDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A sub-group's page: its threads, following it, and the thread menu. */
public class GroupDetailTest extends AppTest {

    /** Opens the sub-group from the Group tab's page of hot games. */
    static GroupDetailActivity openGroup(MainActivity main, String name) {
        // Page 1 of the pager is the hot-games page. click throws an AssertionError when no
        // laid-out row shows the name, so a group whose row falls outside the laid-out area cannot
        // be opened this way.
        click(page(openGroupTab(main).findViewById(R.id.viewpager), 1), R.id.item_layout, name);
        GroupDetailActivity detail = startedActivity(main, GroupDetailActivity.class);
        // Waiting until the follow button is visible lets callers read header texts and the follow
        // state as soon as this returns; the first test asserts that same visibility.
        waitFor(() -> detail.findViewById(R.id.follow_iv).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * The list is measured again on every call, so rows added by paging or a refresh become
     * children before texts or click read them.
     */
    static RecyclerView threads(GroupDetailActivity detail) {
        return layout(detail.findViewById(R.id.recycler_view));
    }

    @Test
    public void groupShowsItsHeaderAndThreadsInPages() {
        GroupDetailActivity detail = openGroup(startMain(), "王者荣耀");
        assertEquals("王者荣耀", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("王者荣耀玩家的交流之地", ((TextView) detail.findViewById(R.id.desc_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.follow_iv).getVisibility());
        assertFalse(detail.findViewById(R.id.follow_iv).isSelected());
        RecyclerView list = threads(detail);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(texts(list).containsAll(Arrays.asList("新赛季第一天就上了星耀，分享一下心得", "来自 电竞小白")));
        // the load-more row asks for page 2: the last two threads
        waitFor(() -> adapter.getData().size() == 12);
        ((SmartRefreshLayout) detail.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // A refresh replaces the data instead of appending to it: the 12 threads drop back to the
        // first page's 10, which is 12 minus the 2 that load-more added.
        waitFor(() -> adapter.getData().size() == 10);
    }

    @Test
    public void followAndUnfollowTheGroup() {
        MainActivity main = startMain();
        GroupDetailActivity detail = openGroup(main, "英雄联盟");
        // While signed out, the follow button starts login instead of changing the follow state.
        detail.findViewById(R.id.follow_iv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000004", "123456");
        settle();
        // The group is opened again after sign-in, so the follow state is read on a screen started
        // while signed in.
        detail = openGroup(main, "英雄联盟");
        View follow = detail.findViewById(R.id.follow_iv);
        assertFalse(follow.isSelected());
        follow.performClick();
        waitFor(follow::isSelected);
        // The fragment tagged tab3 holds the Group tab. Page 0 of its pager is the followed list,
        // and it is polled while the detail screen is still open.
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.viewpager);
        waitFor(() -> texts(page(pager, 0)).equals(Arrays.asList("英雄联盟")));

        // A third, freshly opened screen must show the follow as selected, not only the button
        // that was clicked.
        detail = openGroup(main, "英雄联盟");
        View again = detail.findViewById(R.id.follow_iv);
        assertTrue(again.isSelected());
        again.performClick();
        waitFor(() -> !again.isSelected());
        waitFor(() -> texts(page(pager, 0)).equals(Arrays.asList("暂无圈子")));
    }

    @Test
    public void threadMenuDislikesAndReports() {
        MainActivity main = startMain();
        GroupDetailActivity detail = openGroup(main, "王者荣耀");
        // close_iv on a thread's row opens the menu as a PopupWindow, which is then taken from the
        // shadow application.
        click(threads(detail), R.id.close_iv, "新赛季第一天就上了星耀，分享一下心得");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.dislike_tv).performClick();
        // Each signed-out action only starts login. The second action is clicked on the same
        // menu's content view without reopening the menu.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        menu.getContentView().findViewById(R.id.report_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000002", "123456");
        // The menu object fetched earlier is used again after sign-in; it is not looked up a
        // second time.
        menu.getContentView().findViewById(R.id.dislike_tv).performClick();
        waitFor(() -> "踩成功".equals(lastToast()));
        assertFalse(menu.isShowing());
        // placeholder_view follows the menu: it is gone once the menu closes, and it is visible
        // again when the next thread's menu opens.
        assertEquals(View.GONE, detail.findViewById(R.id.placeholder_view).getVisibility());

        // The second thread's menu is the same popup instance, which is why menu is used again for
        // the report action.
        click(threads(detail), R.id.close_iv, "求组队，晚上八点开黑");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.placeholder_view).getVisibility());
        menu.getContentView().findViewById(R.id.report_tv).performClick();
        waitFor(() -> "举报成功".equals(lastToast()));
        // the disliked thread leaves this user's list
        ((SmartRefreshLayout) detail.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // threads runs inside the poll, so the refreshed rows are laid out before each check.
        waitFor(() -> !texts(threads(detail)).contains("新赛季第一天就上了星耀，分享一下心得"));
    }
}
