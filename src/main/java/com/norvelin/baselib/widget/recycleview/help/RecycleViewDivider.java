/*
 * Draws a divider band after every visible item of a RecyclerView laid out as a vertical or
 * horizontal list. Each constructor goes through the two-argument one, which checks the
 * orientation and loads the theme's list divider. The other two constructors then add a solid
 * color paint or replace the drawable with a resource. getItemOffsets reserves dividerHeight
 * pixels after each item, and onDraw paints the drawable and then the color rectangle into a band
 * of that thickness starting past each child's end margin.
 */
package com.norvelin.baselib.widget.recycleview.help;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

        /**
         * Single-attribute array passed to obtainStyledAttributes, so the theme's divider drawable
         * is read back at index 0.
         */
        private static final int[] attrs= new int[] {android.R.attr.listDivider};
        private int orientation;
    /** 用做分割线的Drawable */
        private Drawable divider;
        private Paint paint;
        /** 分割线的高度 */
        private int dividerHeight= 2;

    /**
     * 如果选择colorDrawable作为分割线的话,直接设置这个构造方法
     * @param context
     * @param orientation 列表的方向
     * @param dividerHeight 分隔线的高度
     * @param dividerColor 分隔线的颜色
     */

    public RecycleViewDivider(Context context, int orientation,int dividerHeight,int dividerColor) {
        // The delegated constructor has already set divider from the theme, so when the theme
        // provides one, both it and this color are drawn, with the color last and on top.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }
    /**
     * 自定义分割线的构造方法
     * @param context
     * @param orientation 列表的方向
     * @param drawableId 分隔线图片
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // Both the reserved gap and the drawn band take the image's own height, replacing the
        // default of 2.
        dividerHeight= divider.getIntrinsicHeight();
    }
    /**
     * 默认分割线的构造方法
     * @param context 上下文
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws before
        // the theme is read.
        if(orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation= orientation;
        final TypedArray a= context.obtainStyledAttributes(attrs);
        divider= a.getDrawable(0);
        // The drawable is fetched before recycle because the TypedArray must not be read after it
        // is released; divider stays null if the theme defines no list divider.
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, reserves dividerHeight pixels below it (to its right in a
        // horizontal list), where onDraw draws the divider; the other sides stay 0.
        if(orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        }else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the children are drawn, so the bands sit beneath the
        // item views.
        super.onDraw(c, parent, state);
        if(orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        }else {
            drawHorizontal(c, parent);
        }
    }
    /**
     * 绘制垂直方向上的列表的分割线
     * @param c
     * @param parent
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left= parent.getPaddingLeft();
        // The band spans the list's inner width; for example, a width of 1080 with 16 padding on
        // both sides gives 16 to 1064.
        final int right= parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount= parent.getChildCount();
        // Only currently attached children are visited, so dividers follow the visible items, the
        // last one included.
        for (int i= 0; i < childCount; i++) {
            final View child= parent.getChildAt(i);
            final RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            // With a child bottom of 200, a bottom margin of 8 and a dividerHeight of 2, the band
            // covers 208 to 210.
            final int top= child.getBottom() + params.bottomMargin;
            final int bottom= top + dividerHeight;
            if(divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if(paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
    /**
     * 绘制水平方向上的列表分割线
     * @param c
     * @param parent
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top= parent.getPaddingTop();
        final int bottom= parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount= parent.getChildCount();
        for (int i= 0; i < childCount; i++) {
            final View child= parent.getChildAt(i);
            final RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical on the other axis: a child right edge of 300 with a right
            // margin of 0 and a dividerHeight of 2 gives a band from 300 to 302, between the top
            // and bottom padding.
            final int left= child.getRight() + params.rightMargin;
            final int right= left + dividerHeight;
            if(divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if(paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
