/*
 * Exercises the Home tab against the stub server. It covers category tabs shown from the cache and
 * then from the server, the banner links, the header for today's match, and paging and refreshing
 * a category's news. OFFLINE points the API client at a port where requests fail, so only cached
 * data can appear; several tests switch between it and the stub server's real port. Each test
 * starts a fresh main activity and waits on adapter data or view text, because the loads are
 * asynchronous.
 */
package com.telriria.gamingcommunity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.HomeNewsListRequestBody;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.stub.Store;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.game.GameDetailActivity;
import com.telriria.gamingcommunity.ui.activity.mine.OfficialWebsiteActivity;
import com.telriria.gamingcommunity.utils.CacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The Home tab: categories, banners, today's match and the news list. */
public class HomeTabTest extends HomeTest {

    /**
     * Port 1 on the loopback address usually has no listener, so every request fails quickly and
     * the app has to use its cache.
     */
    private static final String OFFLINE = "http://127.0.0.1:1/";

    private static View tabs(MainActivity main) {
        // The Home fragment is found by its tag tab0; the texts of its toolbar are the category
        // names.
        return main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.toolbar);
    }

    @Test
    public void categoriesShowTheCachedListThenTheServersOne() {
        // The cache is seeded with a list the server doesn't have, so the first start can only
        // show it by reading the cache.
        CacheUtils.put(RuntimeEnvironment.getApplication(), "key_home_category",
                "[{\"name\":\"推荐\",\"gameName\":\"recommend\"},{\"name\":\"英雄联盟\",\"gameName\":\"lol\"}]");
        ApiClient.init(OFFLINE);
        assertEquals(Arrays.asList("推荐", "英雄联盟"), texts(tabs(startMain())));

        ApiClient.init("http://127.0.0.1:" + server.getPort() + "/");
        assertEquals(Arrays.asList("推荐", "英雄联盟", "王者荣耀", "绝地求生"), texts(tabs(startMain())));
        ApiClient.init(OFFLINE);
        // A second offline start shows only the server's categories: the online fetch wrote its
        // answer over the seeded cache.
        assertEquals(Arrays.asList("推荐", "王者荣耀", "绝地求生"), texts(tabs(startMain())));
    }

    @Test
    public void bannerOpensItsPageAlsoAfterAnEmptyBannerList() {
        MainActivity main = startMain();
        View page = showPage(main, 0);
        Banner banner = page.findViewById(R.id.banner);
        // Waits until the banner has built its six child views from the server's list.
        waitFor(() -> banner.getChildCount() == 6);
        banner.getChildAt(0).performClick();
        assertEquals("https://www.example.com/moba/kpl",
                startedActivity(main, OfficialWebsiteActivity.class).getIntent().getStringExtra("extra_url"));

        // The banners are emptied and the page refreshed. The banner must keep its earlier pages
        // and their links instead of breaking on the empty answer.
        server.getStore().banners.clear();
        ((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        settle();
        banner.getChildAt(1).performClick();
        assertEquals("https://www.example.com/moba/skin",
                startedActivity(main, OfficialWebsiteActivity.class).getIntent().getStringExtra("extra_url"));
    }

    @Test
    public void todaysMatchHeaderOpensTheMatchAlsoAfterARefreshOntoAnother() {
        MainActivity main = startMain();
        View page = showPage(main, 0);
        View header = row(page.findViewById(R.id.recycler_view), 0);
        assertTrue(texts(header).containsAll(Arrays.asList("KPL春季赛", "AG超玩会", "1 : 0", "重庆QGhappy")));
        assertEquals(5, todaysMatchOpened(main, header));

        Store store = server.getStore();
        // Moving day 0 from match 5 to match 12 makes match 12 the one the refreshed header shows.
        Store.find(store.matches, "scheduleid", 5).addProperty("day", 1);
        Store.find(store.matches, "scheduleid", 12).addProperty("day", 0);
        ((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        View refreshed = row(page.findViewById(R.id.recycler_view), 0);
        // The header view is read before the refresh finishes, so the wait checks that this same
        // view gets bound to the new match.
        waitFor(() -> texts(refreshed).containsAll(Arrays.asList("LPL春季赛", "RNG", "VS", "JDG")));
        // The tap must open match 12, so the header's click target follows the current data rather
        // than the first binding.
        assertEquals(12, todaysMatchOpened(main, refreshed));
    }

    private static int todaysMatchOpened(MainActivity main, View header) {
        ((ViewGroup) header).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The match reaches the detail screen as a Parcelable extra; its scheduleid tells which
        // match the tap opened.
        return ((ScheduleList.ScheduleListBean.ListBean) intent.getParcelableExtra("extra_game_bean")).getScheduleid();
    }

    @Test
    public void newsComeInPagesOfTenWithRefreshAndTheFirstPageCached() {
        MainActivity main = startMain();
        View page = showPage(main, 1);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the header-type row, then the news
        waitFor(() -> adapter.getData().size() == 11);
        assertTrue(texts(row(list, 2)).contains("李白新皮肤曝光，特效全面升级"));
        // Binding the last row asks for the next page. Pages of ten take the item count from 11 to
        // 21 and then to 26, because the last page holds five. The loop stops after five tries.
        for (int i = 0; i < 5 && adapter.getData().size() < 26; i++) {
            row(list, adapter.getItemCount() - 1);
        }
        assertEquals(26, adapter.getData().size());
        // With no pages left, the last row is the footer, and its load-end text shows.
        assertEquals(View.VISIBLE, row(list, adapter.getItemCount() - 1).findViewById(R.id.load_end_tv).getVisibility());

        ((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // A refresh goes back to page one, 11 items, instead of adding to the list.
        waitFor(() -> adapter.getData().size() == 11);
        assertTrue(texts(row(list, 2)).contains("李白新皮肤曝光，特效全面升级"));

        ApiClient.init(OFFLINE);
        // Restarting offline shows page one from the cache, 11 items.
        RecyclerView cached = showPage(startMain(), 1).findViewById(R.id.recycler_view);
        assertEquals(11, ((BaseQuickAdapter<?, ?>) cached.getAdapter()).getData().size());
        // offline there is no match header above the rows
        assertTrue(texts(row(cached, 1)).contains("李白新皮肤曝光，特效全面升级"));
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneThenPageTwo() {
        View page = showPage(startMain(), 1);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 11);
        // the server holds its answers until both the next page and the refresh are asked for
        synchronized (server.getStore()) {
            // Scrolling to the end asks for page two while the store is locked, so the server
            // holds that answer.
            list.scrollToPosition(adapter.getItemCount() - 1);
            settle();
            ((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout)).autoRefresh();
            settle();
        }
        // Once the lock is released, both answers arrive; settle lets them bind.
        settle();
        // Row 2 must start page one (after the match header and the header-type row) and row 12
        // must start page two. So the refresh's page is shown first and the next page follows it.
        for (int i = 1; i <= 2; i++) {
            // Titles are fetched directly from the API, so the check compares the rows against
            // whatever the server holds.
            String first = ApiClient.getApiService().getHomeNews(new HomeNewsListRequestBody("moba", i))
                    .blockingFirst().getData().get(0).getTitle();
            assertTrue(texts(row(list, 10 * i - 8)).contains(first));
        }
    }
}
