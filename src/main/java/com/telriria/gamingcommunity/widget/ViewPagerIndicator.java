/*
 * Creates one weighted TextView per title so that all tabs share the width equally, and connects
 * them to a ViewPager. A tab click calls setCurrentItem, and the pager's page change listener
 * calls selectTab. setTabItemTitles must run before bindViewPager, since selection only colours
 * tabs that already exist.
 */
package com.telriria.gamingcommunity.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriria.gamingcommunity.R;

import java.util.List;

/**
 * Row of equally wide tab titles kept in step with a ViewPager: a click selects the page, and the
 * current page's title is selected and coloured.
 */
public class ViewPagerIndicator extends LinearLayout {
    /**
     * Null until bindViewPager is called, so clicks before that do nothing.
     */
    private ViewPager viewPager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItemTitles(List<String> titles) {
        // The earlier tabs are dropped, and the new ones stay uncoloured until the next selection.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            // A per-tab copy of i, so each click selects its own page.
            final int position = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row equally; for example, three tabs in 900 px get
            // 300 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void bindViewPager(ViewPager viewPager, int initialPos) {
        this.viewPager = viewPager;
        // Each call adds one more listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        viewPager.setCurrentItem(initialPos);
        // Called directly because setCurrentItem does not report a page that is already current,
        // for example initialPos 0 on a new pager.
        selectTab(initialPos);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // The selected state is set along with the colour, for any state-dependent drawable on
            // the tab.
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.widget_text_normal));
        }
    }
}
