package com.quavoro.qyngcom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.quavoro.qyngcom.R;

/**
 * GridView that draws thin divider lines between its cells: a line on the right of every cell
 * except those in the last column, and a line under every cell of every row but the last. The
 * cells themselves need no borders, and the lines keep their place however the grid scrolls.
 */
public class DivLineGridView extends GridView {

    private final Paint linePaint = new Paint();

    public DivLineGridView(Context context) {
        super(context);
        init(context);
    }

    public DivLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DivLineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ContextCompat.getColor(context, R.color.line_gray));
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density * 0.5f));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        int columns = getNumColumns();
        if (childCount == 0 || columns <= 0) {
            return;
        }
        int total = getAdapter() == null ? childCount : getAdapter().getCount();
        int rows = (total + columns - 1) / columns;
        int first = getFirstVisiblePosition();
        for (int i = 0; i < childCount; i++) {
            View cell = getChildAt(i);
            int position = first + i;
            if ((position + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            if (position / columns < rows - 1) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
