/*
 * Binds ShowPdfToImageActivity's pager, page counter and submit button from a root view, and
 * routes debounced submit clicks to onSubmitClick. unbind nulls all three fields and removes the
 * listener, and it throws if it is called a second time.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.imagepicker.view.ViewPagerFixed;
import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;

public class ShowPdfToImageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private ShowPdfToImageActivity target;

  /**
   * Kept so unbind can detach the listener after target.btSubmit is nulled.
   */
  private View viewBtSubmit;

  @UiThread
  public ShowPdfToImageActivity_ViewBinding(ShowPdfToImageActivity target) {
    // Uses the window's decor view, so the ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPdfToImageActivity_ViewBinding(final ShowPdfToImageActivity target, View source) {
    this.target = target;

    View view;
    // The pager must be a ViewPagerFixed in the layout; any other type throws here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.tvCountPage = Utils.findRequiredViewAsType(source, R.id.tvCountPage, "field 'tvCountPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "field 'btSubmit' and method 'onSubmitClick'");
    // The same view serves as both the field and the click source; castView throws if it is not a
    // StateButton.
    target.btSubmit = Utils.castView(view, R.id.btSubmit, "field 'btSubmit'", StateButton.class);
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
    ShowPdfToImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvCountPage = null;
    target.btSubmit = null;

    // The listener is detached through the saved view because the activity's field is already
    // null.
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
