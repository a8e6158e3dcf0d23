package com.norvelin.baselib.widget.tabview.tablayout.a;

/**
 * A tab of CommonTabLayout with a title and two icons.
 */
public class a implements com.norvelin.baselib.widget.tabview.tablayout.b.a {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public a(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
