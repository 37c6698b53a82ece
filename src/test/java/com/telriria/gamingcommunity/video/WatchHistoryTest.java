/*
 * Checks the screens reached from the mine tab. For watch history, a signed-in user first watches
 * a video through VideoPlayerTest.openFirstVideo, so it heads the list. The list then pages from
 * 10 rows to 12, removes a row both on screen and in the server store, and replays a row in the
 * player. A second user with no records sees the empty view, and sees it again after deleting the
 * only record added to the store. The video cache screen opens and closes from the same tab.
 */
package com.telriria.gamingcommunity.video;

import static com.telriria.gamingcommunity.video.VideoPlayerTest.VIDEO1;
import static com.telriria.gamingcommunity.video.VideoTabTest.rows;
import static com.telriria.gamingcommunity.video.VideoTabTest.tap;
import static com.telriria.gamingcommunity.video.VideoTabTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.stub.Store;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.mine.VideoCacheActivity;
import com.telriria.gamingcommunity.ui.activity.mine.history.WatchHistoryActivity;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;

import org.junit.Test;

public class WatchHistoryTest extends AppTest {

    /**
     * Taps the mine tab and then its watch-history entry, and returns the activity that this
     * started from main.
     */
    private WatchHistoryActivity openHistory(MainActivity main) {
        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(R.id.tv_watch_history));
        return startedActivity(main, WatchHistoryActivity.class);
    }

    @Test
    public void historyListsWatchesInPagesDeletesAndPlaysAgain() {
        // signIn runs before startMain, so the history screen loads that account's records.
        signIn("13800000001", "123456");
        MainActivity main = startMain();
        VideoPlayerTest.openFirstVideo(main);
        WatchHistoryActivity history = openHistory(main);
        assertTrue(texts(history.findViewById(R.id.toolbar)).contains("观看历史"));
        RecyclerView list = history.findViewById(R.id.rv_watch_history);
        waitFor(() -> rows(list).size() == 10);
        // the video just watched comes first
        assertTrue(texts(row(list, 0)).contains(VIDEO1));
        scrollToEnd(list);
        // The second page brings the remaining 2 records, 12 in all.
        waitFor(() -> rows(list).size() == 12);

        tap(row(list, 0).findViewById(R.id.tv_history_delete));
        waitFor(() -> rows(list).size() == 11);
        // The store check shows that the delete reached the server, not just the list.
        assertTrue(Store.filter(server.getStore().history, "vid", 1).isEmpty());
        assertTrue(texts(row(list, 0)).contains("英雄教学：极限反杀"));

        // Tapping a row's content opens the player on that row's video, here the one that moved up
        // after the delete.
        tap(row(list, 0).findViewById(R.id.ll_watch_history_content));
        VideoPlayerActivity player = VideoPlayerTest.player(history).get();
        assertEquals("英雄教学：极限反杀", ((TextView) player.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void emptyHistoryShowsItsEmptyViewAlsoAfterTheLastDelete() {
        signIn("13800000002", "123456");
        MainActivity main = startMain();
        WatchHistoryActivity history = openHistory(main);
        waitFor(() -> texts(history.getWindow().getDecorView()).contains("暂无观看记录"));
        // left_menu_tv finishes the activity, as videoCacheOpensFromTheMineTab checks, so main is
        // in front again with the mine tab still selected.
        tap(history.findViewById(R.id.left_menu_tv));

        // The record goes straight into the store for uid 2, so the reopened screen has exactly
        // one row to delete.
        server.getStore().history.add(VideoTabTest.record("{id: 50, uid: 2, vid: 3, time: '2024/05/29 10:00:00'}"));
        tap(main.findViewById(R.id.tv_watch_history));
        WatchHistoryActivity again = startedActivity(main, WatchHistoryActivity.class);
        RecyclerView list = again.findViewById(R.id.rv_watch_history);
        waitFor(() -> rows(list).size() == 1);
        tap(row(list, 0).findViewById(R.id.tv_history_delete));
        // After the last row is deleted, the empty text appears inside the list itself.
        waitFor(() -> texts(list).contains("暂无观看记录"));
    }

    @Test
    public void videoCacheOpensFromTheMineTab() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(R.id.tv_video_cache));
        VideoCacheActivity cache = startedActivity(main, VideoCacheActivity.class);
        assertTrue(texts(cache.findViewById(R.id.toolbar)).contains("视频缓存"));
        tap(cache.findViewById(R.id.left_menu_tv));
        assertTrue(cache.isFinishing());
    }
}
