/*
 * Keeps UserDataActivity2's tab highlight in step with its swiped pages.
 */
package com.quavoro.qyngapp;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping {@link UserDataActivity2}'s pages selects the page's tab.
 */
class TabPageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
    private final UserDataActivity2 activity;

    TabPageChangeListener2(UserDataActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // tabViews must hold one view per page, in page order, or get fails or picks the wrong
        // tab.
        activity.selectTab(activity.tabViews.get(position));
    }
}
