/*
 * Connects the views of a bus ticket payment screen to the fields and click handlers of a
 * BusPayActivity. Construction looks up each required view by id under a root view and stores it
 * in an activity field, with a checked cast where the field has a narrower type. Clickable views
 * also get a debounced listener that forwards to one of the activity's handler methods, and this
 * object keeps a reference to each of them. unbind() reverses the work: it clears the activity's
 * view fields, detaches every listener, and may run only once per instance. The binding must be
 * built after the activity's layout exists, since every lookup fails when its view is absent.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * Implements Butter Knife's Unbinder so the activity can release all its bound views and handlers
 * through a single unbind() call.
 */
public class BusPayActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; unbind() sets it to null, and that null is how a second
     * unbind() call is detected.
     */
    private BusPayActivity target;

    // Views that received click listeners, kept so unbind() can detach them
    private View wechatLayoutView;
    private View alipayLayoutView;
    private View unionLayoutView;
    private View cancelRebookView;
    private View payTextView;
    private View ticketingInformationView;
    private View questionMarkView;
    private View closeMarkView;
    private View transparentView;
    private View serviceHintView;
    private View backButtonView;
    private View onOrOffView;
    private View rebookTicketView;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * window; calling this before setContentView leaves the ids absent and the first lookup
     * throws.
     */
    @UiThread
    public BusPayActivity_ViewBinding(BusPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lets a caller pass any root view. Every lookup below is required, so a missing id or a view
     * of the wrong class throws IllegalStateException naming the field or method from the
     * description string, and binding stops there with earlier fields already set.
     */
    @UiThread
    public BusPayActivity_ViewBinding(final BusPayActivity target, View source) {
        this.target = target;

        // Fields are assigned directly on the activity, so they cannot be private there or this
        // class would not compile.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        // Shared temporary: each view that gets both a field and a listener is found once, then
        // cast, stored and wired through this variable.
        View view;
        view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLayout' and method 'wechatPay'");
        target.mWechatLayout = Utils.castView(view, R.id.wechat_layout, "field 'mWechatLayout'", LinearLayout.class);
        wechatLayoutView = view;
        // The listener captures the final target parameter, so the activity stays reachable from
        // the view until unbind() removes it. Debouncing uses a flag shared by all such listeners,
        // so a second tap on any bound view is dropped until the main thread has run the re-enable
        // post.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.wechatPay();
            }
        });
        // Found without a cast because these fields are plain View, so any view class is accepted
        // at these ids.
        target.mAlipayLine = Utils.findRequiredView(source, R.id.alipay_line, "field 'mAlipayLine'");
        target.mUnionLine = Utils.findRequiredView(source, R.id.union_line, "field 'mUnionLine'");
        // Same pattern as the WeChat layout: find, cast to LinearLayout, remember the view for
        // unbind(), and forward clicks to the activity.
        view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'aliPay'");
        target.mAlipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'", LinearLayout.class);
        alipayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aliPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.union_layout, "field 'mUnionLayout' and method 'unionPay'");
        target.mUnionLayout = Utils.castView(view, R.id.union_layout, "field 'mUnionLayout'", LinearLayout.class);
        unionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unionPay();
            }
        });
        target.mLlRebookMoney = Utils.findRequiredViewAsType(source, R.id.ll_rebook_money, "field 'mLlRebookMoney'", LinearLayout.class);
        target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvRebookMoney = Utils.findRequiredViewAsType(source, R.id.tv_rebook_money, "field 'mTvRebookMoney'", TextView.class);
        // The cast must match the layout's element; anything other than a TextView at
        // tv_cancel_rebook throws instead of binding.
        view = Utils.findRequiredView(source, R.id.tv_cancel_rebook, "field 'mTvCancelRebook' and method 'cancelRebook'");
        target.mTvCancelRebook = Utils.castView(view, R.id.tv_cancel_rebook, "field 'mTvCancelRebook'", TextView.class);
        cancelRebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelRebook();
            }
        });
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
        target.mCancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'mCancelText'", TextView.class);
        target.mOvertimeLayout = Utils.findRequiredViewAsType(source, R.id.overtime_layout, "field 'mOvertimeLayout'", LinearLayout.class);
        target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'mPayLayout'", LinearLayout.class);
        target.mWechatCheckText = Utils.findRequiredViewAsType(source, R.id.wechat_check_icon_text, "field 'mWechatCheckText'", TextView.class);
        target.mAlipayCheckText = Utils.findRequiredViewAsType(source, R.id.alipay_check_icon_text, "field 'mAlipayCheckText'", TextView.class);
        target.mUnionCheckText = Utils.findRequiredViewAsType(source, R.id.union_check_icon_text, "field 'mUnionCheckText'", TextView.class);
        target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
        target.mDepartureTimeText = Utils.findRequiredViewAsType(source, R.id.departure_time_text, "field 'mDepartureTimeText'", TextView.class);
        target.mtvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mtvAddress'", TextView.class);
        target.mtvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'mtvStartAddress'", TextView.class);
        target.mtvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'mtvEndAddress'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        // Debouncing keeps a quick double tap on the pay button from calling pay() twice in a row.
        view = Utils.findRequiredView(source, R.id.pay_text, "field 'mPayText' and method 'pay'");
        target.mPayText = Utils.castView(view, R.id.pay_text, "field 'mPayText'", TextView.class);
        payTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pay();
            }
        });
        target.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lv_passenger, "field 'mLvPassenger'", ListView.class);
        // Stored as a plain View like the divider lines above, so no cast is made.
        target.mViewPassenger = Utils.findRequiredView(source, R.id.view_passenger, "field 'mViewPassenger'");
        target.mLlPassenger = Utils.findRequiredViewAsType(source, R.id.ll_passenger, "field 'mLlPassenger'", LinearLayout.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'mLlContact'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_ticketing_information, "field 'mLlTicketingInformation' and method 'ticketingInfo'");
        target.mLlTicketingInformation = Utils.castView(view, R.id.ll_ticketing_information, "field 'mLlTicketingInformation'", LinearLayout.class);
        ticketingInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ticketingInfo();
            }
        });
        target.mIvOnOrOff = Utils.findRequiredViewAsType(source, R.id.iv_on_and_off, "field 'mIvOnOrOff'", ImageView.class);
        target.mLlShade = Utils.findRequiredViewAsType(source, R.id.ll_shade, "field 'mLlShade'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.question_mark_btn, "field 'questionMarkBtn' and method 'onViewClicked'");
        target.questionMarkBtn = Utils.castView(view, R.id.question_mark_btn, "field 'questionMarkBtn'", ImageView.class);
        questionMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // close_mark_btn and view_transparent both call onViewClickedClose, so a tap on either
        // view runs the same handler.
        view = Utils.findRequiredView(source, R.id.close_mark_btn, "field 'closeMarkBtn' and method 'onViewClickedClose'");
        target.closeMarkBtn = Utils.castView(view, R.id.close_mark_btn, "field 'closeMarkBtn'", ImageView.class);
        closeMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickedClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_transparent, "field 'viewTransparent' and method 'onViewClickedClose'");
        // No cast: the field takes the view as a plain View, and the same reference is kept for
        // detaching its listener.
        target.viewTransparent = view;
        transparentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickedClose();
            }
        });
        target.mRvOrderCreateDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_create_detail, "field 'mRvOrderCreateDetail'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_service_hint, "field 'mLlServiceHint' and method 'serviceHint'");
        target.mLlServiceHint = Utils.castView(view, R.id.ll_service_hint, "field 'mLlServiceHint'", LinearLayout.class);
        serviceHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.serviceHint();
            }
        });
        target.mTvServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_service_hint, "field 'mTvServiceHint'", TextView.class);
        // The last three views drive handlers only; they have no activity field, so unbind() only
        // detaches their listeners and drops these references.
        backButtonView = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // The id keeps its mixed case, so the resource name in the layout must match it exactly.
        onOrOffView = Utils.findRequiredView(source, R.id.ll_on_or_Off, "method 'onOrOff'");
        onOrOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrOff();
            }
        });
        rebookTicketView = Utils.findRequiredView(source, R.id.rebook_ticket_text, "method 'rebookTicket'");
        rebookTicketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rebookTicket();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local before clearing it, so the nulling below still reaches the
        // activity.
        BusPayActivity target = this.target;
        // A second call throws instead of passing silently, because the first call has already
        // cleared this.target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference first means the activity is no longer held by this object,
            // even if a later step fails.
            this.target = null;
            // Clearing every view field lets the old views be collected while the activity object
            // lives on; activity code that reads these fields after unbind() gets null.
            target.mTitleText = null;
            target.mWechatLayout = null;
            target.mAlipayLine = null;
            target.mUnionLine = null;
            target.mAlipayLayout = null;
            target.mUnionLayout = null;
            target.mLlRebookMoney = null;
            target.mLlMoney = null;
            target.mTvMoney = null;
            target.mTvRebookMoney = null;
            target.mTvCancelRebook = null;
            target.mTvType = null;
            target.mTimeText = null;
            target.mCancelText = null;
            target.mOvertimeLayout = null;
            target.mPayLayout = null;
            target.mWechatCheckText = null;
            target.mAlipayCheckText = null;
            target.mUnionCheckText = null;
            target.mMoneyText = null;
            target.mDepartureTimeText = null;
            target.mtvAddress = null;
            target.mtvStartAddress = null;
            target.mtvEndAddress = null;
            target.mTvContacts = null;
            target.mTvPhone = null;
            target.mPayText = null;
            target.mLvPassenger = null;
            target.mViewPassenger = null;
            target.mLlPassenger = null;
            target.mLlContact = null;
            target.mLlTicketingInformation = null;
            target.mIvOnOrOff = null;
            target.mLlShade = null;
            target.questionMarkBtn = null;
            target.closeMarkBtn = null;
            target.viewTransparent = null;
            target.mRvOrderCreateDetail = null;
            target.mLlServiceHint = null;
            target.mTvServiceHint = null;
            // Detaching listeners drops the anonymous handlers that hold the activity. These
            // references are not null-checked, which holds because the constructor either set
            // every one or threw before this object was usable.
            wechatLayoutView.setOnClickListener(null);
            wechatLayoutView = null;
            alipayLayoutView.setOnClickListener(null);
            alipayLayoutView = null;
            unionLayoutView.setOnClickListener(null);
            unionLayoutView = null;
            cancelRebookView.setOnClickListener(null);
            cancelRebookView = null;
            payTextView.setOnClickListener(null);
            payTextView = null;
            ticketingInformationView.setOnClickListener(null);
            ticketingInformationView = null;
            questionMarkView.setOnClickListener(null);
            questionMarkView = null;
            closeMarkView.setOnClickListener(null);
            closeMarkView = null;
            transparentView.setOnClickListener(null);
            transparentView = null;
            serviceHintView.setOnClickListener(null);
            serviceHintView = null;
            // The handler-only views are detached the same way, since their listeners also hold
            // the activity.
            backButtonView.setOnClickListener(null);
            backButtonView = null;
            onOrOffView.setOnClickListener(null);
            onOrOffView = null;
            rebookTicketView.setOnClickListener(null);
            rebookTicketView = null;
        }
    }
}
