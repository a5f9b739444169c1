/*
 * Connects SetPassWordActivity's annotated view fields to the views in its layout, and clears them
 * again on unbind. The one-argument constructor searches under the window's decor view, while the
 * two-argument one accepts any root view. Each lookup throws if the id is missing or the view is
 * not of the expected class. A layout change that drops or retypes one of these ids therefore
 * fails at bind time.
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

public class SetPassWordActivity_ViewBinding implements Unbinder {
  private SetPassWordActivity target;

  @UiThread
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target, View source) {
    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.toolbar_add, "field 'mTvMore'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
    target.mIvCleanPwd = Utils.findRequiredViewAsType(source, R.id.iv_clean_pwd, "field 'mIvCleanPwd'", ImageButton.class);
    target.mIvHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'mIvHide'", ImageButton.class);
    target.mBtnCompete = Utils.findRequiredViewAsType(source, R.id.btn_compete, "field 'mBtnCompete'", Button.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPassWordActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvMore = null;
    target.mEtPwd = null;
    target.mIvCleanPwd = null;
    target.mIvHide = null;
    target.mBtnCompete = null;
    target.mTvRule = null;
    target.tvPrivacy = null;
  }
}
