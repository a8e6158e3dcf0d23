/*
 * Turns touches into an ordered list of grid cells and draws them joined by lines. A touch down
 * clears the old stroke and tells the listener a stroke has started. Each down or move adds the
 * cell under the finger when the finger is close enough to the dot's centre, and fills in a
 * skipped middle cell. Up or cancel hands the listener a copy of the cells. The owner colours the
 * stroke with setPattern, and a new touch cancels any clear that postClearPatternRunnable has
 * scheduled.
 */
package com.norvelin.baselib.widget.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which a gesture is drawn by joining dots with one stroke. The listener
 * hears when a stroke starts and gets the dots in order when it ends; the owner then shows the
 * stroke as right (DEFAULT) or wrong (ERROR).
 */
public class LockPatternView extends View {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int SELECTED_COLOR = 0xFF2B6FE0;
    private static final int ERROR_COLOR = 0xFFF4333C;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    private OnPatternListener listener;
    private DisplayMode mode = DisplayMode.DEFAULT;
    /**
     * Last finger position, or -1 when no finger is down; onDraw draws the line to the finger only
     * for a non-negative x.
     */
    private float touchX = -1, touchY = -1;

    /**
     * Runs on the view's message queue after the delay; it empties the stroke and returns to
     * DEFAULT, so only plain dots remain.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            pattern.clear();
            setPattern(DisplayMode.DEFAULT);
        }
    };

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /** One dot of the grid; row and column run from 0 to 2. */
    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * Numbers the cells 0 to 8 row by row, so row 1, column 2 gives 5. LockPatternUtil hashes
         * these indexes, so changing the formula changes every stored hash.
         */
        public int getIndex() {
            return row * 3 + column;
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode both go by index, so two Cell objects with the same row and
            // column count as the same dot in contains checks.
            return o instanceof Cell && ((Cell) o).getIndex() == getIndex();
        }

        @Override
        public int hashCode() {
            return getIndex();
        }
    }

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setPattern(DisplayMode mode) {
        this.mode = mode;
        invalidate();
    }

    /** Clears the stroke after the delay, unless removePostClearPatternRunnable comes first. */
    public void postClearPatternRunnable(long delay) {
        // Removing first keeps at most one clear pending, so a second call restarts the delay
        // instead of queuing another clear.
        removePostClearPatternRunnable();
        postDelayed(clearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is square, sized to the smaller offered side. When the height is UNSPECIFIED
        // its size carries no limit, so the width alone decides.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke cancels a pending clear of the last stroke, which would otherwise
                // wipe the cells now being drawn.
                removePostClearPatternRunnable();
                pattern.clear();
                mode = DisplayMode.DEFAULT;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Setting -1 stops onDraw from drawing the line from the last dot to the finger
                // once the finger is up.
                touchX = touchY = -1;
                if (!pattern.isEmpty() && listener != null) {
                    // The listener gets a copy, so it can keep the list while the view clears or
                    // changes its own.
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                break;
        }
        invalidate();
        return true;
    }

    private void addCellAt(float x, float y) {
        float step = getWidth() / 3f;
        int column = (int) (x / step);
        int row = (int) (y / step);
        // On a 300-pixel view, x = -20 truncates to column 0 and passes this check. The distance
        // test then rejects it, because it is 70 from the centre at 50, more than the allowed
        // 33.3.
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return;
        }
        // Only a touch near the dot's centre counts.
        if (Math.hypot(x - center(column), y - center(row)) > step / 3) {
            return;
        }
        Cell cell = new Cell(row, column);
        if (pattern.contains(cell)) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A stroke passing straight over a dot takes that dot in between.
            Cell last = pattern.get(pattern.size() - 1);
            // A middle dot exists only when both the row sum and the column sum are even. From
            // (0,0) to (2,2) the sums are 4 and 4, which adds (1,1). From (0,0) to (0,2) this adds
            // (0,1). From (0,0) to (1,2) the row sum is odd, so nothing is added.
            if ((last.row + row) % 2 == 0 && (last.column + column) % 2 == 0) {
                Cell middle = new Cell((last.row + row) / 2, (last.column + column) / 2);
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(cell);
    }

    private float center(int index) {
        return getWidth() / 3f * (index + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        // One colour, chosen by mode, serves the lines and the selected dots. Lines are drawn
        // before the dots, so the dots sit on top of the line ends.
        int color = mode == DisplayMode.ERROR ? ERROR_COLOR : SELECTED_COLOR;
        paint.setStrokeWidth(step / 20);
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(center(a.column), center(a.row), center(b.column), center(b.row), paint);
        }
        if (!pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(center(last.column), center(last.row), touchX, touchY, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(pattern.contains(new Cell(row, column)) ? color : NORMAL_COLOR);
                // The dot radius step/6 is half the touch radius step/3 that addCellAt accepts.
                canvas.drawCircle(center(column), center(row), step / 6, paint);
            }
        }
    }
}
