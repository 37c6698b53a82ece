/*
 * Shows the video cache page: getLayoutId supplies the layout, and initData sets the title and
 * shows the back menu.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.os.Bundle;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.base.BaseActivity;

/**视频缓存
 */
public class VideoCacheActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_cache;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitleText(getString(R.string.video_cache));
    setLeftMenuVisible(true);
  }
}
