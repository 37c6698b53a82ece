/*
 * Builds one TextView per page of the pager's adapter inside a horizontal LinearLayout that
 * scrolls. A page change listener and a DataSetObserver on the adapter keep the tabs in step with
 * the pager. populateTabs rebuilds the strip and marks the current page, and selectTab colours the
 * chosen title and scrolls to centre it. setViewPager must be called once the pager has its
 * adapter.
 */
package com.telriria.gamingcommunity.widget.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriria.gamingcommunity.R;

/**
 * Scrollable strip of the pager adapter's page titles. A click on a title selects its page; the
 * title of the current page is selected and coloured.
 */
public class SmartTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child. Tabs go into this strip, since a HorizontalScrollView accepts
     * a single child.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    /**
     * Rebuilds every tab whenever the adapter reports a change, so added or removed pages and new
     * titles appear.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to at least the view's width when the titles are
        // narrower.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call registers another listener and observer, so call it once per pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Titles follow the adapter when its pages change.
        viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        populateTabs();
    }

    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        tabStrip.removeAllViews();
        // Converts 12 dp to pixels by screen density, for example 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            // position is a per-tab copy, so each click selects its own page.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The rebuilt tabs all start unselected, so the pager's current page is marked again.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.widget_text_normal));
        }
        // getChildAt gives null for a position past the last tab, and then nothing scrolls.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Centres the tab. With its left edge at 500, a tab width of 200 and a view width of
            // 1080, the scroll x is 500 - 440 = 60. smoothScrollTo clamps negative values to 0 for
            // the first tabs.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
