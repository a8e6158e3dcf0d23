/*
 * Binds recyclerView of ClosedFragment from the root view the caller passes and clears it on
 * unbind. The lookup throws if the layout has no recyclerView of that type, and unbinding twice
 * throws.
 */
package com.norvelin.modle.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;

public class ClosedFragment_ViewBinding implements Unbinder {
  private ClosedFragment target;

  @UiThread
  public ClosedFragment_ViewBinding(ClosedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
