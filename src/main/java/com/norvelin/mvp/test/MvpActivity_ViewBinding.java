/*
 * Connects MvpActivity's views and click handlers to a root view, by default the window's decor
 * view. Every click target gets a DebouncingOnClickListener that forwards to the matching activity
 * method. The clickable views are kept in fields so unbind can remove their listeners. Unbind
 * clears the target first, so calling it a second time throws.
 */
package com.norvelin.mvp.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class MvpActivity_ViewBinding implements Unbinder {
  private MvpActivity target;

  private View tvMsgView;

  private View tvTestView;

  private View tvTest1View;

  @UiThread
  public MvpActivity_ViewBinding(MvpActivity target) {
    // Uses the activity window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MvpActivity_ViewBinding(final MvpActivity target, View source) {
    this.target = target;

    View view;
    // tv_msg is looked up once and used both for the field and for the click handler, so one
    // missing view fails both with one message.
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onTvMsgClick'");
    target.tvMsg = Utils.castView(view, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    tvMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvMsgClick(clickedView);
      }
    });
    // The image views only fill fields and get no click listeners, so unbind has no stored views
    // for them.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onTvTestClick'");
    tvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvTestClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test1, "method 'onTvTest1Click'");
    tvTest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvTest1Click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MvpActivity target = this.target;
    // A null target means unbind has already run; this is where a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.iv1 = null;
    target.iv2 = null;

    tvMsgView.setOnClickListener(null);
    tvMsgView = null;
    tvTestView.setOnClickListener(null);
    tvTestView = null;
    tvTest1View.setOnClickListener(null);
    tvTest1View = null;
  }
}
