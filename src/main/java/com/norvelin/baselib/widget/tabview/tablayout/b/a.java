package com.norvelin.baselib.widget.tabview.tablayout.b;

/**
 * One tab of CommonTabLayout: its title and its icons when chosen and not (0 for none).
 */
public interface a {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
