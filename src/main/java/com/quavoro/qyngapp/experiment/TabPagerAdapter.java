package com.quavoro.qyngapp.experiment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quavoro.kit.utils.page.TitledPagerAdapter;

import java.util.List;

/** The pages of a trial's tabs (description, plan), with their titles. */
class TabPagerAdapter extends TitledPagerAdapter {

    TabPagerAdapter(List<? extends Fragment> pages, FragmentManager manager, List<String> titles) {
        super(pages, manager, titles);
    }
}
