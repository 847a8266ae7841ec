/*
 * Keeps AskActivity2's tab highlight in step with its swiped pages.
 */
package com.quavoro.qyngapp;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping {@link AskActivity2}'s pages selects the page's tab.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final AskActivity2 activity;

    TabPageChangeListener(AskActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes tabLayouts, so tabLayouts must list the tabs in page order.
        activity.selectTab(activity.tabLayouts.get(position));
    }
}
