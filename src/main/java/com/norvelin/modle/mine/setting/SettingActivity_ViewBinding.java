/*
 * Connects SettingActivity to its layout. It looks up and assigns etIp, and gives four clickable
 * views listeners that call the matching activity handlers. Those views are kept in fields only so
 * that unbind can detach the listeners and drop every reference to the activity.
 */
package com.norvelin.modle.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewTvTest;

  private View viewTvPrepare;

  private View viewTvOnline;

  private View viewBtnModify;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // When no root is given, views are searched in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout or the view has another type. A
    // layout change therefore fails here, at bind time, rather than later.
    target.etIp = Utils.findRequiredViewAsType(source, R.id.etIp, "field 'etIp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvTest, "method 'tvTestClicked'");
    viewTvTest = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrepare, "method 'tvPrepareClicked'");
    viewTvPrepare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPrepareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnline, "method 'tvOnlineClicked'");
    viewTvOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvOnlineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnModify, "method 'btnModifyClicked'");
    viewBtnModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnModifyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIp = null;

    // The listeners must be removed because each anonymous listener holds a reference to the
    // activity.
    viewTvTest.setOnClickListener(null);
    viewTvTest = null;
    viewTvPrepare.setOnClickListener(null);
    viewTvPrepare = null;
    viewTvOnline.setOnClickListener(null);
    viewTvOnline = null;
    viewBtnModify.setOnClickListener(null);
    viewBtnModify = null;
  }
}
