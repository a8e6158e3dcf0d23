/*
 * Binds ApplySuccessActivity's annotated fields to their views and its submit button to
 * onSubmitClicked, and unbind undoes both.
 */
package com.norvelin.modle.index.product.loans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;

public class ApplySuccessActivity_ViewBinding implements Unbinder {
  private ApplySuccessActivity target;

  private View viewSubmit;

  @UiThread
  public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySuccessActivity_ViewBinding(final ApplySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
    // A single lookup serves both the btSubmit field and the click handler, so the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onSubmitClicked'");
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", StateButton.class);
    // Kept so that unbind can detach the listener after the fields on the target are cleared.
    viewSubmit = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap calls onSubmitClicked once.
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
    ApplySuccessActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivPicture = null;
    target.btSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
