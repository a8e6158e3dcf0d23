/*
 * Horizontal LinearLayout that tracks which TabView child is checked, unchecks the previous one
 * when another becomes checked, and reports the new id to an OnCheckedChangeListener. The checked
 * id can come from the checkedTab XML attribute, from a child added already checked, from check(),
 * or from a child's own checked-change callback. A hierarchy listener installed on the group gives
 * each added TabView an id and the group's child listener, and forwards events to any listener set
 * from outside. suppressCallback keeps the group's own unchecking calls from echoing back through
 * that child listener.
 */
package com.norvelin.baselib.widget.tabview.tabgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvelin.baselib.AppResources;

/**
 * Description:tab框架
 */

public class TabGroup extends LinearLayout {

    /**
     * -1 means no tab is checked, and every path tests against this value.
     */
    private int checkedTabId = -1;

    private OnCheckedChangeListener checkedChangeListener;

    private TabView.OnCheckedChangeWidgetListener childCheckedListener;

    /**
     * Set while the group itself changes a child's state, so CheckedChangeWidgetHandler ignores
     * the resulting callback.
     */
    private boolean suppressCallback = false;

    private HierarchyChangeForwarder hierarchyListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabGroup tabGroup, int checkedId);
    }

    public TabGroup(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public TabGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, AppResources.styleable.TabGroup, defStyle, 0);

        final int checkedTabId = a.getResourceId(AppResources.styleable.TabGroup_checkedTab, -1);
        if (checkedTabId != -1) {
            this.checkedTabId = checkedTabId;
        }
        a.recycle();
        childCheckedListener = new CheckedChangeWidgetHandler();
        hierarchyListener = new HierarchyChangeForwarder();
        // Calls super directly because the override below only stores an outside listener for
        // forwarding.
        super.setOnHierarchyChangeListener(hierarchyListener);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void setOnHierarchyChangeListener (OnHierarchyChangeListener listener) {
        // The outside listener becomes a delegate, so the internal forwarder stays installed and
        // still wires up TabView children.
        hierarchyListener.delegateListener = listener;
    }

    @Override
    protected void onFinishInflate () {
        super.onFinishInflate();

        // Checks the tab named in XML once the children exist; the child update is silenced, and
        // then setCheckedId alone notifies the listener.
        if (checkedTabId != -1) {
            suppressCallback = true;
            setChildChecked(checkedTabId, true);
            suppressCallback = false;

            setCheckedId(checkedTabId);
        }
    }

    @Override
    public void addView (final View child, final int index, final ViewGroup.LayoutParams params) {
        // A child that arrives already checked takes over: the previously checked tab is unchecked
        // silently and the new id is recorded, all before super.addView attaches the child.
        if (child instanceof TabView) {
            final TabView tabView = (TabView) child;
            if (tabView.isChecked()) {
                suppressCallback = true;
                if (checkedTabId != -1) {
                    setChildChecked(checkedTabId, false);
                }
                suppressCallback = false;
                setCheckedId(tabView.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * For example, with tab 5 checked, check(7) unchecks 5, checks 7 and reports 7, while a second
     * check(7) returns at once; passing -1 only unchecks and reports -1.
     */
    public void check(int tabId) {
        // don't even bother
        if (tabId != -1 && (tabId == checkedTabId)) {
            return;
        }

        if (checkedTabId != -1) {
            setChildChecked(checkedTabId, false);
        }

        if (tabId != -1) {
            setChildChecked(tabId, true);
        }

        setCheckedId(tabId);
    }

    private void setCheckedId(final int tabId) {
        checkedTabId = tabId;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedTabId);
        }
    }

    private void setChildChecked(final int tabId, final boolean checked) {
        // findViewById also searches deeper descendants; ids that resolve to nothing, or to a view
        // that is not a TabView, are ignored.
        final View tabView = findViewById(tabId);
        if (tabView != null && tabView instanceof TabView) {
            ((TabView) tabView).setChecked(checked);
        }
    }

    public int getCheckedTabViewId() {
        return checkedTabId;
    }

    public void clearCheck() {
        check(-1);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return TabGroup.class.getName();
    }

    /**
     * Reacts to a TabView changing itself: unless the group caused the change, the previously
     * checked tab is unchecked silently and the sender's id is recorded and reported.
     */
    private class CheckedChangeWidgetHandler implements TabView.OnCheckedChangeWidgetListener {
        @Override
        public void onCheckedChanged(TabView tabView, boolean isChecked) {
            if (suppressCallback) {
                return;
            }

            suppressCallback = true;

            if (checkedTabId != -1) {
                setChildChecked(checkedTabId, false);
            }

            suppressCallback = false;

            final int tabId = tabView.getId();
            setCheckedId(tabId);
        }
    }

    private class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

        private OnHierarchyChangeListener delegateListener;

        @Override
        public void onChildViewAdded(final View parent, final View child) {
            // Only direct TabView children are wired up; other views are just passed on to the
            // delegate.
            if (parent == TabGroup.this && child instanceof TabView) {

                if (child.getId() == NO_ID) {
                    // Children need an id for the findViewById lookups, so API 17 and later
                    // generate a unique id, and older versions use the view's hash code.
                    child.setId(Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : child.hashCode());
                }

                ((TabView) child).setOnCheckedChangeWidgetListener(childCheckedListener);
            }

            if (delegateListener != null) {
                delegateListener.onChildViewAdded (parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(final View parent, final View child) {
            // Drops the group's listener so a removed tab no longer changes the group's selection.
            if (parent == TabGroup.this && child instanceof TabView) {
                ((TabView) child).setOnCheckedChangeWidgetListener(null);
            }

            if (delegateListener != null) {
                delegateListener.onChildViewRemoved(parent, child);
            }
        }
    }
}
