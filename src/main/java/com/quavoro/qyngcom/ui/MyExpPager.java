/*
 * A ViewPager that carries a scrollble flag, false by default, exposed through a getter and a
 * setter. The one-argument constructor also reads the R.dimen.dp dimension.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.quavoro.qyngcom.R;

public class MyExpPager extends ViewPager {
    Context context;
    float dp;
    private boolean scrollble = false;

    public MyExpPager(Context context) {
        super(context);
        this.context = context;
        // Only this constructor reads dp. Views built from XML keep dp at 0.
        dp = context.getResources().getDimension(R.dimen.dp);
    }

    public MyExpPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
