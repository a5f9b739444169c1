/*
 * Finds the agreement screen's web container and extra button under a root view and stores them in
 * AgreementWebViewActivity's fields. unbind clears both. The activity binds right after
 * setContentView, so the lookup sees its layout.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class AgreementWebViewActivity_ViewBinding implements Unbinder {
  private AgreementWebViewActivity target;

  @UiThread
  public AgreementWebViewActivity_ViewBinding(AgreementWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementWebViewActivity_ViewBinding(AgreementWebViewActivity target, View source) {
    this.target = target;

    target.mWbAgreement = Utils.findRequiredViewAsType(source, R.id.wb_agreement, "field 'mWbAgreement'", RelativeLayout.class);
    target.circleButton2 = Utils.findRequiredViewAsType(source, R.id.circle_button2, "field 'circleButton2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementWebViewActivity target = this.target;
    // Only one unbind is allowed; a repeat throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWbAgreement = null;
    target.circleButton2 = null;
  }
}
