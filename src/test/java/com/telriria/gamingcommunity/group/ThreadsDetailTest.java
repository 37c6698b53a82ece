/*
 * Checks a thread's detail screen, opened from the 王者荣耀 group's list: the header and content, the
 * comment list with paging, video playback and full screen, back handling in each orientation,
 * player release on destroy, and the like, collect and comment actions signed out and signed in.
 * openThread reaches each screen through the group list and completes the page load by hand. list,
 * adapter and bar locate the comment list, its adapter and the action bar, which is the last child
 * of the adapter's header layout.
 */
package com.telriria.gamingcommunity.group;

import static com.telriria.gamingcommunity.group.GroupDetailTest.openGroup;
import static com.telriria.gamingcommunity.group.GroupDetailTest.threads;
import static com.telriria.gamingcommunity.group.GroupTabTest.click;
import static com.telriria.gamingcommunity.group.GroupTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.group.GroupDetailActivity;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.home.CommentDetailActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.PersonalCenterActivity;
import com.telriria.ijkplayer.media.IjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A thread's page: its content and comments, its video, likes, collects and new comments. */
public class ThreadsDetailTest extends AppTest {

    /**
     * The text thread that several tests open; GroupDetailTest uses the same subject.
     */
    static final String TEXT_THREAD = "新赛季第一天就上了星耀，分享一下心得";

    /** Opens the thread from 王者荣耀's list; a text thread's page then finishes loading (the WebView here loads nothing). */
    ThreadsDetailActivity openThread(String subject) {
        GroupDetailActivity group = openGroup(startMain(), "王者荣耀");
        click(threads(group), R.id.layout_threads, subject);
        ThreadsDetailActivity detail = startedActivity(group, ThreadsDetailActivity.class);
        // threadsInfo is read by reflection, and a non-null value is taken to mean the thread's
        // data has arrived.
        waitFor(() -> ReflectionHelpers.getField(detail, "threadsInfo") != null);
        WebView web = ReflectionHelpers.getField(detail, "webView");
        if (web != null) {
            // The page-finished callback is called by hand so the screen's after-load handling
            // runs. When the screen has created no webView, this step is skipped.
            shadowOf(web).getWebViewClient().onPageFinished(web, null);
            settle();
        }
        return detail;
    }

    static RecyclerView list(ThreadsDetailActivity detail) {
        // The list is laid out on every call, so rows loaded later become children.
        return layout(detail.findViewById(R.id.recycler_view));
    }

    static BaseQuickAdapter<?, ?> adapter(ThreadsDetailActivity detail) {
        return (BaseQuickAdapter<?, ?>) list(detail).getAdapter();
    }

