/*
 * Connects ReceiptChildActivity's annotated fields to views looked up by id under the given root,
 * and routes clicks on btSubmit to onSubmitClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind reverses every assignment and must run only once, since
 * a second call throws.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class ReceiptChildActivity_ViewBinding implements Unbinder {
    private ReceiptChildActivity target;
    private View view;

    @UiThread
    public ReceiptChildActivity_ViewBinding(ReceiptChildActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptChildActivity_ViewBinding(ReceiptChildActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so the layout must contain all five views and the submit button.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
        target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", TextView.class);
        target.etReceiptMoney = Utils.findRequiredViewAsType(source, R.id.etReceiptMoney, "field 'etReceiptMoney'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btSubmit, "method 'onSubmitClicked'");
        // The debouncing listener drops a second tap arriving before the first is handled, which
        // keeps a double tap from starting two submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptChildActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.etNickName = null;
        target.tvSumMoney = null;
        target.etReceiptMoney = null;
        target.recyclerView = null;

        view.setOnClickListener(null);
        view = null;
    }
}
