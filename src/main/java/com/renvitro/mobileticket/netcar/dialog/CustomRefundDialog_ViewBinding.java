/*
 * Binds CustomRefundDialog's view fields and its two click handlers to the views under a given
 * root view. The constructor fills every field by id, checking each type. It wires the cancel and
 * confirm texts to cancelDialog and confirm through debouncing click listeners. unbind nulls all
 * fields, detaches both listeners and may be called only once.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CustomRefundDialog_ViewBinding implements Unbinder {
  private CustomRefundDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public CustomRefundDialog_ViewBinding(CustomRefundDialog target) {
    // The decor-view form; the dialog itself binds through the other constructor, passing its
    // inflated content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRefundDialog_ViewBinding(final CustomRefundDialog target, View source) {
    this.target = target;

    // Throws with the field named if an id is missing or its view has the wrong type, so every
    // view here must be in the layout.
    target.mTvServiceCharge = Utils.findRequiredViewAsType(source, R.id.custom_refund_service_charge, "field 'mTvServiceCharge'", TextView.class);
    target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.custom_refund_service_money, "field 'mTvServiceMoney'", TextView.class);
    target.mTvRefundAmount = Utils.findRequiredViewAsType(source, R.id.custom_refund_amount, "field 'mTvRefundAmount'", TextView.class);
    target.mTvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.custom_refund_discount_amount, "field 'mTvDiscountAmount'", TextView.class);
    target.mLlDiscountAmount = Utils.findRequiredViewAsType(source, R.id.ll_discount_amount, "field 'mLlDiscountAmount'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.custom_refund_content, "field 'mTvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.custom_refund_cancel_text, "field 'mTvCancel' and method 'cancelDialog'");
    target.mTvCancel = Utils.castView(view, R.id.custom_refund_cancel_text, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // Debounced so rapid repeated taps run cancelDialog only once per handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_refund_confirm_text, "field 'mTvConfirm' and method 'confirm'");
    target.mTvConfirm = Utils.castView(view, R.id.custom_refund_confirm_text, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRefundDialog target = this.target;
    // target doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's amount setters would throw, since they use these fields without null
    // checks.
    target.mTvServiceCharge = null;
    target.mTvServiceMoney = null;
    target.mTvRefundAmount = null;
    target.mTvDiscountAmount = null;
    target.mLlDiscountAmount = null;
    target.mTvContent = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
