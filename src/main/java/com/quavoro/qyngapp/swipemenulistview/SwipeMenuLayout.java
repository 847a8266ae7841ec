/*
 * One row of a `SwipeMenuListView`. The adapter's content view takes the row's free width, and the
 * row's menu buttons sit in a horizontal strip to its right that is hidden until the row is
 * opened. The buttons are built once, from the row's `SwipeMenu`. A tap on a button reports the
 * row and the button's index back to the list, and `bind` points a recycled row at a new content
 * view and position and closes its menu.
 */
package com.quavoro.qyngapp.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of {@link SwipeMenuListView}: the adapter's view, with the row's menu beside it while open. */
class SwipeMenuLayout extends LinearLayout {

    final SwipeMenu menu;
    final LinearLayout menuView;
    View contentView;
    /**
     * The adapter position last given to `bind`. It is what the list reports when a menu item is
     * tapped.
     */
    int position;

    SwipeMenuLayout(Context context, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        this.menu = menu;
        setOrientation(HORIZONTAL);
        menuView = new LinearLayout(context);
        menuView.setOrientation(HORIZONTAL);
        menuView.setVisibility(GONE);
        // Makes one text button per menu item, in the menu's order. Each button keeps its own
        // index for the click callback.
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(context);
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            // A size of 0, which is the default, keeps the `TextView`'s usual text size. Other
            // values are used in sp.
            if (item.titleSize > 0) button.setTextSize(item.titleSize);
            button.setBackground(item.background);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.menuItemClicked(SwipeMenuLayout.this, index);
                }
            });
            // Each button gets its item's width and the full height of the row.
            menuView.addView(button, new LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows this adapter view for this position, the menu closed. */
    void bind(View content, int position) {
        this.position = position;
        // When the adapter returns the same view it was given, the children are kept as they are.
        // A new view makes the row rebuild its children: the content first, then the menu strip.
        if (content != contentView) {
            removeAllViews();
            contentView = content;
            // With a width of 0 and a weight of 1, the content takes whatever width the menu strip
            // leaves.
            addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A recycled row may have been left open for another position, so binding always closes
        // it.
        setOpen(false);
    }

    void setOpen(boolean open) {
        menuView.setVisibility(open ? VISIBLE : GONE);
    }

    boolean isOpen() {
        // Open means the menu strip is visible. No other state is kept.
        return menuView.getVisibility() == VISIBLE;
    }
}
