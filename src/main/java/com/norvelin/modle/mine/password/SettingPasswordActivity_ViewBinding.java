/*
 * Connects the login-password and gesture-password rows of the settings screen to one shared
 * activity handler, onViewClicked, and later disconnects them. The two-argument constructor finds
 * each row under the source view, keeps a reference to it and gives it a debouncing click
 * listener. unbind drops the target, removes both listeners and clears the references, and it may
 * run only once.
 */
package com.norvelin.modle.mine.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

/**
 * 修改密码界面
 */

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  private View loginPwdView;

  private View gesturePwdView;

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    // Uses the window's decor view as the search root, so it must be called after the activity has
    // set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llLoginPwd, "method 'onViewClicked'");
    loginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGesturePwd, "method 'onViewClicked'");
    gesturePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    gesturePwdView.setOnClickListener(null);
    gesturePwdView = null;
  }
}
