/*
 * Binds the order-details screen's views to fields on an OrderDetailsActivity and sends clicks on
 * six of them to that activity's onClick. The constructor looks up each view by resource id under
 * one root view and stores it on the activity. Unbind reverses this by nulling those fields and
 * detaching the listeners. Binding has to happen after the layout exists, and unbind may run only
 * once per binding.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, which is how a second unbind call is
   * detected.
   */
  private OrderDetailsActivity target;

  /**
   * Clickable views are kept here as well as on the target so that unbind can remove their
   * listeners after the target's fields have been nulled.
   */
  private View retryView;

  private View evaluateView;

  private View showDetailView;

  private View payBtnView;

  private View discountMoneyView;

  /**
   * The back button gets a listener but no field on the target, so this reference is the only way
   * unbind can reach it.
   */
  private View toolbarBackView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches from the window's decor view, so it works only after the activity's content view is
    // set; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, so a layout lacking any of
    // these views fails here rather than later with a null field; the description string appears
    // in that error.
    view = Utils.findRequiredView(source, R.id.order_bt_retry, "field 'orderBtRetry' and method 'onClick'");
    // castView fails if the view found is not a TextView, so changing the layout's widget type
    // needs a matching field type.
    target.orderBtRetry = Utils.castView(view, R.id.order_bt_retry, "field 'orderBtRetry'", TextView.class);
    retryView = view;
    // All six listeners call the same target.onClick, which must tell the views apart by id. The
    // debouncing listener drops a second click that arrives before the first has been handled, so
    // a double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderLayoutFail = Utils.findRequiredViewAsType(source, R.id.order_layout_fail, "field 'orderLayoutFail'", LinearLayout.class);
    target.orderTextStatus = Utils.findRequiredViewAsType(source, R.id.order_text_status, "field 'orderTextStatus'", TextView.class);
    target.orderTextFinishtime = Utils.findRequiredViewAsType(source, R.id.order_text_finishtime, "field 'orderTextFinishtime'", TextView.class);
    target.orderTextDrivername = Utils.findRequiredViewAsType(source, R.id.order_text_drivername, "field 'orderTextDrivername'", TextView.class);
    // The field name and the resource id differ here; the id is what decides which view is bound.
    target.mLicenseText = Utils.findRequiredViewAsType(source, R.id.order_text_taxiname, "field 'mLicenseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_text_evaluate, "field 'orderTextEvaluate' and method 'onClick'");
    target.orderTextEvaluate = Utils.castView(view, R.id.order_text_evaluate, "field 'orderTextEvaluate'", TextView.class);
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderLayoutDriver = Utils.findRequiredViewAsType(source, R.id.order_layout_driver, "field 'orderLayoutDriver'", LinearLayout.class);
    target.mPriceInfoLayout = Utils.findRequiredViewAsType(source, R.id.price_info_layout, "field 'mPriceInfoLayout'", LinearLayout.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.order_text_price, "field 'mPriceText'", TextView.class);
    target.orderTextStaddress = Utils.findRequiredViewAsType(source, R.id.order_text_staddress, "field 'orderTextStaddress'", TextView.class);
    target.orderTextEndaddress = Utils.findRequiredViewAsType(source, R.id.order_text_endaddress, "field 'orderTextEndaddress'", TextView.class);
    target.orderTextOrdernum = Utils.findRequiredViewAsType(source, R.id.order_text_ordernum, "field 'orderTextOrdernum'", TextView.class);
    target.orderLayoutInfo = Utils.findRequiredViewAsType(source, R.id.order_layout_info, "field 'orderLayoutInfo'", LinearLayout.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mHeaderTitle'", TextView.class);
    target.mEvaluateImg = Utils.findRequiredViewAsType(source, R.id.order_evaluate_img, "field 'mEvaluateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.show_detail, "field 'mShowDetail' and method 'onClick'");
    target.mShowDetail = Utils.castView(view, R.id.show_detail, "field 'mShowDetail'", TextView.class);
    showDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.go_to_pay_btn, "field 'mPayBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCarColorType = Utils.findRequiredViewAsType(source, R.id.order_detail_car_type_color, "field 'mCarColorType'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mOrderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'mOrderType'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mOrderMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_discount_money, "field 'mOrderDiscount' and method 'onClick'");
    target.mOrderDiscount = Utils.castView(view, R.id.tv_discount_money, "field 'mOrderDiscount'", TextView.class);
    discountMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'mViewTotalMoney'", LinearLayout.class);
    target.mViewDiscountMoney = Utils.findRequiredViewAsType(source, R.id.ll_discount_money, "field 'mViewDiscountMoney'", LinearLayout.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // This view is required for its click handler even though nothing on the target stores it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call reaches this check with target already null and throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a later unbind call fails at the check above.
    this.target = null;

    // Nulling the target's fields stops the activity from holding views after unbinding; code in
    // the activity that reads these fields afterward gets null.
    target.orderBtRetry = null;
    target.orderLayoutFail = null;
    target.orderTextStatus = null;
    target.orderTextFinishtime = null;
    target.orderTextDrivername = null;
    target.mLicenseText = null;
    target.orderTextEvaluate = null;
    target.orderLayoutDriver = null;
    target.mPriceInfoLayout = null;
    target.mPriceText = null;
    target.orderTextStaddress = null;
    target.orderTextEndaddress = null;
    target.orderTextOrdernum = null;
    target.orderLayoutInfo = null;
    target.mHeaderTitle = null;
    target.mEvaluateImg = null;
    target.mShowDetail = null;
    target.mPayBtn = null;
    target.mCarColorType = null;
    target.mRootLayout = null;
    target.mOrderType = null;
    target.mOrderMoney = null;
    target.mOrderDiscount = null;
    target.mViewTotalMoney = null;
    target.mViewDiscountMoney = null;
    target.line = null;

    // Each anonymous listener holds the target, so removing it stops the views from keeping the
    // activity reachable. These references must not be null, so this step assumes the constructor
    // finished.
    retryView.setOnClickListener(null);
    retryView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
    showDetailView.setOnClickListener(null);
    showDetailView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    discountMoneyView.setOnClickListener(null);
    discountMoneyView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
