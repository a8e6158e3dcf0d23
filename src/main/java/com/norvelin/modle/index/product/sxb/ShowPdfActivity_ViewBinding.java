/*
 * Binds ShowPdfActivity: the constructor assigns tvCountPage and routes debounced clicks on
 * btSubmit to onSubmitClick, though the activity has no field for that button. unbind clears both,
 * and a repeated unbind throws.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class ShowPdfActivity_ViewBinding implements Unbinder {
  private ShowPdfActivity target;

  /**
   * The only reference to the submit button, kept so unbind can detach its listener.
   */
  private View viewBtSubmit;

  @UiThread
  public ShowPdfActivity_ViewBinding(ShowPdfActivity target) {
    // The window's decor view is the root, so the ids are looked up in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPdfActivity_ViewBinding(final ShowPdfActivity target, View source) {
    this.target = target;

    View view;
    target.tvCountPage = Utils.findRequiredViewAsType(source, R.id.tvCountPage, "field 'tvCountPage'", TextView.class);
    // findRequiredView throws if the layout has no btSubmit.
    view = Utils.findRequiredView(source, R.id.btSubmit, "method 'onSubmitClick'");
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountPage = null;

    // The listener is removed so the released view no longer calls into the activity.
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
