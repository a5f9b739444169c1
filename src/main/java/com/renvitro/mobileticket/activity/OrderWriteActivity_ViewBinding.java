/*
 * Looks up the widgets of OrderWriteActivity's layout under one root view and stores each in a
 * field of that activity, then sets those same fields back to null when unbind runs. The
 * one-argument constructor searches the window's decor view, and the two-argument constructor
 * searches any view it is given. Either constructor must run after the layout containing these ids
 * has been inflated into that root, or the first missing id throws. The instance keeps the
 * activity only so that unbind can clear it, and unbind may succeed once per instance.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ButterKnife's Unbinder, so a caller holding only the Unbinder interface can release
 * the bindings without knowing the activity type.
 */
public class OrderWriteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private OrderWriteActivity target;

  @UiThread
  public OrderWriteActivity_ViewBinding(OrderWriteActivity target) {
    // The decor view is the root of the whole window, so it contains every view added by
    // setContentView; calling this before the content view is set makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderWriteActivity_ViewBinding(OrderWriteActivity target, View source) {
    // Stored before the lookups, but if any lookup throws, the constructor fails and no binding
    // object is returned to clear the fields already set.
    this.target = target;

    // Each required lookup finds the id under source and throws IllegalStateException, quoting the
    // field description, if no view has that id; it then casts to the given class and also throws
    // with that description if the view is of another type. The fields are written directly, so in
    // OrderWriteActivity they cannot be private.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The layout must declare TextViewDrawable, or a subclass of it, at this id; a plain TextView
    // there passes the id check but fails the cast.
    target.mTvdOrderStart = Utils.findRequiredViewAsType(source, R.id.tvd_order_start, "field 'mTvdOrderStart'", TextViewDrawable.class);
    target.mTvdOrderEnd = Utils.findRequiredViewAsType(source, R.id.tvd_order_end, "field 'mTvdOrderEnd'", TextViewDrawable.class);
    target.mTvStartAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_start_address_detail, "field 'mTvStartAddressDetail'", TextView.class);
    target.mTvEndAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_address_detail, "field 'mTvEndAddressDetail'", TextView.class);
    target.mTvStartNote = Utils.findRequiredViewAsType(source, R.id.tv_start_note, "field 'mTvStartNote'", TextView.class);
    target.mTvEndNote = Utils.findRequiredViewAsType(source, R.id.tv_end_note, "field 'mTvEndNote'", TextView.class);
    target.mLlChooseStartStation = Utils.findRequiredViewAsType(source, R.id.ll_choose_start_station, "field 'mLlChooseStartStation'", LinearLayout.class);
    target.mLlChooseEndStation = Utils.findRequiredViewAsType(source, R.id.ll_choose_end_station, "field 'mLlChooseEndStation'", LinearLayout.class);
    target.mTvChooseStartStation = Utils.findRequiredViewAsType(source, R.id.tv_choose_start_station, "field 'mTvChooseStartStation'", TextView.class);
    target.mTvChooseEndStation = Utils.findRequiredViewAsType(source, R.id.tv_choose_end_station, "field 'mTvChooseEndStation'", TextView.class);
    target.mTvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'mTvTransfer'", TextView.class);
    // findRequiredView returns an untyped View, so only the id is checked; any widget class placed
    // at this id is accepted, and the field can hold it only as a View.
    target.mViewTransfer = Utils.findRequiredView(source, R.id.view_transfer, "field 'mViewTransfer'");
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mBtnAddPassenger = Utils.findRequiredViewAsType(source, R.id.btn_add_passenger, "field 'mBtnAddPassenger'", Button.class);
    target.mBtnChoosePassenger = Utils.findRequiredViewAsType(source, R.id.btn_choose_passenger, "field 'mBtnChoosePassenger'", Button.class);
    // NoScrollListview must be the exact view class, or a subclass, used for this id in the
    // layout, or the cast check throws.
    target.mNslvPassenger = Utils.findRequiredViewAsType(source, R.id.nslv_passenger, "field 'mNslvPassenger'", NoScrollListview.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mLlDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLlDetail'", LinearLayout.class);
    target.mLlShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'mLlShade'", LinearLayout.class);
    // Like mViewTransfer, this one is bound with no type check, so only the id must exist.
    target.mViewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'mViewTransparent'");
    target.mIvOnAndOff = Utils.findRequiredViewAsType(source, R.id.iv_on_and_off, "field 'mIvOnAndOff'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvOrderLineTime = Utils.findRequiredViewAsType(source, R.id.tv_order_line_time, "field 'mTvOrderLineTime'", TextView.class);
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvStopStation = Utils.findRequiredViewAsType(source, R.id.tv_stop_station, "field 'mTvStopStation'", TextView.class);
    target.mTvOrderClasses = Utils.findRequiredViewAsType(source, R.id.tv_order_classes, "field 'mTvOrderClasses'", TextView.class);
    target.mTvBusType = Utils.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'mTvBusType'", TextView.class);
    target.mTvOrderTicketsLimit = Utils.findRequiredViewAsType(source, R.id.tv_order_tickets_limit, "field 'mTvOrderTicketsLimit'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    // TagFlowLayout comes from an external flow-layout library; the layout must use that class, or
    // a subclass, at this id for the cast to pass.
    target.mNgvContactPeople = Utils.findRequiredViewAsType(source, R.id.ngv_contact_people, "field 'mNgvContactPeople'", TagFlowLayout.class);
    target.mEtContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtContactPhone'", EditText.class);
    target.mBtnCreateOrder = Utils.findRequiredViewAsType(source, R.id.btn_create_order, "field 'mBtnCreateOrder'", Button.class);
    target.mLlTicketingInformation = Utils.findRequiredViewAsType(source, R.id.ll_ticketing_information, "field 'mLlTicketingInformation'", LinearLayout.class);
    target.mTvRefundHint = Utils.findRequiredViewAsType(source, R.id.tv_refund_hint, "field 'mTvRefundHint'", TextView.class);
    target.mLlServiceHint = Utils.findRequiredViewAsType(source, R.id.ll_service_hint, "field 'mLlServiceHint'", LinearLayout.class);
    target.mTvServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_service_hint, "field 'mTvServiceHint'", TextView.class);
    target.mTvCouponHint = Utils.findRequiredViewAsType(source, R.id.tv_coupon_hint, "field 'mTvCouponHint'", TextView.class);
    // This field lacks the m prefix, unlike most here; the quoted description must match the field
    // name exactly so error messages point at the right field.
    target.ivCouponEnter = Utils.findRequiredViewAsType(source, R.id.iv_coupon_enter, "field 'ivCouponEnter'", ImageView.class);
    target.mTvRebookHint = Utils.findRequiredViewAsType(source, R.id.tv_rebook_hint, "field 'mTvRebookHint'", TextView.class);
    target.mRlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'mRlDelete'", RelativeLayout.class);
    target.mTvContactsHint = Utils.findRequiredViewAsType(source, R.id.tv_contacts_hint, "field 'mTvContactsHint'", TextView.class);
    target.mLlContactPeople = Utils.findRequiredViewAsType(source, R.id.ll_contact_people, "field 'mLlContactPeople'", LinearLayout.class);
    target.mLlContactPhone = Utils.findRequiredViewAsType(source, R.id.ll_contact_phone, "field 'mLlContactPhone'", LinearLayout.class);
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
    target.mLlTransferHint = Utils.findRequiredViewAsType(source, R.id.ll_transfer_hint, "field 'mLlTransferHint'", LinearLayout.class);
    target.mLlTransferHintBlank = Utils.findRequiredViewAsType(source, R.id.ll_transfer_hint_blank, "field 'mLlTransferHintBlank'", LinearLayout.class);
    target.mTvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'mTvTransferHint'", TextView.class);
    target.mTvTransferHintBlank = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint_blank, "field 'mTvTransferHintBlank'", TextView.class);
    target.mTvStName = Utils.findRequiredViewAsType(source, R.id.tv_st_name, "field 'mTvStName'", TextView.class);
    target.mLlStName = Utils.findRequiredViewAsType(source, R.id.ll_st_name, "field 'mLlStName'", LinearLayout.class);
    target.mLlContactPhoneHint = Utils.findRequiredViewAsType(source, R.id.ll_contact_phone_hint, "field 'mLlContactPhoneHint'", LinearLayout.class);
    target.mRlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
    target.mTvNotHalfTicketHint = Utils.findRequiredViewAsType(source, R.id.tv_not_half_ticket_hint, "field 'mTvNotHalfTicketHint'", TextView.class);
    // The start-and-end-time and city fields are also unprefixed; renaming any of them requires
    // changing both the assignment here and the matching line in unbind.
    target.tvStartAndEndTime = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_time, "field 'tvStartAndEndTime'", TextView.class);
    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.mLlGpxz = Utils.findRequiredViewAsType(source, R.id.ll_gpxz, "field 'mLlGpxz'", LinearLayout.class);
    // The androidx RecyclerView class is required here, so the layout must reference androidx's
    // RecyclerView and not another list widget at this id.
    target.mRvOrderCreateDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_create_detail, "field 'mRvOrderCreateDetail'", RecyclerView.class);
    target.tVorderLineMsg = Utils.findRequiredViewAsType(source, R.id.tv_order_line_msg, "field 'tVorderLineMsg'", TextView.class);
    // Bound as CheckBox, so the activity can read its checked state through this field without
    // casting.
    target.mCbGpxz = Utils.findRequiredViewAsType(source, R.id.cb_gpxz, "field 'mCbGpxz'", CheckBox.class);
    target.mTvGpxz = Utils.findRequiredViewAsType(source, R.id.tv_gpxz, "field 'mTvGpxz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be reached after this.target is set to null.
    OrderWriteActivity target = this.target;
    // A second unbind on the same instance throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that later calls hit the guard above.
    this.target = null;

    // After these assignments the activity no longer refers to any bound view, so code in the
    // activity that reads these fields after unbind gets null. Every field assigned in the
    // constructor needs a matching line here; a field left out keeps its view referenced from the
    // activity.
    target.mTvTitle = null;
    target.mTvdOrderStart = null;
    target.mTvdOrderEnd = null;
    target.mTvStartAddressDetail = null;
    target.mTvEndAddressDetail = null;
    target.mTvStartNote = null;
    target.mTvEndNote = null;
    target.mLlChooseStartStation = null;
    target.mLlChooseEndStation = null;
    target.mTvChooseStartStation = null;
    target.mTvChooseEndStation = null;
    target.mTvTransfer = null;
    target.mViewTransfer = null;
    target.mTvSpeed = null;
    target.mBtnAddPassenger = null;
    target.mBtnChoosePassenger = null;
    target.mNslvPassenger = null;
    target.mRlMain = null;
    target.mLlDetail = null;
    target.mLlShade = null;
    target.mViewTransparent = null;
    target.mIvOnAndOff = null;
    target.mLlBack = null;
    target.mTvOrderLineTime = null;
    target.mTvLineName = null;
    target.mTvStopStation = null;
    target.mTvOrderClasses = null;
    target.mTvBusType = null;
    target.mTvOrderTicketsLimit = null;
    target.mTvTotalMoney = null;
    target.mNgvContactPeople = null;
    target.mEtContactPhone = null;
    target.mBtnCreateOrder = null;
    target.mLlTicketingInformation = null;
    target.mTvRefundHint = null;
    target.mLlServiceHint = null;
    target.mTvServiceHint = null;
    target.mTvCouponHint = null;
    target.ivCouponEnter = null;
    target.mTvRebookHint = null;
    target.mRlDelete = null;
    target.mTvContactsHint = null;
    target.mLlContactPeople = null;
    target.mLlContactPhone = null;
    target.mLlCoupon = null;
    target.mLlTransferHint = null;
    target.mLlTransferHintBlank = null;
    target.mTvTransferHint = null;
    target.mTvTransferHintBlank = null;
    target.mTvStName = null;
    target.mLlStName = null;
    target.mLlContactPhoneHint = null;
    target.mRlClose = null;
    target.mTvNotHalfTicketHint = null;
    target.tvStartAndEndTime = null;
    target.tvStartCity = null;
    target.tvEndCity = null;
    target.mLlGpxz = null;
    target.mRvOrderCreateDetail = null;
    target.tVorderLineMsg = null;
    target.mCbGpxz = null;
    // Last reset; when a binding is added to the constructor, its null assignment belongs in this
    // list too.
    target.mTvGpxz = null;
  }
}
