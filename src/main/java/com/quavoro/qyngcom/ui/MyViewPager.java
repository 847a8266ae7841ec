/*
 * ViewPager whose height is fixed at about three quarters of its width and whose swiping is off
 * until setScrollble(true).
 */
package com.quavoro.qyngcom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.quavoro.qyngcom.R;

public class MyViewPager extends ViewPager {

    private boolean scrollable = false;
    Context context;
    float dp;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dp = context.getResources().getDimension(R.dimen.dp);
    }

    public MyViewPager(Context context) {
        super(context);
        this.context = context;
        dp = context.getResources().getDimension(R.dimen.dp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first call records the width so getMeasuredWidth can be read; the height is then
        // forced to (width - dp) / 4 * 3 plus half a dp: with dp 2 px, a 402 px width gives 300 +
        // 1 = 301 px.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) ((getMeasuredWidth() - 1 * dp) / 4 * 3 + (int) (0.5 * dp)),
                MeasureSpec.EXACTLY));
    }

    /**
     * 设置页面是否可滚动
     *
     * @param scrollble 是否可滚动
     */
    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off, both touch handling and interception return false, so swipes never
        // change pages while setCurrentItem still can.
        if (scrollable) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (scrollable) {
            return super.onInterceptTouchEvent(arg0);
        } else {
            return false;
        }

    }

}
