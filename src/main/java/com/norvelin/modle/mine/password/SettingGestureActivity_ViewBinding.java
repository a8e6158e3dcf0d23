package com.norvelin.modle.mine.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.gestureLock.LockPatternIndicator;
import com.norvelin.baselib.widget.gestureLock.LockPatternView;

/**
 * Binds the indicator, the pattern view, tvReset and tvMessage to SettingGestureActivity and sends
 * taps on tvReset to resetLockPattern. unbind clears the four fields and the reset listener, and
 * it throws if run twice.
 */
public class SettingGestureActivity_ViewBinding implements Unbinder {
  private SettingGestureActivity target;

  private View resetView;

  @UiThread
  public SettingGestureActivity_ViewBinding(SettingGestureActivity target) {
    // Searches the whole window from its decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGestureActivity_ViewBinding(final SettingGestureActivity target, View source) {
    this.target = target;

    View view;
    // The layout id is lockPatterIndicator while the field is lockPatternIndicator. A missing id
    // or a wrong view type throws with this description.
    target.lockPatternIndicator = Utils.findRequiredViewAsType(source, R.id.lockPatterIndicator, "field 'lockPatternIndicator'", LockPatternIndicator.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'resetLockPattern'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    resetView = view;
    // Debounced, so taps arriving too quickly after the previous one are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLockPattern();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGestureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPatternIndicator = null;
    target.lockPatternView = null;
    target.tvReset = null;
    target.tvMessage = null;

    // Removing the listener drops its reference to the activity, which unbind has already detached
    // from this object.
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
