/*
 * Long-pressing a row starts a drag. A GestureDetector watches ordinary touches, startDrag
 * snapshots the row into a bitmap and takes over the touch stream, dispatchTouchEvent follows the
 * finger until release, and dispatchDraw paints the snapshot above the rows. Every method checks
 * dragFrom to decide whether a drag is active.
 */
package event.msvc.android.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be moved: long-press a row, drag its floating copy to another row and
 * release. The list itself does not change; the DropListener gets (from, to) and reorders the
 * adapter.
 */
public class TouchListView extends ListView {

    /** Told where a dragged row was released. to is the position of the row it was dropped on. */
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private final GestureDetector gestureDetector;
    private final Paint dragPaint = new Paint();

    /** Position of the dragged row, or INVALID_POSITION when no drag is going on. */
    private int dragFrom = INVALID_POSITION;
    /**
     * Snapshot of the pressed row. It is drawn while dragging and recycled by stopDrag.
     */
    private Bitmap dragBitmap;
    /**
     * Latest finger y in list coordinates; the snapshot's top is drawn at dragY - touchOffset.
     */
    private int dragY;
    /** Distance from the top of the dragged row to the finger, kept while dragging. */
    private int touchOffset;

    public TouchListView(Context context) {
        this(context, null);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An alpha of 180 out of 255 makes the floating copy about 70% opaque, so the rows beneath
        // show through.
        dragPaint.setAlpha(180);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    /** Sees every touch once: drags are handled here, anything else goes on to the list. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            gestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragY = (int) ev.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int from = dragFrom;
                int to = dropPosition((int) ev.getY());
                // The drag state and bitmap are cleared before the listener runs, so a listener
                // that reorders the adapter redraws a list with no leftover snapshot.
                stopDrag();
                if (dropListener != null && to != INVALID_POSITION && to != from) {
                    dropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        // While a drag is active, every event is consumed and none reaches the list, so the list
        // neither scrolls nor registers clicks.
        return true;
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // Without a listener there is nowhere to report the drop, so no drag starts. A press that
        // hits no row starts none either.
        if (dropListener == null || position == INVALID_POSITION) {
            return;
        }
        // pointToPosition returns an adapter position, and subtracting the first visible position
        // gives the child index. For example, position 12 with 10 first visible is child 2.
        View row = getChildAt(position - getFirstVisiblePosition());
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        // A press 30 px below the row top gives an offset of 30, which keeps the copy under the
        // finger at the spot where it was grabbed.
        touchOffset = y - row.getTop();
        dragY = y;
        dragFrom = position;

        // The list and its rows stop handling this touch (no scrolling, no pressed row), and a
        // scrolling parent must not take it either.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        // The cancel goes to super, not to this override, so the list's own handling receives it
        // even though dragFrom is already set.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    /** The row under y; above the first row gives the first, below the last gives the last. */
    private int dropPosition(int y) {
        // Probes at the horizontal centre, so only the finger's height decides the drop target.
        int position = pointToPosition(getWidth() / 2, y);
        // An empty list returns INVALID_POSITION, which dispatchTouchEvent treats as no drop.
        if (position != INVALID_POSITION || getChildCount() == 0) {
            return position;
        }
        return y < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
    }

    private void stopDrag() {
        dragFrom = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the children and at x 0, so the copy floats above the rows and moves
            // only up and down.
            canvas.drawBitmap(dragBitmap, 0, dragY - touchOffset, dragPaint);
        }
    }
}
