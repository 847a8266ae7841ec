/*
 * Watches touches passing through the container without ever taking them. dispatchTouchEvent feeds
 * each event to onInterceptTouchEvent, which records the start of a gesture. Once the finger has
 * moved far enough, it checks the first AbsListView child's position to pick the header or footer
 * listener. The pulled flag, cleared on each ACTION_DOWN, limits a gesture to one request. The
 * complete methods do nothing.
 */
package com.quavoro.uihelper.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical container around one list: pulling the list down at its top asks the header
 * listener to refresh, pulling it up at its end asks the footer listener to load more; one pull
 * asks once.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * Set once the current gesture has asked for a refresh or a load.
     */
    private boolean pulled;
    private float downY;
    private final int touchSlop;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Four times the platform slop, so a pull must be clearly longer than the start of a
        // scroll; a slop of 8 px needs more than 32 px of drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /** The refresh a pull asked for has ended (nothing is shown while it runs). */
    public void onHeaderRefreshComplete() {
    }

    /** The loading a pull asked for has ended (nothing is shown while it runs). */
    public void onFooterRefreshComplete() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The direct call sees each event even when a child has disallowed interception; its
        // result is ignored, and normal dispatch follows.
        onInterceptTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // dy is measured from the down point, not the previous move, so a slow pull keeps
            // adding up until it crosses the threshold; a positive dy means the finger moved down.
            float dy = event.getY() - downY;
            if (dy > touchSlop && atTop()) {
                headerRefresh();
            } else if (-dy > touchSlop && atEnd()) {
                footerRefresh();
            }
        }
        // Never intercepts, so the list keeps scrolling normally while pulls are watched.
        return false;
    }

    private void headerRefresh() {
        // Because the flag is shared, a header request also blocks a footer request in the same
        // gesture. With no listener, the flag stays unset.
        if (!pulled && headerListener != null) {
            pulled = true;
            headerListener.onHeaderRefresh(this);
        }
    }

    private void footerRefresh() {
        if (!pulled && footerListener != null) {
            pulled = true;
            footerListener.onFooterRefresh(this);
        }
    }

    /**
     * Only the first AbsListView child is watched; with none, both edge checks report true.
     */
    private AbsListView list() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
        }
        return null;
    }

    private boolean atTop() {
        AbsListView list = list();
        // An empty list counts as at top. Otherwise the first adapter item must be visible with
        // its top not above the list's top padding.
        return list == null || list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    private boolean atEnd() {
        AbsListView list = list();
        if (list == null || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // True only when the last adapter item is visible and its bottom lies within the bottom
        // padding, so a partly hidden last row does not trigger loading.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
