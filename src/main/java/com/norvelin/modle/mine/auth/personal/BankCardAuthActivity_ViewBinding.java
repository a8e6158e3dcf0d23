/*
 * Wires BankCardAuthActivity's annotated fields and click handler to its views, and undoes this in
 * unbind. The one-argument constructor searches from the window's decor view; the other takes any
 * root view. Both buttons get a debouncing listener that calls onViewClicked, which tells them
 * apart by id.
 */
package com.norvelin.modle.mine.auth.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;

public class BankCardAuthActivity_ViewBinding implements Unbinder {
  private BankCardAuthActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View btnVerifyCodeView;

  private View btnSubmitView;

  @UiThread
  public BankCardAuthActivity_ViewBinding(BankCardAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardAuthActivity_ViewBinding(final BankCardAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type, so a
    // layout change shows up at bind time.
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.etBankCard, "field 'etBankCard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'onViewClicked'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", StateButton.class);
    btnVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btnSubmit has no field in the activity, so it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardAuthActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankCard = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;

    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
