/*
 * Wires SxbActivity to its layout and reverses the wiring in unbind. The constructor looks up the
 * title container and the three clickable rows, keeps each clickable view, and routes its clicks
 * to the matching activity handler. The binding must be created after the activity's content view
 * is set, and unbind may run only once.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class SxbActivity_ViewBinding implements Unbinder {
    private SxbActivity target;

    private View rlSellerView;
    private View rlBuyerView;
    private View ivBackView;

    @UiThread
    public SxbActivity_ViewBinding(SxbActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole inflated
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SxbActivity_ViewBinding(final SxbActivity target, View source) {
        this.target = target;

        View view;
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlSeller, "method 'onSellerClicked'");
        rlSellerView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap cannot start the receipt screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSellerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlBuyer, "method 'onBuyerClicked'");
        rlBuyerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SxbActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;

        rlSellerView.setOnClickListener(null);
        rlSellerView = null;
        rlBuyerView.setOnClickListener(null);
        rlBuyerView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
