/*
 * Binds the annotated view fields of FindPwdActivity: the one-argument constructor searches the
 * activity's decor view, and the two-argument one assigns each field from the given root, failing
 * if a required id is missing or of the wrong type. unbind clears every field and the stored
 * activity, so a second unbind throws IllegalStateException.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeat call.
   */
  private FindPwdActivity activity;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.activity = target;

    // Each lookup names the field in the error raised when the view is absent or not of the given
    // class; ImageButton for the two clear icons matches the declared field types.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.toolbar_add, "field 'mTvMore'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mIvCleanPhone = Utils.findRequiredViewAsType(source, R.id.iv_clean_phone, "field 'mIvCleanPhone'", ImageButton.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mIvCleanVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_clean_code, "field 'mIvCleanVerifyCode'", ImageButton.class);
    target.mTvSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
    target.mBtnSetPwd = Utils.findRequiredViewAsType(source, R.id.btn_set_pwd, "field 'mBtnSetPwd'", Button.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind hits the check above.
    this.activity = null;

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvMore = null;
    target.mEtPhone = null;
    target.mIvCleanPhone = null;
    target.mEtVerifyCode = null;
    target.mIvCleanVerifyCode = null;
    target.mTvSendVerifyCode = null;
    target.mBtnSetPwd = null;
    target.mTvRule = null;
    target.tvPrivacy = null;
  }
}
