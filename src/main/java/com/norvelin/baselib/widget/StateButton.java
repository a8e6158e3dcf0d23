package com.norvelin.baselib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.norvelin.R;

/**
 * A rounded button that looks different when it is disabled: filled in the app's colour with white
 * text when enabled, outlined with grey text when not. The outline and text colour of the disabled
 * look can be set, so a disabled button can show a status in colour.
 */
public class StateButton extends AppCompatButton {

    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable unableBackground = new GradientDrawable();
    private final int strokeWidth;
    private int normalTextColor = Color.WHITE;
    private int unableTextColor = Color.parseColor("#A5A5A5");

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, (int) density);
        normalBackground.setCornerRadius(4 * density);
        normalBackground.setColor(ContextCompat.getColor(context, R.color.main_color));
        unableBackground.setCornerRadius(4 * density);
        unableBackground.setColor(Color.WHITE);
        unableBackground.setStroke(strokeWidth, Color.parseColor("#C0C0C0"));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, unableBackground);
        background.addState(new int[]{}, normalBackground);
        setBackgroundDrawable(background);
        updateTextColor();
    }

    public void setUnableStrokeColor(int color) {
        unableBackground.setStroke(strokeWidth, color);
    }

    public void setUnableTextColor(int color) {
        unableTextColor = color;
        updateTextColor();
    }

    private void updateTextColor() {
        setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{unableTextColor, normalTextColor}));
    }
}
