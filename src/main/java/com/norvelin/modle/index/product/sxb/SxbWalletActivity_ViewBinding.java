/*
 * Wires SxbWalletActivity to its layout. It looks up the balance text and two buttons in the decor
 * view and hands their clicks to receiptClick and receiptRecordClick through debouncing listeners.
 * unbind detaches those listeners and clears the references. The views must exist when the binding
 * is created, and unbind works only once.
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

public class SxbWalletActivity_ViewBinding implements Unbinder {
    private SxbWalletActivity target;

    private View btReceiptView;
    private View btReceiptRecordView;

    @UiThread
    public SxbWalletActivity_ViewBinding(SxbWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SxbWalletActivity_ViewBinding(final SxbWalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if R.id.tvWalletSum is missing or is not a TextView, so
        // layout mismatches surface when the binding is created.
        target.tvWalletSum = Utils.findRequiredViewAsType(source, R.id.tvWalletSum, "field 'tvWalletSum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btReceipt, "method 'receiptClick'");
        btReceiptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.receiptClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btReceiptRecord, "method 'receiptRecordClick'");
        btReceiptRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.receiptRecordClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SxbWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWalletSum = null;

        // Removing the listeners before dropping the view references stops a later click from
        // reaching an activity whose bindings are gone.
        btReceiptView.setOnClickListener(null);
        btReceiptView = null;
        btReceiptRecordView.setOnClickListener(null);
        btReceiptRecordView = null;
    }
}
