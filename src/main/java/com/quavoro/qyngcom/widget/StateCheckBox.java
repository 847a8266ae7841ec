package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Small tag (e.g. a product type such as 赠品) drawn as coloured text in a rounded outline of the
 * same colour. It shows no check mark and does not react to taps.
 */
public class StateCheckBox extends AppCompatCheckBox {

    private final GradientDrawable background = new GradientDrawable();

    public StateCheckBox(Context context) {
        super(context);
        init();
    }

    public StateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setButtonDrawable(null);
        setClickable(false);
        setFocusable(false);
        setGravity(Gravity.CENTER);
        int padH = dp(6);
        int padV = dp(1);
        setPadding(padH, padV, padH, padV);
        setMinimumHeight(0);
        setMinHeight(0);
        background.setCornerRadius(dp(3));
        background.setColor(0x00000000);
        setBackground(background);
        setColor(getCurrentTextColor());
    }

    /**
     * Text and outline colour, an ARGB value (not a resource id).
     */
    public void setColor(int color) {
        setTextColor(color);
        background.setStroke(dp(1), color);
        invalidate();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
