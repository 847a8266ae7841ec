/*
 * A custom View draws a pull-to-refresh header, and its own layout height sets how far the header
 * is pulled. onLayout stores the size and sets PULL_DOWN or DRAG_DOWN by comparing the height with
 * PULL_HEIGHT. onDraw then draws a flat fill, a band with a curved bulge, or a shrinking
 * spring-back, depending on mAniStatus. A drag past PULL_HEIGHT plus 100dp sets mIsRefreshing,
 * which draws a rotating bitmap and re-invalidates every 10 ms. Callers use the setters to start
 * SPRING_UP or the done collapse, and each of these shrinks the view's layout height frame by
 * frame.
 */
package com.quavoro.qyngcom.ui.ClearList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.utils.DisplayUtil;

public class HeadRefresh extends View {
    Context context;

    public enum AnimatorStatus {
        PULL_DOWN,
        DRAG_DOWN,
        REFRESHING,
        SPRING_UP,
        DONE,
        STOP;

        @Override
        public String toString() {
            switch (this) {
                case PULL_DOWN:
                    return "pull down";
                case DRAG_DOWN:
                    return "drag down";
                case REFRESHING:
                    return "refreshing";
                case SPRING_UP:
                    return "spring up";
                case DONE:
                    return "done!";
                case STOP:
                    return "stop";
            }

            return "unknown state";
        }
    };

    /**
     * Height of the flat band in pixels (50dp). It is the threshold between PULL_DOWN and
     * DRAG_DOWN and the baseline of the curve.
     */
    public int PULL_HEIGHT;
    public AnimatorStatus mAniStatus = AnimatorStatus.PULL_DOWN;
    public boolean mIsRefreshing = false;
    public boolean mIsRefreshDone = false;

    private int mWidth;
    private int mHeight;
    private Paint mBackPaint;
    private Path mPath;
    /**
     * Fraction of the width where the curve's control point sits; 0.5 centres the bulge.
     */
    private float mWidthOffset ;
    /**
     * Current rotation in degrees of the loading bitmap, advanced once per drawRefreshing call.
     */
    int roat;

    Bitmap circle_loading;
    Matrix mMatrix = new Matrix();
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int LOADINGWIDTH;

    float dp;
    /**
     * Extra drag past PULL_HEIGHT, 100dp in pixels, needed before refreshing starts.
     */
    int refreshHeigth;
    public void setAniBackColor(int color, int alpha) {
        mBackPaint.setColor(color);
        mBackPaint.setAlpha(alpha);
    }

    public HeadRefresh(Context context) {
        this(context,null);
    }

    public HeadRefresh(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeadRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs,defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context=context;
        PULL_HEIGHT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        mWidthOffset = 0.5f;
        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        initData();
    }

