package com.quavoro.qyngcom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off ({@link #setScrollble(boolean)}; on by default).
 * With swiping off, pages change only through setCurrentItem, and touches go to the page's views.
 */
public class NoNestedViewPage extends ViewPager {

    private boolean scrollble = true;

    public NoNestedViewPage(Context context) {
        super(context);
    }

    public NoNestedViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
