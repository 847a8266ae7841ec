/*
 * Vertical letter index that draws the entries of sideIndex (A to Z then # by default), one per
 * row of the friend_item_height dimension, and turns a finger's height into a row index. While the
 * finger is down, each newly touched row is reported to the listener, shown in the optional
 * TextView and drawn in red. Lifting the finger clears the highlight and hides the TextView.
 * setSideIndex replaces the entries in place and redraws.
 */
package com.quavoro.qyngcom.ui.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavoro.qyngcom.R;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {
    private List<String> sideIndex = new ArrayList<>();
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted row, or -1 when no finger is down; compared with the touched row so
     * the listener fires only when the row changes.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    /**
     * Row height in pixels, shared by measuring, drawing and touch mapping so that a touched row
     * lines up with the letter drawn there.
     */
    int singleHeight;

    public SideBar(Context context) {
        super(context);
        initData();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }


    /**
     * Every constructor calls this, so the row height is loaded and the 27 default entries exist
     * before the first measure or draw.
     */
    private void initData() {
        singleHeight = (int) getResources().getDimension(R.dimen.friend_item_height);
        sideIndex.add("A");
        sideIndex.add("B");
        sideIndex.add("C");
        sideIndex.add("D");
        sideIndex.add("E");
        sideIndex.add("F");
        sideIndex.add("G");
        sideIndex.add("H");
        sideIndex.add("I");
        sideIndex.add("J");
        sideIndex.add("K");
        sideIndex.add("L");
        sideIndex.add("M");
        sideIndex.add("N");
        sideIndex.add("O");
        sideIndex.add("P");
        sideIndex.add("Q");
        sideIndex.add("R");
        sideIndex.add("S");
        sideIndex.add("T");
        sideIndex.add("U");
        sideIndex.add("V");
        sideIndex.add("W");
        sideIndex.add("X");
        sideIndex.add("Y");
        sideIndex.add("Z");
        sideIndex.add("#");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight = 0;
        switch (heightMode) {
            // mode EXACTLY表示设置了精确的值
            case MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
                break;
            //wrap_content: MeasureSpec的mode为AT_MOST。
            case MeasureSpec.AT_MOST:
                // One row per entry: with the 27 default entries and a 40px row this asks for
                // 1080px.
                measuredHeight = singleHeight * sideIndex.size();
                break;
            //mode为UNSPECIFIED。
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = 0;
                break;
        }
        int measuredHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, heightMode);
        setMeasuredDimension(widthMeasureSpec, measuredHeightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        for (int i = 0; i < sideIndex.size(); i++) {
            String str = sideIndex.get(i);
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen.friend_item_right_text));
            if (i == choose) {
                paint.setColor(Color.parseColor("#e13e3f"));
                paint.setFakeBoldText(true);
            }
            // Centres the letter horizontally within the view's width.
            float posX = viewWidth / 2 - paint.measureText(str) / 2;
            // The baseline sits at the bottom of row i: with 40px rows, "A" (i = 0) at 40 and "C"
            // (i = 2) at 120, so the touch band 80 to 120 that selects index 2 covers "C".
            float posY = singleHeight * i + singleHeight;
            canvas.drawText(str, posX, posY, paint);
            // Clearing the paint after each letter keeps the red colour and fake bold of the
            // chosen row from carrying over to later letters; the style is rebuilt at the top of
            // each pass for that reason.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps the touch height to an index by row height, matching where the letters are drawn.
        // For example, y = 100 with a 40px row gives (int)(2.5) = 2, which is "C". A touch just
        // above the top truncates to 0, and one below the last row falls outside the range and is
        // ignored.
        final int c = (int) (y / singleHeight);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger makes the background transparent, drops the highlight and
                // hides the letter TextView; resetting choose to -1 lets the next touch report
                // even the same row again.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // Down, move and every other action land here; a row is reported only when it differs
            // from the current choice and lies inside the list, so sliding within one row fires
            // the listener once.
            default:
                if (oldChoose != c) {
                    if (c >= 0 && c < sideIndex.size()) {
                        if (listener != null) listener.onTouchingLetterChanged(sideIndex.get(c));
                        if (mTextDialog != null) {
                            mTextDialog.setText(sideIndex.get(c));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * Copies the given entries into the existing list, so later adds or removes on the caller's
     * list do not change the bar.
     */
    public void setSideIndex(List<String> sideIndex) {
        this.sideIndex.clear();
        this.sideIndex.addAll(sideIndex);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * Optional TextView that shows the touched letter while the finger is down; every use checks
     * it for null.
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }


    /**
     * Receives the entry of each newly touched row, once per row change.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
