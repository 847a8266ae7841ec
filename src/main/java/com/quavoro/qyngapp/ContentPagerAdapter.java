package com.quavoro.qyngapp;

import androidx.fragment.app.FragmentManager;

import com.quavoro.kit.utils.page.TitledPagerAdapter;

import java.util.List;

/**
 * The pages of {@link MyStorageActivity}'s tabs, with their titles.
 */
class ContentPagerAdapter extends TitledPagerAdapter {

    ContentPagerAdapter(MyStorageActivity activity, FragmentManager manager, List<String> titles) {
        super(activity.pageViews, manager, titles);
    }
}
