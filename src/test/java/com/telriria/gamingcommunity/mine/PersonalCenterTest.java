/*
 * Drives another user's personal page against the test server's store. The first test seeds
 * threads and follow pairs, signs in and reaches the page through the fans list. It checks the
 * header counts, then walks the post, reply, follow and fan tabs. Each tab is opened with tab(),
 * which waits for its list to fill. Follow buttons are checked both in the view and in the store,
 * where a pair "a>b" records user a following user b, as the taps by user 1 adding "1>3" show. The
 * second test opens a page signed out and checks that the tabs appear only after the login screen
 * returns RESULT_OK.
 */
package com.telriria.gamingcommunity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfans.MyFansActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PersonalCenterTest extends MineTest {

    /**
     * Takes and removes the next intent the activity started, so each call checks a fresh start.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks the tab button, then waits until the list under it has at least one item, since its
     * rows arrive asynchronously from the server.
     */
    private static RecyclerView tab(PersonalCenterActivity page, int button, int list) {
        click(page.findViewById(button));
        RecyclerView rv = page.findViewById(list);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void anotherUsersPageShowsThemTheirListsAndFollows() {
        // Seven threads by user 2 join what the store already holds for that user; the header then
        // expects 12 posts in all.
        for (int i = 0; i < 7; i++) {
            JsonObject thread = new JsonObject();
            thread.addProperty("tid", 1000 + i);
            thread.addProperty("fid", 1);
            thread.addProperty("subject", "旧帖" + i);
            thread.addProperty("createdUserid", 2);
            thread.addProperty("createdTime", "2024-01-0" + (i + 1) + " 10:00:00");
            server.getStore().threads.add(thread);
        }
        server.getStore().follows.add("3>2");
        server.getStore().follows.add("2>3");
        signIn("13800000001", "123456");
        click(mine().findViewById(R.id.ll_fans));
        MyFansActivity fans = startedActivity(main(), MyFansActivity.class);
        waitFor(() -> ((RecyclerView) fans.findViewById(R.id.rv_my_fans)).getAdapter().getItemCount() > 0);
        // Tapping a fan's row starts PersonalCenterActivity for that fan.
        click(row(fans.findViewById(R.id.rv_my_fans), 0));
        PersonalCenterActivity page = startedActivity(fans, PersonalCenterActivity.class);
        View head = page.getWindow().getDecorView();
        assertEquals("峡谷老司机", text(head, R.id.tv_personal_username));
        assertEquals("国服打野，带你上分", text(head, R.id.tv_signature));
        assertEquals("12\n发表", text(head, R.id.rb_post));
        assertEquals("7\n回复", text(head, R.id.rb_replay));
        assertEquals("2\n关注", text(head, R.id.rb_focus));
        assertEquals("3\n粉丝", text(head, R.id.rb_fans));

        RecyclerView posts = tab(page, R.id.rb_post, R.id.rv_post_controller);
        // The list holds one item beyond the threads, so the count minus one is the thread rows:
        // the first page shows 10 of the 12.
        assertEquals(10, posts.getAdapter().getItemCount() - 1);
        // Reaching row 10, the first one past the page, makes the list load the next page, which
        // brings the last 2 for 12 thread rows.
        row(posts, 10);
        waitFor(() -> posts.getAdapter().getItemCount() - 1 == 12);
        click(row(posts, 0));
        assertEquals(ThreadsDetailActivity.class.getName(), started(page));

        RecyclerView replies = tab(page, R.id.rb_replay, R.id.rv_replay_controller);
        click(row(replies, 0));
        assertEquals(CommentDetailActivity.class.getName(), started(page));

        RecyclerView focus = tab(page, R.id.rb_focus, R.id.rv_focus_controller);
        // The same follow button is tapped twice: the first tap adds "1>3" and shows the followed
        // label, the second removes the pair again.
        View follow = row(focus, 1).findViewById(R.id.tv_personal_focus);
        click(follow);
        waitFor(() -> server.getStore().follows.contains("1>3"));
        assertEquals("关注成功", lastToast());
        assertEquals("已关注", text(row(focus, 1), R.id.tv_personal_focus));
        click(follow);
        waitFor(() -> !server.getStore().follows.contains("1>3"));
        assertEquals("已取消关注", lastToast());

        RecyclerView fansOf = tab(page, R.id.rb_fans, R.id.rv_fans_controller);
        // Row 2 is a fan the signed-in user already follows, so its button starts on the followed
        // label; a tap removes "1>4" and turns it back to the plain follow label.
        assertEquals("已关注", text(row(fansOf, 2), R.id.tv_personal_fans_focus));
        click(row(fansOf, 2).findViewById(R.id.tv_personal_fans_focus));
        waitFor(() -> !server.getStore().follows.contains("1>4"));
        assertEquals("关注", text(row(fansOf, 2), R.id.tv_personal_fans_focus));
        click(row(fansOf, 2).findViewById(R.id.iv_personal_fans_avatar));
        // A tap on the avatar rather than the row starts a screen with the fan's uid, 4, in
        // "extra_uid".
        Intent avatar = shadowOf(page).getNextStartedActivity();
        assertEquals(4, avatar.getIntExtra("extra_uid", -1));
        click(row(fansOf, 1));
        // Row 1 opens a third page; its own follow button adds "1>3" again, since the second tap
        // above removed it.
        PersonalCenterActivity third = startedActivity(page, PersonalCenterActivity.class);
        assertEquals("吃鸡少女", text(third, R.id.tv_personal_username));
        click(third.findViewById(R.id.tv_focus));
        waitFor(() -> server.getStore().follows.contains("1>3"));
        assertEquals("已关注", text(third, R.id.tv_focus));
    }

    @Test
    public void signingInFromAPageBuildsItsTabs() {
        // start() starts the page from main; the test takes that intent and builds the page
        // itself.
        PersonalCenterActivity.start(main(), 2);
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(main()).getNextStartedActivity()).setup().get();
        // Signed out, the page starts the login screen for a result at once and builds no tabs, so
        // the post list is not yet in the view.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(page.findViewById(R.id.rv_post_controller));

        signIn("13800000001", "123456");
        // Returning RESULT_OK after signing in makes the page build its tabs and load them.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        settle();
        RecyclerView posts = tab(page, R.id.rb_post, R.id.rv_post_controller);
        assertTrue(posts.getAdapter().getItemCount() > 1);
        assertEquals("峡谷老司机", text(page, R.id.tv_personal_username));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_focus).getVisibility());
    }
}
