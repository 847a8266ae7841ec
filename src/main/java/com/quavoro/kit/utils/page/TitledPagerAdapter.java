package com.quavoro.kit.utils.page;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of a screen's tabs, with their titles (the pages list is read as it is at each call). */
public class TitledPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> pages;
    private final List<String> titles;

    public TitledPagerAdapter(List<? extends Fragment> pages, FragmentManager manager, List<String> titles) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
