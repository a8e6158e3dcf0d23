/*
 * Binds and releases the fragment's recyclerView field: the constructor looks up the view by id in
 * the given source view and assigns it to the target, and unbind clears it again.
 */
package com.norvelin.modle.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;

public class WaitDealWithFragment_ViewBinding implements Unbinder {
  private WaitDealWithFragment target;

  @UiThread
  public WaitDealWithFragment_ViewBinding(WaitDealWithFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitDealWithFragment target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
