/*
 * Binds BankSubbranchListActivity's title row, search field and list to its fields by id, and
 * sends back-button clicks to onBackClicked. unbind releases the fields and the click listener and
 * can run only once.
 */
package com.norvelin.modle.mine.auth.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;

public class BankSubbranchListActivity_ViewBinding implements Unbinder {
    private BankSubbranchListActivity target;

    private View backBtnView;

    @UiThread
    public BankSubbranchListActivity_ViewBinding(BankSubbranchListActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankSubbranchListActivity_ViewBinding(final BankSubbranchListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent or the view is of another type, and the message
        // names the field.
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClicked'");
        backBtnView = view;
        // Clicks are debounced, so quick repeated taps reach onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BankSubbranchListActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitle = null;
        target.etSearch = null;
        target.recyclerView = null;

        // Removing the listener ends the anonymous class's hold on the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
