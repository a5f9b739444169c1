/*
 * Fills CompeteSetPwdActivity's @BindView fields with view lookups, and unbind clears them again.
 * The single-argument constructor searches the activity's decor view, and the two-argument one
 * searches a given root view.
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

public class CompeteSetPwdActivity_ViewBinding implements Unbinder {
    private CompeteSetPwdActivity target;

    @UiThread
    public CompeteSetPwdActivity_ViewBinding(CompeteSetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompeteSetPwdActivity_ViewBinding(CompeteSetPwdActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated type, and the
        // field name in quotes appears in that error.
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mTvBack'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
        target.mIvCleanPwd = Utils.findRequiredViewAsType(source, R.id.iv_clean_pwd, "field 'mIvCleanPwd'", ImageButton.class);
        target.mIvHideShow = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'mIvHideShow'", ImageButton.class);
        target.mBtnCompeteSetPwd = Utils.findRequiredViewAsType(source, R.id.btn_compete_set_pwd, "field 'mBtnCompeteSetPwd'", Button.class);
        target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompeteSetPwdActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped first so the binding no longer holds the activity, and then
        // each view field is nulled.
        this.target = null;

        target.mTvBack = null;
        target.mTvTitle = null;
        target.mEtPwd = null;
        target.mIvCleanPwd = null;
        target.mIvHideShow = null;
        target.mBtnCompeteSetPwd = null;
        target.mTvRule = null;
        target.tvPrivacy = null;
    }
}
