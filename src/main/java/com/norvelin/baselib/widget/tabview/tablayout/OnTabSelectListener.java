package com.norvelin.baselib.widget.tabview.tablayout;

/**
 * Told when the user picks a tab of CommonTabLayout, or picks the chosen one again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
