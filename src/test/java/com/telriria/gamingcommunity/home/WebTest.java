/*
 * Tests two in-app web screens. The official website screen has its WebViewClient callbacks fired
 * by hand, which toggle the spinner, the error layout and a reload. The generic web screen is
 * built from an intent carrying title and URL extras. Robolectric's WebView loads nothing, so the
 * tests read through its shadow what it was asked to load and call the client's methods directly.
 */
package com.telriria.gamingcommunity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.activity.MainActivity;
import com.telriria.gamingcommunity.ui.activity.mine.OfficialWebsiteActivity;
import com.telriria.gamingcommunity.ui.activity.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The in-app web pages. */
public class WebTest extends HomeTest {

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void officialWebsiteLoadsShowsErrorsAndReloads() {
        MainActivity main = startMain();
        // Started through the screen's own start helper, which carries the title and URL.
        OfficialWebsiteActivity.start(main, "官方网站", "https://www.example.com/");
        OfficialWebsiteActivity web = startedActivity(main, OfficialWebsiteActivity.class);
        assertEquals("官方网站", title(web));
        WebView page = web.findViewById(R.id.wv_official_website);
        assertEquals("https://www.example.com/", shadowOf(page).getLastLoadedUrl());
        View spinner = web.findViewById(R.id.sv_loading);
        View error = web.findViewById(R.id.rl_network_error);

        WebViewClient client = shadowOf(page).getWebViewClient();
        // Page start shows the spinner and page finish hides it again.
        client.onPageStarted(page, "https://www.example.com/", null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        client.onPageFinished(page, "https://www.example.com/");
        assertEquals(View.GONE, spinner.getVisibility());

        // A host lookup error hides the page and shows the error layout in its place.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://www.example.com/");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        // Tapping the error layout reloads the page once and swaps the two views back.
        error.performClick();
        // lets ButterKnife's debounced tap be re-enabled before the test ends
        settle();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void webActivityShowsThePageOfItsExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("extra_title", "赛事直播").putExtra("extra_url", "https://www.example.com/live");
        // Built directly from this intent, so the screen sees exactly these extras.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("赛事直播", title(web));
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://www.example.com/live", shadowOf(page).getLastLoadedUrl());
        // The screen turns JavaScript on for the pages it shows.
        assertEquals(true, page.getSettings().getJavaScriptEnabled());
    }
}
