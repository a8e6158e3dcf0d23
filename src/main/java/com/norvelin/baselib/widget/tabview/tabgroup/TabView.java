package com.norvelin.baselib.widget.tabview.tabgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

/**
 * One tab of a TabGroup: text with a picture (e.g. android:drawableTop, a selector on
 * state_checked). A tap checks it; it is unchecked only by the group when another tab is checked.
 */
public class TabView extends CompoundButton {

    private OnCheckedChangeWidgetListener widgetListener;

    public interface OnCheckedChangeWidgetListener {
        void onCheckedChanged(TabView tabView, boolean isChecked);
    }

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
        this.widgetListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && widgetListener != null) {
            widgetListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
