/*
 * Extends SwipeRefreshLayout so the pull-to-refresh gesture claims only mostly vertical drags and
 * can be turned off, which leaves sideways swipes to child views. The touch point at ACTION_DOWN
 * is stored and each ACTION_MOVE is measured against it. Whether the content is at its top is read
 * from the view given to setScrollView when that view is a list, a scroll view or a web view.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavoro.qyngcom.R;

/**
 * Description: 下拉 上行列表 控件 冲突解决
 */

public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * These hold the coordinates of the last ACTION_DOWN, and each move's angle is measured from
     * them.
     */
    private float mDownX;
    private float mDownY;
    /**
     * When false, moves are never intercepted, so no refresh drag can start; it is set through
     * setRefresh.
     */
    boolean Refresh = true;
    /**
     * 需要判断是否到顶的滑动视图
     */
    private View scrollView = null;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColorSchemeResources(R.color.tv_main_red, android.R.color.holo_purple, android.R.color.holo_blue_dark, android.R.color.holo_orange_light);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("onTouchEvent", "RefreshLayout--onInterceptTouchEvent:" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float x = ev.getX();
                // The angle from the horizontal is asin(dy / distance), in degrees. With dx 30 and
                // dy 40 this is asin(0.8), about 53, so the move may be intercepted. With dx 40
                // and dy 30 it is about 37, and the move stays with the child. With no movement,
                // 0/0 gives NaN, which Math.round turns into 0, so the move is not intercepted.
                float dy = Math.abs(y - mDownY);
                float dx = Math.abs(x - mDownX);
                //计算MOVE过程中的角度，然后通过角度判断用户是否是上下滑动
                int angle = Math.round((float) (Math.asin(dy / Math.sqrt(dy * dy + dx * dx)) / Math.PI * 180));
                // 非上下滑动或已禁用刷新时不拦截
                if (angle <= 45 || !Refresh) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:

                break;
        }
        // Down, up, allowed moves and all other actions go to SwipeRefreshLayout's own
        // interception logic.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("onInterceptTouchEvent", "RefreshLayout--onTouchEvent:" + event.getAction());

        return super.onTouchEvent(event);
    }

    public void setRefresh(boolean refresh) {
        Refresh = refresh;
    }


    // 重写 判断是否 滑动到顶 逻辑
    @Override
    public boolean canChildScrollUp() {
        // With no scroll view set, or with one of another type, the parent's check is used.
        if (scrollView != null) {
            if (scrollView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollView;
                // A list can scroll up when its first visible item is past position 0 or its first
                // child's top sits above the top padding. An empty list counts as being at the
                // top.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else if (scrollView instanceof ScrollView) {
                final ScrollView scrollView = (ScrollView) (this.scrollView);
                // A ScrollView or WebView counts as at its top only when scrollY is 0.
                return scrollView.getScrollY() > 0;
            } else if (scrollView instanceof WebView) {
                return ((WebView) scrollView).getScrollY() > 0;
            }
        }
        return super.canChildScrollUp();
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }
}
