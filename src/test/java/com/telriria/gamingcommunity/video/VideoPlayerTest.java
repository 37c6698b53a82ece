/*
 * Tests the video player screen opened from the video tab's feed. It covers playback control,
 * seeking by the bar and by swipe, volume and brightness swipes, rotation, quality switching,
 * related videos, comments, collecting and sharing. The helpers reuse VideoTabTest's list and tap
 * functions. player() takes the intent the last screen started and builds the player from it, and
 * prepare() lets the main looper run long enough for a new path to be ready. Tests that need a
 * signed-in user first tap while signed out, expect the login screen, then sign in and tap again.
 */
package com.telriria.gamingcommunity.video;

import static com.telriria.gamingcommunity.video.VideoTabTest.child;
import static com.telriria.gamingcommunity.video.VideoTabTest.list;
import static com.telriria.gamingcommunity.video.VideoTabTest.openVideoTab;
import static com.telriria.gamingcommunity.video.VideoTabTest.rows;
import static com.telriria.gamingcommunity.video.VideoTabTest.tap;
import static com.telriria.gamingcommunity.video.VideoTabTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.login.LoginActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mycollect.MyCollectActivity;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;
import com.telriria.gamingcommunity.ui.fragment.video.VideoCommentFragment;
import com.telriria.gamingcommunity.ui.fragment.video.VideoListFragment;
import com.telriria.ijkplayer.media.IjkVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class VideoPlayerTest extends AppTest {

    /**
     * Title of the feed's first video, checked in the player, its header, the share and the
     * collection list.
     */
    static final String VIDEO1 = "KPL赛事：五杀集锦";

    /** Lets the player stand-in prepare (about 100 ms after a new path). */
    static void prepare() {
        // Advances the main looper's clock by 200 ms, twice the roughly 100 ms named above, so a
        // path set just before is prepared before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
    }

    /** The player that from started last, built and shown. */
    static ActivityController<VideoPlayerActivity> player(Activity from) {
        // Takes and removes the next started intent, so a second call needs a second start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() brings the player to resumed, then prepare() lets it load the path.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        prepare();
        return controller;
    }

    ActivityController<VideoPlayerActivity> openFirstVideo() {
        return openFirstVideo(startMain());
    }

    /** The player of the feed's first video (vid 1). */
    static ActivityController<VideoPlayerActivity> openFirstVideo(MainActivity main) {
        VideoListFragment feed = child(openVideoTab(main).getChildFragmentManager().getFragments(), VideoListFragment.class);
        RecyclerView list = list(feed.getView());
        // Waits until exactly 10 feed rows are bound, then taps the first card.
        waitFor(() -> rows(list).size() == 10);
        tap(row(list, 0).findViewById(R.id.cardView));
        return player(main);
    }

    /**
     * Sends a down, five moves each a further fifth of the way, and an up 60 ms after the down.
     * For example, from 0.2w to 0.7w the moves land at 0.3w, 0.4w, 0.5w, 0.6w and 0.7w.
     */
    static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static void rotate(ActivityController<VideoPlayerActivity> controller, int orientation) {
        // Copies the current configuration so only the orientation differs, then delivers it
        // through the controller and settles.
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
        settle();
    }

    @Test
    public void playerPlaysPausesSeeksTakesGesturesAndRotates() {
        ActivityController<VideoPlayerActivity> controller = openFirstVideo();
        VideoPlayerActivity player = controller.get();
        IjkVideoView video = player.findViewById(R.id.ijk_video_view);
        assertEquals("https://video.example.com/1/hd.mp4", video.getVideoPath());
        // The player starts playing by itself once prepared.
        assertTrue(video.isPlaying());
        assertEquals(VIDEO1, ((TextView) player.findViewById(R.id.title_tv)).getText().toString());

        View playPause = player.findViewById(R.id.video_play_control_iv);
        tap(playPause);
        assertFalse(video.isPlaying());
        // The play button is selected while playing and not while paused.
        assertFalse(playPause.isSelected());
        tap(playPause);
        assertTrue(video.isPlaying());
        assertTrue(playPause.isSelected());

        SeekBar seekBar = player.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(seekBar);
        seek.onProgressChanged(seekBar, 500, true);
        seek.onStopTrackingTouch(seekBar);
        // Progress 500 moves the position to about 30000 ms, within 100 ms.
        assertEquals(30000, video.getCurrentPosition(), 100);

        // a swipe to the right over half the width seeks on by half the time left
        View surface = player.findViewById(R.id.video_layout);
        // Gesture coordinates are fractions of the surface's laid-out width and height.
        int w = surface.getWidth(), h = surface.getHeight();
        // From 30000 ms, a swipe of 0.7w − 0.2w = 0.5w moves on 15000 ms to about 45000, within
        // 1000 ms.
        swipe(surface, w * 0.2f, h * 0.5f, w * 0.7f, h * 0.5f);
        assertEquals(45000, video.getCurrentPosition(), 1000);
        // up on the right half: louder; up on the left half: brighter
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Vertical swipes from 0.8h to 0.2h on the right half and then the left half raise volume
        // and brightness, each showing its indicator.
        swipe(surface, w * 0.8f, h * 0.8f, w * 0.8f, h * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_volume).getVisibility());
        swipe(surface, w * 0.2f, h * 0.8f, w * 0.2f, h * 0.2f);
        // Brightness is read from the window attributes; the swipe must leave it above 0.5.
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_brightness).getVisibility());

        tap(player.findViewById(R.id.rotation_iv));
        // The rotation button only requests landscape and switches the layout; the configuration
        // itself is rotated separately below.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.GONE, player.findViewById(R.id.video_bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.quality_tv).getVisibility());
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        // back in landscape turns to portrait first, then leaves
        tap(player.findViewById(R.id.back_iv));
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_bottom_layout).getVisibility());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        tap(player.findViewById(R.id.back_iv));
        assertTrue(player.isFinishing());
        // Destroying the player stops playback.
        controller.pause().stop().destroy();
        assertFalse(video.isPlaying());
    }

    @Test
    public void qualitySwitchKeepsThePosition() {
        VideoPlayerActivity player = openFirstVideo().get();
        IjkVideoView video = player.findViewById(R.id.ijk_video_view);
        // The position is set directly on the view before the quality is switched.
        video.seekTo(20000);
        TextView quality = player.findViewById(R.id.quality_tv);
        assertEquals("高清", quality.getText().toString());
        tap(quality);
        View choices = player.findViewById(R.id.quality_layout);
        // Three choices appear in this order, and the label starts on the one matching the hd
        // path.
        assertEquals(Arrays.asList("标清", "高清", "超清"), texts(choices));
        tap(player.findViewById(R.id.quality_shd));
        // Switching changes the path to the shd file at once, updates the label and hides the
        // choices; playback resumes near 20000 ms only after prepare().
        assertEquals("https://video.example.com/1/shd.mp4", video.getVideoPath());
        assertEquals("超清", quality.getText().toString());
        assertEquals(View.GONE, choices.getVisibility());
        prepare();
        assertTrue(video.isPlaying());
        assertEquals(20000, video.getCurrentPosition(), 500);
        tap(player.findViewById(R.id.quality_strand));
        prepare();
        assertEquals("https://video.example.com/1/sd.mp4", video.getVideoPath());
        assertEquals("标清", quality.getText().toString());
        // A second switch keeps the position too, checked within a wider 1000 ms.
        assertEquals(20000, video.getCurrentPosition(), 1000);
    }

    @Test
    public void relatedVideosShowTheHeaderAndOpenTheirOwnPlayer() {
        ActivityController<VideoPlayerActivity> first = openFirstVideo();
        VideoPlayerActivity player = first.get();
        // The related list sits in the viewpager; the header above it shows the current video's
        // title and author.
        RecyclerView related = list(player.findViewById(R.id.viewpager));
        waitFor(() -> rows(related).size() == 8);
        assertTrue(texts(related).contains("KPL赛事：装备搭配思路"));
        assertEquals(VIDEO1, ((TextView) player.findViewById(R.id.video_title_tv)).getText().toString());
        assertEquals("KPL赛事", ((TextView) player.findViewById(R.id.avatar_tv)).getText().toString());

        tap(row(related, 0));
        // The first player is paused and stopped, as leaving it would do, before the second is
        // built from the intent it started.
        first.pause().stop();
        VideoPlayerActivity second = player(player).get();
        waitFor(() -> "KPL赛事：装备搭配思路".equals(((TextView) second.findViewById(R.id.video_title_tv)).getText().toString()));
        IjkVideoView video = second.findViewById(R.id.ijk_video_view);
        // The second player loads video 11's hd path, while the first keeps its own header.
        assertEquals("https://video.example.com/11/hd.mp4", video.getVideoPath());
        assertEquals(VIDEO1, ((TextView) player.findViewById(R.id.video_title_tv)).getText().toString());
    }

    @Test
    public void commentsLoadMoreAndAWrittenCommentAppears() {
        for (int i = 1; i <= 8; i++) {
            // Eight comments on video 1 by user 2 are added; the first page then binds 10 rows,
            // and scrolling to the end brings the list to 12.
            server.getStore().comments.add(VideoTabTest.record("{pid: " + (900 + i) + ", type: 5, tid: 1, rpid: 0, npid: 0,"
                    + " content: '评论" + i + "', createdUserid: 2, createdTime: '2024-05-27 10:00:00'}"));
        }
        VideoPlayerActivity player = openFirstVideo().get();
        ((ViewPager) player.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        // The comment fragment is on the viewpager's second page, selected just above.
        VideoCommentFragment comments = child(player.getSupportFragmentManager().getFragments(), VideoCommentFragment.class);
        RecyclerView list = list(comments.getView());
        waitFor(() -> rows(list).size() == 10);
        assertTrue(texts(list).contains("已收藏"));
        scrollToEnd(list);
        waitFor(() -> rows(list).size() == 12);

        // Signed out, the comment entry opens the login screen instead of the sheet.
        tap(comments.getView().findViewById(R.id.comment_tv));
        startedActivity(player, LoginActivity.class);
        signIn("13800000002", "123456");
        tap(comments.getView().findViewById(R.id.comment_tv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        int count = server.getStore().comments.size();
        tap(sheet.findViewById(R.id.publish_tv));
        // Publishing empty text shows a toast, and the store's comment count stays the same.
        assertEquals("请输入评论内容", lastToast());
        settle();
        assertEquals(count, server.getStore().comments.size());
        ((EditText) sheet.findViewById(R.id.comment_et)).setText("好视频");
        tap(sheet.findViewById(R.id.publish_tv));
        // The new comment is added as the 13th row, at index 12, showing the commenter's name and
        // text.
        waitFor(() -> rows(list).size() == 13);
        assertTrue(texts(row(list, 12)).containsAll(Arrays.asList("峡谷老司机", "好视频")));

        View like = row(list, 0).findViewById(R.id.like_tv);
        tap(like);
        // Liking row 0 shows a count of 1, selects the button and adds "comment:21:2" to the
        // store's likes.
        waitFor(() -> texts(row(list, 0)).contains("1"));
        assertTrue(row(list, 0).findViewById(R.id.like_tv).isSelected());
        assertTrue(server.getStore().likes.contains("comment:21:2"));
    }

    @Test
    public void collectAndUncollectTheVideo() {
        MainActivity main = startMain();
        VideoPlayerActivity player = openFirstVideo(main).get();
        View collect = player.findViewById(R.id.collect_iv);
        // Collecting while signed out opens login; once signed in, each tap toggles the selected
        // state and the "video:1:2" key in the store.
        tap(collect);
        startedActivity(player, LoginActivity.class);

        signIn("13800000002", "123456");
        tap(collect);
        waitFor(collect::isSelected);
        assertTrue(server.getStore().collects.contains("video:1:2"));
        tap(collect);
        waitFor(() -> !collect.isSelected());
        assertFalse(server.getStore().collects.contains("video:1:2"));
        // The third tap leaves the video collected, so its title shows in the Mine tab's
        // collection list.
        tap(collect);
        waitFor(collect::isSelected);

        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(R.id.tv_my_collect));
        MyCollectActivity collections = startedActivity(main, MyCollectActivity.class);
        waitFor(() -> texts(collections.getWindow().getDecorView()).contains(VIDEO1));
    }

    @Test
    public void shareTheVideo() {
        VideoPlayerActivity player = openFirstVideo().get();
        tap(player.findViewById(R.id.share_iv));
        // With SHARE_MEDIA.WEIXIN not marked installed, choosing it only shows a toast.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat));
        assertEquals("您还没有安装微信", lastToast());
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        // The installed flag is set back in finally, so later tests see it uninstalled even if an
        // assert fails.
        try {
            tap(player.findViewById(R.id.share_iv));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat));
            assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());
            // The share carries the video's hd url and its title.
            assertEquals("https://video.example.com/1/hd.mp4", ShareAction.getLastShared().getMedia().toUrl());
            assertEquals(VIDEO1, ShareAction.getLastShared().getMedia().getTitle());
            assertEquals("分享成功", lastToast());
        } finally {
            UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        }
    }
}
