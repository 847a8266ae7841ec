/*
 * Wraps a centred ProgressBar whose visibility is the only state. setRefreshing shows or hides the
 * bar, and isRefreshing reads that visibility back.
 */
package com.quavoro.qyngcom.widget.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner that shows while a load runs.
 */
public class ProgressView extends FrameLayout {
    private final ProgressBar bar;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new ProgressBar(context);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The bar stays hidden until setRefreshing(true) is called.
        setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        bar.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return bar.getVisibility() == VISIBLE;
    }
}
