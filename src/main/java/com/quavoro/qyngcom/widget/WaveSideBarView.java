/*
 * Splits its height into equal slots, one per letter, and draws each letter centred in its slot. A
 * touch's y position is turned into a slot index. The touched slot is stored in choose, drawn in
 * the highlight colour and reported to the listener once per change. Lifting the finger clears the
 * highlight.
 */
package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical index of letters; touching one reports it.
 */
public class WaveSideBarView extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the highlighted letter, or -1 when no letter is touched.
     */
    private int choose = -1;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#757575"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(List<String> letters) {
        this.letters.clear();
        // The letters are copied into the view's own list, so a null list leaves the bar empty.
        if (letters != null) this.letters.addAll(letters);
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float itemHeight = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#E13E3F") : Color.parseColor("#757575"));
            // The baseline sits at the slot's middle plus a third of the text size, which puts the
            // glyphs about centre. For example, 10px slots give letter 3 a baseline of 35 +
            // size/3.
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        // Example: with height 260 and 26 letters, y 125 gives 12.5, cut to 12. Truncation toward
        // zero also maps a y just above the top to 0.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index >= 0 && index < letters.size() && index != choose) {
            choose = index;
            if (listener != null) listener.onLetterChange(letters.get(index));
        }
        invalidate();
        // Consuming the down event keeps the move and up events coming to this view.
        return true;
    }
}
