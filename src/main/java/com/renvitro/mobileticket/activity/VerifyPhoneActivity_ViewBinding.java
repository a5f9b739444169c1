/*
 * Binds VerifyPhoneActivity to its layout. It puts the resend text, the clear button and the code
 * input into the activity's fields. It routes clicks on the resend text, clear button, back button
 * and save button to the activity's handlers. The clicked views are kept in fields so that unbind
 * can detach their listeners. Unbind may run only once.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  /**
   * Held only so unbind can remove its click listener. The back and save buttons have no activity
   * field, so these holders are their only references here.
   */
  private View viewResendText;

  private View viewCleanCode;

  private View viewBackBtn;

  private View viewSaveBtn;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. If the id is missing, the error
    // names both.
    view = Utils.findRequiredView(source, R.id.resend_text, "field 'mResendText' and method 'resendVerifyCode'");
    target.mResendText = Utils.castView(view, R.id.resend_text, "field 'mResendText'", TextView.class);
    viewResendText = view;
    // The debouncing listener ignores further clicks until the main thread moves past the current
    // one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_code, "field 'mDeleteText' and method 'delete'");
    target.mDeleteText = Utils.castView(view, R.id.iv_clean_code, "field 'mDeleteText'", TextView.class);
    viewCleanCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'mEditText'", EditText.class);
    // No field is assigned; the view is looked up only to attach the back handler.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'save'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A repeat unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResendText = null;
    target.mDeleteText = null;
    target.mEditText = null;

    // Removing the listeners stops clicks from reaching the activity after unbind; the view
    // references are then released.
    viewResendText.setOnClickListener(null);
    viewResendText = null;
    viewCleanCode.setOnClickListener(null);
    viewCleanCode = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
  }
}
