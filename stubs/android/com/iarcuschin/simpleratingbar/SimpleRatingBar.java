package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SimpleRatingBar library, which no registry serves for the support library: a row of
 * five stars. The rating is drawn as filled stars (a fraction fills part of a star); a touch picks a
 * whole number of stars, shown with the pressed colours while the finger is down and committed when it
 * is lifted, and each committed change is reported to the listener with fromUser true. setRating does
 * not call the listener, so a recycled row's old listener never hears the rating set for its new row.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    /**
     * Always five stars; the library takes the count from its numberOfStars setting.
     */
    private static final int NUMBER_OF_STARS = 5;
    private static final int DEFAULT_COLOR = 0xFFFFB300;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSpacing;
    private final float preferredStarSize;
    private float pathSize = -1;

    private float rating;
    private float touchRating;
    private boolean touching;
    private int fillColor = DEFAULT_COLOR;
    private int borderColor = DEFAULT_COLOR;
    private int pressedFillColor = DEFAULT_COLOR;
    private int pressedBorderColor = DEFAULT_COLOR;
    private int pressedStarBackgroundColor = Color.TRANSPARENT;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // The attributes reach only View, so XML settings such as the library's srb_ star count,
        // sizes, colours and step size have no effect here.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSpacing = 4 * density;
        preferredStarSize = 36 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeWidth(Math.max(1f, 1.5f * density));
    }

    /**
     * Unlike this, the library's setRating also tells the listener, with fromUser false.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void setPressedFillColor(int color) {
        pressedFillColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setPressedBorderColor(int color) {
        pressedBorderColor = color;
        invalidate();
    }

    public void setPressedStarBackgroundColor(int color) {
        pressedStarBackgroundColor = color;
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (NUMBER_OF_STARS * preferredStarSize + (NUMBER_OF_STARS - 1) * starSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) preferredStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The side of one star's square: the stars share the width and fit the height. */
    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (NUMBER_OF_STARS - 1) * starSpacing)
                / NUMBER_OF_STARS;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        if (size != pathSize) {
            buildStar(size);
        }
        float shown = touching ? touchRating : rating;
        int fill = touching ? pressedFillColor : fillColor;
        int border = touching ? pressedBorderColor : borderColor;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (size + starSpacing), top);
            if (touching && Color.alpha(pressedStarBackgroundColor) != 0) {
                fillPaint.setColor(pressedStarBackgroundColor);
                canvas.drawPath(starPath, fillPaint);
            }
            float part = Math.max(0, Math.min(1, shown - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(0, 0, size * part, size);
                fillPaint.setColor(fill);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            borderPaint.setColor(border);
            canvas.drawPath(starPath, borderPaint);
            canvas.restore();
        }
    }

    /** A five-pointed star inside a square of the given side, inset so its border is not cut off. */
    private void buildStar(float size) {
        pathSize = size;
        starPath.reset();
        float outer = size / 2 - borderPaint.getStrokeWidth();
        float inner = outer * 0.4f;
        float cx = size / 2;
        float cy = size / 2 + outer * 0.1f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /** Whole stars up to the touched one; a touch left of the first star gives 0. */
    private float ratingAt(float x) {
        float position = x - getPaddingLeft();
        if (position <= 0) {
            return 0;
        }
        // Rounds up to whole stars; the library rounds a touch to its step size setting instead.
        int star = (int) (position / (starSize() + starSpacing)) + 1;
        return Math.min(NUMBER_OF_STARS, star);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                touchRating = ratingAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touching = false;
                float newRating = ratingAt(event.getX());
                boolean changed = newRating != rating;
                setRating(newRating);
                performClick();
                if (changed && listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
