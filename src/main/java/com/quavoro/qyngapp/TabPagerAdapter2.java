package com.quavoro.qyngapp;

import androidx.fragment.app.FragmentManager;

import com.quavoro.kit.utils.page.TitledPagerAdapter;

import java.util.List;

/**
 * The pages of {@link UserDataActivity2}'s tabs, with their titles.
 */
class TabPagerAdapter2 extends TitledPagerAdapter {

    TabPagerAdapter2(UserDataActivity2 activity, FragmentManager manager, List<String> titles) {
        super(activity.tabFragments, manager, titles);
    }
}
