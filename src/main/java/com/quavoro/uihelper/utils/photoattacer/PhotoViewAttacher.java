package com.quavoro.uihelper.utils.photoattacer;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes a plain ImageView a zoomable photo: the picture is fitted into the view, pinch and
 * double tap zoom it (1x, 1.75x, 3x), a drag pans it while zoomed, a tap on the picture reports
 * {@link OnPhotoTapListener} and a long press the {@link View.OnLongClickListener}.
 * <p>
 * The view's scale type becomes MATRIX. The fit is redone by itself when the view's size or its
 * drawable changes; {@link #update()} redoes it at once (call it after setting a new picture).
 * While the picture is not zoomed, or is panned to an edge, horizontal drags are left to a parent
 * such as a ViewPager.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    /**
     * A tap on the displayed picture; x and y are the tap's position within the picture, from 0
     * (left/top edge) to 1 (right/bottom edge).
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 1.75f;
    public static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    /** Fits the drawable into the view (centred). */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private OnPhotoTapListener photoTapListener;
    private View.OnLongClickListener longClickListener;

    /** Drawable and view size the base matrix was computed for. */
    private Drawable fittedDrawable;
    private int fittedDrawableWidth = -1;
    private int fittedDrawableHeight = -1;
    private int fittedViewWidth = -1;
    private int fittedViewHeight = -1;

    private boolean scaling = false;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        scaleGestureDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        scaling = hasDrawable();
                        return scaling;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        // Lets a pinch go a little past the limits; a release snaps back.
                        if ((scale < MAX_SCALE * 1.25f || factor < 1f)
                                && (scale > MIN_SCALE * 0.75f || factor > 1f)) {
                            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            checkAndDisplayMatrix();
                        }
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        scaling = false;
                    }
                });

        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (photoTapListener != null) {
                            RectF rect = getDisplayRect();
                            if (rect != null && rect.contains(e.getX(), e.getY())) {
                                float x = (e.getX() - rect.left) / rect.width();
                                float y = (e.getY() - rect.top) / rect.height();
                                photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, x, y);
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (!hasDrawable()) {
                            return false;
                        }
                        float scale = getScale();
                        float target;
                        if (scale < MID_SCALE - 0.01f) {
                            target = MID_SCALE;
                        } else if (scale < MAX_SCALE - 0.01f) {
                            target = MAX_SCALE;
                        } else {
                            target = MIN_SCALE;
                        }
                        setScale(target, e.getX(), e.getY());
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                        }
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (scaling || !hasDrawable()) {
                            return false;
                        }
                        suppMatrix.postTranslate(-distanceX, -distanceY);
                        checkAndDisplayMatrix();
                        // At an edge (or not zoomed) a further horizontal drag goes to the
                        // parent, so a ViewPager can turn the page.
                        RectF rect = getDisplayRect();
                        if (rect != null && Math.abs(distanceX) > Math.abs(distanceY)) {
                            int viewWidth = viewWidth();
                            boolean atLeft = rect.left >= -0.5f;
                            boolean atRight = rect.right <= viewWidth + 0.5f;
                            if ((atLeft && distanceX < 0) || (atRight && distanceX > 0)) {
                                allowParentIntercept(true);
                            }
                        }
                        return true;
                    }
                });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Refits the current drawable into the view and resets any zoom.
     */
    public void update() {
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        updateBaseMatrix();
        suppMatrix.reset();
        applyMatrix();
    }

    /**
     * The current zoom relative to the fitted picture (1 = fitted).
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * The displayed picture's bounds in view coordinates; null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    @Override
    public boolean onPreDraw() {
        Drawable d = imageView.getDrawable();
        int dw = d == null ? -1 : d.getIntrinsicWidth();
        int dh = d == null ? -1 : d.getIntrinsicHeight();
        if (d != fittedDrawable || dw != fittedDrawableWidth || dh != fittedDrawableHeight
                || viewWidth() != fittedViewWidth || viewHeight() != fittedViewHeight) {
            update();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep the gesture here until a drag reaches an edge.
                allowParentIntercept(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float scale = getScale();
                if (scale < MIN_SCALE) {
                    setScale(MIN_SCALE, viewWidth() / 2f, viewHeight() / 2f);
                } else if (scale > MAX_SCALE) {
                    setScale(MAX_SCALE, viewWidth() / 2f, viewHeight() / 2f);
                }
                break;
            default:
                break;
        }
        boolean handled = scaleGestureDetector.onTouchEvent(ev);
        handled = gestureDetector.onTouchEvent(ev) || handled;
        return handled || hasDrawable();
    }

    private void setScale(float scale, float focusX, float focusY) {
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    private boolean hasDrawable() {
        return imageView.getDrawable() != null;
    }

    private int viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Keeps the picture on screen: centred along an axis where it is smaller than the view,
     * otherwise with no gap at either edge.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float vw = viewWidth();
            float vh = viewHeight();
            float dx = 0;
            float dy = 0;
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = imageView.getDrawable();
        fittedDrawable = d;
        fittedDrawableWidth = d == null ? -1 : d.getIntrinsicWidth();
        fittedDrawableHeight = d == null ? -1 : d.getIntrinsicHeight();
        fittedViewWidth = viewWidth();
        fittedViewHeight = viewHeight();

        baseMatrix.reset();
        if (d == null || fittedDrawableWidth <= 0 || fittedDrawableHeight <= 0
                || fittedViewWidth <= 0 || fittedViewHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, fittedDrawableWidth, fittedDrawableHeight);
        RectF dst = new RectF(0, 0, fittedViewWidth, fittedViewHeight);
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }
}
