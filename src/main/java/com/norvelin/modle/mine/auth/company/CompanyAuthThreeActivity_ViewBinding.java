/*
 * Connects CompanyAuthThreeActivity's etMoney and tvContent fields to views found by id under a
 * root view, which is the window's decor view for the one-argument constructor. btnSubmit taps go
 * to onViewClicked through a debouncing listener, and that listener does not pass the clicked view
 * along. unbind clears both fields, detaches the listener, and throws if the bindings are already
 * cleared.
 */
package com.norvelin.modle.mine.auth.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class CompanyAuthThreeActivity_ViewBinding implements Unbinder {
  private CompanyAuthThreeActivity target;

  private View submitButton;

  @UiThread
  public CompanyAuthThreeActivity_ViewBinding(CompanyAuthThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthThreeActivity_ViewBinding(final CompanyAuthThreeActivity target,
      View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tvContent = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
