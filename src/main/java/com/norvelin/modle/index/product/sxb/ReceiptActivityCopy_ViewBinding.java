/*
 * Binds ReceiptActivityCopy's views by id and sends btSubmit clicks to onSubmitClicked through a
 * debouncing listener. unbind clears the bound fields and the click listener, and calling it again
 * throws.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;

public class ReceiptActivityCopy_ViewBinding implements Unbinder {
    private ReceiptActivityCopy target;

    private View viewSubmit;

    @UiThread
    public ReceiptActivityCopy_ViewBinding(ReceiptActivityCopy target){
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptActivityCopy_ViewBinding(final ReceiptActivityCopy target, View source){
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);


        // Each lookup fails if its view is missing, and the message names the field and method
        // bound to it.
        View view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onSubmitClicked'");
        target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", StateButton.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitClicked();
            }
        });
        target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", TextView.class);
        target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tvCurrentMoney, "field 'tvCurrentMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptActivityCopy target = this.target;
        // target is set to null at the start, so a second unbind throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        target.btSubmit = null;
        target.tvSumMoney = null;
        target.tvCurrentMoney = null;

        // Removing the listener drops its reference to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
