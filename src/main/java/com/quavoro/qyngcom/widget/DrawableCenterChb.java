/*
 * Draws a CheckBox after first passing it and its canvas to CenterDrawableHelper.preDrawChb on
 * every draw pass.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.quavoro.uihelper.uiview.CenterDrawableHelper;

/**
 * 绘制前由 CenterDrawableHelper 处理图标位置的 CheckBox
 */
public class DrawableCenterChb extends AppCompatCheckBox {
    public DrawableCenterChb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterChb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterChb(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helper runs before super.onDraw, so anything it changes on the canvas or the view
        // applies to what the superclass draws in this same pass.
        CenterDrawableHelper.preDrawChb(this, canvas);
        super.onDraw(canvas);
    }
}
