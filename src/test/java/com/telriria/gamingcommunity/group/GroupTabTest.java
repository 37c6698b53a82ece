/*
 * Holds the Group tab test and the view helpers the other group tests import. openGroupTab
 * switches to the tab and waits for its pager to get an adapter. page selects a pager page and
 * lays out that page's grid. layout forces a fixed measure so rows exist as children, and click
 * finds a row by the text it shows.
 */
package com.telriria.gamingcommunity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.base.FragmentPageAdapter;

import org.junit.Test;

import java.util.Arrays;

/** Group tab, a group's detail with its threads, following it and the thread menu. */
public class GroupTabTest extends AppTest {

    /** The Group tab's view, after its groups arrived. */
    static View openGroupTab(MainActivity main) {
        main.findViewById(R.id.tab_group).performClick();
        // The fragment tagged tab3 is the Group tab. The wait on the pager's adapter is what marks
        // the groups as arrived.
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        waitFor(() -> ((ViewPager) tab.findViewById(R.id.viewpager)).getAdapter() != null);
        settle();
        return tab;
    }

    /** The grid of the pager's page, shown and laid out. */
    static RecyclerView page(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        settle();
        // The page's fragment comes from the adapter's getItem, not from the pager's children.
        // Selecting the page and settling first gives that fragment a view.
        View root = ((FragmentPageAdapter) pager.getAdapter()).getItem(index).getView();
        return layout(root.findViewById(R.id.recycler_view));
    }

    static RecyclerView layout(RecyclerView list) {
        // An exact 720 by 4000 pixel measure and layout makes the RecyclerView bind rows as
        // children. Rows that would start below 4000 pixels stay unbound, so click and texts never
        // see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** Clicks the first view with this id whose row shows the text. */
    static void click(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View target = row.findViewById(id);
            // The id and the text must be in the same row. The first match wins, so when two rows
            // show the same text, the upper laid-out row is clicked.
            if (target != null && texts(row).contains(text)) {
                target.performClick();
                settle();
                return;
            }
        }
        // The failure message lists the texts of all laid-out rows, to show what was actually
        // there.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void groupTabShowsGroupsAndFollowsSignIn() {
        MainActivity main = startMain();
        View tab = openGroupTab(main);
        ViewPager pager = tab.findViewById(R.id.viewpager);
        assertEquals(Arrays.asList("我的关注", "热门游戏", "手机游戏", "电脑游戏"), texts(tab.findViewById(R.id.toolbar)));
        assertEquals(Arrays.asList("王者荣耀", "英雄联盟", "绝地求生", "和平精英"), texts(page(pager, 1)));

        // signed out, the followed page asks to sign in
        RecyclerView focus = page(pager, 0);
        assertTrue(texts(focus).contains("您还没有登录"));
        focus.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // signing in elsewhere reloads the tab: user 4 follows nothing, user 1 two sub-groups
        signIn("13800000004", "123456");
        // focus is the same grid through every sign-in, and layout runs inside each poll so that
        // newly loaded rows get bound.
        waitFor(() -> texts(layout(focus)).equals(Arrays.asList("暂无圈子")));
        UserManager.getInstance().logout();
        settle();
        signIn("13800000001", "123456");
        // User 1's followed list is exactly these two sub-groups, in this order.
        waitFor(() -> texts(layout(focus)).equals(Arrays.asList("王者荣耀", "绝地求生")));
    }
}
