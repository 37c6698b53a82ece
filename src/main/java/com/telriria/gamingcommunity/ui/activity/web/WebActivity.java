/*
 * Shows a web page in a WebView, taking its title and address from the intent extras "extra_title"
 * and "extra_url". It overrides the base initData(Bundle), so BaseActivity's init, initView,
 * initData() and initListener hooks do not run for this screen.
 */
package com.telriria.gamingcommunity.ui.activity.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.base.BaseActivity;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("extra_title");
        String url = getIntent().getStringExtra("extra_url");
        setTitleText(title);
        setLeftMenuVisible(true);
        WebSettings settings = mWebView.getSettings();
        // A wide viewport combined with overview mode loads the page zoomed out to fit the screen
        // width. Zoom gestures stay enabled while the on-screen zoom buttons are hidden.
        if (settings != null) {
            //设置能够解析JavaScript
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }
        //处理js提示框
        mWebView.setWebChromeClient(new WebChromeClient());
        //处理链接，点击的链接还是在当前应用浏览，而不是通过系统的浏览器打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain a WebView with id webview, or binding throws in onCreate.
        return R.layout.activity_web2;
    }
}
