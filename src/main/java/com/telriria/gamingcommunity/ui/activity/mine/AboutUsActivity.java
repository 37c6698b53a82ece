/*
 * Shows a static about-us screen: initData sets the localized title and shows the back menu, and
 * getLayoutId names the layout to display.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.os.Bundle;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.base.BaseActivity;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getString(R.string.about_us));
        setLeftMenuVisible(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
