/*
 * Mirrors pager swipes onto the tab list, matching tabs to pages by index.
 */
package com.quavoro.qyngapp;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping {@link MyStorageActivity}'s pages selects the page's tab.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MyStorageActivity activity;

    PageChangeListener(MyStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The tab list must be at least as long as the page list, or this lookup throws.
        activity.selectTab(activity.tabLayouts.get(position));
    }
}
