/*
 * Binds a RefundChildActivity's views. The constructor looks up five TextViews, a RecyclerView and
 * two StateButtons in the given root view and assigns them to the activity's fields. Clicks on the
 * two buttons go to onRefuseClick and onAgreeClick through debouncing listeners. unbind nulls
 * those fields and detaches both listeners, and a second call to it throws.
 */
package com.norvelin.modle.index.product.sxb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;
import com.norvelin.baselib.widget.StateButton;

public class RefundChildActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private RefundChildActivity target;

  /**
   * Kept so unbind can still remove the click listener after target.btRefuse has been nulled.
   */
  private View viewBtRefuse;

  private View viewBtAgree;

  @UiThread
  public RefundChildActivity_ViewBinding(RefundChildActivity target) {
    // The window's decor view is the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundChildActivity_ViewBinding(final RefundChildActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvReceiptPerson = Utils.findRequiredViewAsType(source, R.id.tvReceiptPerson, "field 'tvReceiptPerson'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btRefuse, "field 'btRefuse' and method 'onRefuseClick'");
    target.btRefuse = Utils.castView(view, R.id.btRefuse, "field 'btRefuse'", StateButton.class);
    viewBtRefuse = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // calls onRefuseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefuseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btAgree, "field 'btAgree' and method 'onAgreeClick'");
    target.btAgree = Utils.castView(view, R.id.btAgree, "field 'btAgree'", StateButton.class);
    viewBtAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundChildActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvMoney = null;
    target.tvReceiptPerson = null;
    target.tvDescription = null;
    target.tvDate = null;
    target.recyclerView = null;
    target.btRefuse = null;
    target.btAgree = null;

    // The listeners are removed through the saved views, because the activity's button fields are
    // already null at this point.
    viewBtRefuse.setOnClickListener(null);
    viewBtRefuse = null;
    viewBtAgree.setOnClickListener(null);
    viewBtAgree = null;
  }
}
