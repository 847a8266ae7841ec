/*
 * Draws a filled, anti-aliased red circle centred in the view, then the text view's own text on
 * top of it.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The count of a map cluster, drawn on a red circle.
 */
public class ClusterView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClusterView(Context context) {
        this(context, null);
    }

    public ClusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E13E3F"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using the shorter side keeps the circle inside the view. For a 40x30 view the radius is
        // 15, touching top and bottom with 5px free at each side.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        // Runs after the circle is drawn, so the text paints over it.
        super.onDraw(canvas);
    }
}
