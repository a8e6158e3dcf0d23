/*
 * Pads every RecyclerView item on each side with fixed pixel amounts taken from the constructor;
 * it only sets offsets and draws nothing.
 */
package com.norvelin.baselib.widget.recycleview.help;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Neighbouring offsets add up, so a top of 10 and a bottom of 10 leave 20 pixels between
        // two items of a vertical list.
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = bottom;

    }


}
