package com.telriria.gamingcommunity.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfans.MyFansActivity;
import com.telriria.gamingcommunity.ui.activity.mine.myfocus.MyFocusActivity;

import org.junit.Test;

/** My fans and my follows: following back, unfollowing, and opening a person. */
public class MinePeopleTest extends ListsTest {

    @Test
    public void fansFollowBackAndUnfollow() {
        signIn("13800000001", "123456");
        MyFansActivity fans = open(startMain(), R.id.ll_fans, MyFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_my_fans);
        waitForItems(list, 2);
        assertEquals("互相关注", text(row(list, 0), R.id.tv_my_fans_focus));
        assertEquals("吃鸡少女", text(row(list, 1), R.id.tv_my_fans_nickname));
        assertEquals("关注", text(row(list, 1), R.id.tv_my_fans_focus));

        row(list, 1).findViewById(R.id.tv_my_fans_focus).performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertTrue(server.getStore().follows.contains("1>3"));
        adapter(list).notifyDataSetChanged();
        assertEquals("互相关注", text(row(list, 1), R.id.tv_my_fans_focus));
        row(list, 1).findViewById(R.id.tv_my_fans_focus).performClick();
        waitFor(() -> "已取消关注".equals(lastToast()));
        assertFalse(server.getStore().follows.contains("1>3"));
        adapter(list).notifyDataSetChanged();
        assertEquals("关注", text(row(list, 1), R.id.tv_my_fans_focus));

        row(list, 0).performClick();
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
        assertEquals("已关注", text(row(list, 0), R.id.tv_my_focus));
        assertEquals("关注", text(row(list, 1), R.id.tv_my_focus));
        row(list, 0).performClick();
        assertStarted(focus, PersonalCenterActivity.class, "extra_uid", 2);

        focus.finish();
        RecyclerView again = open(main, R.id.ll_focus, MyFocusActivity.class).findViewById(R.id.rv_my_focus);
        waitForItems(again, 1);
        assertEquals("峡谷老司机", text(row(again, 0), R.id.tv_my_focus_nickname));
    }

    @Test
    public void signedOutRowsAskForSignIn() {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_mine).performClick();
        settle();
        for (int id : new int[]{R.id.tv_my_collect, R.id.tv_my_post, R.id.tv_my_replay, R.id.ll_fans, R.id.ll_focus, R.id.rl_my_message}) {
            main.findViewById(id).performClick();
            settle();
            assertStarted(main, com.telriria.gamingcommunity.ui.activity.login.LoginActivity.class, null, 0);
            assertEquals("请先登录", lastToast());
        }
    }
}
