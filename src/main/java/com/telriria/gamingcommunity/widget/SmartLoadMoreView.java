/*
 * Points the adapter library's load-more footer at a custom layout, and names the views inside it
 * for the loading, failed and finished states.
 */
package com.telriria.gamingcommunity.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telriria.gamingcommunity.R;

public class SmartLoadMoreView extends LoadMoreView
{
	/**
	 * The three view ids returned below must exist inside this layout.
	 */
	@Override public int getLayoutId()
	{
		return R.layout.layout_smart_load_more;
	}
	
	@Override protected int getLoadingViewId()
	{
		return R.id.loading_view;
	}
	
	@Override protected int getLoadFailViewId()
	{
		return R.id.load_fail_tv;
	}
	
	@Override protected int getLoadEndViewId()
	{
		return R.id.load_end_tv;
	}
}