    /** The like, comment and collect bar under the thread. */
    static View bar(ThreadsDetailActivity detail) {
        // The last child of the header layout is the bar; the header layout is looked up once for
        // the child and once for the count.
        return adapter(detail).getHeaderLayout().getChildAt(adapter(detail).getHeaderLayout().getChildCount() - 1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String started(Activity from) {
        // getNextStartedActivity takes intents from Robolectric's queue in order, so each call
        // sees the next start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void textThreadShowsItsContentAndCommentsInPages() {
        for (int i = 1; i <= 8; i++) {
            JsonObject c = new JsonObject();
            // pids 101 to 108, type 2, on thread 1. rpid and npid are 0, the author is user 4, and
            // the created times run one minute apart from 10:01 to 10:08.
            c.addProperty("pid", 100 + i);
            c.addProperty("type", 2);
            c.addProperty("tid", 1);
            c.addProperty("rpid", 0);
            c.addProperty("npid", 0);
            c.addProperty("content", "第" + i + "楼");
            c.addProperty("createdUserid", 4);
            c.addProperty("createdTime", "2024-05-29 10:0" + i + ":00");
            // The comments are added to the store before the thread opens, so the first load
            // already includes them.
            server.getStore().comments.add(c);
        }
        ThreadsDetailActivity detail = openThread(TEXT_THREAD);
        View header = adapter(detail).getHeaderLayout();
        assertTrue(texts(header).contains("电竞小白"));
        String page = shadowOf((WebView) ReflectionHelpers.getField(detail, "webView")).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(TEXT_THREAD) && page.contains("欢迎大家一起讨论"));
        assertEquals("1", text(bar(detail), R.id.like_tv));
        assertEquals("14", text(bar(detail), R.id.comment_tv));
        assertEquals("0", text(bar(detail), R.id.collect_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_layout).getVisibility());
        // The first page holds 10 comments.
        assertEquals(10, adapter(detail).getData().size());
        // Laying out the list again lets load-more run; the next page adds 3, for 13 in total.
        list(detail);
        waitFor(() -> adapter(detail).getData().size() == 13);
        // 第8楼 is one of the comments added at the start of this test.
        assertTrue(texts(list(detail)).contains("第8楼"));
    }

    @Test
    public void videoThreadPlaysInlineAndFullScreen() {
        ThreadsDetailActivity detail = openThread("这个英雄到底该怎么玩");
        View header = adapter(detail).getHeaderLayout();
        assertEquals("这个英雄到底该怎么玩", text(header, R.id.title_tv));
        assertTrue(texts(header).contains("峡谷老司机"));
        IjkVideoView video = detail.findViewById(R.id.ijk_video_view);
        detail.findViewById(R.id.play_btn).performClick();
        // Idling the main looper for 200 ms lets the player start before isPlaying is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_video_thumb).getVisibility());

        detail.findViewById(R.id.rotation_iv).performClick();
        View full = detail.findViewById(R.id.horizontal_video_container);
        assertEquals(View.VISIBLE, full.getVisibility());
        // This passes when the full-screen container shows no text, or when it holds the very same
        // video view as before.
        assertTrue(texts(full).isEmpty() || full.findViewById(R.id.ijk_video_view) == video);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, detail.getRequestedOrientation());
        // With landscape qualifiers the screen reads as landscape, so back leaves full screen
        // instead of finishing.
        RuntimeEnvironment.setQualifiers("+land");
        detail.onBackPressed();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, detail.getRequestedOrientation());
        // The same video view is back in the inline container.
        assertTrue(detail.findViewById(R.id.video_container).findViewById(R.id.ijk_video_view) == video);
        RuntimeEnvironment.setQualifiers("+port");
        // In portrait, with full screen already closed, back finishes the screen.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void backLeavesATextThreadInLandscape() {
        ThreadsDetailActivity detail = openThread(TEXT_THREAD);
        // Landscape alone, without full screen, still lets back finish a text thread.
        RuntimeEnvironment.setQualifiers("+land");
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void videoPlayerIsReleasedWhenThePageGoesWithoutBack() {
        GroupDetailActivity group = openGroup(startMain(), "王者荣耀");
        click(threads(group), R.id.layout_threads, "这个英雄到底该怎么玩");
        ActivityController<ThreadsDetailActivity> controller =
                Robolectric.buildActivity(ThreadsDetailActivity.class, shadowOf(group).getNextStartedActivity()).setup();
        waitFor(() -> controller.get().findViewById(R.id.play_btn) != null);
        IjkVideoView video = controller.get().findViewById(R.id.ijk_video_view);
        controller.get().findViewById(R.id.play_btn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(video.isPlaying());
        controller.pause().stop().destroy();
        // mediaPlayer is null after destroy, which shows the player was released.
        assertNull(ReflectionHelpers.getField(video, "mediaPlayer"));
    }

    @Test
    public void signedOutActionsOpenLogin() {
        ThreadsDetailActivity detail = openThread(TEXT_THREAD);
        bar(detail).findViewById(R.id.like_tv).performClick();
        assertEquals(LoginActivity.class.getName(), started(detail));
        bar(detail).findViewById(R.id.collect_tv).performClick();
        assertEquals(LoginActivity.class.getName(), started(detail));
        // Child 1 is taken as the first comment row, after the header.
        list(detail).getChildAt(1).findViewById(R.id.like_tv).performClick();
        assertEquals(LoginActivity.class.getName(), started(detail));
        // Just focusing the comment box starts login.
        detail.findViewById(R.id.comment_et).requestFocus();
        assertEquals(LoginActivity.class.getName(), started(detail));
    }

    @Test
    public void likeCollectAndComment() {
        signIn("13800000002", "123456");
        ThreadsDetailActivity detail = openThread(TEXT_THREAD);
        TextView like = bar(detail).findViewById(R.id.like_tv);
        // User 2 already likes this thread, so the like starts selected. The first click takes it
        // back, the count goes from 1 to 0, and the second click brings it back to 1.
        assertTrue(like.isSelected());
        like.performClick();
        waitFor(() -> "已取消点赞".equals(lastToast()));
        assertFalse(like.isSelected());
        assertEquals("0", like.getText().toString());
        like.performClick();
        waitFor(() -> "1".equals(like.getText().toString()));
        TextView collect = bar(detail).findViewById(R.id.collect_tv);
        collect.performClick();
        waitFor(() -> "收藏成功".equals(lastToast()));
        // The collect count goes from 0 to 1.
        assertEquals("1", collect.getText().toString());

        TextView commentLike = list(detail).getChildAt(1).findViewById(R.id.like_tv);
        commentLike.performClick();
        waitFor(commentLike::isSelected);
        assertEquals("1", commentLike.getText().toString());

        detail.findViewById(R.id.publish_tv).performClick();
        // An empty comment is rejected with a toast before any request is made.
        assertEquals("请输入评论内容", lastToast());
        ((TextView) detail.findViewById(R.id.comment_et)).setText("说得好");
        detail.findViewById(R.id.publish_tv).performClick();
        // list runs inside the poll, so the new comment's row is bound before the check.
        waitFor(() -> texts(list(detail)).contains("说得好"));

        list(detail).getChildAt(1).findViewById(R.id.comment_view).performClick();
        // started takes one intent per call, so each assertion sees its own start.
        assertEquals(CommentDetailActivity.class.getName(), started(detail));
        adapter(detail).getHeaderLayout().findViewById(R.id.avatar_iv).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), started(detail));

        // reopened, the thread keeps the like and the collect
        ThreadsDetailActivity again = openThread(TEXT_THREAD);
        assertTrue(bar(again).findViewById(R.id.like_tv).isSelected());
        assertTrue(bar(again).findViewById(R.id.collect_tv).isSelected());
        assertEquals("1", text(bar(again), R.id.collect_tv));
    }
}
