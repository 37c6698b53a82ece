/*
 * Starts the main screen and checks its five tab labels and that the selected tab follows a click.
 * It also checks that the Mine tab's unread dot follows setUnreadStatus, an UnReadMessageEvent
 * posted on the event bus, and logout.
 */
package com.telriria.gamingcommunity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.event.UnReadMessageEvent;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.utils.EventBusUtils;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsTheFiveTabs() {
        MainActivity main = startMain();
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("首页", "视频", "赛事", "圈子", "我的")));
        // The home tab starts selected; clicking another tab moves the selection rather than
        // adding to it.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        main.findViewById(R.id.tab_group).performClick();
        assertTrue(main.findViewById(R.id.tab_group).isSelected());
        assertTrue(!main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void redDotFollowsUnreadStatusAndLogout() {
        MainActivity main = startMain();
        View dot = main.findViewById(R.id.mine_unread_dot);
        assertEquals(View.GONE, dot.getVisibility());
        main.setUnreadStatus(true);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The assert follows at once with no settle, so the posted event must reach the screen and
        // hide the dot straight away.
        EventBusUtils.post(UnReadMessageEvent.createEvent(false));
        assertEquals(View.GONE, dot.getVisibility());

        signIn("13800000001", "123456");
        main.setUnreadStatus(true);
        // Logging out through UserManager hides the dot, even though it was set just before.
        UserManager.getInstance().logout();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
