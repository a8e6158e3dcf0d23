/*
 * Binds seven view fields of a PersonalInfoActivity from its layout and routes clicks on the
 * region text, the relation text and the submit button to the activity's matching handlers. Two of
 * the clicked views are also fields, so each is looked up once and used for both purposes. unbind
 * clears the fields and listeners and may run only once.
 */
package com.norvelin.modle.mine.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View tvSsqView;

  private View tvOtherRelationView;

  private View btnSubmitView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // One lookup serves both the field and the click handler. castView then throws if the view is
    // not a TextView, naming the field in its message.
    view = Utils.findRequiredView(source, R.id.tvSsq, "field 'tvSsq' and method 'onSsqClicked'");
    target.tvSsq = Utils.castView(view, R.id.tvSsq, "field 'tvSsq'", TextView.class);
    tvSsqView = view;
    // Because the listener is debounced, a quick double tap reaches onSsqClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSsqClicked();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etOtherName = Utils.findRequiredViewAsType(source, R.id.etOtherName, "field 'etOtherName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOtherRelation, "field 'tvOtherRelation' and method 'onRelationClicked'");
    target.tvOtherRelation = Utils.castView(view, R.id.tvOtherRelation, "field 'tvOtherRelation'", TextView.class);
    tvOtherRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelationClicked();
      }
    });
    target.etOtherPhone = Utils.findRequiredViewAsType(source, R.id.etOtherPhone, "field 'etOtherPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmitClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A null target marks an earlier unbind, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvSsq = null;
    target.etAddress = null;
    target.etCompanyName = null;
    target.etOtherName = null;
    target.tvOtherRelation = null;
    target.etOtherPhone = null;

    // Detaching the listeners drops their captured reference to the activity along with the views.
    tvSsqView.setOnClickListener(null);
    tvSsqView = null;
    tvOtherRelationView.setOnClickListener(null);
    tvOtherRelationView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
