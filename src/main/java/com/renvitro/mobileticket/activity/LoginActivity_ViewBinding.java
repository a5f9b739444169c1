/*
 * Finds LoginActivity's views by id and stores them in its fields, and unbind later clears them
 * again. The one-argument constructor searches the activity's window, and the two-argument one
 * searches any root view passed in. No click listeners are installed, so this object keeps only
 * the activity reference. unbind nulls that reference first and then each field, and a repeated
 * unbind throws IllegalStateException.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as cleared, and unbind checks it before doing anything else.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Needs setContentView to have run already, because the decor view must contain every required
    // id or construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // missing or the view cannot be cast to the given class.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mTvBack'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.toolbar_add, "field 'mTvMore'", TextView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clean_username, "field 'mIvClean'", ImageButton.class);
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_need_check, "field 'mLlCheck'", LinearLayout.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mIvCleanCode = Utils.findRequiredViewAsType(source, R.id.iv_clean_code, "field 'mIvCleanCode'", ImageButton.class);
    target.mIvHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'mIvHide'", ImageButton.class);
    target.mIvOneClickLogin = Utils.findRequiredViewAsType(source, R.id.iv_one_click_login, "field 'mIvOneClickLogin'", ImageView.class);
    target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mTvForgetPwd'", TextView.class);
    target.mTvSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mTvMessageLogin = Utils.findRequiredViewAsType(source, R.id.tv_message_login, "field 'mTvMessageLogin'", TextView.class);
    target.mTvPhoneRegister = Utils.findRequiredViewAsType(source, R.id.tv_phone_register, "field 'mTvPhoneRegister'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.mCbLogin = Utils.findRequiredViewAsType(source, R.id.cb_yszc_ck, "field 'mCbLogin'", CheckBox.class);
    target.mLlOneClickLogin = Utils.findRequiredViewAsType(source, R.id.ll_one_click_login, "field 'mLlOneClickLogin'", LinearLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    // mViewEmpty is taken as a plain View without a cast, so its layout element may be of any
    // type.
    target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind may run only once per binding, so a second call is reported as an error rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbind; any later use of
    // them is then a NullPointerException.
    target.mTvBack = null;
    target.mTvMore = null;
    target.mEtUserName = null;
    target.mIvClean = null;
    target.mLlCheck = null;
    target.mEtCode = null;
    target.mIvCleanCode = null;
    target.mIvHide = null;
    target.mIvOneClickLogin = null;
    target.mTvForgetPwd = null;
    target.mTvSendVerifyCode = null;
    target.mBtnLogin = null;
    target.mTvMessageLogin = null;
    target.mTvPhoneRegister = null;
    target.mTvRule = null;
    target.tvPrivacy = null;
    target.mCbLogin = null;
    target.mLlOneClickLogin = null;
    target.mLlMain = null;
    target.mViewEmpty = null;
  }
}
