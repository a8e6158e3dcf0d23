/*
 * Draws a 3 x 3 grid of dots, each cell a third of the view's shorter side. A dot gets the
 * highlight colour when its cell is in the list last given to setIndicator, and the base colour
 * otherwise. setDefaultIndicator empties that list, so every dot shows the base colour.
 */
package com.norvelin.baselib.widget.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A small 3 x 3 preview of a gesture: the dots of the given pattern are filled.
 */
public class LockPatternIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds its own copy of the cells, so later changes to the caller's list do not show until
     * setIndicator is called again.
     */
    private final List<LockPatternView.Cell> pattern = new ArrayList<>();

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(List<LockPatternView.Cell> cells) {
        pattern.clear();
        if (cells != null) {
            pattern.addAll(cells);
        }
        invalidate();
    }

    public void setDefaultIndicator() {
        setIndicator(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 300 x 240 view gives a step of 80, so the grid fills the top-left 240 x 240 square.
        float step = Math.min(getWidth(), getHeight()) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // A fresh Cell matches here because Cell.equals compares indexes, not identity.
                paint.setColor(pattern.contains(new LockPatternView.Cell(row, column)) ? 0xFF2B6FE0 : 0xFFCCCCCC);
                canvas.drawCircle(step * (column + 0.5f), step * (row + 0.5f), step / 4, paint);
            }
        }
    }
}
