/*
 * Draws a static clock face whose hands follow the hour and minute fields. onDraw sizes the rim
 * and marks from the view bounds, then drawHand turns both hands on a shared 60-step dial. Each
 * setter stores its value and invalidates, so the next frame shows the change.
 */
package event.msvc.android.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An analogue clock face (rim, twelve hour marks, hour and minute hands) showing the time given
 * with setHour and setMinute. It does not tick by itself.
 */
public class ClockView extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int hour;
    private int minute;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 2 dp to pixels, so the rim looks equally thick at any screen density.
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setColor(Color.DKGRAY);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(2 * density);
        handPaint.setColor(Color.DKGRAY);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** hour is 0-23. */
    public void setHour(int hour) {
        this.hour = hour;
        invalidate();
    }

    public void setMinute(int minute) {
        this.minute = minute;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the full stroke width keeps the rim stroke, which is centred on its path,
        // inside the view.
        float radius = Math.min(cx, cy) - rimPaint.getStrokeWidth();
        // A view smaller than twice the stroke width has no room for a face, so nothing is drawn.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, rimPaint);

        for (int i = 0; i < 12; i++) {
            // Each mark is 30 degrees past the previous one. x adds sin and y subtracts cos, so
            // angle 0 is 12 o'clock and angles grow clockwise on the y-down canvas.
            double angle = Math.PI * i / 6;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            canvas.drawLine(cx + sin * radius * 0.85f, cy - cos * radius * 0.85f,
                    cx + sin * radius, cy - cos * radius, rimPaint);
        }

        // Angles in minutes of the dial: the hour hand also moves on with the minutes.
        float hourPosition = (hour % 12) * 5 + minute / 12f;
        handPaint.setStrokeWidth(radius * 0.08f);
        // At 3:30 the hour position is 3*5 + 30/12 = 17.5 dial minutes, halfway between the 3 and
        // the 4.
        drawHand(canvas, cx, cy, hourPosition, radius * 0.5f);
        handPaint.setStrokeWidth(radius * 0.05f);
        drawHand(canvas, cx, cy, minute, radius * 0.75f);
        canvas.drawCircle(cx, cy, radius * 0.06f, handPaint);
    }

    /** Draws a hand from the centre pointing at position (0-60, as on the minute dial). */
    private void drawHand(Canvas canvas, float cx, float cy, float position, float length) {
        // One dial minute is 6 degrees: position 15 gives pi/2 and points right, and position 30
        // points straight down.
        double angle = Math.PI * position / 30;
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length,
                cy - (float) Math.cos(angle) * length, handPaint);
    }
}
