/*
 * Connects OrderUnpayDialog's bound fields to views under a root view. Taps on pay, close and the
 * discount row go to payClick and cancelDialog through debouncing listeners. unbind reverses this
 * by nulling the five fields and detaching the three listeners. It may run only once.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class OrderUnpayDialog_ViewBinding implements Unbinder {
  private OrderUnpayDialog target;

  private View payBtnView;

  private View closeBtnView;

  private View discountAmountView;

  @UiThread
  public OrderUnpayDialog_ViewBinding(OrderUnpayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderUnpayDialog_ViewBinding(final OrderUnpayDialog target, View source) {
    this.target = target;

    View view;
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.dialog_price_text, "field 'mTotalPrice'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'tvDiscount'", TextView.class);
    // Found once as a plain View, so the same object serves both the mPayBtn cast and the tap
    // listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'payClick'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_close_btn, "method 'cancelDialog'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog(p0);
      }
    });
    // The discount row also calls cancelDialog. Passing the tapped view lets the dialog pick the
    // listener by its id.
    view = Utils.findRequiredView(source, R.id.ll_discount_amount, "method 'cancelDialog'");
    discountAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUnpayDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalPrice = null;
    target.tvTotalMoney = null;
    target.tvDiscount = null;
    target.mPayBtn = null;
    target.mTitleText = null;

    // Detaching the listeners drops the references they hold to the dialog.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    discountAmountView.setOnClickListener(null);
    discountAmountView = null;
  }
}
