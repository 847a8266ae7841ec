package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose left drawable and text are centred together as one block, instead of the drawable
 * sitting at the left edge. Without a left drawable it draws as a plain button.
 */
public class DrawCenterButton extends AppCompatButton {
    public DrawCenterButton(Context context) {
        super(context);
    }

    public DrawCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            CharSequence text = getText();
            float bodyWidth = (text == null ? 0 : getPaint().measureText(text.toString()))
                    + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            if (getGravity() != gravity) {
                setGravity(gravity);
            }
            canvas.translate(Math.max(0, free / 2), 0);
        }
        super.onDraw(canvas);
    }
}
