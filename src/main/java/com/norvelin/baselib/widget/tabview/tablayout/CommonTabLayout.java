/*
 * Builds one equal-width TextView per TabEntity in a horizontal row, then styles them so that only
 * the tab at currentTab is bold, tinted with main_color and showing its selected icon, while the
 * rest are grey with their unselected icons. setTabData rebuilds the children, and setCurrentTab
 * styles only the children that exist, so before any data it just stores the index. A tap calls
 * setCurrentTab first and then tells the listener whether the tab was newly chosen or chosen
 * again.
 */
package com.norvelin.baselib.widget.tabview.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvelin.R;

import java.util.ArrayList;

/**
 * A row of equal tabs, one chosen: the chosen tab's title is bold and in the app's colour, the
 * others grey. A tap chooses a tab and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {

    private final ArrayList<TabEntity> tabs = new ArrayList<>();
    /**
     * Index of the chosen tab; it is kept across setTabData and clamped there.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<TabEntity> tabData) {
        tabs.clear();
        tabs.addAll(tabData);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared before setCurrentTab overwrites currentTab, otherwise every tap
                    // would look like a reselect.
                    boolean reselect = position == currentTab;
                    setCurrentTab(position);
                    if (listener != null) {
                        if (reselect) {
                            listener.onTabReselect(position);
                        } else {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old choice if it still exists: with currentTab 3 and two new tabs, min(3, 1)
        // gives 1; with no tabs it gives 0.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.main_color) : Color.parseColor("#A5A5A5"));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // An icon id of 0 leaves the tab with no top drawable.
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
