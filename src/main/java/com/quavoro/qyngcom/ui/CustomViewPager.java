/*
 * ViewPager that keeps a width-to-height ratio, 2.5 by default, by deriving whichever side its
 * parent leaves unfixed from the side that is exact.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {
    private float ratio=2.5f;// 宽高比
    
    public CustomViewPager(Context context) {
        super(context);
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec); 
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec); 
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only one side exact: width 1000 px with ratio 2.5 gives height (int)(400 + 0.5) = 400,
        // and an exact height of 200 gives width 500. When both or neither side is exact, or the
        // ratio is 0, the specs pass through unchanged.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY && ratio != 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSpecSize / ratio) + 0.5f), MeasureSpec.EXACTLY); 
        } else if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY && ratio != 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((heightSpecSize * ratio) + 0.5f), MeasureSpec.EXACTLY); 
        }
        // 设置新的大小 
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
    }

    /**设置宽高比*/
    public void setRatio(float wHRatio) {
        this.ratio = wHRatio;
    }
}
