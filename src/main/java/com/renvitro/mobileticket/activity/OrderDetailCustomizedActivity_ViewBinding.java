/*
 * Binds the view fields of OrderDetailCustomizedActivity to widgets in a layout tree and later
 * releases them. A constructor looks up each widget by resource id, checks it against the field's
 * declared type, and writes it straight onto the activity's fields. unbind() then sets the same
 * fields back to null and drops the activity reference. The two lists must be kept in step: a
 * field bound in the constructor but not cleared in unbind() keeps its view reachable after
 * unbinding. The single activity field is the only state, and whether it is null shows whether the
 * bindings are still live.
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
 * Implements Butter Knife's Unbinder, so the caller keeps this object after binding and calls
 * unbind() once, typically when the activity is destroyed.
 */
public class OrderDetailCustomizedActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null afterwards, which is how a second unbind()
     * call is detected.
     */
    private OrderDetailCustomizedActivity activity;

    /**
     * Binds against the window's decor view, the root of the whole window hierarchy, so the
     * activity's content view must already be set when this runs or every required lookup fails.
     */
    @UiThread
    public OrderDetailCustomizedActivity_ViewBinding(OrderDetailCustomizedActivity target) {
        // Delegates to the two-argument constructor, so both entry points share one lookup path.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an arbitrary root view; every id below must exist somewhere under source.
     */
    @UiThread
    public OrderDetailCustomizedActivity_ViewBinding(OrderDetailCustomizedActivity target, View source) {
        // Stores the target before any lookup, but if a lookup throws, construction fails and no
        // Unbinder is returned to the caller.
        this.activity = target;

        // Each lookup finds the view by id under source and casts it to the given class; a missing
        // id or a widget of another type raises IllegalStateException whose message includes the
        // quoted field description.
        target.mLlDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLlDetail'", LinearLayout.class);
        target.mTvStartAndEndCity = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_city, "field 'mTvStartAndEndCity'", TextView.class);
        // The class argument must match the widget declared in the layout, here the project's
        // TextViewDrawable, or the cast check fails at bind time.
        target.mTvdOrderStart = Utils.findRequiredViewAsType(source, R.id.tvd_order_start, "field 'mTvdOrderStart'", TextViewDrawable.class);
        target.mTvdOrderEnd = Utils.findRequiredViewAsType(source, R.id.tvd_order_end, "field 'mTvdOrderEnd'", TextViewDrawable.class);
        target.mTvAddressDetailStart = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_start, "field 'mTvAddressDetailStart'", TextView.class);
        target.mTvAddressDetailEnd = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_end, "field 'mTvAddressDetailEnd'", TextView.class);
        target.mTvAddressNoteStart = Utils.findRequiredViewAsType(source, R.id.tv_address_note_start, "field 'mTvAddressNoteStart'", TextView.class);
        target.mTvAddressNoteEnd = Utils.findRequiredViewAsType(source, R.id.tv_address_note_end, "field 'mTvAddressNoteEnd'", TextView.class);
        target.mTvOrderClasses = Utils.findRequiredViewAsType(source, R.id.tv_order_classes, "field 'mTvOrderClasses'", TextView.class);
        target.mTvBusType = Utils.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'mTvBusType'", TextView.class);
        // Bound as the project's NoScrollListview, so the layout must declare that class or a
        // subclass for this id.
        target.mNslvPassenger = Utils.findRequiredViewAsType(source, R.id.nslv_passenger, "field 'mNslvPassenger'", NoScrollListview.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvUnpaidCountdown = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_countdown, "field 'mTvUnpaidCountdown'", TextView.class);
        target.mTvOrderLineTime = Utils.findRequiredViewAsType(source, R.id.tv_order_line_time, "field 'mTvOrderLineTime'", TextView.class);
        target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
        target.mTvLineType = Utils.findRequiredViewAsType(source, R.id.tv_line_type, "field 'mTvLineType'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
        target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mTvRebookHint = Utils.findRequiredViewAsType(source, R.id.tv_rebook_hint, "field 'mTvRebookHint'", TextView.class);
        target.mBtnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", Button.class);
        target.mBtnChanges = Utils.findRequiredViewAsType(source, R.id.btn_changes, "field 'mBtnChanges'", Button.class);
        target.mBtnOriginalOrder = Utils.findRequiredViewAsType(source, R.id.btn_original_order, "field 'mBtnOriginalOrder'", Button.class);
        target.mBtnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'mBtnRefund'", Button.class);
        target.mBtnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        // Binding is matched by resource id, not field name: this field takes the widget with id
        // btn_evaluate.
        target.mBtnEvaluat = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'mBtnEvaluat'", Button.class);
        target.mLlShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'mLlShade'", LinearLayout.class);
        // findRequiredView without a class performs no cast, so this field receives whatever
        // widget type the layout holds for view_transparent.
        target.mViewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'mViewTransparent'");
        target.mBtnInvoice = Utils.findRequiredViewAsType(source, R.id.btn_invoice, "field 'mBtnInvoice'", Button.class);
        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        target.mLlTicketingInformation = Utils.findRequiredViewAsType(source, R.id.ll_ticketing_information, "field 'mLlTicketingInformation'", LinearLayout.class);
        target.mLlBusLocation = Utils.findRequiredViewAsType(source, R.id.ll_bus_location, "field 'mLlBusLocation'", LinearLayout.class);
        // Also untyped, so any view kind satisfies this lookup as long as the id is present.
        target.llBottomLine = Utils.findRequiredView(source, R.id.ll_bottom_line, "field 'llBottomLine'");
        // The field mLBottom is filled from id ll_bottom, and the widget must be a LinearLayout.
        target.mLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLBottom'", LinearLayout.class);
        // Bound as a TwinklingRefreshLayout from the tkrefreshlayout library; any other container
        // type at this id fails the cast.
        target.orderDetailsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_details_refreshLayout, "field 'orderDetailsRefreshLayout'", TwinklingRefreshLayout.class);
        target.mLlContactService = Utils.findRequiredViewAsType(source, R.id.ll_contact_service, "field 'mLlContactService'", LinearLayout.class);
        target.mLlServiceHint = Utils.findRequiredViewAsType(source, R.id.ll_service_hint, "field 'mLlServiceHint'", LinearLayout.class);
        target.mTvServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_service_hint, "field 'mTvServiceHint'", TextView.class);
        target.mLlBusInfo = Utils.findRequiredViewAsType(source, R.id.ll_bus_info, "field 'mLlBusInfo'", LinearLayout.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLlDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'mLlDriver'", LinearLayout.class);
        target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
        // Although the field name starts with mIv, the lookup casts to TextView, so the layout
        // widget at iv_call_driver must be a TextView or subclass.
        target.mIvCallDriver = Utils.findRequiredViewAsType(source, R.id.iv_call_driver, "field 'mIvCallDriver'", TextView.class);
        target.mTvAboutTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_about_time_hint, "field 'mTvAboutTimeHint'", TextView.class);
        target.mTvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'mTvTransferHint'", TextView.class);
        target.mViewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'mViewLeft'");
        target.mViewRight1 = Utils.findRequiredView(source, R.id.view_right1, "field 'mViewRight1'");
        target.mViewRight2 = Utils.findRequiredView(source, R.id.view_right2, "field 'mViewRight2'");
        // Bound to the Banner widget from the banner library under this id.
        target.orderDetailsTopTextBanner = Utils.findRequiredViewAsType(source, R.id.order_details_top_text_banner, "field 'orderDetailsTopTextBanner'", Banner.class);
        target.orderDetailsTopTextLay = Utils.findRequiredViewAsType(source, R.id.order_details_top_text_lay, "field 'orderDetailsTopTextLay'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.mTvPackageHint = Utils.findRequiredViewAsType(source, R.id.tv_package_hint, "field 'mTvPackageHint'", TextView.class);
        target.trafficBtn = Utils.findRequiredViewAsType(source, R.id.traffic_btn, "field 'trafficBtn'", TextView.class);
        target.customerCouponBtn = Utils.findRequiredViewAsType(source, R.id.customer_coupon_btn, "field 'customerCouponBtn'", TextView.class);
        target.customerServiceBtn = Utils.findRequiredViewAsType(source, R.id.customer_service_btn, "field 'customerServiceBtn'", TextView.class);
        target.issueTicketsBtn = Utils.findRequiredViewAsType(source, R.id.issue_tickets_btn, "field 'issueTicketsBtn'", TextView.class);
        target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
        // Another iv-prefixed id that is cast to TextView; the declared class, not the id, decides
        // what the layout must contain.
        target.ivCallDriverLocation = Utils.findRequiredViewAsType(source, R.id.iv_call_driver_location, "field 'ivCallDriverLocation'", TextView.class);
        target.mLlStName = Utils.findRequiredViewAsType(source, R.id.ll_st_name, "field 'mLlStName'", LinearLayout.class);
        target.mTvStName = Utils.findRequiredViewAsType(source, R.id.tv_st_name, "field 'mTvStName'", TextView.class);
        target.tvOldStopstion = Utils.findRequiredViewAsType(source, R.id.tv_old_stopstion, "field 'tvOldStopstion'", TextView.class);
        // Resource ids are case-sensitive, so the capital R in order_details_Refund_lay must match
        // the layout exactly.
        target.orderDetailsRefundLay = Utils.findRequiredViewAsType(source, R.id.order_details_Refund_lay, "field 'orderDetailsRefundLay'", LinearLayout.class);
        // Bound as an androidx RecyclerView; a RecyclerView from another package would fail the
        // cast.
        target.mRvOrderCreateDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_create_detail, "field 'mRvOrderCreateDetail'", RecyclerView.class);
        target.mLlStartStation = Utils.findRequiredViewAsType(source, R.id.ll_start_station, "field 'mLlStartStation'", LinearLayout.class);
        target.mLlEndStation = Utils.findRequiredViewAsType(source, R.id.ll_end_station, "field 'mLlEndStation'", LinearLayout.class);
        // Last binding; any new field must be added here and to the matching null assignment in
        // unbind().
        target.mLlClassChange = Utils.findRequiredViewAsType(source, R.id.ll_class_change, "field 'mLlClassChange'", LinearLayout.class);
    }

    /**
     * CallSuper requires a subclass that overrides unbind() to call this version, or the activity
     * fields would stay populated.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copies the reference to a local so the field can be cleared before the views are
        // released.
        OrderDetailCustomizedActivity target = this.activity;
        // A second unbind() call finds the activity already null and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first lets this binder drop its own hold on the activity and makes
        // the guard above fire on any later call.
        this.activity = null;

        // Setting each field to null lets the views be released together with their hierarchy; the
        // activity must not touch these fields after unbinding.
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
        // Untyped bindings are cleared the same way as typed ones.
        target.mViewTransparent = null;
        target.mBtnInvoice = null;
        target.mLlBack = null;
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
        target.mRvOrderCreateDetail = null;
        target.mLlStartStation = null;
        target.mLlEndStation = null;
        // Matches the last binding in the constructor, so every field set there is null once
        // unbind() returns.
        target.mLlClassChange = null;
    }
}
