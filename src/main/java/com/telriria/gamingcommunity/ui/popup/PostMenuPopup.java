/*
 * Popup window with dislike and report actions for a thread. The menu is inflated and measured
 * once in the constructor, and clicks on its two entries are sent through onClick to the listener.
 */
package com.telriria.gamingcommunity.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telriria.gamingcommunity.R;

/**
 * Menu with dislike and report entries. A click hands the listener the thread id from the last
 * setTid or showAtPosition call, which is 0 until one is made.
 */
public class PostMenuPopup extends PopupWindow implements View.OnClickListener {
  private int tid;

  private int contentWidth;

  private PostMenuListener listener;

  public PostMenuPopup(Context ctx, PostMenuListener listener) {
    View contentView = View.inflate(ctx, R.layout.popup_post_x_menu, null);
    contentView.findViewById(R.id.dislike_tv).setOnClickListener(this);
    contentView.findViewById(R.id.report_tv).setOnClickListener(this);
    contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The width is measured here, so getContentWidth can report it before the popup is first
    // shown.
    contentWidth = contentView.getMeasuredWidth();
    setContentView(contentView);
    this.listener = listener;
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public void setTid(int tid) {
    this.tid = tid;
  }

  public void showAtPosition(int tid, View parent, int gravity, int x, int y) {
    setTid(tid);
    // The thread id is stored before showing, so clicks while the popup is visible report this id.
    showAtLocation(parent, gravity, x, y);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dislike_tv:
        // With a null listener, both entries do nothing when clicked.
        if (listener != null) {
          listener.onDislike(tid);
        }
        break;
      case R.id.report_tv:
        if (listener != null) {
          listener.onReport(tid);
        }
        break;
    }
  }

  public int getContentWidth() {
    return contentWidth;
  }

  public interface PostMenuListener {
    void onDislike(int tid);

    void onReport(int tid);
  }
}
