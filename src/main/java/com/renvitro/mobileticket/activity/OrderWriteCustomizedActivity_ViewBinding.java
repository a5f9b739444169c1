/*
 * Wires the order-writing screen's widgets into OrderWriteCustomizedActivity and releases them
 * again. The two-argument constructor looks up each view by its layout id under a source view,
 * checks it against the declared widget class and writes it straight into the matching activity
 * field. The one-argument constructor supplies the window's decor view as that source. unbind
 * later sets the same fields back to null and drops the held activity, so binding must come first
 * and unbind may run only once. Any field added to the activity has to be added to both lists.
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

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and release all of its
 * views through the single unbind call.
 */
public class OrderWriteCustomizedActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while the binding is live; unbind uses a null value here to detect that it has
     * already run.
     */
    private OrderWriteCustomizedActivity activity;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     * Otherwise the first lookup, tv_title, finds nothing and throws.
     */
    @UiThread
    public OrderWriteCustomizedActivity_ViewBinding(OrderWriteCustomizedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes any source view as the search root; each id below is looked up somewhere under it.
     */
    @UiThread
    public OrderWriteCustomizedActivity_ViewBinding(OrderWriteCustomizedActivity target, View source) {
        // Stored before the lookups so unbind can reach the same activity later. If a lookup
        // throws, the constructor never completes and no binding object is returned.
        this.activity = target;
      // Each findRequiredViewAsType call throws IllegalStateException when the id is absent or the
      // view is not of the given class. One missing or mistyped widget therefore aborts the whole
      // binding instead of leaving a null field.
      target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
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
    // Bound as a plain View through findRequiredView, which checks only that the id exists and
    // does no cast, so any widget type under view_transfer is accepted.
    target.mViewTransfer = Utils.findRequiredView(source, R.id.view_transfer, "field 'mViewTransfer'");
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mBtnAddPassenger = Utils.findRequiredViewAsType(source, R.id.btn_add_passenger, "field 'mBtnAddPassenger'", Button.class);
    target.mBtnChoosePassenger = Utils.findRequiredViewAsType(source, R.id.btn_choose_passenger, "field 'mBtnChoosePassenger'", Button.class);
    // The layout must declare the project's NoScrollListview class at nslv_passenger, or the class
    // check fails.
    target.mNslvPassenger = Utils.findRequiredViewAsType(source, R.id.nslv_passenger, "field 'mNslvPassenger'", NoScrollListview.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mLlDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLlDetail'", LinearLayout.class);
    target.mLlShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'mLlShade'", LinearLayout.class);
    // Like mViewTransfer, accepted as a bare View with no type check.
    target.mViewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'mViewTransparent'");
    target.mIvOnAndOff = Utils.findRequiredViewAsType(source, R.id.iv_on_and_off, "field 'mIvOnAndOff'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target. mTvOrderLineTime = Utils.findRequiredViewAsType(source, R.id.tv_order_line_time, "field 'mTvOrderLineTime'", TextView.class);
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvStopStation = Utils.findRequiredViewAsType(source, R.id.tv_stop_station, "field 'mTvStopStation'", TextView.class);
    target.mTvOrderClasses = Utils.findRequiredViewAsType(source, R.id.tv_order_classes, "field 'mTvOrderClasses'", TextView.class);
    target.mTvBusType = Utils.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'mTvBusType'", TextView.class);
    target.mTvOrderTicketsLimit = Utils.findRequiredViewAsType(source, R.id.tv_order_tickets_limit, "field 'mTvOrderTicketsLimit'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    // The quoted string is used only in the error message, so renaming a field without updating
    // its string leaves failures naming the old field.
    target.mEtContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'mEtContactPhone'", EditText.class);
    target.mBtnCreateOrder = Utils.findRequiredViewAsType(source, R.id.btn_create_order, "field 'mBtnCreateOrder'", Button.class);
    target.mLlServiceHint = Utils.findRequiredViewAsType(source, R.id.ll_service_hint, "field 'mLlServiceHint'", LinearLayout.class);
    target.mTvServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_service_hint, "field 'mTvServiceHint'", TextView.class);
    target.mTvCouponHint = Utils.findRequiredViewAsType(source, R.id.tv_coupon_hint, "field 'mTvCouponHint'", TextView.class);
    target. ivCouponEnter = Utils.findRequiredViewAsType(source, R.id.iv_coupon_enter, "field 'ivCouponEnter'", ImageView.class);
        target.mTvRebookHint = Utils.findRequiredViewAsType(source, R.id.tv_rebook_hint, "field 'mTvRebookHint'", TextView.class);
    target.mRlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'mRlDelete'", RelativeLayout.class);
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
    target.tvStartAndEndTime = Utils.findRequiredViewAsType(source, R.id.tv_start_and_end_time, "field 'tvStartAndEndTime'", TextView.class);
    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.mLlGpxz = Utils.findRequiredViewAsType(source, R.id.ll_gpxz, "field 'mLlGpxz'", LinearLayout.class);
    // Must be an androidx RecyclerView; any other list class under rv_order_create_detail fails
    // the check.
    target.mRvOrderCreateDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_create_detail, "field 'mRvOrderCreateDetail'", RecyclerView.class);
    target.tVorderLineMsg = Utils.findRequiredViewAsType(source, R.id.tv_order_line_msg, "field 'tVorderLineMsg'", TextView.class);
    // mCbGpxz and mTvGpxz are bound under these names as they stand; both ids must exist in the
    // same layout as every other id here.
    target.mCbGpxz = Utils.findRequiredViewAsType(source, R.id.cb_gpxz, "field 'mCbGpxz'", CheckBox.class);
    target.mTvGpxz = Utils.findRequiredViewAsType(source, R.id.tv_gpxz, "field 'mTvGpxz'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the field can be cleared first while the activity stays reachable
        // for the assignments that follow.
        OrderWriteCustomizedActivity activity = this.activity;
        // A null reference means unbind already ran, so a second call fails loudly instead of
        // doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields so this object no longer holds the activity once unbind
        // finishes.
        this.activity = null;
      // Nulling each field drops the activity's references to the view tree. Any later use of
      // these fields by the activity, for example in a callback that arrives after unbind, sees
      // null and throws NullPointerException when dereferenced.
      activity.mTvTitle = null;
    activity.mTvdOrderStart = null;
    activity.mTvdOrderEnd = null;
    activity.mTvStartAddressDetail = null;
    activity.mTvEndAddressDetail = null;
    activity.mTvStartNote = null;
    activity.mTvEndNote = null;
    activity.mLlChooseStartStation = null;
    activity.mLlChooseEndStation = null;
    activity.mTvChooseStartStation = null;
    activity.mTvChooseEndStation = null;
    activity.mTvTransfer = null;
    activity.mViewTransfer = null;
    activity.mTvSpeed = null;
    activity.mBtnAddPassenger = null;
    activity.mBtnChoosePassenger = null;
    activity.mNslvPassenger = null;
    activity.mRlMain = null;
    activity.mLlDetail = null;
    activity.mLlShade = null;
    activity.mViewTransparent = null;
    activity.mIvOnAndOff = null;
    activity.mLlBack = null;
    activity. mTvOrderLineTime = null;
    activity.mTvLineName = null;
    activity.mTvStopStation = null;
    activity.mTvOrderClasses = null;
    activity.mTvBusType = null;
    activity.mTvOrderTicketsLimit = null;
    activity.mTvTotalMoney = null;
    activity.mEtContactPhone = null;
    activity.mBtnCreateOrder = null;
    activity.mLlServiceHint = null;
    activity.mTvServiceHint = null;
    activity.mTvCouponHint = null;
    activity. ivCouponEnter = null;
  activity.mTvRebookHint = null;
  activity.mRlDelete = null;
  activity.mLlContactPhone = null;
  activity.mLlCoupon = null;
  activity.mLlTransferHint = null;
    activity.mLlTransferHintBlank = null;
  activity.mTvTransferHint = null;
  activity.mTvTransferHintBlank = null;
  activity.mTvStName = null;
  activity.mLlStName = null;
  activity.mLlContactPhoneHint = null;
  activity.mRlClose = null;
  activity.mTvNotHalfTicketHint = null;
  activity.tvStartAndEndTime = null;
  activity.tvStartCity = null;
  activity.tvEndCity = null;
  activity.mLlGpxz = null;
  activity.mRvOrderCreateDetail = null;
  activity.tVorderLineMsg = null;
  activity.mCbGpxz = null;
  // Last of the cleared fields. This list mirrors the constructor's assignments one for one, so a
  // field bound above but left out here would keep its view referenced after unbind.
  activity.mTvGpxz = null;
    }
}
