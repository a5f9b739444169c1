/*
 * Binds the register screen's views to fields of a UserRegisterActivity, and clears those fields
 * again on unbind. Binding happens once, in the constructor. Unbind may be called only once after
 * that.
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

public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the quoted field. The layout ids and the field types must therefore stay in step.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mIvCleanPhone = Utils.findRequiredViewAsType(source, R.id.iv_clean_phone, "field 'mIvCleanPhone'", ImageButton.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mIvRegisterCleanCode = Utils.findRequiredViewAsType(source, R.id.iv_register_clean_code, "field 'mIvRegisterCleanCode'", ImageButton.class);
    target.mTvSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
    target.mBtnSetPwd = Utils.findRequiredViewAsType(source, R.id.btn_set_next_pwd, "field 'mBtnSetPwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mIvCleanPhone = null;
    target.mEtVerifyCode = null;
    target.mIvRegisterCleanCode = null;
    target.mTvSendVerifyCode = null;
    target.mBtnSetPwd = null;
  }
}
