/*
 * Connects PersonalInformationActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each view by id, stores five of them in the activity's fields and gives
 * seven views a debouncing click listener that calls the matching handler. It keeps its own
 * references to those seven views so unbind can detach their listeners. unbind nulls the target
 * first, so calling it a second time throws IllegalStateException.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  private View accountRelatingView;
  private View backButtonView;
  private View exitLoginView;
  private View bindingLayoutView;
  private View nickNameLayoutView;
  private View pwdLoginLayoutView;
  private View realNameLayoutView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in the exception message.
    target.mNickNameText = Utils.findRequiredViewAsType(source, R.id.nick_name_text, "field 'mNickNameText'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name_text, "field 'mRealNameText'", TextView.class);
    target.mPwdLoginText = Utils.findRequiredViewAsType(source, R.id.pwd_login_text, "field 'mPwdLoginText'", TextView.class);
    target.mBindingText = Utils.findRequiredViewAsType(source, R.id.binding_phone_text, "field 'mBindingText'", TextView.class);
    // This layout is both a bound field and a click target, so it is looked up once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.account_relating_layout, "field 'mAccountRelatingLayout' and method 'relateAccount'");
    target.mAccountRelatingLayout = Utils.castView(view, R.id.account_relating_layout, "field 'mAccountRelatingLayout'", LinearLayout.class);
    accountRelatingView = view;
    // The debouncing listener ignores further taps until it is re-enabled, so a quick double tap
    // does not start the child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relateAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'exitLogin'");
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_layout, "method 'bindingPhone'");
    bindingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name_layout, "method 'editNickname'");
    nickNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_login_layout, "method 'setPwd'");
    pwdLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_layout, "method 'identifyRealName'");
    realNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identifyRealName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Guards against a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so they do not outlive the unbind.
    target.mNickNameText = null;
    target.mRealNameText = null;
    target.mPwdLoginText = null;
    target.mBindingText = null;
    target.mAccountRelatingLayout = null;

    // Listeners are detached before each reference is dropped, because every anonymous listener
    // holds the final target captured in the constructor.
    accountRelatingView.setOnClickListener(null);
    accountRelatingView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
    bindingLayoutView.setOnClickListener(null);
    bindingLayoutView = null;
    nickNameLayoutView.setOnClickListener(null);
    nickNameLayoutView = null;
    pwdLoginLayoutView.setOnClickListener(null);
    pwdLoginLayoutView = null;
    realNameLayoutView.setOnClickListener(null);
    realNameLayoutView = null;
  }
}
