/*
 * Binds the poster image view of the poster screen to the activity's ivPoster field and clears it
 * on unbind. The binding has no click handlers, and unbind throws if it is called a second time.
 */
package com.norvelin.modle.mine.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvelin.R;

/**
 * 创建海报二维码
 */

public class CreatePosterActivity_ViewBinding implements Unbinder {
  private CreatePosterActivity target;

  @UiThread
  public CreatePosterActivity_ViewBinding(CreatePosterActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePosterActivity_ViewBinding(CreatePosterActivity target, View source) {
    this.target = target;

    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.ivPoster, "field 'ivPoster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPoster = null;
  }
}
