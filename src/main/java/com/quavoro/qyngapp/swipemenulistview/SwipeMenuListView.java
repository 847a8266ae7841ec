/*
 * A `ListView` that gives each row a swipe menu. `setAdapter` wraps the caller's adapter so that
 * every row view is a `SwipeMenuLayout`, whose menu is filled once by the creator when the row is
 * first made. `onTouchEvent` compares where a touch went down and came up. A horizontal move past
 * the touch slop closes every visible row's menu, opens the touched row's menu on a left swipe
 * (leaves it closed on a right one), and is kept from counting as a tap. A tap on a menu button
 * comes back through `menuItemClicked` to the listener.
 */
package com.quavoro.qyngapp.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose row, swiped left, shows the menu items that the {@link SwipeMenuCreator} made for
 * it (swiped right, hides them); tapping an item tells the {@link OnMenuItemClickListener} the
 * row's position and the item's index.
 */
public class SwipeMenuListView extends ListView {

    /** A menu item was tapped; returning false closes the row's menu. */
    public interface OnMenuItemClickListener {
        /**
         * `menu` is the row's own menu and `index` is the position of the tapped item within it.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX;
    /**
     * The adapter position under the last touch-down, or `INVALID_POSITION` when it landed on no
     * row.
     */
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            {
                // Passes the caller's change and invalidation notices on to the wrapper, so the
                // list refreshes when the caller's adapter changes.
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views come from this wrapper, so they are always rows built here.
                SwipeMenuLayout row = (SwipeMenuLayout) convertView;
                if (row == null) {
                    SwipeMenu menu = new SwipeMenu();
                    // The creator is called once for each row view, not for each position, and it
                    // is not told the position. So a recycled row keeps the menu it was built
                    // with.
                    if (menuCreator != null) menuCreator.create(menu);
                    row = new SwipeMenuLayout(getContext(), menu, SwipeMenuListView.this);
                }
                // The row's previous content view goes back to the caller's adapter for reuse, and
                // binding closes the menu.
                row.bind(adapter.getView(position, row.contentView, parent), position);
                return row;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // The row is looked up among the visible children by its offset from the first
                // visible position.
                View row = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
                // For example, with a touch slop of 16 px, a move of -40 opens the row's menu and
                // +40 closes it, while a move of 10 falls through as a normal touch.
                if (row instanceof SwipeMenuLayout && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    closeMenus();
                    ((SwipeMenuLayout) row).setOpen(dx < 0);
                    // a swipe, not a tap on the row
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    // Sending a cancel to the `ListView` stops it from treating the swipe as a
                    // click or long press on the row, and returning true consumes the up event.
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void closeMenus() {
        // Only the rows currently on screen are closed. Rows that have scrolled away are closed
        // anyway when they are bound again.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout) ((SwipeMenuLayout) getChildAt(i)).setOpen(false);
        }
    }

    void menuItemClicked(SwipeMenuLayout row, int index) {
        // The menu stays open only when a listener exists and returns true. With no listener, a
        // tap just closes it.
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) row.setOpen(false);
    }
}
