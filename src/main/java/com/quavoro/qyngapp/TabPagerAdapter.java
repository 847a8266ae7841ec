package com.quavoro.qyngapp;

import androidx.fragment.app.FragmentManager;

import com.quavoro.kit.utils.page.TitledPagerAdapter;

import java.util.List;

/**
 * The pages of {@link AskActivity2}'s tabs, with their titles.
 */
class TabPagerAdapter extends TitledPagerAdapter {

    TabPagerAdapter(AskActivity2 activity, FragmentManager manager, List<String> titles) {
        super(activity.tabPages, manager, titles);
    }
}
