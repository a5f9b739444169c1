/*
 * Finds each view of an order-details screen by its resource ID and stores it in a matching field
 * of an OrderDetailsActivity, then clears those same fields on request. One constructor takes only
 * the activity and forwards to the other with the window's decor view as the search root, so both
 * paths run the same sequence of lookups. The binding keeps the activity in a private field
 * between construction and unbind. Unbind may run only once per instance, because a second call
 * fails. Every field assigned in the constructor is set back to null in unbind, so the two lists
 * must be kept in step when a view is added or removed.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.TextViewDrawable;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can drop all of the activity's
 * view references through one unbind call.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is non-null from construction until unbind, and its
   * null value is what marks the bindings as already cleared.
   */
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // getWindow().getDecorView() is the root of the whole window, so the lookups search every view
    // the activity has inflated. The activity's content view must already be set; otherwise the
    // first required lookup finds nothing and fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding against an explicit source view lets the same lookups run on any root that contains
   * these IDs.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    // The target is stored before any lookup so that unbind can reach it. If a lookup throws, the
    // constructor does not finish and no binding object is returned.
    this.target = target;

    // Each findRequiredViewAsType call finds the view with the given ID under source and casts it
    // to the given class. If the ID is absent or the view is another type, ButterKnife throws
    // IllegalStateException, and the quoted field text names the field in the message. A layout
    // change that drops or retypes any of these IDs therefore makes construction fail at the first
    // mismatch instead of leaving a field null.
    target.mLlDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLlDetail'", LinearLayout.class);
    target.mTvStartAndEndCity = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_city, "field 'mTvStartAndEndCity'", TextView.class);
    target.mTvdOrderStart = Utils.findRequiredViewAsType(source, R.id.tvd_order_start, "field 'mTvdOrderStart'", TextViewDrawable.class);
    target.mTvdOrderEnd = Utils.findRequiredViewAsType(source, R.id.tvd_order_end, "field 'mTvdOrderEnd'", TextViewDrawable.class);
    target.mTvAddressDetailStart = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_start, "field 'mTvAddressDetailStart'", TextView.class);
    target.mTvAddressDetailEnd = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_end, "field 'mTvAddressDetailEnd'", TextView.class);
    target.mTvAddressNoteStart = Utils.findRequiredViewAsType(source, R.id.tv_address_note_start, "field 'mTvAddressNoteStart'", TextView.class);
    target.mTvAddressNoteEnd = Utils.findRequiredViewAsType(source, R.id.tv_address_note_end, "field 'mTvAddressNoteEnd'", TextView.class);
    target.mTvOrderClasses = Utils.findRequiredViewAsType(source, R.id.tv_order_classes, "field 'mTvOrderClasses'", TextView.class);
    target.mTvBusType = Utils.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'mTvBusType'", TextView.class);
    // The passenger list is bound as the project's NoScrollListview, so the view with this ID in
    // the layout must be that class or a subclass for the cast to succeed.
    target.mNslvPassenger = Utils.findRequiredViewAsType(source, R.id.nslv_passenger, "field 'mNslvPassenger'", NoScrollListview.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvUnpaidCountdown = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_countdown, "field 'mTvUnpaidCountdown'", TextView.class);
    target.mTvOrderLineTime = Utils.findRequiredViewAsType(source, R.id.tv_order_line_time, "field 'mTvOrderLineTime'", TextView.class);
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvLineType = Utils.findRequiredViewAsType(source, R.id.tv_line_type, "field 'mTvLineType'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvRebookHint = Utils.findRequiredViewAsType(source, R.id.tv_rebook_hint, "field 'mTvRebookHint'", TextView.class);
    target.mBtnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", Button.class);
    target.mBtnChanges = Utils.findRequiredViewAsType(source, R.id.btn_changes, "field 'mBtnChanges'", Button.class);
    target.mBtnOriginalOrder = Utils.findRequiredViewAsType(source, R.id.btn_original_order, "field 'mBtnOriginalOrder'", Button.class);
    target.mBtnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'mBtnRefund'", Button.class);
    target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    target.mBtnEvaluat = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'mBtnEvaluat'", Button.class);
    target.mLlShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'mLlShade'", LinearLayout.class);
    // findRequiredView, unlike the typed variant, only checks that the view exists and returns it
    // as a plain View, so any widget type under this ID is accepted. The same holds for
    // llBottomLine, mViewLine and the three side views further down.
    target.mViewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'mViewTransparent'");
    target.mBtnInvoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'mBtnInvoice'", Button.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mLlRefundHint = Utils.findRequiredViewAsType(source, R.id.ll_refund_hint, "field 'mLlRefundHint'", LinearLayout.class);
    target.mTvRefundHint = Utils.findRequiredViewAsType(source, R.id.tv_refund_hint, "field 'mTvRefundHint'", TextView.class);
    target.mLlTicketingInformation = Utils.findRequiredViewAsType(source, R.id.ll_ticketing_information, "field 'mLlTicketingInformation'", LinearLayout.class);
    target.mLlBusLocation = Utils.findRequiredViewAsType(source, R.id.ll_bus_location, "field 'mLlBusLocation'", LinearLayout.class);
    target.llBottomLine = Utils.findRequiredView(source, R.id.ll_bottom_line, "field 'llBottomLine'");
    target.mLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLBottom'", LinearLayout.class);
    // The pull-to-refresh container is a TwinklingRefreshLayout, and the layout must hold that
    // class or a subclass under this ID.
    target.orderDetailsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_details_refreshLayout, "field 'orderDetailsRefreshLayout'", TwinklingRefreshLayout.class);
    target.mLlContactService = Utils.findRequiredViewAsType(source, R.id.ll_contact_service, "field 'mLlContactService'", LinearLayout.class);
    target.mLlServiceHint = Utils.findRequiredViewAsType(source, R.id.ll_service_hint, "field 'mLlServiceHint'", LinearLayout.class);
    target.mTvServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_service_hint, "field 'mTvServiceHint'", TextView.class);
    target.mLlBusInfo = Utils.findRequiredViewAsType(source, R.id.ll_bus_info, "field 'mLlBusInfo'", LinearLayout.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'mLlDriver'", LinearLayout.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    // Bound as TextView, so the view under iv_call_driver must be a TextView or subclass or the
    // cast fails. The same rule applies to ivCallDriverLocation below.
    target.mIvCallDriver = Utils.findRequiredViewAsType(source, R.id.iv_call_driver, "field 'mIvCallDriver'", TextView.class);
    target.mTvAboutTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_about_time_hint, "field 'mTvAboutTimeHint'", TextView.class);
    target.mTvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'mTvTransferHint'", TextView.class);
    target.mViewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'mViewLeft'");
    target.mViewRight1 = Utils.findRequiredView(source, R.id.view_right1, "field 'mViewRight1'");
    target.mViewRight2 = Utils.findRequiredView(source, R.id.view_right2, "field 'mViewRight2'");
    // The top text banner is the Banner widget from the com.youth.banner library. Only the
    // reference is stored, and no listener, adapter or data is attached anywhere in this binding.
    target.orderDetailsTopTextBanner = Utils.findRequiredViewAsType(source, R.id.order_details_top_text_banner, "field 'orderDetailsTopTextBanner'", Banner.class);
    target.orderDetailsTopTextLay = Utils.findRequiredViewAsType(source, R.id.order_details_top_text_lay, "field 'orderDetailsTopTextLay'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mTvPackageHint = Utils.findRequiredViewAsType(source, R.id.tv_package_hint, "field 'mTvPackageHint'", TextView.class);
    target.trafficBtn = Utils.findRequiredViewAsType(source, R.id.traffic_btn, "field 'trafficBtn'", TextView.class);
    target.customerCouponBtn = Utils.findRequiredViewAsType(source, R.id.customer_coupon_btn, "field 'customerCouponBtn'", TextView.class);
    target.customerServiceBtn = Utils.findRequiredViewAsType(source, R.id.customer_service_btn, "field 'customerServiceBtn'", TextView.class);
    target.issueTicketsBtn = Utils.findRequiredViewAsType(source, R.id.issue_tickets_btn, "field 'issueTicketsBtn'", TextView.class);
    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    target.ivCallDriverLocation = Utils.findRequiredViewAsType(source, R.id.iv_call_driver_location, "field 'ivCallDriverLocation'", TextView.class);
    target.mLlStName = Utils.findRequiredViewAsType(source, R.id.ll_st_name, "field 'mLlStName'", LinearLayout.class);
    target.mTvStName = Utils.findRequiredViewAsType(source, R.id.tv_st_name, "field 'mTvStName'", TextView.class);
    target.tvOldStopstion = Utils.findRequiredViewAsType(source, R.id.tv_old_stopstion, "field 'tvOldStopstion'", TextView.class);
    // R.id names are case-sensitive Java identifiers, so the mixed-case order_details_Refund_lay
    // must match the layout's ID exactly.
    target.orderDetailsRefundLay = Utils.findRequiredViewAsType(source, R.id.order_details_Refund_lay, "field 'orderDetailsRefundLay'", LinearLayout.class);
    // The RecyclerView is only located here; no layout manager or adapter is set on it in this
    // binding.
    target.mRvOrderCreateDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_create_detail, "field 'mRvOrderCreateDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the clearing below can still
    // reach the activity after the binding itself has let go of it.
    OrderDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer keeps the activity reachable, and
    // any repeated call hits the check above.
    this.target = null;

    // Each view field is nulled so the activity stops holding the view hierarchy through these
    // fields. Reading any of them after unbind yields null, so code that may run later must check
    // before use. The order mirrors the constructor, and each field bound there has an assignment
    // here.
    target.mLlDetail = null;
    target.mTvStartAndEndCity = null;
    target.mTvdOrderStart = null;
    target.mTvdOrderEnd = null;
    target.mTvAddressDetailStart = null;
    target.mTvAddressDetailEnd = null;
    target.mTvAddressNoteStart = null;
    target.mTvAddressNoteEnd = null;
    target.mTvOrderClasses = null;
    target.mTvBusType = null;
    target.mNslvPassenger = null;
    target.mTvStatus = null;
    target.mTvHint = null;
    target.mTvUnpaidCountdown = null;
    target.mTvOrderLineTime = null;
    target.mTvLineName = null;
    target.mTvLineType = null;
    target.mTvPhone = null;
    target.mTvContacts = null;
    target.mTvOrderTime = null;
    target.mTvOrderId = null;
    target.mTvTotalMoney = null;
    target.mTvRebookHint = null;
    target.mBtnCancelOrder = null;
    target.mBtnChanges = null;
    target.mBtnOriginalOrder = null;
    target.mBtnRefund = null;
    target.mBtnPay = null;
    target.mBtnEvaluat = null;
    target.mLlShade = null;
    target.mViewTransparent = null;
    target.mBtnInvoice = null;
    target.mLlBack = null;
    target.mLlRefundHint = null;
    target.mTvRefundHint = null;
    target.mLlTicketingInformation = null;
    target.mLlBusLocation = null;
    target.llBottomLine = null;
    target.mLBottom = null;
    target.orderDetailsRefreshLayout = null;
    target.mLlContactService = null;
    target.mLlServiceHint = null;
    target.mTvServiceHint = null;
    target.mLlBusInfo = null;
    target.mViewLine = null;
    target.mLlDriver = null;
    target.mTvCarNumber = null;
    target.mTvDriverName = null;
    target.mIvCallDriver = null;
    target.mTvAboutTimeHint = null;
    target.mTvTransferHint = null;
    target.mViewLeft = null;
    target.mViewRight1 = null;
    target.mViewRight2 = null;
    target.orderDetailsTopTextBanner = null;
    target.orderDetailsTopTextLay = null;
    target.llContent = null;
    target.mTvPackageHint = null;
    target.trafficBtn = null;
    target.customerCouponBtn = null;
    target.customerServiceBtn = null;
    target.issueTicketsBtn = null;
    target.mLlPackage = null;
    target.ivCallDriverLocation = null;
    target.mLlStName = null;
    target.mTvStName = null;
    target.tvOldStopstion = null;
    target.orderDetailsRefundLay = null;
    // This is the last field cleared, and the set matches the constructor's bindings one for one.
    // Adding a binding in the constructor needs a matching null assignment here, or that view
    // stays referenced after unbind.
    target.mRvOrderCreateDetail = null;
  }
}
