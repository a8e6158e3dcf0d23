package com.norvelin.modle.mine.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.gestureLock.LockPatternView;

/**
 * Binds lockPatternView and tvMessage to LoginGestureActivity and sends taps on tvLogin, which has
 * no field, to forgetGesturePasswrod. tvLogin is kept in forgetView only so that unbind can detach
 * its listener.
 */
public class LoginGestureActivity_ViewBinding implements Unbinder {
  private LoginGestureActivity target;

  private View forgetView;

  @UiThread
  public LoginGestureActivity_ViewBinding(LoginGestureActivity target) {
    // Uses the window's decor view as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginGestureActivity_ViewBinding(final LoginGestureActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field description if the layout lacks this id or the view has a different
    // type.
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'forgetGesturePasswrod'");
    forgetView = view;
    // Debounced, so repeated quick taps are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetGesturePasswrod();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginGestureActivity target = this.target;
    // unbind works once; the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPatternView = null;
    target.tvMessage = null;

    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
