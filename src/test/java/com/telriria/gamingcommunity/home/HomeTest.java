/*
 * Shared steps for the Home tests: show a category page of the main screen's pager, open a news
 * detail from a row, and find an activity's list. openNews waits until the article's HTML has been
 * handed to the WebView, then fires the client's page-finished callback by hand. The detail screen
 * shows its comments and bar only after that callback.
 */
package com.telriria.gamingcommunity.home;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.telriria.gamingcommunity.AppTest;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.home.HomeNewsDetailActivity;

import java.lang.reflect.Field;

/** Steps shared by the Home tab's tests: its category pages, their rows and the news detail. */
abstract class HomeTest extends AppTest {

    /** Category page i of the Home tab (0 推荐, 1 王者荣耀, 2 绝地求生), shown. */
    static View showPage(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        // settle lets the pager attach the page's fragment, so its view exists before it is read.
        settle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Opens the news at the row position of the page and lets its WebView finish loading. */
    static HomeNewsDetailActivity openNews(MainActivity main, View page, int position) throws Exception {
        row(page.findViewById(R.id.recycler_view), position).findViewById(R.id.news_view).performClick();
        HomeNewsDetailActivity detail = startedActivity(main, HomeNewsDetailActivity.class);
        // The WebView is read by reflection from the private field webView, so renaming that field
        // breaks this helper.
        Field field = HomeNewsDetailActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(detail);
        // Waits until the article is passed as data with a base URL rather than loaded by URL.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        // Robolectric's WebView loads nothing; the page's end is reported by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        settle();
        return detail;
    }

    /** News 1 (the newest of 王者荣耀, with 12 comments) opened from the Home tab. */
    HomeNewsDetailActivity openNewsOne(MainActivity main) throws Exception {
        // Row 2 of the 王者荣耀 page is its first news, after the match header and the header-type
        // row.
        return openNews(main, showPage(main, 1), 2);
    }

    static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }
}
