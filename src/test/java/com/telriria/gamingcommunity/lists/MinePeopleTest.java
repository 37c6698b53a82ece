/*
 * Tests the fans and follows lists, on the Mine tab and on another user's page, against the stub
 * server's set of follows, stored as strings such as "1>3". It covers following back, unfollowing,
 * the toasts and store changes they cause, and unfollowed rows dropping out on reload. It also
 * checks that a follow state stays with its person when the RecyclerView rebinds the tapped row to
 * another user while the request is still pending. Lists are redrawn with notifyDataSetChanged
 * before a row's text is read again.
 */
package com.telriria.gamingcommunity.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfans.MyFansActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfocus.MyFocusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My fans and my follows: following back, unfollowing, and opening a person. */
public class MinePeopleTest extends ListsTest {

    @Test
    public void fansFollowBackAndUnfollow() {
        signIn("13800000001", "123456");
        MyFansActivity fans = open(startMain(), R.id.ll_fans, MyFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_my_fans);
        waitForItems(list, 2);
        // Row 0 is a fan the user already follows; row 1 is a fan the user does not follow yet.
        assertEquals("互相关注", text(row(list, 0), R.id.tv_my_fans_focus));
        assertEquals("吃鸡少女", text(row(list, 1), R.id.tv_my_fans_nickname));
        assertEquals("关注", text(row(list, 1), R.id.tv_my_fans_focus));

        row(list, 1).findViewById(R.id.tv_my_fans_focus).performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        // Following back adds "1>3" to the store; unfollowing below removes it again.
        assertTrue(server.getStore().follows.contains("1>3"));
        // Rebinding the rows shows the label now held in the item data.
        adapter(list).notifyDataSetChanged();
        assertEquals("互相关注", text(row(list, 1), R.id.tv_my_fans_focus));
        row(list, 1).findViewById(R.id.tv_my_fans_focus).performClick();
        waitFor(() -> "已取消关注".equals(lastToast()));
        assertFalse(server.getStore().follows.contains("1>3"));
        adapter(list).notifyDataSetChanged();
        assertEquals("关注", text(row(list, 1), R.id.tv_my_fans_focus));

        row(list, 0).performClick();
        // Tapping a row opens that fan's page, uid 2.
        assertStarted(fans, PersonalCenterActivity.class, "extra_uid", 2);
    }

    @Test
    public void followsUnfollowedLeaveOnReload() {
        signIn("13800000001", "123456");
        MainActivity main = startMain();
        MyFocusActivity focus = open(main, R.id.ll_focus, MyFocusActivity.class);
        RecyclerView list = focus.findViewById(R.id.rv_my_focus);
        waitForItems(list, 2);
        assertEquals("赛事观察员", text(row(list, 1), R.id.tv_my_focus_nickname));
        assertEquals("已关注", text(row(list, 1), R.id.tv_my_focus));
        row(list, 1).findViewById(R.id.tv_my_focus).performClick();
        waitFor(() -> "已取消关注".equals(lastToast()));
        assertFalse(server.getStore().follows.contains("1>4"));
        adapter(list).notifyDataSetChanged();
        // An unfollowed user stays in the open list and only its label changes to 关注.
        assertEquals("已关注", text(row(list, 0), R.id.tv_my_focus));
        assertEquals("关注", text(row(list, 1), R.id.tv_my_focus));
        row(list, 0).performClick();
        assertStarted(focus, PersonalCenterActivity.class, "extra_uid", 2);

        focus.finish();
        RecyclerView again = open(main, R.id.ll_focus, MyFocusActivity.class).findViewById(R.id.rv_my_focus);
        // Reopening loads from the server, where the unfollowed user is gone, leaving one row.
        waitForItems(again, 1);
        assertEquals("峡谷老司机", text(row(again, 0), R.id.tv_my_focus_nickname));
    }

