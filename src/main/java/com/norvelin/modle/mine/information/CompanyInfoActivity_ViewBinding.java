/*
 * Wires a CompanyInfoActivity to its layout: the constructor looks up fourteen views by id and
 * stores them into the activity's fields, then attaches click listeners to five more views that
 * forward to the activity's onViewClicked or onSubmitClick. The binding keeps its own references
 * to those five clickable views so unbind can detach their listeners later. Construction must
 * happen after the activity's content view is set, because every lookup is required and fails
 * otherwise. unbind reverses all of it and may be called only once.
 */
package com.norvelin.modle.mine.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private CompanyInfoActivity target;

  /**
   * Clickable views are held here, not in the activity, so unbind can remove their listeners; the
   * activity itself gets no field for them.
   */
  private View llBusinessView;

  private View llIdCardZView;

  private View llIdCardFView;

  private View llCertificateView;

  private View btSubmitView;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is searched
    // and the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so a layout change shows up at bind time rather than
    // as a later null field.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvLegalName = Utils.findRequiredViewAsType(source, R.id.tvLegalName, "field 'tvLegalName'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.ivBusiness = Utils.findRequiredViewAsType(source, R.id.ivBusiness, "field 'ivBusiness'", ImageView.class);
    target.ivIdCardZ = Utils.findRequiredViewAsType(source, R.id.ivIdCardZ, "field 'ivIdCardZ'", ImageView.class);
    target.ivIdCardF = Utils.findRequiredViewAsType(source, R.id.ivIdCardF, "field 'ivIdCardF'", ImageView.class);
    target.ivCertificate = Utils.findRequiredViewAsType(source, R.id.ivCertificate, "field 'ivCertificate'", ImageView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recyclerView4, "field 'recyclerView4'", RecyclerView.class);
    target.recyclerView5 = Utils.findRequiredViewAsType(source, R.id.recyclerView5, "field 'recyclerView5'", RecyclerView.class);
    target.recyclerView6 = Utils.findRequiredViewAsType(source, R.id.recyclerView6, "field 'recyclerView6'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llBusiness, "method 'onViewClicked'");
    llBusinessView = view;
    // The debouncing listener swallows a rapid repeat click before it reaches the activity. The
    // clicked view is passed on so the one shared handler can tell the four rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIdCardZ, "method 'onViewClicked'");
    llIdCardZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIdCardF, "method 'onViewClicked'");
    llIdCardFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCertificate, "method 'onViewClicked'");
    llCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Submit goes to its own no-argument handler rather than the shared onViewClicked, so it needs
    // no view to be passed.
    view = Utils.findRequiredView(source, R.id.btSubmit, "method 'onSubmitClick'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // A second unbind fails fast instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.tvLegalName = null;
    target.etAddress = null;
    target.etPhone = null;
    target.ivBusiness = null;
    target.ivIdCardZ = null;
    target.ivIdCardF = null;
    target.ivCertificate = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.recyclerView4 = null;
    target.recyclerView5 = null;
    target.recyclerView6 = null;

    // Listeners are removed as well as references, because the anonymous listeners capture the
    // activity and would keep it reachable from the views.
    llBusinessView.setOnClickListener(null);
    llBusinessView = null;
    llIdCardZView.setOnClickListener(null);
    llIdCardZView = null;
    llIdCardFView.setOnClickListener(null);
    llIdCardFView = null;
    llCertificateView.setOnClickListener(null);
    llCertificateView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
