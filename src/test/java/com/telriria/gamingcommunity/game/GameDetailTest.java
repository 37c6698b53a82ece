/*
 * Covers the match detail screen through GameTest's helpers. Each test opens the Game tab, taps a
 * match by its scheduleid and builds the GameDetailActivity that the tap started. Going by the
 * shown assertions, seeded matches 4, 5 and 6 are finished, live and coming, and the screen's
 * header, chat and video differ with that status. Other tests add chat rows to the server's store
 * and check paging, the empty room, sending from the comment sheet, and the video controls through
 * rotation, back presses and stop. Match 4 and match 1 appear only after a pull-down refresh adds
 * earlier days.
 */
package com.telriria.gamingcommunity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.ChatMessage;
import com.telriria.gamingcommunity.stub.StubServer;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.game.GameDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.ijkplayer.media.IjkVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class GameDetailTest extends GameTest {

    @Test
    public void matchDetailFollowsItsStatus() {
        MainActivity main = startMain();
        RecyclerView list = openGameTab(main);
        // The refresh loads earlier days, so finished match 4 becomes one of the shown rows.
        main.<SmartRefreshLayout>findViewById(R.id.srl).autoRefresh();
        settle();

        // finished: the result header and its chat
        GameDetailActivity finished = openMatch(main, list, 4).get();
        // Reading from the decor view collects the header and the chat rows together.
        List<String> shown = texts(finished.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("今日赛事", "已结束", "KPL春季赛", "1  :   3",
                "查看比赛数据", "eStarPro", "狼队", "电竞小白", "狼队这把运营太细了")));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.comment_layout).getVisibility());

        // coming: the "VS" header, no chat
        GameDetailActivity coming = openMatch(main, list, 6).get();
        shown = texts(coming.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("未开始", "VS", "赛事讨论区", "成都AG", "TS")));
        assertEquals(View.GONE, coming.findViewById(R.id.comment_layout).getVisibility());
        assertTrue(chat(coming).isEmpty());
        // A null lookup means the coming layout has no video view at all, not just a hidden one.
        assertTrue(coming.findViewById(R.id.ijk_video_view) == null);

        // live: its video plays and its chat shows
        GameDetailActivity live = openMatch(main, list, 5).get();
        shown = texts(live.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("重庆QG稳住，还有机会", "这波团战打得漂亮", "AG冲啊！")));
        // The live header likewise has no score view.
        assertTrue(live.findViewById(R.id.schedule_score_tv) == null);
        // Advances the main looper's clock by 500 ms, running the delayed tasks due by then,
        // before playback is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((IjkVideoView) live.findViewById(R.id.ijk_video_view)).isPlaying());
    }

    @Test
    public void todaysMatchOnTheHomeTabOpensItsDetail() {
        MainActivity main = startMain();
        RecyclerView news = main.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) news.getAdapter();
        // The header is added only once the home data has arrived. Its first child is today's
        // match card.
        waitFor(() -> adapter.getHeaderLayout() != null);
        adapter.getHeaderLayout().getChildAt(0).performClick();
        GameDetailActivity live = startedActivity(main, GameDetailActivity.class);
        assertTrue(texts(live.findViewById(R.id.recycler_view)).contains("AG冲啊！"));
        assertTrue(live.findViewById(R.id.ijk_video_view) != null);
    }

    @Test
    public void chatRoomLoadsMoreAndShowsAnEmptyRoom() {
        // Adds 22 rows to the 3 that are already seeded, which is 25 in all. The newest comes
        // first, so "第22条" is at index 0 and the seeded "AG冲啊！" is last.
        addChat(5, 22);
        MainActivity main = startMain();
        RecyclerView list = openGameTab(main);
        GameDetailActivity live = openMatch(main, list, 5).get();
        scrollToEnd(live);
        List<ChatMessage> messages = chat(live);
        assertEquals(25, messages.size());
        assertEquals("第22条", messages.get(0).getMessage());
        // The nickname is resolved from uid 4 by the server, since addChat stores only the uid.
        assertEquals("赛事观察员", messages.get(0).getNickname());
        assertEquals("AG冲啊！", messages.get(24).getMessage());
        // This footer text shows once the last page has loaded.
        assertTrue(texts(live.findViewById(R.id.recycler_view)).contains("没有更多了"));

        // Another refresh brings in the earlier day that holds match 1, whose room has no
        // messages.
        main.<SmartRefreshLayout>findViewById(R.id.srl).autoRefresh();
        settle();
        GameDetailActivity empty = openMatch(main, list, 1).get();
        assertTrue(texts(empty.findViewById(R.id.recycler_view)).contains("暂无聊天消息"));
    }

    @Test
    public void sendingAChatMessage() {
        // 12 added plus 3 seeded makes 15, and the message sent below brings it to the 16 checked
        // later.
        addChat(5, 12);
        MainActivity main = startMain();
        RecyclerView list = openGameTab(main);
        GameDetailActivity guest = openMatch(main, list, 5).get();
        // While signed out, the tap starts LoginActivity instead of opening the sheet.
        guest.findViewById(R.id.comment_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000001", "123456");
        // A new screen is opened after signing in, so it reads the signed-in session.
        GameDetailActivity detail = openMatch(main, list, 5).get();
        scrollToEnd(detail);
        detail.findViewById(R.id.comment_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // StubServer.store() is read before and after, to show that an empty publish stored
        // nothing.
        int stored = StubServer.store().chat.size();
        sheet.findViewById(R.id.publish_tv).performClick();
        settle();
        assertEquals("请输入评论内容", lastToast());
        assertEquals(stored, StubServer.store().chat.size());

        ((EditText) sheet.findViewById(R.id.comment_et)).setText("下一波团战看AG");
        sheet.findViewById(R.id.publish_tv).performClick();
        settle();
        assertEquals("评论成功", lastToast());
        assertFalse(sheet.isShowing());
        assertEquals(stored + 1, StubServer.store().chat.size());
        // The new message goes to the top with the sender's nickname.
        assertEquals("下一波团战看AG", chat(detail).get(0).getMessage());
        assertEquals("电竞小白", chat(detail).get(0).getNickname());
        // the rest of the room follows once, without repeats
        scrollToEnd(detail);
        // 15 earlier plus 1 new makes 16. Equal distinct and total counts show that later pages,
        // shifted by the insert, brought no repeats.
        assertEquals(16, chat(detail).stream().map(ChatMessage::getMessage).distinct().count());
        assertEquals(16, chat(detail).size());

        // another user opening the room again sees it first
        signIn("13800000002", "123456");
        // A second user's freshly opened screen loads the message from the server at index 0.
        GameDetailActivity again = openMatch(main, list, 5).get();
        assertEquals("下一波团战看AG", chat(again).get(0).getMessage());
        assertEquals("电竞小白", chat(again).get(0).getNickname());
    }

    @Test
    public void liveVideoPlaysPausesSeeksGoesFullScreenAndStops() {
        MainActivity main = startMain();
        RecyclerView list = openGameTab(main);
        // The controller is kept so the test can drive configuration changes and the lifecycle
        // later.
        ActivityController<GameDetailActivity> controller = openMatch(main, list, 5);
        GameDetailActivity live = controller.get();
        IjkVideoView video = live.findViewById(R.id.ijk_video_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(video.isPlaying());

        View header = live.findViewById(R.id.layout_game_detail_header);
        // Pausing lets the header scroll away again, which is checked as the SCROLL bit of its
        // flags.
        live.findViewById(R.id.video_play_control_iv).performClick();
        assertFalse(video.isPlaying());
        assertTrue((((AppBarLayout.LayoutParams) header.getLayoutParams()).getScrollFlags()
                & AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) != 0);
        live.findViewById(R.id.video_play_control_iv).performClick();
        assertTrue(video.isPlaying());

        SeekBar seekBar = live.findViewById(R.id.seekbar);
        // The shadow's listener is driven directly in the order a drag takes: start, progress 500,
        // stop. The assertion only bounds the resulting position from below.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(seekBar);
        seek.onProgressChanged(seekBar, 500, true);
        seek.onStopTrackingTouch(seekBar);
        assertTrue(video.getCurrentPosition() >= 30000);

        // Rotation only requests landscape. The configuration itself changes only after the
        // qualifiers are set and configurationChange runs.
        live.findViewById(R.id.rotation_iv).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.GONE, live.findViewById(R.id.toolbar).getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape, back returns to portrait and keeps the screen open.
        live.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.toolbar).getVisibility());
        assertFalse(live.isFinishing());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // In portrait, back finishes the screen.
        live.onBackPressed();
        assertTrue(live.isFinishing());
        // Once paused and stopped, the player reports not playing and a duration of -1.
        controller.pause().stop();
        assertFalse(video.isPlaying());
        assertEquals(-1, video.getDuration());
    }
}
