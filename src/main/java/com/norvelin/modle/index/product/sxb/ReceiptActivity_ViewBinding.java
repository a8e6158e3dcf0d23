/*
 * Binds ReceiptActivity's views by id and connects the back, submit and advance submit buttons to
 * their click methods through debouncing listeners. The clickable views are kept so that unbind
 * can remove their listeners. unbind also clears the fields and throws if called twice.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;

public class ReceiptActivity_ViewBinding implements Unbinder {
    private ReceiptActivity target;

    private View viewSubmit;
    private View viewAdvanceSubmit;
    private View viewBack;

    @UiThread
    public ReceiptActivity_ViewBinding(ReceiptActivity target){
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source){
        this.target = target;
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);

        target.llAdvanceSubmit = Utils.findRequiredViewAsType(source, R.id.llAdvanceSubmit, "field 'llAdvanceSubmit'", LinearLayout.class);

        target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", TextView.class);
        target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tvCurrentMoney, "field 'tvCurrentMoney'", TextView.class);

        // The back button is only looked up to get a click handler, and it isn't stored on the
        // activity.
        View view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btSubmit, "method 'onSubmitClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btAdvanceSubmit, "method 'onAdvanceSubmitClicked'");
        viewAdvanceSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAdvanceSubmitClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptActivity target = this.target;
        // target is set to null at the start, so a second unbind throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llTitle = null;

        target.etSearch = null;
        target.recyclerView = null;

        target.llAdvanceSubmit = null;

        target.tvSumMoney = null;
        target.tvCurrentMoney = null;

        // Removing each listener drops its reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewAdvanceSubmit.setOnClickListener(null);
        viewAdvanceSubmit = null;
    }
}
