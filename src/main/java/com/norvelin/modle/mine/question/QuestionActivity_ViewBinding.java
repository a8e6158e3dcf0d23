/*
 * Binds tvTwo and tvThree on a QuestionActivity and routes taps on tvTwo to onCallClicked; unbind
 * clears the fields and the click listener.
 */
package com.norvelin.modle.mine.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fields are cleared.
   */
  private View tvTwoView;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTwo, "field 'tvTwo' and method 'onCallClicked'");
    target.tvTwo = Utils.castView(view, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    // The debouncing listener filters out rapid repeated taps, so a quick double tap does not
    // start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // Unbinding twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTwo = null;
    target.tvThree = null;

    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
  }
}
