/*
 * Connects CompanyAuthOneActivity's bound fields to the views with matching ids under a root view.
 * It also sends btnNext taps to onViewClicked through a debouncing click listener. The
 * one-argument constructor uses the window's decor view as that root. unbind reverses the binding
 * by clearing every field and detaching the click listener, and it can be called only once.
 */
package com.norvelin.modle.mine.auth.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class CompanyAuthOneActivity_ViewBinding implements Unbinder {
  private CompanyAuthOneActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View nextButton;

  @UiThread
  public CompanyAuthOneActivity_ViewBinding(CompanyAuthOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthOneActivity_ViewBinding(final CompanyAuthOneActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here; the description string names the field
    // in that error.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etOrganizationCodeOrUnifyCode = Utils.findRequiredViewAsType(source, R.id.etOrganizationCodeOrUnifyCode, "field 'etOrganizationCodeOrUnifyCode'", EditText.class);
    target.etLegalPenson = Utils.findRequiredViewAsType(source, R.id.etLegalPenson, "field 'etLegalPenson'", EditText.class);
    target.etLegalPensonIdCard = Utils.findRequiredViewAsType(source, R.id.etLegalPensonIdCard, "field 'etLegalPensonIdCard'", EditText.class);
    target.cbREGCode = Utils.findRequiredViewAsType(source, R.id.cbREGCode, "field 'cbREGCode'", CheckBox.class);
    target.cbUnifyCode = Utils.findRequiredViewAsType(source, R.id.cbUnifyCode, "field 'cbUnifyCode'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthOneActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.etCompanyName = null;
    target.etOrganizationCodeOrUnifyCode = null;
    target.etLegalPenson = null;
    target.etLegalPensonIdCard = null;
    target.cbREGCode = null;
    target.cbUnifyCode = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
