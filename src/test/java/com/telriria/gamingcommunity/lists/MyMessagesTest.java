/*
 * Covers the message centre: the unread count on the Mine tab, the replies and notices list with
 * its paging and row clicks, the likes tab, and how reading clears both the badge and the main
 * screen's dot. The first test keeps MainActivity's controller so it can cycle it through a
 * restart after the messages screen closes, which is when the badge is read again. The second test
 * starts the screen signed out and feeds it the login result by hand. It then signs out underneath
 * the screen to check that a refresh leaves instead of loading.
 */
package com.telriria.gamingcommunity.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.ReadMessageRequestBody;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mymessage.MyMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My messages: replies and notices, then likes; reading them clears the badge and the red dot. */
public class MyMessagesTest extends ListsTest {

    @Test
    public void messagesAndLikesAreReadAndClearTheBadge() {
        signIn("13800000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        View badge = main.findViewById(R.id.tv_message_count);
        // The badge fills asynchronously after the Mine tab is shown, so the test polls for it
        // instead of asserting at once.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertTrue(texts(badge).contains("3"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_unread_dot).getVisibility());

        MyMessageActivity messages = open(main, R.id.rl_my_message, MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_my_message);
        waitForItems(list, 10);
        // The dot is gone as soon as the list has loaded, while marking the messages read on the
        // server finishes later; hence the poll on the server's notice count next.
        assertEquals(View.GONE, main.findViewById(R.id.mine_unread_dot).getVisibility());
        // Polls the API itself, blocking on the first emission each time, until the notice count
        // returned for ReadMessageRequestBody(0, 1) reaches 0.
        waitFor(() -> ApiClient.getApiService().getReadMessage(new ReadMessageRequestBody(0, 1)).blockingFirst().getData().getNotices_num() == 0);
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("吃鸡少女", "求带上分")));
        // The avatar inside a row opens the sender's profile, while a click on the row itself (row
        // 2 below) opens the thread.
        row(list, 0).findViewById(R.id.iv_my_message_avatar).performClick();
        assertStarted(messages, PersonalCenterActivity.class, "extra_uid", 3);
        row(list, 2).performClick();
        assertStarted(messages, ThreadsDetailActivity.class, "extra_group_item_tid", 2);
        // The call is made only to bind position 10, just past the first page of ten. The list is
        // then expected to grow to fifteen rows, and the last of them opens a profile rather than
        // a thread.
        row(list, 10);
        waitForItems(list, 15);
        assertTrue(texts(row(list, 14)).contains("吃鸡少女 关注了你"));
        row(list, 14).performClick();
        assertStarted(messages, PersonalCenterActivity.class, "extra_uid", 3);

        ((TabLayout) messages.findViewById(R.id.tl_message)).getTabAt(1).select();
        settle();
        RecyclerView likes = messages.findViewById(R.id.rv_like_message);
        waitForItems(likes, 1);
        assertTrue(texts(row(likes, 0)).containsAll(java.util.Arrays.asList("峡谷老司机", "新赛季第一天就上了星耀，分享一下心得")));
        row(likes, 0).performClick();
        assertStarted(messages, ThreadsDetailActivity.class, "extra_group_item_tid", 1);

        messages.finish();
        // Cycling MainActivity from pause back to resume makes it fetch the counts again; with
        // everything read, the badge goes away.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.mine_unread_dot).getVisibility());
    }

    @Test
    public void signedOutRefreshGoesHomeAndSignInFillsTheScreen() {
        // opened signed out, the screen asks for sign-in and fills once the user is back signed in
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Intent login = shadowOf(messages).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn("13800000001", "123456");
        // Handing RESULT_OK back stands in for the login screen closing after signIn. The screen
        // then builds its two pages and loads the first list.
        shadowOf(messages).receiveResult(login, Activity.RESULT_OK, null);
        settle();
        assertEquals(2, ((ViewPager) messages.findViewById(R.id.vp_messages)).getAdapter().getCount());
        waitForItems(messages.findViewById(R.id.rv_my_message), 10);

        // signed out meanwhile, a refresh sends the user to the main screen and asks the server nothing
        UserManager.getInstance().logout();
        settle();
        // The toast count is taken before the refresh; an unchanged count afterwards shows the
        // refresh raised no toast of its own.
        int toasts = ShadowToast.shownToastCount();
        ((SmartRefreshLayout) messages.findViewById(R.id.srl_message)).autoRefresh();
        settle();
        assertStarted(messages, MainActivity.class, null, 0);
        assertTrue(messages.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
