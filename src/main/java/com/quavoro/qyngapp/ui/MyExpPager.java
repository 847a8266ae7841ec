/*
 * ViewPager subclass that keeps its context, a scroll flag set through setScrollble and a
 * dimension read from R.dimen.dp.
 */
package com.quavoro.qyngapp.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.quavoro.qyngapp.R;

public class MyExpPager extends ViewPager {

    private boolean scrollable = false;
    Context context;
    float dp;

    public MyExpPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyExpPager(Context context) {
        super(context);
        this.context = context;
        // Only this constructor reads the dimension; the XML constructor leaves dp at 0.
        dp = context.getResources().getDimension(R.dimen.dp);
    }

    /**
     * 设置页面是否可滚动
     *
     * @param scrollble 是否可滚动
     */
    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }

}
