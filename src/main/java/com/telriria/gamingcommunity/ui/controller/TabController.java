/*
 * Base for the login and register tabs: createView inflates a shared frame layout and puts the
 * result of the subclass's createContentView into its container, so each subclass supplies only
 * its own content.
 */
package com.telriria.gamingcommunity.ui.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.ui.base.PageView;

public abstract class TabController extends PageView {
  protected FrameLayout mContentContainer;

  public TabController(Context context) {
    super(context);
  }

  @Override protected View createView(Context context) {
    View view = View.inflate(context, R.layout.tab_controller, null);
    mContentContainer = view.findViewById(R.id.tab_content_container);
    mContentContainer.addView(createContentView(context));
    return view;
  }

  protected abstract View createContentView(Context context);

}
