/*
 * Serves fragments from a fixed list and page titles from a parallel list of tab names.
 */
package com.quavoro.qyngcom.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed ViewPager: fragments.get(i) under the tab titled tabs.get(i).
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<String> tabs;
    private final List<Fragment> fragments;

    public TabAdapter(FragmentManager fm, List<String> tabs, List<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed; the other created pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A shorter title list yields empty titles: with 3 fragments and 2 tabs, page 2 gets "".
        return position < tabs.size() ? tabs.get(position) : "";
    }
}
