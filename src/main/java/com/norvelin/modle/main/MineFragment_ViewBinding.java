/*
 * Binds MineFragment to its inflated layout by looking up required views by id, storing eight of
 * them in the fragment's fields and attaching a debounced click listener to thirteen of them.
 * Every listener forwards the clicked view to the same target.onViewClicked, so the fragment tells
 * the clicks apart by the view it receives. The binding keeps its own reference to each clickable
 * view, because most of them have no fragment field and unbind still has to detach their
 * listeners. Construct it once on the UI thread. Call unbind once to clear both the fields and the
 * listeners; a second call throws.
 */
package com.norvelin.modle.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvelin.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which also marks this binding
   * as already cleared.
   */
  private MineFragment target;

  /**
   * This and the fields below hold the thirteen clickable views, so unbind can remove their
   * listeners. Only three of them are also stored in a fragment field.
   */
  private View viewRlCompanyAuth;

  private View viewTvServiceTel;

  private View viewRlVersion;

  private View viewRlIdCard;

  private View viewRlPersonInfo;

  private View viewRlQuery;

  private View viewRlQuery2;

  private View viewRlCompanyInfo;

  private View viewRlSettingPwd;

  private View viewRlQuestion;

  private View viewBtnLogout;

  private View viewRlInvitationCode;

  private View viewRlGetRedPacketByInvite;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // These lookups only fill fields and attach no listener. findRequiredViewAsType throws if the
    // id is missing from the layout or the view has the wrong type, and the quoted description
    // names the field in that error.
    target.tvIdCardIsAuth = Utils.findRequiredViewAsType(source, R.id.tvIdCardIsAuth, "field 'tvIdCardIsAuth'", TextView.class);
    target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rlBankCard, "field 'rlBankCard'", RelativeLayout.class);
    target.tvBankIsAuth = Utils.findRequiredViewAsType(source, R.id.tvBankIsAuth, "field 'tvBankIsAuth'", TextView.class);
    target.tvCompanyAuth = Utils.findRequiredViewAsType(source, R.id.tvCompanyAuth, "field 'tvCompanyAuth'", TextView.class);
    // A view that is both a field and a click source is found once and then cast. The description
    // names both uses, so an error reports the field and the method.
    view = Utils.findRequiredView(source, R.id.rlCompanyAuth, "field 'rlCompanyAuth' and method 'onViewClicked'");
    target.rlCompanyAuth = Utils.castView(view, R.id.rlCompanyAuth, "field 'rlCompanyAuth'", RelativeLayout.class);
    viewRlCompanyAuth = view;
    // The debouncing listener guards against rapid repeated clicks firing the handler more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler is shared by all thirteen clickable views. Passing v through lets
        // onViewClicked decide what to do by which view was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvServiceTel, "field 'tvServiceTel' and method 'onViewClicked'");
    target.tvServiceTel = Utils.castView(view, R.id.tvServiceTel, "field 'tvServiceTel'", TextView.class);
    viewTvServiceTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlVersion, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rlVersion, "field 'rlVersion'", RelativeLayout.class);
    viewRlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are click-only, with no fragment field. The local reference kept by
    // the binding is the only handle unbind has to them.
    view = Utils.findRequiredView(source, R.id.rlIdCard, "method 'onViewClicked'");
    viewRlIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPersonInfo, "method 'onViewClicked'");
    viewRlPersonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQuery, "method 'onViewClicked'");
    viewRlQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQuery2, "method 'onViewClicked'");
    viewRlQuery2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCompanyInfo, "method 'onViewClicked'");
    viewRlCompanyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSettingPwd, "method 'onViewClicked'");
    viewRlSettingPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQuestion, "method 'onViewClicked'");
    viewRlQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'onViewClicked'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInvitationCode, "method 'onViewClicked'");
    viewRlInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGetRedPacketByInvite, "method 'onViewClicked'");
    viewRlGetRedPacketByInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // If target is already null, unbind ran before, so this second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the binding is marked as cleared before any field is touched.
    this.target = null;

    // The fragment's view fields are nulled so it no longer holds views from a layout that is
    // being torn down.
    target.tvIdCardIsAuth = null;
    target.rlBankCard = null;
    target.tvBankIsAuth = null;
    target.tvCompanyAuth = null;
    target.rlCompanyAuth = null;
    target.tvServiceTel = null;
    target.tvVersion = null;
    target.rlVersion = null;

    // Each anonymous listener captures target. Detaching it stops the view from keeping the
    // fragment reachable.
    viewRlCompanyAuth.setOnClickListener(null);
    viewRlCompanyAuth = null;
    viewTvServiceTel.setOnClickListener(null);
    viewTvServiceTel = null;
    viewRlVersion.setOnClickListener(null);
    viewRlVersion = null;
    viewRlIdCard.setOnClickListener(null);
    viewRlIdCard = null;
    viewRlPersonInfo.setOnClickListener(null);
    viewRlPersonInfo = null;
    viewRlQuery.setOnClickListener(null);
    viewRlQuery = null;
    viewRlQuery2.setOnClickListener(null);
    viewRlQuery2 = null;
    viewRlCompanyInfo.setOnClickListener(null);
    viewRlCompanyInfo = null;
    viewRlSettingPwd.setOnClickListener(null);
    viewRlSettingPwd = null;
    viewRlQuestion.setOnClickListener(null);
    viewRlQuestion = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewRlInvitationCode.setOnClickListener(null);
    viewRlInvitationCode = null;
    viewRlGetRedPacketByInvite.setOnClickListener(null);
    viewRlGetRedPacketByInvite = null;
  }
}
