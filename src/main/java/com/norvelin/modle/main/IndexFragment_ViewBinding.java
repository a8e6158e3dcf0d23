/*
 * Binds IndexFragment's views and clicks. It assigns the banner, list, floating layout and
 * floating image fields, and routes taps on the floating image, question row and sign image to the
 * fragment's handlers through debouncing listeners. unbind nulls the fields and clears the
 * listeners, and may run once per binding.
 */
package com.norvelin.modle.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  private View ivFloatingView;
  private View llQuestionView;
  private View ivSignView;

  /**
   * Takes the fragment's root view as source. Every lookup is required, so a missing id or wrong
   * view type throws here.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llFloating = Utils.findRequiredViewAsType(source, R.id.llFloating, "field 'llFloating'", LinearLayout.class);
    // A single lookup serves both the ivFloating field and its click handler, so the view is found
    // once and cast after.
    view = Utils.findRequiredView(source, R.id.ivFloating, "field 'ivFloating' and method 'ivFloatingClick'");
    target.ivFloating = Utils.castView(view, R.id.ivFloating, "field 'ivFloating'", ImageView.class);
    ivFloatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFloatingClick();
      }
    });
    // The question row and sign image have no fields; they are looked up only to attach click
    // handlers and kept so unbind can clear them.
    view = Utils.findRequiredView(source, R.id.llQuestion, "method 'tvQuestionClick'");
    llQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvQuestionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSign, "method 'ivSignClick'");
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSignClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.llFloating = null;
    target.ivFloating = null;

    // Clearing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer hold it after unbind.
    ivFloatingView.setOnClickListener(null);
    ivFloatingView = null;
    llQuestionView.setOnClickListener(null);
    llQuestionView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
  }
}
