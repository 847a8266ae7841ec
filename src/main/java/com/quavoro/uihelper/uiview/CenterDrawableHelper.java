package com.quavoro.uihelper.uiview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.CompoundButton;

/**
 * Centres a compound button's text together with its left or right drawable, instead of the
 * drawable sitting at the view's edge.
 */
public class CenterDrawableHelper {

    /**
     * Call from onDraw before super.onDraw. With a left drawable the text is laid from the left and
     * the canvas moved right; with a right drawable the text is laid against it and the canvas
     * moved left, each by half the free width, so drawable and text end up centred as one block.
     */
    public static void preDrawChb(CompoundButton view, Canvas canvas) {
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left == null && right == null) {
            return;
        }
        CharSequence text = view.getText();
        float bodyWidth = text == null ? 0 : view.getPaint().measureText(text.toString());
        if (left != null) {
            bodyWidth += left.getIntrinsicWidth() + view.getCompoundDrawablePadding();
        }
        if (right != null) {
            bodyWidth += right.getIntrinsicWidth() + view.getCompoundDrawablePadding();
        }
        float free = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - bodyWidth;
        float offset = Math.max(0, free / 2);
        int horizontal = left != null ? Gravity.LEFT : Gravity.RIGHT;
        int gravity = horizontal | Gravity.CENTER_VERTICAL;
        if (view.getGravity() != gravity) {
            view.setGravity(gravity);
        }
        canvas.translate(left != null ? offset : -offset, 0);
    }
}
