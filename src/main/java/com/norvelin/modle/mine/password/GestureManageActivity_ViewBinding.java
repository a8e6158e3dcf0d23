package com.norvelin.modle.mine.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.togglebutton.ToggleButton;

/**
 * Binds llContainer and toggleButton to GestureManageActivity and routes clicks. Taps on
 * toggleButton go to onToggleButtonClicked with the tapped view, and taps on llGesturePwd go to
 * onViewClicked. llGesturePwd has no field in the activity and is held here only in gestureView,
 * so unbind can detach its listener. unbind clears everything and throws if it is called again.
 */
public class GestureManageActivity_ViewBinding implements Unbinder {
  private GestureManageActivity target;

  private View toggleButtonView;
  private View gestureView;

  @UiThread
  public GestureManageActivity_ViewBinding(GestureManageActivity target) {
    // Lookups search the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureManageActivity_ViewBinding(final GestureManageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws an exception whose message includes this
    // description string.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton' and method 'onToggleButtonClicked'");
    target.toggleButton = Utils.castView(view, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    toggleButtonView = view;
    // Debounced, so taps that follow the previous one too quickly are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGesturePwd, "method 'onViewClicked'");
    gestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.toggleButton = null;

    // Detaching the listeners removes these anonymous classes' references to the activity.
    toggleButtonView.setOnClickListener(null);
    toggleButtonView = null;
    gestureView.setOnClickListener(null);
    gestureView = null;
  }
}
