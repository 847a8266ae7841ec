/*
 * EditText that forwards a plain tap to its parent view as a synthetic click, while still passing
 * every touch to the normal EditText handling. It remembers where a touch went down and, on
 * release, treats travel under 10 pixels as a tap rather than a scroll.
 */
package com.quavoro.qyngcom.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ScrolEditText extends EditText {

    public ScrolEditText(Context context) {
        super(context);
    }

    public ScrolEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrolEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Position of the last ACTION_DOWN in this view's coordinates, read when the matching
     * ACTION_UP arrives.
     */
    float oldX;

    float oldY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean onTouchEvent;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {//获取down时的XY坐标
                //发送down事件
                oldX = event.getX();
                oldY = event.getY();
                onTouchEvent = super.onTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_UP: {//判断up与down的XY坐标之差
                float newX = event.getX();
                float newY = event.getY();

                //计算
                double moveLength = Math.sqrt(Math.pow((oldX - newX), 2) + Math.pow((oldY - newY), 2));

                // Down at (100, 50) and up at (103, 54) gives sqrt(9 + 16) = 5, a tap; up at (106,
                // 58) gives sqrt(36 + 64) = 10, not below 10, so no click is sent.
                if (moveLength < 10) {
                    //如果侦测到了点击 此时手势无滑动 ,触发自定义点击事件
                    // （this.getParent()）为该editText的父view。
                    setSimulateClick((View) this.getParent(), 1f, 1f);
                }
                //发送消息
                onTouchEvent = super.onTouchEvent(event);
                break;
            }
            default: {
                //发送消息
                onTouchEvent = super.onTouchEvent(event);
            }
        }
        return onTouchEvent;
    }

    /**
     * @param view 需要添加监听事件的父类（或祖父类）view
     */
    private void setSimulateClick(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        downTime += 1000;
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y, 0);
        // The events go straight to the parent's onTouchEvent rather than through dispatch, so
        // only that view handles them; they are recycled afterwards because obtain takes them from
        // a shared pool.
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }
}
