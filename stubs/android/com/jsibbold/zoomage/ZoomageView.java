package com.jsibbold.zoomage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for the Zoomage library, which no registry serves for the support library: an ImageView
 * that is pinched to zoom (1x to 4x) and dragged while zoomed, the image kept over the view. While
 * zoomed it draws with a matrix; zooming back to 1x or setting a new image restores its scale type.
 */
public class ZoomageView extends AppCompatImageView {
    /**
     * Fixed limits of 1x and 4x whatever the layout says; the library reads its minimum and
     * maximum scale from its zoomage_ attributes.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private ScaleType normalScaleType;
    private float zoom = 1f;
    private float lastX, lastY;

    public ZoomageView(Context context) {
        this(context, null);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return false;
                }
                if (normalScaleType == null) {
                    // Start from the matrix the scale type draws with, so the image does not jump.
                    normalScaleType = getScaleType();
                    baseMatrix.set(getImageMatrix());
                    zoomMatrix.reset();
                    setScaleType(ScaleType.MATRIX);
                }
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the super constructor too, before the fields are set.
        if (scaleDetector != null) {
            resetZoom();
        }
    }

    private void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        if (normalScaleType != null) {
            setScaleType(normalScaleType);
            normalScaleType = null;
        }
    }

    /** Keeps the zoomed image covering the view (or centred where it is smaller) and shows it. */
    private void applyZoom() {
        if (zoom <= 1.001f) {
            resetZoom();
            return;
        }
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(bounds);
            float dx = shift(bounds.left, bounds.right, getWidth());
            float dy = shift(bounds.top, bounds.bottom, getHeight());
            zoomMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinch and one-finger drag are handled here; the library also zooms on a double tap.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        int index = 0;
        if (action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
            index = 1; // follow the finger that stays down
        }
        if (action == MotionEvent.ACTION_MOVE && zoom > 1f && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyZoom();
        }
        lastX = event.getX(index);
        lastY = event.getY(index);
        if (zoom > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        return true;
    }
}