    private void initData() {
        // The cast requires the resource to be a BitmapDrawable. Its width is used as both the
        // width and the height when the bitmap is positioned.
        circle_loading = ((BitmapDrawable) getResources().getDrawable(R.drawable.circle_loading)).getBitmap();
        mPaint.setAntiAlias(true);
        LOADINGWIDTH = circle_loading.getWidth();
        dp = getResources().getDimension(R.dimen.dp);
        refreshHeigth = DisplayUtil.dip2px(context, 100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Status is recomputed only when the bounds change, and a height exactly equal to
        // PULL_HEIGHT leaves it as it was.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();

            // Any height below the band forces PULL_DOWN, whatever the current status, including
            // SPRING_UP.
            if (mHeight < PULL_HEIGHT)
                mAniStatus = AnimatorStatus.PULL_DOWN;

            if (mAniStatus == AnimatorStatus.PULL_DOWN && mHeight > PULL_HEIGHT) {
                mAniStatus = AnimatorStatus.DRAG_DOWN;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (mAniStatus) {
            case PULL_DOWN: {
                if (!mIsRefreshing) {
                    canvas.drawRect(0, 0, mWidth, mHeight, mBackPaint);
                }
            }
            break;
            case DRAG_DOWN: {
                drawDrag(canvas);
                // At 3x density the threshold is 150 + 300 = 450 px. Once set, the flag stays true
                // until drawDone reaches zero or setmIsRefreshing clears it.
                if (!mIsRefreshing && mHeight > (PULL_HEIGHT + refreshHeigth)) {
                    mIsRefreshing = true;
                }
            }
            break;
            case SPRING_UP: {
               drawBack(canvas);
            }
            break;
            default:
                break;
        }

        if (mIsRefreshing) {
            drawRefreshing(canvas);
            // Posting another invalidate keeps the spinner turning at roughly 10 ms per frame for
            // as long as the flag is set.
            postInvalidateDelayed(10);
        }
        if (mIsRefreshDone && mAniStatus == AnimatorStatus.PULL_DOWN) {
            drawDone(canvas);
        }
    }

    private void drawBack(Canvas canvas){
        // Each spring-back frame removes 20 px. Dropping below the band snaps the height to
        // PULL_HEIGHT-6, so the next onLayout also sees PULL_DOWN.
        mHeight-=20;
        if (mHeight < PULL_HEIGHT) {
            mHeight =  PULL_HEIGHT-6;
            mAniStatus = AnimatorStatus.PULL_DOWN;

            getLayoutParams().height = mHeight;
            requestLayout();
        } else {
            canvas.drawRect(0, 0, mWidth, PULL_HEIGHT, mBackPaint);
            mPath.reset();
            mPath.moveTo(0, PULL_HEIGHT);
            // The control point is placed twice the overshoot below the band, so the curve's
            // midpoint lands exactly at the view bottom. With a band of 150 and a height of 250,
            // the control y is 350, and 0.25*150 + 0.5*350 + 0.25*150 = 250.
            mPath.quadTo(mWidth * mWidthOffset, PULL_HEIGHT + (mHeight - PULL_HEIGHT) * 2, mWidth, PULL_HEIGHT);
            canvas.drawPath(mPath, mBackPaint);
            drawRefreshing(canvas);

            // The shrink is applied through the layout params, so the view itself gets shorter and
            // onLayout runs again with the new height.
            getLayoutParams().height = mHeight;
            requestLayout();
        }
    }


    private void drawDrag(Canvas canvas) {
        canvas.drawRect(0, 0, mWidth, PULL_HEIGHT, mBackPaint);
        mPath.reset();
        mPath.moveTo(0, PULL_HEIGHT);
        mPath.quadTo(mWidth * mWidthOffset, PULL_HEIGHT + (mHeight - PULL_HEIGHT) * 2, mWidth, PULL_HEIGHT);
        canvas.drawPath(mPath, mBackPaint);
    }

    private void drawRefreshing(Canvas canvas) {
        // Ten degrees per frame; the angle resets to 0 once it passes 360.
        roat += 10;
        if (roat > 360) {
            roat = 0;
        }
        // top is the margin that centres the bitmap inside the band, and py keeps that same margin
        // above the view's bottom. With a band of 150, a bitmap of 60 and a height of 400: top is
        // 45 and py is 325, so the bitmap spans 295 to 355, 45 px above the bottom.
        int top = (PULL_HEIGHT - LOADINGWIDTH) / 2;
        int px = mWidth / 2;
        int py = mHeight - LOADINGWIDTH / 2 - top;
        mMatrix.setRotate(roat, px, py);
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(circle_loading, px - LOADINGWIDTH / 2, py - LOADINGWIDTH / 2, mPaint);
        canvas.restore();

    }

    private void drawDone(Canvas canvas) {
        // Each call collapses the view by 11 px. At zero both flags clear, which ends the done
        // phase and the 10 ms redraw loop.
        int height = mHeight - 11;
        if (height <= 0) {
            height = 0;
            mIsRefreshDone = false;
            mIsRefreshing = false;
        }
        getLayoutParams().height = height;
        requestLayout();
    }

    public boolean ismIsRefreshDone() {
        return mIsRefreshDone;
    }

    public void setmAniStatus(AnimatorStatus mAniStatus) {
        this.mAniStatus = mAniStatus;
    }

    public void setmIsRefreshDone(boolean mIsRefreshDone) {
        this.mIsRefreshDone = mIsRefreshDone;
    }

    public void setmIsRefreshing(boolean mIsRefreshing) {
        this.mIsRefreshing = mIsRefreshing;
    }
}
