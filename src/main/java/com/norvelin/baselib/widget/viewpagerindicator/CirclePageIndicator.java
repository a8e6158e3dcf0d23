/*
 * Draws one dot per page of the attached ViewPager's adapter, centred horizontally, with the dot
 * of currentItem opaque white and the others translucent. setViewPager registers this view as a
 * page-change listener, so page selections update currentItem and redraw.
 */
package com.norvelin.baselib.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled white.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 4dp in pixels; it also sets the dot spacing and the height the view asks for.
     */
    private final float radius;
    private ViewPager viewPager;
    private int currentItem;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Requires setViewPager first, since it moves the pager directly.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits one dot plus padding and a pixel: at density 2 the radius is 8, giving 17 plus
        // padding.
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No pager or no adapter draws no dots.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float gap = radius * 3;
        // Centre of the first dot, so the row is centred: width 300, radius 8, gap 24 and three
        // dots give 126, then 150 and 174.
        float x = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentItem ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x + gap * i, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
