package com.norvelin.baselib.widget.tabview.tablayout.b;

/**
 * Told when the user picks a tab of CommonTabLayout, or picks the chosen one again.
 */
public interface b {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