    /**
     * Taps the follow button of row 0 (a seeded user) and, before the answer comes, scrolls until
     * that row's view shows an added user ("新人"); then every shown added row keeps its own state.
     */
    private static void tapFirstThenScroll(RecyclerView list, int button, int name, String added) {
        int toasts = ShadowToast.shownToastCount();
        View tapped = row(list, 0);
        tapped.findViewById(button).performClick();
        // Scrolls 16 pixels at a time, up to 200 times, until the tapped view has been rebound to
        // an added user while still attached to the list.
        for (int i = 0; i < 200 && !(tapped.getParent() == list && text(tapped, name).startsWith("新人")); i++) {
            list.scrollBy(0, 16);
        }
        // Fails if scrolling never reused the tapped view for an added user.
        assertTrue(tapped.getParent() == list);
        // Waits for the toast of the tapped request, counted against the toasts shown before the
        // tap.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        settle();
        // Every visible added user's row must still show the expected label. A state written into
        // the reused view instead of into its item would show here.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), name).startsWith("新人")) {
                assertEquals(added, text(list.getChildAt(i), button));
            }
        }
    }

    @Test
    public void followStatesStayWithTheirPeopleWhenRowsAreReused() {
        // Adds 20 users, 100 to 119, each following user 1 and user 4 and followed by both.
        for (int uid = 100; uid < 120; uid++) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("nickname", "新人" + uid);
            server.getStore().users.add(user);
            for (String follow : new String[]{uid + ">1", "1>" + uid, uid + ">4", "4>" + uid}) {
                server.getStore().follows.add(follow);
            }
        }
        // "3>4" adds a fan of user 4 besides the 20 new users.
        server.getStore().follows.add("3>4");
        signIn("13800000001", "123456");
        MainActivity main = startMain();
        RecyclerView fans = open(main, R.id.ll_fans, MyFansActivity.class).findViewById(R.id.rv_my_fans);
        // User 1 then has 22 fans: the two seeded ones and the 20 added.
        waitForItems(fans, 22);
        tapFirstThenScroll(fans, R.id.tv_my_fans_focus, R.id.tv_my_fans_nickname, "互相关注");
        // The tapped row 0 changed from 互相关注 to 关注 even though its view was reused.
        assertEquals("关注", text(row(fans, 0), R.id.tv_my_fans_focus));

        MyFocusActivity focus = open(main, R.id.ll_focus, MyFocusActivity.class);
        RecyclerView follows = focus.findViewById(R.id.rv_my_focus);
        waitForItems(follows, 21);
        tapFirstThenScroll(follows, R.id.tv_my_focus, R.id.tv_my_focus_nickname, "已关注");
        assertEquals("关注", text(row(follows, 0), R.id.tv_my_focus));

        row(follows, 0).performClick();
        // The user page is built from the started intent, so it shows uid 4, the person in the
        // first follows row.
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                assertStarted(focus, PersonalCenterActivity.class, "extra_uid", 4)).setup().get();
        settle();
        // Switching to the follows tab of user 4's page loads that list.
        page.findViewById(R.id.rb_focus).performClick();
        RecyclerView hisFollows = page.findViewById(R.id.rv_focus_controller);
        waitForItems(hisFollows, 21);
        tapFirstThenScroll(hisFollows, R.id.tv_personal_focus, R.id.tv_personal_focus_nickname, "关注");
        assertEquals("已关注", text(row(hisFollows, 0), R.id.tv_personal_focus));
        page.findViewById(R.id.rb_fans).performClick();
        RecyclerView hisFans = page.findViewById(R.id.rv_fans_controller);
        waitForItems(hisFans, 21);
        tapFirstThenScroll(hisFans, R.id.tv_personal_fans_focus, R.id.tv_personal_fans_nickname, "已关注");
        assertEquals("已关注", text(row(hisFans, 0), R.id.tv_personal_fans_focus));
    }

    @Test
    public void signedOutRowsAskForSignIn() {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_mine).performClick();
        settle();
        // Each Mine row that needs a session starts the login screen and shows the sign-in toast
        // when nobody is signed in.
        for (int id : new int[]{R.id.tv_my_collect, R.id.tv_my_post, R.id.tv_my_replay, R.id.ll_fans, R.id.ll_focus, R.id.rl_my_message}) {
            main.findViewById(id).performClick();
            settle();
            assertStarted(main, com.telriria.gamingcommunity.ui.activity.login.LoginActivity.class, null, 0);
            assertEquals("请先登录", lastToast());
        }
    }
}
