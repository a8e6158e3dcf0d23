/*
 * Connects the activity's annotated fields to views in its layout and routes submit clicks to
 * onSubmitClicked; unbind reverses this, and only once.
 */
package com.norvelin.modle.index.product.loans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;

public class SignContractActivity_ViewBinding implements Unbinder {
  private SignContractActivity target;

  private View submitView;

  @UiThread
  public SignContractActivity_ViewBinding(SignContractActivity target) {
    // Looks the views up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignContractActivity_ViewBinding(final SignContractActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // The submit view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onSubmitClicked'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", StateButton.class);
    submitView = view;
    // The debouncing listener drops clicks that arrive before the main thread has run again after
    // the first, so one tap sends one prepare request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignContractActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cb = null;
    target.btSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
