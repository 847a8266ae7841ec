package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavoro.qyngcom.R;

/**
 * Placeholder shown by a list while it has no rows (ListView.setEmptyView): an image above a hint,
 * centred. Both start empty; the image stays hidden until one is set.
 */
public class EmptyView extends LinearLayout {

    private ImageView imgPoint;
    private TextView tvPoint;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imgPoint = new ImageView(context);
        imgPoint.setVisibility(GONE);
        addView(imgPoint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvPoint = new TextView(context);
        tvPoint.setGravity(Gravity.CENTER);
        tvPoint.setTextColor(ContextCompat.getColor(context, R.color.mark_gray));
        tvPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        tvPoint.setPadding(padding, padding, padding, padding);
        addView(tvPoint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Image above the hint; 0 hides it.
     */
    public void setImgPoint(int resId) {
        if (resId == 0) {
            imgPoint.setVisibility(GONE);
        } else {
            imgPoint.setImageResource(resId);
            imgPoint.setVisibility(VISIBLE);
        }
    }

    /**
     * The hint text.
     */
    public void setTextPoint(String text) {
        tvPoint.setText(text);
    }
}
