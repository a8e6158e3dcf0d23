/*
 * Butter Knife binding for GlanceImageActivity. It finds the pager and indicator by id in the
 * given root, the decor view by default, fills the activity's fields, and unbind nulls them.
 */
package com.norvelin.widget.glanceimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.viewpagerindicator.CirclePageIndicator;

public class GlanceImageActivity_ViewBinding implements Unbinder {
  private GlanceImageActivity target;

  @UiThread
  public GlanceImageActivity_ViewBinding(GlanceImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlanceImageActivity_ViewBinding(GlanceImageActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.imageCoverViewPage = Utils.findRequiredViewAsType(source, R.id.imageCoverViewPage, "field 'imageCoverViewPage'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlanceImageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCoverViewPage = null;
    target.indicator = null;
  }
}
