/*
 * Shows a web page inside the app, taking the title and address from the "extra_title" and
 * "extra_url" extras that start writes. initData shows the back menu and calls initWebView, which
 * configures the WebView and loads the address. The installed client shows and hides the spinner
 * and swaps in the error layout. Tapping the error layout reloads the page, and the back key walks
 * the page history before leaving the screen.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.widget.SpinView;

/**
 * 官方网站界面
 */
public class OfficialWebsiteActivity extends BaseActivity {

    @BindView(R.id.wv_official_website)
    WebView mWebView;
    @BindView(R.id.rl_network_error)
    RelativeLayout mNetWorkError;
    @BindView(R.id.sv_loading)
    SpinView mLoading;

    @Override
    public int getLayoutId() {
        Log.d("OfficialWebsiteActivity", "contentViewId: 10211111");
        return R.layout.activity_official_website;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setLeftMenuVisible(true);
        initWebView();
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Both values are read under the same keys that start writes into the bundle.
        String title = getIntent().getStringExtra("extra_title");
        String url = getIntent().getStringExtra("extra_url");
        setTitleText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);  // 允许执行js
        // A wide viewport plus overview mode lays a page out at its own declared width and then
        // zooms out so it fits the screen.
        mWebView.getSettings().setUseWideViewPort(true);  // 支持viewport
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);  // 设置可以支持缩放
        // Built-in zoom with the on-screen controls hidden leaves pinch zoom as the way to zoom.
        mWebView.getSettings().setBuiltInZoomControls(true);  // 设置出现缩放工具
        mWebView.getSettings().setDisplayZoomControls(false);  // 设置不显示缩放按钮
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  // WebView内部跳转时调用
                // Loading the link in this same view and returning true keeps navigation inside
                // this screen rather than handing the link elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {  // 网页开始加载的时候mLoading显示
                super.onPageStarted(view, url, favicon);
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {  // 网页加载完成，mLoading隐藏
                super.onPageFinished(view, url);
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  // 网页加载失败会调用此方法
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("OfficialWebsiteActivity", "errorCode=" + errorCode);
                // Only these two codes swap in the error layout; any other error code is just
                // logged, and the WebView stays visible.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {  // 域名解析失败或协议不支持时，让错误页面显示
                    mLoading.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                    mNetWorkError.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.rl_network_error)
    public void onReloadClicked(View view) {  // 重新加载该WebView
        // The error layout itself is the click target; this reloads the page that failed, and
        // a new failure shows the error layout again.
        mNetWorkError.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // 拦截系统返回键，使其返回到上一次浏览记录的界面
        // With history, back moves one page back and the key is consumed. With none left, it falls
        // through to the default handling, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            Log.d("OfficialWebsiteActivity", "onKeyDown: 1111111111");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static void start(Activity activity, String title, String url) {
        // Packs the title and address under the keys initWebView reads, then opens this screen
        // through ActivityNavigator.
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_url", url);
        ActivityNavigator.open(activity, OfficialWebsiteActivity.class, bundle);
    }
}
