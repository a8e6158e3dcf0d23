package com.norvelin.baselib.widget.tabview.tablayout;

/**
 * One tab of CommonTabLayout: its title and its icons when chosen and not (0 for none).
 */
public interface TabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
