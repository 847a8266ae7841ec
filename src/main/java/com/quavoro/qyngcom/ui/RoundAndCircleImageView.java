/*
 * Draws the image clipped to a circle centred in the view, with a diameter equal to the shorter
 * side. A view that has no width or height yet draws without clipping.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Head-picture ImageView drawn as a circle: the image is clipped to the largest circle that fits
 * the view.
 */
public class RoundAndCircleImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public RoundAndCircleImageView(Context context) {
        super(context);
    }

    public RoundAndCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAndCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is reused across draws, so it is cleared first. Example: a 200x100 view gets a
        // circle of radius 50 at (100, 50).
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
