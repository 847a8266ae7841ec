package com.quavoro.qyngapp.experiment;

import androidx.viewpager.widget.ViewPager;

/** A page of {@link NewExperimentDetialActivity} swiped to: its tab is marked. */
class TabPageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
    private final NewExperimentDetialActivity activity;

    TabPageChangeListener2(NewExperimentDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(activity.tabViews.get(position));
    }
}
