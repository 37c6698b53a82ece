/*
 * Checks the Game tab's schedule pages: one tab and pager page per game, the days each page loads,
 * and how pull-up and pull-down extend them. Expected days are built as ISO dates relative to
 * today and compared with the dates in the page adapter's data. The last test holds the store's
 * lock while refreshing and swiping away. It catches RxJava's undeliverable errors in the
 * meantime, then checks that the returning page shows its first days again.
 */
package com.telriria.gamingcommunity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.data.bean.ScheduleList;
import com.telriria.gamingcommunity.ui.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class GameScheduleTest extends GameTest {

    /**
     * Dates of the loaded days, in adapter order.
     */
    private static List<String> dates(RecyclerView list) {
        return days(list).stream().map(ScheduleList.ScheduleListBean::getDate).collect(Collectors.toList());
    }

    /**
     * Inclusive range of days relative to today. For example, dates(0, 2) gives today, tomorrow
     * and the day after, formatted yyyy-MM-dd by LocalDate.toString.
     */
    private static List<String> dates(int from, int to) {
        return java.util.stream.IntStream.rangeClosed(from, to)
                .mapToObj(d -> LocalDate.now().plusDays(d).toString()).collect(Collectors.toList());
    }

    @Test
    public void gameTabHasOneTabPerGame() {
        MainActivity main = startMain();
        openGameTab(main);
        TabLayout tabs = main.findViewById(R.id.tl_game);
        // The tab count, the tab titles and the pager's page count all equal the three games.
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("KPL春季赛", "LPL春季赛", "PCL春季赛"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_game)).getAdapter().getCount());
    }

    @Test
    public void scheduleShowsMatchDaysAndEmptyDays() {
        MainActivity main = startMain();
        RecyclerView list = openGameTab(main);
        // The first load covers today through two days ahead.
        assertEquals(dates(0, 2), dates(list));
        List<String> shown = texts(list);
        // today: the live match with its score; tomorrow: two coming ones; the day after: none
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("19:00", "KPL春季赛", "直播中", "AG超玩会", "1", "VS", "0",
                "重庆QGhappy", "17:00", "未开始", "成都AG", "-", "TS", "19:30", "eStarPro", "当天暂无赛程")));
        // Row 0 is today, and its first tv_status is the live match's chip. The chip's first
        // gradient colour is compared with a fixed value.
        GradientDrawable chip = (GradientDrawable) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_status).getBackground();
        assertEquals(Color.parseColor("#F44336"), chip.getColors()[0]);
        // findViewById returns the first logo found, and a non-null drawable shows that it was
        // loaded.
        assertTrue(((ImageView) list.findViewById(R.id.iv_left_team_logo)).getDrawable() != null);

        // the second game's page shows its own matches
        ((ViewPager) main.findViewById(R.id.vp_game)).setCurrentItem(1);
        settle();
        assertTrue(texts(main.findViewById(R.id.vp_game)).containsAll(Arrays.asList("RNG", "JDG", "TES", "EDG")));
    }

    @Test
    public void pullUpAddsLaterDaysAndPullDownEarlierOnes() {
        MainActivity main = startMain();
        RecyclerView list = openGameTab(main);
        SmartRefreshLayout refresh = main.findViewById(R.id.srl);

        // Pull-up adds one later day, giving 0..3.
        refresh.autoLoadMore();
        settle();
        assertEquals(dates(0, 3), dates(list));
        assertTrue(texts(list).contains("狼队"));

        // A single pull-down adds three earlier days, giving -3..3.
        refresh.autoRefresh();
        settle();
        assertEquals(dates(-3, 3), dates(list));
        assertTrue(texts(list).containsAll(Arrays.asList("已结束", "3", "TS")));

        // the schedule's ends: nothing more either way
        refresh.autoRefresh();
        settle();
        refresh.autoLoadMore();
        settle();
        assertEquals(dates(-3, 3), dates(list));
    }

    @Test
    public void aPageSwipedAwayWhileEarlierDaysLoadShowsItsDaysAgainOnReturn() {
        MainActivity main = startMain();
        openGameTab(main);
        ViewPager pager = main.findViewById(R.id.vp_game);
        // Errors RxJava cannot deliver go into this list instead of the default handler. reset in
        // finally restores the default for later tests.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // the server holds its answer until the page is gone
            synchronized (server.getStore()) {
                ((SmartRefreshLayout) main.findViewById(R.id.srl)).autoRefresh();
                settle();
                pager.setCurrentItem(2, false);
                settle();
            }
            // Lets the delayed answer arrive after the swipe.
            settle();
        } finally {
            RxJavaPlugins.reset();
        }
        // The late answer must not produce any undeliverable error.
        assertEquals(Collections.emptyList(), errors);
        pager.setCurrentItem(0, false);
        settle();
        // Page 0 shows its original days again, without the earlier days it was loading when it
        // was swiped away.
        assertEquals(dates(0, 2), dates(main.findViewById(R.id.rv_schedule_page)));
    }
}
