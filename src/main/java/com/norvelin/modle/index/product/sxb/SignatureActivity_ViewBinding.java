/*
 * Binds SignatureActivity's RefreshRecyclerView and submit button from a root view, and sends
 * debounced submit clicks to onSubmitClicked. unbind nulls both fields and removes the listener,
 * and a second unbind throws.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.recycleview.RefreshRecyclerView;

public class SignatureActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private SignatureActivity target;

  /**
   * Kept so the listener can still be removed after target.btSubmit is nulled.
   */
  private View viewBtSubmit;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    // The decor view is the root, so the whole activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no recyclerView of type RefreshRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onSubmitClicked'");
    // One lookup feeds both the btSubmit field and the click routing.
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", StateButton.class);
    viewBtSubmit = view;
    // Debouncing stops rapid repeat taps from starting ShowPdfToImageActivity more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    // Stops a repeated unbind from touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btSubmit = null;

    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
