package com.quavoro.qyngapp;

import androidx.fragment.app.FragmentManager;

import com.quavoro.kit.utils.page.TitledPagerAdapter;

import java.util.List;

/**
 * The pages of {@link MyOrdersActivity}'s tabs, with their titles.
 */
class OrdersPagerAdapter extends TitledPagerAdapter {

    OrdersPagerAdapter(MyOrdersActivity activity, FragmentManager manager, List<String> titles) {
        super(activity.tabPages, manager, titles);
    }
}
