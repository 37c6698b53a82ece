/*
 * Pairs a fragment with the tab title shown for it.
 */
package com.telriria.gamingcommunity.core.data.ui;

import android.support.v4.app.Fragment;

/**
 * One page of a FragmentPageAdapter. Pages are equal when their titles are, so a reloaded tab list
 * can be merged into the pages already shown.
 */
public class FragmentPage {
    private Fragment fragment;
    private String title;

    public FragmentPage(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FragmentPage)) {
            return false;
        }
        String other = ((FragmentPage) o).title;
        // Fragments are not compared: two pages holding different fragments but the title "News"
        // are equal, and two null titles count as equal.
        return title == null ? other == null : title.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the title alone so it agrees with equals; a null title hashes to 0.
        return title == null ? 0 : title.hashCode();
    }
}
