/*
 * Finds each view the activity needs by id and stores it in the activity's fields. It attaches
 * click listeners to the address, bank, branch and submit views, and every one of them calls
 * onViewClicked. The required lookups throw if a view is missing from the layout. unbind clears
 * the fields and listeners.
 */
package com.norvelin.modle.mine.auth.company;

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

public class CompanyAuthTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private CompanyAuthTwoActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewAddress;

  private View viewBank;

  private View viewBankSubbranch;

  private View viewSubmit;

  @UiThread
  public CompanyAuthTwoActivity_ViewBinding(CompanyAuthTwoActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthTwoActivity_ViewBinding(final CompanyAuthTwoActivity target, View source) {
    this.target = target;

    View view;
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    viewAddress = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBank, "field 'llBank' and method 'onViewClicked'");
    target.llBank = Utils.castView(view, R.id.llBank, "field 'llBank'", LinearLayout.class);
    viewBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBankSubbranch, "field 'llBankSubbranch' and method 'onViewClicked'");
    target.llBankSubbranch = Utils.castView(view, R.id.llBankSubbranch, "field 'llBankSubbranch'", LinearLayout.class);
    viewBankSubbranch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBankSubranch = Utils.findRequiredViewAsType(source, R.id.tvBankSubranch, "field 'tvBankSubranch'", TextView.class);
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.etBankCardNumber, "field 'etBankCardNumber'", EditText.class);
    // The submit button gets a listener but no activity field, since nothing else reads it.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthTwoActivity target = this.target;
    // Calling unbind a second time throws here instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.llAddress = null;
    target.llBank = null;
    target.tvBank = null;
    target.llBankSubbranch = null;
    target.tvBankSubranch = null;
    target.etBankCardNumber = null;

    // Removing the listeners drops the anonymous classes that still hold the activity.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewBank.setOnClickListener(null);
    viewBank = null;
    viewBankSubbranch.setOnClickListener(null);
    viewBankSubbranch = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
