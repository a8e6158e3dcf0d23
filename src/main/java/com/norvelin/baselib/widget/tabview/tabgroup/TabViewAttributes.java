/*
 * Chainable setters for a TabView's badge visibility, color and count, and its default right and
 * top padding.
 */
package com.norvelin.baselib.widget.tabview.tabgroup;

public interface TabViewAttributes {
    public TabView setBadgeShown(boolean isBadgeShown);

    public TabView setBadgeColor(int color);

    public TabView setBadgeCount(int count);

    public TabView setmDefaultRightPadding(int dp);

    public TabView setmDefaultTopPadding(int dp);
}
