/*
 * Drives the video tab of MainActivity through its views against the test server's store. The
 * static helpers find fragments by class, tap views, read adapter rows and scroll lists to the
 * end. The tests use them to check four things: the feed's paging, refresh and retry from the
 * empty view; a refresh that races a next-page load; the channel tabs; and a channel's own video
 * list. Lists load 10 rows a page, so a count such as 24 means pages of 10, 10 and 4. growStore is
 * called before startMain, so its extra records are in the store before any list asks for its
 * first page.
 */
package com.telriria.gamingcommunity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.CommonPage;
import com.telriria.gamingcommunity.core.data.bean.VideoInfo;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.video.ChannelVideoListActivity;
import com.telriria.gamingcommunity.ui.fragment.video.ChannelCategoryListFragment;
import com.telriria.gamingcommunity.ui.fragment.video.ChannelFragment;
import com.telriria.gamingcommunity.ui.fragment.video.VideoFragment;
import com.telriria.gamingcommunity.ui.fragment.video.VideoListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoTabTest extends AppTest {

    /**
     * Taps the video tab and returns the first VideoFragment among the activity's top-level
     * fragments, failing the test if none has been added by then.
     */
    static VideoFragment openVideoTab(MainActivity main) {
        tap(main.findViewById(R.id.tab_video));
        return child(main.getSupportFragmentManager().getFragments(), VideoFragment.class);
    }

    /**
     * Looks only at the given list, not at nested child fragments, and returns the first match in
     * list order. The AssertionError names the missing class, so a fragment that was never added
     * fails the test with a readable message rather than a null.
     */
    static <T extends Fragment> T child(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per frame). */
    static void tap(View view) {
        view.performClick();
        settle();
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    static List<?> rows(RecyclerView list) {
        // Works only on lists bound to a BaseQuickAdapter. It gives the adapter's data items
        // rather than views, so header, footer and empty views are not counted.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Scrolls to the end, which binds the load-more footer and asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // The position comes from getItemCount, which for this adapter also counts extra views
        // such as the load-more footer. Scrolling to the last position therefore brings that
        // footer into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    static JsonObject record(String json) {
        // The strings passed in use unquoted names and single quotes, which parseString accepts
        // because it reads leniently.
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void videoTabHasTheFeedAndTheChannels() {
        VideoFragment video = openVideoTab(startMain());
        // Both tab titles sit in the toolbar, and the pager starts on the feed at page index 0.
        assertTrue(texts(video.getView().findViewById(R.id.toolbar)).containsAll(Arrays.asList("视频", "频道")));
        ViewPager pager = video.getView().findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        VideoListFragment feed = child(video.getChildFragmentManager().getFragments(), VideoListFragment.class);
        // The feed's first page holds 10 rows.
        waitFor(() -> rows(list(feed.getView())).size() == 10);
        assertTrue(texts(feed.getView()).contains("KPL赛事：五杀集锦"));
        pager.setCurrentItem(1);
        // Settling after the page switch lets the ViewPager create the ChannelFragment before the
        // test looks it up.
        settle();
        ChannelFragment channels = child(video.getChildFragmentManager().getFragments(), ChannelFragment.class);
        waitFor(() -> texts(channels.getView()).contains("王者荣耀"));
    }

    @Test
    public void feedPagesRefreshesToPageOneAndRetriesWhenEmpty() {
        VideoListFragment feed = child(openVideoTab(startMain()).getChildFragmentManager().getFragments(),
                VideoListFragment.class);
        RecyclerView list = list(feed.getView());
        waitFor(() -> rows(list).size() == 10);
        // Each scroll to the end asks for one more page: 10 becomes 20, then 24. The third page
        // brings only 4, so the store holds 24 videos here.
        scrollToEnd(list);
        waitFor(() -> rows(list).size() == 20);
        scrollToEnd(list);
        waitFor(() -> rows(list).size() == 24);
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.smart_refresh_layout);
        // A refresh replaces the list with page one. The extra settle and the assert after it
        // check that no late page is appended once the count is back to 10.
        refresh.autoRefresh();
        waitFor(() -> rows(list).size() == 10);
        settle();
        assertEquals(10, rows(list).size());

        // The videos are copied before the store is emptied, so the same records can be put back
        // for the retry.
        List<JsonObject> videos = new ArrayList<>(server.getStore().videos);
        server.getStore().videos.clear();
        refresh.autoRefresh();
        waitFor(() -> rows(list).isEmpty());
        // With no rows the adapter shows its empty view. Its first child is the view tapped below
        // to ask again.
        ViewGroup empty = (ViewGroup) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView();
        waitFor(() -> texts(empty).contains("暂无数据"));
        server.getStore().videos.addAll(videos);
        tap(empty.getChildAt(0));
        waitFor(() -> rows(list).size() == 10);
        assertTrue(texts(list).contains("KPL赛事：五杀集锦"));
    }

    @Test
    public void feedRefreshWhileTheNextPageLoadsShowsPageOneThenPageTwo() {
        VideoListFragment feed = child(openVideoTab(startMain()).getChildFragmentManager().getFragments(),
                VideoListFragment.class);
        RecyclerView list = list(feed.getView());
        waitFor(() -> rows(list).size() == 10);
        // the server holds its answers until both the next page and the refresh are asked for
        synchronized (server.getStore()) {
            scrollToEnd(list);
            ((SmartRefreshLayout) feed.getView().findViewById(R.id.smart_refresh_layout)).autoRefresh();
            settle();
        }
        // Leaving the synchronized block lets the server answer both requests, and this settle
        // delivers both answers to the list.
        settle();
        // Each page's first video is fetched straight from the API and compared with row 10*i-10.
        // For i=1 that is row 0 and for i=2 row 10. This shows the refresh filled rows 0 to 9 with
        // page one, and the page-two answer was appended after it rather than lost or put first.
        for (int i = 1; i <= 2; i++) {
            VideoInfo first = ApiClient.getApiService().getVideoList(new CommonPage(i)).blockingFirst().getData().get(0);
            assertEquals(first.getName(), ((VideoInfo) rows(list).get(10 * i - 10)).getName());
        }
    }

    /** Nav 1 gets 10 more channels (14), channel 101 10 more videos (13): a second page each. */
    private void growStore() {
        for (int i = 1; i <= 10; i++) {
            // Ids run from 901 to 910, all with navid 1, so they follow the channels already
            // stored for that nav.
            server.getStore().channels.add(record("{id: " + (900 + i) + ", navid: 1, typename: '频道" + i + "', litpic: ''}"));
            // A deep copy keeps the stored first video unchanged. Each copy keeps every other
            // field of the first video and differs only in vid and name.
            JsonObject video = server.getStore().videos.get(0).deepCopy();
            video.addProperty("vid", 900 + i);
            video.addProperty("name", "新视频" + i);
            server.getStore().videos.add(video);
        }
    }

    /**
     * Switches the video tab to its channel page and waits for exactly three tabs, in that order.
     * It then returns the grid of the category page currently shown. The pager starts on the first
     * tab, so that is the grid for 王者荣耀.
     */
    private RecyclerView channelGrid(MainActivity main) {
        VideoFragment video = openVideoTab(main);
        ((ViewPager) video.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        ChannelFragment channels = child(video.getChildFragmentManager().getFragments(), ChannelFragment.class);
        waitFor(() -> texts(channels.getView().findViewById(R.id.smart_tab_layout))
                .equals(Arrays.asList("王者荣耀", "英雄联盟", "绝地求生")));
        settle();
        ViewPager tabs = channels.getView().findViewById(R.id.viewpager);
        assertEquals(0, tabs.getCurrentItem());
        for (Fragment f : channels.getChildFragmentManager().getFragments()) {
            // The ViewPager also keeps neighbouring pages alive, so getUserVisibleHint is what
            // picks the page actually on screen.
            if (f instanceof ChannelCategoryListFragment && f.getUserVisibleHint()) {
                return list(f.getView());
            }
        }
        throw new AssertionError("no channel grid");
    }

    @Test
    public void channelTabsShowTheirChannelsWithRefreshAndLoadMore() {
        growStore();
        RecyclerView grid = channelGrid(startMain());
        waitFor(() -> rows(grid).size() == 10);
        assertTrue(texts(grid).containsAll(Arrays.asList("KPL赛事", "英雄教学")));
        // The cast holds only while the layout nests the grid directly inside its
        // SmartRefreshLayout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) grid.getParent();
        // After growStore, nav 1 has 14 channels: 10 on page one and 4 brought by load more. A
        // refresh goes back to the first 10.
        refresh.autoLoadMore();
        waitFor(() -> rows(grid).size() == 14);
        refresh.autoRefresh();
        waitFor(() -> rows(grid).size() == 10);
    }

    @Test
    public void channelOpensItsVideosWithRefreshAndLoadMore() {
        growStore();
        MainActivity main = startMain();
        RecyclerView grid = channelGrid(main);
        waitFor(() -> rows(grid).size() == 10);
        // Row 0 is the channel whose name, KPL赛事, the opened activity's toolbar must show.
        tap(row(grid, 0));
        ChannelVideoListActivity channel = startedActivity(main, ChannelVideoListActivity.class);
        assertTrue(texts(channel.findViewById(R.id.toolbar)).contains("KPL赛事"));
        RecyclerView videos = list(channel.getWindow().getDecorView());
        waitFor(() -> rows(videos).size() == 10);
        assertTrue(texts(videos).containsAll(Arrays.asList("KPL赛事：五杀集锦", "05 - 28")));
        scrollToEnd(videos);
        // The channel has 13 videos, so the second page brings the last 3.
        waitFor(() -> rows(videos).size() == 13);
        ((SmartRefreshLayout) videos.getParent()).autoRefresh();
        waitFor(() -> rows(videos).size() == 10);
    }
}
