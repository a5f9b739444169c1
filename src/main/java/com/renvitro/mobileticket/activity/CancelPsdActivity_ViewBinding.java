/*
 * Attaches CancelPsdActivity's toolbar, password field and four controls to its fields by id and
 * wires five click listeners. Each clickable view is kept so unbind can detach it.
 * ButterKnife.bind in onCreate runs this before initViews, which needs every field to be non-null.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * Binds the password screen. The back button goes to onBackClicked(), and the other four
 * clickable views share onViewClicked(View), which switches on the view id.
 */
public class CancelPsdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the guard against unbinding twice.
   */
  private CancelPsdActivity target;

  /**
   * Each ...View field holds a clickable view only so that unbind can remove its listener.
   */
  private View toolbarBackIvView;

  private View ivCleanPwdCancelView;

  private View ivHideCancelView;

  private View tvForgetPasswordCancelView;

  private View btnCompeteSetPwdCancelView;

  @UiThread
  public CancelPsdActivity_ViewBinding(CancelPsdActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelPsdActivity_ViewBinding(final CancelPsdActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.toolbar_back_iv, "field 'toolbarBackIv' and method 'onBackClicked'");
    target.toolbarBackIv = Utils.castView(view, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    toolbarBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The password field has no click handler, so it is looked up and typed in one call.
    target.etPasswordCancel = Utils.findRequiredViewAsType(source, R.id.et_password_cancel, "field 'etPasswordCancel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_pwd_cancel, "field 'ivCleanPwdCancel' and method 'onViewClicked'");
    target.ivCleanPwdCancel = Utils.castView(view, R.id.iv_clean_pwd_cancel, "field 'ivCleanPwdCancel'", ImageButton.class);
    ivCleanPwdCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through; onViewClicked switches on its id to choose clear,
        // toggle, forgot-password or confirm.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_cancel, "field 'ivHideCancel' and method 'onViewClicked'");
    target.ivHideCancel = Utils.castView(view, R.id.iv_hide_cancel, "field 'ivHideCancel'", ImageButton.class);
    ivHideCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password_cancel, "field 'tvForgetPasswordCancel' and method 'onViewClicked'");
    target.tvForgetPasswordCancel = Utils.castView(view, R.id.tv_forget_password_cancel, "field 'tvForgetPasswordCancel'", TextView.class);
    tvForgetPasswordCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_compete_set_pwd_cancel, "field 'btnCompeteSetPwdCancel' and method 'onViewClicked'");
    // castView throws if the view under this id is not a Button.
    target.btnCompeteSetPwdCancel = Utils.castView(view, R.id.btn_compete_set_pwd_cancel, "field 'btnCompeteSetPwdCancel'", Button.class);
    btnCompeteSetPwdCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelPsdActivity target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields makes any use after unbind fail at once instead of touching
    // detached views.
    target.toolbarBackIv = null;
    target.toolbarTitle = null;
    target.etPasswordCancel = null;
    target.ivCleanPwdCancel = null;
    target.ivHideCancel = null;
    target.tvForgetPasswordCancel = null;
    target.btnCompeteSetPwdCancel = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners, which capture target.
    toolbarBackIvView.setOnClickListener(null);
    toolbarBackIvView = null;
    ivCleanPwdCancelView.setOnClickListener(null);
    ivCleanPwdCancelView = null;
    ivHideCancelView.setOnClickListener(null);
    ivHideCancelView = null;
    tvForgetPasswordCancelView.setOnClickListener(null);
    tvForgetPasswordCancelView = null;
    btnCompeteSetPwdCancelView.setOnClickListener(null);
    btnCompeteSetPwdCancelView = null;
  }
}
