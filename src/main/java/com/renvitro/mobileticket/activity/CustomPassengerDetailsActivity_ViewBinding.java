/*
 * Finds the views of the passenger order-details screen inside a root view, stores them in fields
 * of CustomPassengerDetailsActivity, and connects ten clickable views to activity methods. Every
 * lookup happens in the constructor, and Utils throws if an id is missing or its view has the
 * wrong type, so the layout must contain every id listed here. The clickable views are also kept
 * in this object so that unbind can remove their listeners. unbind then nulls the activity's
 * fields and may run only once.
 */
package com.renvitro.mobileticket.activity;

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
import com.renvitro.mobileticket.baseview.NoScrollListview;

public class CustomPassengerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set once by the constructor and nulled by unbind, which
     * treats null as proof that bindings were already cleared.
     */
    private CustomPassengerDetailsActivity target;

    /**
     * Each clickable view is held here only so unbind can detach its listener. back_text and
     * view_transparent have no field on the activity, so these two references are the only handle
     * on those views.
     */
    private View viewDetailLayout;
    private View viewIntercityEvaluate;
    private View viewCallToService;
    private View viewCallToDriver;
    private View viewInvoice;

    private View viewCancelOrder;
    private View viewRefund;
    private View viewPay;
    private View viewBackText;
    private View viewTransparent;

    /**
     * Searches the window's decor view, so the activity must have called setContentView first;
     * otherwise each required lookup throws.
     */
    @UiThread
    public CustomPassengerDetailsActivity_ViewBinding(CustomPassengerDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. Each quoted description string is what Utils puts
     * in its error message when that id is missing or its view has the wrong type.
     */
    @UiThread
    public CustomPassengerDetailsActivity_ViewBinding(final CustomPassengerDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once. It is then cast for the
        // field, and the same uncast View is kept for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.detail_layout, "field 'mDetailLayout' and method 'showDetail'");
        target.mDetailLayout = Utils.castView(view, R.id.detail_layout, "field 'mDetailLayout'", LinearLayout.class);
        viewDetailLayout = view;
        // DebouncingOnClickListener calls doClick for a click and suppresses rapid repeat clicks.
        // target is final so each anonymous listener can call back into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_intercity_evaluate, "field 'mBtnIntercityEvaluate' and method 'toEvaluateH5'");
        target.mBtnIntercityEvaluate = Utils.castView(view, R.id.btn_intercity_evaluate, "field 'mBtnIntercityEvaluate'", Button.class);
        viewIntercityEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEvaluateH5();
            }
        });
        // A view that is only a field is found and cast in one step, with the same type check and
        // error message as castView.
        target.mStartAddText = Utils.findRequiredViewAsType(source, R.id.start_address_text, "field 'mStartAddText'", TextView.class);
        target.mEndAddText = Utils.findRequiredViewAsType(source, R.id.end_address_text, "field 'mEndAddText'", TextView.class);
        target.mShiftText = Utils.findRequiredViewAsType(source, R.id.shift_text, "field 'mShiftText'", TextView.class);
        target.mCarTypeText = Utils.findRequiredViewAsType(source, R.id.car_type_text, "field 'mCarTypeText'", TextView.class);
        target.mUpAddText = Utils.findRequiredViewAsType(source, R.id.up_address_text, "field 'mUpAddText'", TextView.class);
        target.mDownAddText = Utils.findRequiredViewAsType(source, R.id.down_address_text, "field 'mDownAddText'", TextView.class);
        target.mOrderContacts = Utils.findRequiredViewAsType(source, R.id.order_contacts, "field 'mOrderContacts'", TextView.class);
        target.mOrderphone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'mOrderphone'", TextView.class);
        target.mOrderDateText = Utils.findRequiredViewAsType(source, R.id.order_date_text, "field 'mOrderDateText'", TextView.class);
        target.mOrderNumText = Utils.findRequiredViewAsType(source, R.id.order_num_text, "field 'mOrderNumText'", TextView.class);
        target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTotalMoney'", TextView.class);
        // NoScrollListview is the app's own list class, so the id must name that exact type in the
        // layout for the cast to pass.
        target.mPassengerListview = Utils.findRequiredViewAsType(source, R.id.passenger_listview, "field 'mPassengerListview'", NoScrollListview.class);
        target.mMakeACallLayout = Utils.findRequiredViewAsType(source, R.id.make_a_call_layout, "field 'mMakeACallLayout'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.call_to_service_layout, "field 'mCallToServiceLayout' and method 'callToService'");
        target.mCallToServiceLayout = Utils.castView(view, R.id.call_to_service_layout, "field 'mCallToServiceLayout'", LinearLayout.class);
        viewCallToService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callToService();
            }
        });
        view = Utils.findRequiredView(source, R.id.call_to_driver_layout, "field 'mCallToDriverLayout' and method 'callToDriver'");
        target.mCallToDriverLayout = Utils.castView(view, R.id.call_to_driver_layout, "field 'mCallToDriverLayout'", LinearLayout.class);
        viewCallToDriver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callToDriver();
            }
        });
        // The vertical line and the coupon view stay as plain View, so no type check is applied to
        // them.
        target.mVerticalLine = Utils.findRequiredView(source, R.id.vertical_line_view, "field 'mVerticalLine'");
        target.mRidingTv = Utils.findRequiredViewAsType(source, R.id.riding_time_text, "field 'mRidingTv'", TextView.class);
        target.mUnitPriceTv = Utils.findRequiredViewAsType(source, R.id.unit_price_text, "field 'mUnitPriceTv'", TextView.class);
        target.mQuantityTv = Utils.findRequiredViewAsType(source, R.id.quantity_text, "field 'mQuantityTv'", TextView.class);
        target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mCouponTv'", TextView.class);
        target.mCouponLl = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mCouponLl'", LinearLayout.class);
        target.mCouponView = Utils.findRequiredView(source, R.id.view_coupon, "field 'mCouponView'");
        target.mLlShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'mLlShade'", LinearLayout.class);
        target.mTvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'mTvInvoice'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_invoice, "field 'mLlInvoice' and method 'invoice'");
        target.mLlInvoice = Utils.castView(view, R.id.ll_invoice, "field 'mLlInvoice'", LinearLayout.class);
        viewInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invoice();
            }
        });
        target.mIvOnAndOff = Utils.findRequiredViewAsType(source, R.id.iv_on_and_off, "field 'mIvOnAndOff'", ImageView.class);

        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvUnpaidCountdown = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_countdown, "field 'mTvUnpaidCountdown'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder' and method 'cancelOrder'");
        target.mBtnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", Button.class);
        viewCancelOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund, "field 'mBtnRefund' and method 'startToRefundActivity'");
        target.mBtnRefund = Utils.castView(view, R.id.btn_refund, "field 'mBtnRefund'", Button.class);
        viewRefund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startToRefundActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'payOrder'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payOrder();
            }
        });
        // back_text and view_transparent are bound for clicks only. Their description names just a
        // method, because the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.back_text, "method 'backToLast'");
        viewBackText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToLast();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_transparent, "method 'closeTransparent'");
        viewTransparent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeTransparent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and checked first, so a second unbind throws
        // IllegalStateException instead of clearing fields again.
        CustomPassengerDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the fields are cleared means any later unbind call fails at
        // the null check above.
        this.target = null;

        // Clearing every field drops the activity's references to views of the old layout. Code
        // that uses one of these fields after unbind gets a NullPointerException.
        target.mDetailLayout = null;
        target.mBtnIntercityEvaluate = null;
        target.mStartAddText = null;
        target.mEndAddText = null;
        target.mShiftText = null;
        target.mCarTypeText = null;
        target.mUpAddText = null;
        target.mDownAddText = null;
        target.mOrderContacts = null;
        target.mOrderphone = null;
        target.mOrderDateText = null;
        target.mOrderNumText = null;
        target.mTotalMoney = null;
        target.mPassengerListview = null;
        target.mMakeACallLayout = null;
        target.mCallToServiceLayout = null;
        target.mCallToDriverLayout = null;
        target.mVerticalLine = null;
        target.mRidingTv = null;
        target.mUnitPriceTv = null;
        target.mQuantityTv = null;
        target.mCouponTv = null;
        target.mCouponLl = null;
        target.mCouponView = null;
        target.mLlShade = null;
        target.mTvInvoice = null;
        target.mLlInvoice = null;
        target.mIvOnAndOff = null;
        target.mTvStatus = null;
        target.mTvHint = null;
        target.mTvUnpaidCountdown = null;
        target.mBtnCancelOrder = null;
        target.mBtnRefund = null;
        target.mBtnPay = null;

        // Each listener captures the activity, so it is detached before the reference is dropped.
        // A view that outlives the activity then can neither keep the activity reachable nor call
        // its methods.
        viewDetailLayout.setOnClickListener(null);
        viewDetailLayout = null;
        viewIntercityEvaluate.setOnClickListener(null);
        viewIntercityEvaluate = null;
        viewCallToService.setOnClickListener(null);
        viewCallToService = null;
        viewCallToDriver.setOnClickListener(null);
        viewCallToDriver = null;
        viewInvoice.setOnClickListener(null);
        viewInvoice = null;
        viewCancelOrder.setOnClickListener(null);
        viewCancelOrder = null;
        viewRefund.setOnClickListener(null);
        viewRefund = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewBackText.setOnClickListener(null);
        viewBackText = null;
        viewTransparent.setOnClickListener(null);
        viewTransparent = null;
    }
}
