/*
 * Binds the views of an order details screen to fields on OrderDetailsActivity, and sends taps on
 * five views (retry, evaluate, show detail, pay and toolbar back) to the activity's single onClick
 * method through ButterKnife debouncing listeners. The constructor finds each view by resource id
 * under a source view, casts it to the field's type and assigns it. unbind later nulls those
 * fields and detaches the listeners. The binding keeps the target and the five clickable views so
 * that unbind can reach them, and unbind works only once per binding.
 */
package com.renvitro.mobileticket.netcar.view;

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
   * Held until unbind runs; a null value marks the bindings as already cleared, and unbind checks
   * this before doing anything.
   */
  private OrderDetailsActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after those fields are nulled; backView has no matching field on the target at
   * all.
   */
  private View retryView;

  private View evaluateView;

  private View showDetailView;

  private View payView;

  private View backView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches from the window's decor view, so the toolbar views are found along with the
    // content; the activity's layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.order_bt_retry, "field 'orderBtRetry' and method 'onClick'");
    target.orderBtRetry = Utils.castView(view, R.id.order_bt_retry, "field 'orderBtRetry'", TextView.class);
    retryView = view;
    // The debouncing listener suppresses repeat clicks that arrive before the first one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the tapped view, so onClick must tell the five sources apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast; a view of another class under this id makes
    // it throw rather than assign.
    target.orderLayoutFail = Utils.findRequiredViewAsType(source, R.id.order_layout_fail, "field 'orderLayoutFail'", LinearLayout.class);
    target.orderTextStatus = Utils.findRequiredViewAsType(source, R.id.order_text_status, "field 'orderTextStatus'", TextView.class);
    target.orderTextFinishtime = Utils.findRequiredViewAsType(source, R.id.order_text_finishtime, "field 'orderTextFinishtime'", TextView.class);
    target.orderTextDrivername = Utils.findRequiredViewAsType(source, R.id.order_text_drivername, "field 'orderTextDrivername'", TextView.class);
    // The field name and the id differ here, so renaming either one must keep this pairing intact.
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
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCarColorType = Utils.findRequiredViewAsType(source, R.id.order_detail_car_type_color, "field 'mCarColorType'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mOrderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'mOrderType'", TextView.class);
    // The back control gets only a click handler, no field, so backView is the only reference to
    // it that unbind can use.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    backView = view;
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
    // A second unbind fails loudly here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call sees the cleared
    // state.
    this.target = null;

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

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity, so a view that outlives the activity cannot keep it alive.
    retryView.setOnClickListener(null);
    retryView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
    showDetailView.setOnClickListener(null);
    showDetailView = null;
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
