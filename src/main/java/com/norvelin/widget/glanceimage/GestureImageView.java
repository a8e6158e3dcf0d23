/*
 * Draws the image through a single Matrix that holds only uniform scales and translations.
 * fitImage sets the base scale fitScale, and zoom() measures the current scale against it.
 * Pinches, one-finger drags and fling steps each change the matrix, then keepInView pulls the
 * image back so it shows no gap. The matrix is shared by touch handling, the fling listener and
 * onDraw, so every access locks it. redraw and waitForDraw let another thread wait for the next
 * onDraw through drawLock.
 */
package com.norvelin.widget.glanceimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image shown whole in the middle of the view, that can be pinched up to five times larger,
 * dragged and flung while larger. A tap counts as a click.
 */
public class GestureImageView extends ImageView {

    /**
     * Upper bound of zoom(); onScale clamps each step so zoom stays within 1..5.
     */
    private static final float MAX_ZOOM = 5f;

    private final Matrix matrix = new Matrix();
    private final Object drawLock = new Object();
    private final FlingAnimator flingAnimator = new FlingAnimator();
    private final FlingDetector flingDetector;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private AnimationThread animationThread;
    /**
     * Scale at which the whole image fits; zoom() divides by it, so a fitted image reads as zoom
     * 1.
     */
    private float fitScale = 1f;
    private float lastX, lastY;
    /**
     * Set true by onDraw and false by redraw, both under drawLock; waitForDraw reads it.
     */
    private boolean drawn;

    public GestureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        flingDetector = new FlingDetector() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                super.onFling(e1, e2, velocityX, velocityY);
                // Flings only animate while attached and zoomed past 1.01; at fit size keepInView
                // would centre the image again at once.
                if (animationThread != null && zoom() > 1.01f) {
                    flingAnimator.setVelocityX(getVelocityX());
                    flingAnimator.setVelocityY(getVelocityY());
                    animationThread.play(flingAnimator);
                }
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, flingDetector);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Keeps zoom times factor within 1..MAX_ZOOM. At zoom 4, a pinch factor of 1.5
                // becomes 5/4 = 1.25 and ends at zoom 5. At zoom 1, a factor of 0.8 becomes 1/1 =
                // 1.
                float factor = Math.max(1f / zoom(), Math.min(MAX_ZOOM / zoom(), detector.getScaleFactor()));
                synchronized (matrix) {
                    // Scaling about the focus point keeps the spot between the fingers still;
                    // keepInView then closes any edge gap this opens.
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    keepInView();
                }
                invalidate();
                return true;
            }
        });
        flingAnimator.setListener(new FlingListener() {
            @Override
            public void onMove(float dx, float dy) {
                synchronized (matrix) {
                    // Each fling step is clamped by keepInView like a drag, so a fling cannot
                    // carry the image past its edges.
                    matrix.postTranslate(dx, dy);
                    keepInView();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Asks for a new frame from any thread. */
    public void redraw() {
        // drawn is cleared before postInvalidate, so waitForDraw waits for a frame drawn after
        // this call.
        synchronized (drawLock) {
            drawn = false;
        }
        postInvalidate();
    }

    /** Waits up to the given time for the frame asked for by redraw; true once it is drawn. */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        synchronized (drawLock) {
            // Waits at most once and returns false if the timeout passes before onDraw runs.
            if (!drawn) {
                drawLock.wait(timeout);
            }
            return drawn;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable, and every size change, refits the image and drops any zoom or pan.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is started on each attach. onDetachedFromWindow finishes it and nulls the
        // field, which the touch and fling code check first.
        animationThread = new AnimationThread(this, "GestureImageView");
        animationThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animationThread.finish();
        animationThread = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With scale type MATRIX and no image matrix set, ImageView adds no fit of its own, so
        // this matrix alone places the image.
        canvas.save();
        synchronized (matrix) {
            canvas.concat(matrix);
        }
        super.onDraw(canvas);
        canvas.restore();
        // Marks the frame as drawn and wakes every thread waiting in waitForDraw.
        synchronized (drawLock) {
            drawn = true;
            drawLock.notifyAll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see each event before the drag code below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && animationThread != null) {
            animationThread.cancel();
        }
        // Drags by the change since the previous event. lastX and lastY are updated for every
        // event, including ACTION_DOWN, so the first move starts from the touch point.
        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()
                && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            synchronized (matrix) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                keepInView();
            }
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // While larger, the image keeps the drag for itself instead of the pager around it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom() > 1.01f);
        }
        return true;
    }

    private float zoom() {
        float[] values = new float[9];
        synchronized (matrix) {
            matrix.getValues(values);
        }
        // MSCALE_X alone is the scale because only uniform scales are applied. For example,
        // MSCALE_X 1.0 with fitScale 0.5 gives zoom 2.
        return values[Matrix.MSCALE_X] / fitScale;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Called from the super constructor too, before the fields are set.
        if (matrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole image. A 2000x1000 image in a 1000x1000 view gives
        // min(0.5, 1) = 0.5, then an offset of (0, 250) centres it vertically.
        fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        synchronized (matrix) {
            matrix.setScale(fitScale, fitScale);
            matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
        }
        invalidate();
    }

    /** Centres the image on an axis where it is smaller than the view, and leaves no gap on the others. */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable's bounds mapped through the matrix give its current place on screen;
        // callers hold the matrix lock.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
    }

    private static float shift(float start, float end, int size) {
        // In a 1000 px view, an image at 0..800 fits and moves (1000-800-0)/2 = 100 to centre. One
        // at 100..1600 has a gap before it and moves -100. One at -700..800 has a gap after it and
        // moves 1000-800 = 200.
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
