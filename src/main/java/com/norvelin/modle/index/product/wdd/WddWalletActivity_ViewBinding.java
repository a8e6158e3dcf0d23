/*
 * Binds WddWalletActivity's views and clicks. It assigns the cb and btLend fields and routes
 * clicks on the lend and lend-record buttons to their methods. unbind clears those fields and
 * listeners, and may run once per binding.
 */
package com.norvelin.modle.index.product.wdd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;

public class WddWalletActivity_ViewBinding implements Unbinder {
  private WddWalletActivity target;

  private View btLendView;
  private View btLendRecordView;

  @UiThread
  public WddWalletActivity_ViewBinding(WddWalletActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WddWalletActivity_ViewBinding(final WddWalletActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws with the quoted field description if the id is missing or the
    // view has the wrong type, so layout mismatches fail at bind time.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btLend, "field 'btLend' and method 'lendClick'");
    target.btLend = Utils.castView(view, R.id.btLend, "field 'btLend'", StateButton.class);
    btLendView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap calls lendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btLendRecord, "method 'lendRecordClick'");
    btLendRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lendRecordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WddWalletActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.btLend = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    btLendView.setOnClickListener(null);
    btLendView = null;
    btLendRecordView.setOnClickListener(null);
    btLendRecordView = null;
  }
}
