/*
 * Places children in rows from left to right and wraps to a new row when the next child would pass
 * the right padding edge. Children and rows are separated by a density-scaled 8dp gap, and every
 * added child gets a 30dp minimum height. onMeasure and onLayout repeat the same wrapping walk, so
 * the positions onLayout assigns match the size onMeasure reported. A change to the wrap rule or
 * the gap in one method needs the same change in the other.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children left to right and wraps to a new line when a child no longer fits, with a
 * fixed gap between children and lines (used for the tag boxes of the farmer filter). Children
 * are kept at least 30dp high so text boxes without vertical padding stay tappable.
 */
public class AutoNextLineLinearLayout extends LinearLayout {
    private int gap;
    private int minChildHeight;

    public AutoNextLineLinearLayout(Context context) {
        super(context);
        init();
    }

    public AutoNextLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoNextLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Rounds dp to whole pixels. At density 2.0, 8*2+0.5 = 16.5 truncates to a 16px gap; at
        // density 1.5, 30*1.5+0.5 = 45.5 gives a 45px minimum height.
        gap = (int) (8 * density + 0.5f);
        minChildHeight = (int) (30 * density + 0.5f);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Set before the child joins the layout, so it reaches children added through any addView
        // overload, since they all end up here.
        child.setMinimumHeight(minChildHeight);
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no line limit, so nothing wraps and all children stay
        // on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 test lets a child wider than the line start a row by itself instead of
            // leaving an empty row before it. With a 300px line and children 200 and 150 wide,
            // 200+8+150 = 358 > 300, so the second child opens a new row.
            if (x > 0 && x + w > maxLineWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            // The gap is added after usedWidth is taken, so the last child of a row adds no
            // trailing gap to the measured width.
            x += gap;
            lineHeight = Math.max(lineHeight, h);
        }
        int contentHeight = y + lineHeight;
        // An exact width is kept as given. Otherwise the widest row plus padding is used, clamped
        // by resolveSize to any AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, but in the view's own coordinates, starting from
        // the left padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            // Each child is top-aligned in its row; a shorter child leaves empty space below it,
            // down to the row's tallest child.
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
