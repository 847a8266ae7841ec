/*
 * Handles swipe-menu taps on a scan-list row by removing that row's product through the screen's
 * data loader.
 */
package com.quavoro.qyngapp;

import com.quavoro.qyngapp.swipemenulistview.SwipeMenu;
import com.quavoro.qyngapp.swipemenulistview.SwipeMenuListView;

/** The scan list's row menu: delete takes the box off the list. */
class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    private final MyStorageScanListActivity activity;

    MenuItemClickListener(MyStorageScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the first menu item, and taps on any other index do nothing.
        if (index == 0) {
            activity.dataLoader.remove(position);
        }
        return false;
    }
}
