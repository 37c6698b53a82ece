/*
 * Drives the collections screen against the stub server through its three tabs in order. The
 * videos tab has a second page that fails and is retried from its footer. The posts tab opens a
 * thread. The news tab starts empty and fills after a retry from its empty view. All seeding goes
 * through the store's collects set before sign-in, so the first loads see it; later edits to the
 * same set show up on the next request the screen makes.
 */
package com.telriria.gamingcommunity.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.ui.activity.group.threads.ThreadsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.home.HomeNewsDetailActivity;
import com.telriria.gamingcommunity.ui.activity.mine.mycollect.MyCollectActivity;
import com.telriria.gamingcommunity.ui.activity.video.VideoPlayerActivity;

import org.junit.Test;

/** My collections: videos, posts and news, each paged, opening what was collected. */
public class MyCollectTest extends ListsTest {

    @Test
    public void collectedVideosPostsAndNews() {
        // Eleven video records, vid 2 through 12, join the store's existing ones. Once the broken
        // record is removed the list settles at twelve rows, so the seed already holds one more
        // video, which row 11 shows to be vid 1.
        for (int vid = 2; vid <= 12; vid++) {
            server.getStore().collects.add("video:" + vid + ":1");
        }
        // a broken record on page 2 makes that page fail once
        server.getStore().collects.add("video:0:1");
        // Removing the news record leaves the news tab with nothing to load, so its empty view and
        // its retry can be checked at the end.
        server.getStore().collects.remove("news:1:1");
        signIn("13800000001", "123456");
        MyCollectActivity collect = open(startMain(), R.id.tv_my_collect, MyCollectActivity.class);

        RecyclerView videos = collect.findViewById(R.id.rv_collect_video);
        // The first page holds ten rows, which puts the load-more footer at position 10.
        waitForItems(videos, 10);
        assertTrue(texts(row(videos, 0)).containsAll(java.util.Arrays.asList("英雄教学：极限反杀", "15:24")));
        View footer = row(videos, 10);
        waitFor(() -> footer.findViewById(R.id.load_fail_tv).getVisibility() == View.VISIBLE);
        // The broken record is dropped before the footer is clicked, so the retried page succeeds
        // and brings the total to twelve.
        server.getStore().collects.remove("video:0:1");
        footer.performClick();
        waitForItems(videos, 12);
        row(videos, 11).performClick();
        // No extra name is handed to assertStarted here; the video is read from the returned
        // intent's parcelable extra instead and must be the last of the twelve rows.
        VideoInfo video = assertStarted(collect, VideoPlayerActivity.class, null, 0).getParcelableExtra("extra_video_info");
        assertEquals(1, video.getVid());
        assertEquals("KPL赛事：五杀集锦", video.getName());

        ViewGroup tabs = collect.findViewById(R.id.vpi);
        tabs.getChildAt(1).performClick();
        settle();
        RecyclerView posts = collect.findViewById(R.id.rv_collect_post);
        waitForItems(posts, 1);
        assertTrue(texts(row(posts, 0)).containsAll(java.util.Arrays.asList("这个英雄到底该怎么玩", "峡谷老司机")));
        row(posts, 0).performClick();
        assertStarted(collect, ThreadsDetailActivity.class, "extra_group_item_tid", 2);

        // no news collected: the tab shows its empty view
        tabs.getChildAt(2).performClick();
        settle();
        RecyclerView news = collect.findViewById(R.id.rv_collect_information);
        waitFor(() -> texts(news).contains("暂无评论"));
        // The record is restored before the empty view's first child is clicked, so the reload
        // that click triggers finds exactly one article.
        server.getStore().collects.add("news:1:1");
        ((ViewGroup) adapter(news).getEmptyView()).getChildAt(0).performClick();
        waitForItems(news, 1);
        // the writer is the source stored with the article
        assertTrue(texts(row(news, 0)).containsAll(java.util.Arrays.asList("李白新皮肤曝光，特效全面升级", "游戏快讯")));
        row(news, 0).performClick();
        assertEquals("moba", assertStarted(collect, HomeNewsDetailActivity.class, "extra_news_id", 1)
                .getStringExtra("extra_news_game_name"));
    }
}
