/*
 * Wires VerifySignatureActivity to its layout. The code field is looked up, and the submit
 * button's clicks are passed to onViewClicked through a debouncing listener, which blocks a rapid
 * second submit. unbind clears both and throws if called twice.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class VerifySignatureActivity_ViewBinding implements Unbinder {
    private VerifySignatureActivity target;

    private View btnSubmitView;

    @UiThread
    public VerifySignatureActivity_ViewBinding(VerifySignatureActivity target) {
        // Searches the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifySignatureActivity_ViewBinding(final VerifySignatureActivity target, View source) {
        this.target = target;

        View view;
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifySignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // etCode becomes null here, so a getCheckCode call after unbind would throw a
        // NullPointerException.
        target.etCode = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
