/*
 * Binds the views of an OrderCompleteDialog layout into the dialog's fields and routes taps on the
 * pay button, close button and discount row to the dialog's handlers. The constructor looks up
 * each view by id under a root view and casts it to the field's type. It keeps the three tapped
 * views so that unbind can detach their listeners. unbind nulls every bound field and listener,
 * and calling it a second time throws.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class OrderCompleteDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it both to drop the reference and to detect a repeated
   * unbind.
   */
  private OrderCompleteDialog target;

  /**
   * The tapped views are kept here because the close button and the discount row have no field on
   * the dialog, yet their listeners must still be cleared in unbind.
   */
  private View payBtnView;

  private View closeBtnView;

  private View discountAmountView;

  /**
   * With no root given, the search starts at the dialog window's decor view, so the dialog's
   * content must already be set when this runs.
   */
  @UiThread
  public OrderCompleteDialog_ViewBinding(OrderCompleteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCompleteDialog_ViewBinding(final OrderCompleteDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type, and the
    // quoted text names the field in that error.
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.dialog_price_text, "field 'mTotalPrice'", TextView.class);
    target.mStartPriceText = Utils.findRequiredViewAsType(source, R.id.dialog_start_price, "field 'mStartPriceText'", TextView.class);
    target.mStartPriceLayout = Utils.findRequiredViewAsType(source, R.id.start_price_layout, "field 'mStartPriceLayout'", LinearLayout.class);
    target.mDistancePrice = Utils.findRequiredViewAsType(source, R.id.dialog_distance_price, "field 'mDistancePrice'", TextView.class);
    target.mTimePrice = Utils.findRequiredViewAsType(source, R.id.dialog_time_price, "field 'mTimePrice'", TextView.class);
    target.vLongTrip = Utils.findRequiredView(source, R.id.long_trip_layout, "field 'vLongTrip'");
    target.tvLongTrip = Utils.findRequiredViewAsType(source, R.id.long_trip, "field 'tvLongTrip'", TextView.class);
    target.tvLongTripPrice = Utils.findRequiredViewAsType(source, R.id.long_trip_price, "field 'tvLongTripPrice'", TextView.class);
    target.vWait = Utils.findRequiredView(source, R.id.wait_layout, "field 'vWait'");
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'tvWait'", TextView.class);
    target.tvWaitPrice = Utils.findRequiredViewAsType(source, R.id.wait_price, "field 'tvWaitPrice'", TextView.class);
    target.vLowSpeed = Utils.findRequiredView(source, R.id.low_speed_layout, "field 'vLowSpeed'");
    target.tvLowSpeed = Utils.findRequiredViewAsType(source, R.id.low_speed, "field 'tvLowSpeed'", TextView.class);
    target.tvLowSpeedPrice = Utils.findRequiredViewAsType(source, R.id.low_speed_price, "field 'tvLowSpeedPrice'", TextView.class);
    target.mLowPrice = Utils.findRequiredViewAsType(source, R.id.dialog_low_price, "field 'mLowPrice'", TextView.class);
    target.mLowPriceLayout = Utils.findRequiredViewAsType(source, R.id.low_cost_layout, "field 'mLowPriceLayout'", LinearLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'tvDiscount'", TextView.class);
    target.mMile = Utils.findRequiredViewAsType(source, R.id.dialog_distance_text, "field 'mMile'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.dialog_time_text, "field 'mTime'", TextView.class);
    // The pay button is both a bound field and a tap target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'payClick'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    payBtnView = view;
    // The debouncing listener ignores a tap that follows too closely on an earlier one, so a rapid
    // double tap calls payClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payClick();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // The close button and the discount row share cancelDialog and pass the tapped view, so the
    // handler tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.dialog_close_btn, "method 'cancelDialog'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog(p0);
      }
    });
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
    OrderCompleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails the null check above instead of nulling the
    // fields again.
    this.target = null;

    target.mTotalPrice = null;
    target.mStartPriceText = null;
    target.mStartPriceLayout = null;
    target.mDistancePrice = null;
    target.mTimePrice = null;
    target.vLongTrip = null;
    target.tvLongTrip = null;
    target.tvLongTripPrice = null;
    target.vWait = null;
    target.tvWait = null;
    target.tvWaitPrice = null;
    target.vLowSpeed = null;
    target.tvLowSpeed = null;
    target.tvLowSpeedPrice = null;
    target.mLowPrice = null;
    target.mLowPriceLayout = null;
    target.tvTotalMoney = null;
    target.tvDiscount = null;
    target.mMile = null;
    target.mTime = null;
    target.mPayBtn = null;
    target.mTitleText = null;

    // Each anonymous listener holds the dialog, so removing the listeners stops the views from
    // keeping the dialog reachable.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    discountAmountView.setOnClickListener(null);
    discountAmountView = null;
  }
}
