/*
 * Binds the verify-password activity's input field, next button and clear icon, and routes clicks
 * to its handlers. The constructor assigns the activity's fields, keeps each clickable view and
 * gives it a debouncing listener that calls onNextClicked, onDeleteClicked or
 * onFindPasswordClicked. unbind nulls both the activity's fields and this binder's references, and
 * it may run only once.
 */
package com.norvelin.modle.mine.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;

/**
 * 验证登录密码
 */

public class VerifyLoginPasswordActivity_ViewBinding implements Unbinder {
  private VerifyLoginPasswordActivity target;

  private View btnNextView;

  private View ivDeleteView;

  private View tvFindPasswordView;

  @UiThread
  public VerifyLoginPasswordActivity_ViewBinding(VerifyLoginPasswordActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyLoginPasswordActivity_ViewBinding(final VerifyLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and casts it in one step; the text field gets no
    // click handler.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClicked'");
    // btnNext serves both as a field and as a click source, so one lookup is cast for the field
    // and also kept for the listener.
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", StateButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onDeleteClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFindPassword, "method 'onFindPasswordClicked'");
    tvFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFindPasswordClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the activity's views can still be
    // nulled after the binder is marked as cleared.
    VerifyLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.btnNext = null;
    target.ivDelete = null;

    // The find-password view has no activity field, so only its listener and this binder's
    // reference are cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvFindPasswordView.setOnClickListener(null);
    tvFindPasswordView = null;
  }
}
