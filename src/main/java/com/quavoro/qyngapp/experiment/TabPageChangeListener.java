package com.quavoro.qyngapp.experiment;

import androidx.viewpager.widget.ViewPager;

/** A page of {@link NewExperimentActivity} swiped to: its tab is marked. */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final NewExperimentActivity activity;

    TabPageChangeListener(NewExperimentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(activity.tabLayouts.get(position));
    }
}
