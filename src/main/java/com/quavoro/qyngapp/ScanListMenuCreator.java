/*
 * Builds the swipe menu of each scan list row with a single red delete item whose width is given
 * in density-independent units.
 */
package com.quavoro.qyngapp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.quavoro.qyngapp.swipemenulistview.SwipeMenu;
import com.quavoro.qyngapp.swipemenulistview.SwipeMenuCreator;
import com.quavoro.qyngapp.swipemenulistview.SwipeMenuItem;

/** The scan list's row menu: one delete button. */
class ScanListMenuCreator implements SwipeMenuCreator {
    private final MyStorageScanListActivity activity;

    ScanListMenuCreator(MyStorageScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem delete = new SwipeMenuItem();
        delete.setBackground(new ColorDrawable(Color.parseColor("#E13E3F")));
        // 90 dp is converted to pixels and truncated: density 1.5 gives 135 px, density 2.75 gives
        // 247 px.
        delete.setWidth((int) (90 * activity.getResources().getDisplayMetrics().density));
        delete.setTitle("删除");
        // The size is passed as a bare number; SwipeMenuItem decides its unit.
        delete.setTitleSize(16);
        delete.setTitleColor(Color.WHITE);
        menu.addMenuItem(delete);
    }
}
