/*
 * Binds MainActivity's five view fields by resource id and clears them again. The one-argument
 * constructor binds against the activity's window decor view. After binding, unbind sets each
 * field to null.
 */
package com.norvelin.modle.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.tabview.tabgroup.TabGroup;
import com.norvelin.baselib.widget.tabview.tabgroup.TabView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.tabIndex = Utils.findRequiredViewAsType(source, R.id.tabIndex, "field 'tabIndex'", TabView.class);
        target.tabRecord = Utils.findRequiredViewAsType(source, R.id.tabRecord, "field 'tabRecord'", TabView.class);
        target.tabMine = Utils.findRequiredViewAsType(source, R.id.tabMine, "field 'tabMine'", TabView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tabGroup, "field 'tabGroup'", TabGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first means a second unbind call throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabIndex = null;
        target.tabRecord = null;
        target.tabMine = null;
        target.viewPager = null;
        target.tabGroup = null;
    }
}
