/*
 * Sizes a FrameLayout so that its height always follows its width at a ratio of 1.8 to 1, whatever
 * height the parent offers.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BankCardView extends FrameLayout {
    public BankCardView(Context context) {
        super(context);
    }

    public BankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced with an exact size of width / 1.8, truncated to an int. For
        // example, a width of 900 gives a height of 500.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / 1.8), MeasureSpec.EXACTLY));
    }
}
