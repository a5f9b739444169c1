/*
 * Binds a payment screen's views to fields of the target activity, wires click handlers on some of
 * them to the activity's methods, and undoes both on unbind. A view that fills a field and also
 * takes a click is found once with an untyped required lookup, cast to the field's class, and kept
 * in a private View field of this binder. Three views only trigger a method and get no activity
 * field at all. unbind uses the binder's View fields to detach all twelve listeners, so it must
 * follow construction and may run once; a second call throws.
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

public class CustomizedPayActivity_ViewBinding implements Unbinder {
  /**
   * The target activity; unbind resets it to null so that a repeat call can be detected.
   */
  private CustomizedPayActivity activity;

  /**
   * Each View field here holds a clicked view so unbind can still remove its listener after the
   * activity's own references have been cleared.
   */
  private View wechatLayoutView;
  private View alipayLayoutView;
  private View unionLayoutView;

  private View cancelRebookView;

  private View payTextView;

  private View ticketingInfoView;

  private View questionMarkView;
  private View closeMarkView;
  private View viewTransparentView;

  /**
   * These three views have no field on the activity, so the binder's reference is the only one
   * used to detach their listeners.
   */
  private View backBtnView;
  private View onOrOffView;
  private View rebookTicketView;

  @UiThread
  public CustomizedPayActivity_ViewBinding(CustomizedPayActivity activity) {
    // Searches the window's decor view, so the content layout must already be attached.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedPayActivity_ViewBinding(final CustomizedPayActivity target, View source) {
    // The parameter is final because the anonymous click listeners below capture it and call the
    // activity through it.
    this.activity = target;
    target.mTitleText = Utils.findRequiredViewAsType(source,
        R.id.title_text, "field 'mTitleText'", TextView.class);

    View view1;
    // The description names both the field and the method, so the failure message for a missing id
    // covers both uses of the view.
    view1 = Utils.findRequiredView(source, R.id.wechat_layout,
        "field 'mWechatLayout' and method 'wechatPay'");
    // castView checks the view already found against LinearLayout instead of searching again, and
    // throws if the layout declares another class.
    target.mWechatLayout = Utils.castView(view1,
        R.id.wechat_layout, "field 'mWechatLayout'", LinearLayout.class);
    // Kept for unbind, since the activity field is cleared before the listeners are detached.
    wechatLayoutView = view1;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // on a payment option calls the handler once rather than twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.wechatPay();
      }
    });

    // Untyped lookups, so these separator views are stored as plain View.
    target.mAlipayLine = Utils.findRequiredView(source,
        R.id.alipay_line, "field 'mAlipayLine'");
    target.mUnionLine = Utils.findRequiredView(source,
        R.id.union_line, "field 'mUnionLine'");

    // view1 is reused for each click target; every view is copied into its own binder field before
    // view1 moves on to the next one.
    view1 = Utils.findRequiredView(source,
        R.id.alipay_layout, "field 'mAlipayLayout' and method 'aliPay'");
    target.mAlipayLayout = Utils.castView(view1,
        R.id.alipay_layout, "field 'mAlipayLayout'", LinearLayout.class);

    alipayLayoutView = view1;

    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.aliPay();
      }
    });

    view1 = Utils.findRequiredView(source,
        R.id.union_layout, "field 'mUnionLayout' and method 'unionPay'");
    target.mUnionLayout = Utils.castView(view1,
        R.id.union_layout, "field 'mUnionLayout'", LinearLayout.class);

    unionLayoutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.unionPay();
      }
    });

    target.mLlRebookMoney = Utils.findRequiredViewAsType(source,
        R.id.ll_rebook_money, "field 'mLlRebookMoney'", LinearLayout.class);
    target.mLlMoney = Utils.findRequiredViewAsType(source,
        R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source,
        R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvRebookMoney = Utils.findRequiredViewAsType(source,
        R.id.tv_rebook_money, "field 'mTvRebookMoney'", TextView.class);

    // The same find, cast, store and listen order applies; a tap on this text calls cancelRebook
    // on the activity.
    view1 = Utils.findRequiredView(source,
        R.id.tv_cancel_rebook, "field 'mTvCancelRebook' and method 'cancelRebook'");
    target.mTvCancelRebook = Utils.castView(view1,
        R.id.tv_cancel_rebook, "field 'mTvCancelRebook'", TextView.class);

    cancelRebookView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelRebook();
      }
    });

    target.mTvType = Utils.findRequiredViewAsType(source,
        R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source,
        R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mCancelText = Utils.findRequiredViewAsType(source,
        R.id.cancel_text, "field 'mCancelText'", TextView.class);
    target.mOvertimeLayout = Utils.findRequiredViewAsType(source,
        R.id.overtime_layout, "field 'mOvertimeLayout'", LinearLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source,
        R.id.ll_pay_way, "field 'mPayLayout'", LinearLayout.class);
    target.mWechatCheckText = Utils.findRequiredViewAsType(source,
        R.id.wechat_check_icon_text, "field 'mWechatCheckText'", TextView.class);
    target.mAlipayCheckText = Utils.findRequiredViewAsType(source,
        R.id.alipay_check_icon_text, "field 'mAlipayCheckText'", TextView.class);
    target.mUnionCheckText = Utils.findRequiredViewAsType(source,
        R.id.union_check_icon_text, "field 'mUnionCheckText'", TextView.class);
    target.mMoneyText = Utils.findRequiredViewAsType(source,
        R.id.money_text, "field 'mMoneyText'", TextView.class);
    target.mDepartureTimeText = Utils.findRequiredViewAsType(source,
        R.id.departure_time_text, "field 'mDepartureTimeText'", TextView.class);
    target.mtvAddress = Utils.findRequiredViewAsType(source,
        R.id.tv_address, "field 'mtvAddress'", TextView.class);
    target.mtvStartAddress = Utils.findRequiredViewAsType(source,
        R.id.tv_start_address, "field 'mtvStartAddress'", TextView.class);
    target.mtvEndAddress = Utils.findRequiredViewAsType(source,
        R.id.tv_end_address, "field 'mtvEndAddress'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source,
        R.id.tv_phone, "field 'mTvPhone'", TextView.class);

    // A tap on this text calls pay, going through the same debouncing listener as the payment
    // options.
    view1 = Utils.findRequiredView(source, R.id.pay_text, "field 'mPayText' and method 'pay'");
    target.mPayText = Utils.castView(view1, R.id.pay_text, "field 'mPayText'", TextView.class);

    payTextView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pay();
      }
    });

    target.mLvPassenger = Utils.findRequiredViewAsType(source,
        R.id.lv_passenger, "field 'mLvPassenger'", ListView.class);
    target.mViewPassenger = Utils.findRequiredView(source,
        R.id.view_passenger, "field 'mViewPassenger'");
    target.mLlPassenger = Utils.findRequiredViewAsType(source,
        R.id.ll_passenger, "field 'mLlPassenger'", LinearLayout.class);
    target.mLlContact = Utils.findRequiredViewAsType(source,
        R.id.ll_contact, "field 'mLlContact'", LinearLayout.class);

    // A tap on this row calls ticketingInfo; the binder keeps its own reference for detaching
    // later.
    view1 = Utils.findRequiredView(source, R.id.ll_ticketing_information,
        "field 'mLlTicketingInformation' and method 'ticketingInfo'");
    target.mLlTicketingInformation = Utils.castView(view1,
        R.id.ll_ticketing_information, "field 'mLlTicketingInformation'", LinearLayout.class);

    ticketingInfoView = view1;

    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ticketingInfo();
      }
    });

    target.mIvOnOrOff = Utils.findRequiredViewAsType(source,
        R.id.iv_on_and_off, "field 'mIvOnOrOff'", ImageView.class);
    target.mLlShade = Utils.findRequiredViewAsType(source,
        R.id.ll_shade, "field 'mLlShade'", LinearLayout.class);

    // A tap on this image calls onViewClicked.
    view1 = Utils.findRequiredView(source, R.id.question_mark_btn,
        "field 'questionMarkBtn' and method 'onViewClicked'");
    target.questionMarkBtn = Utils.castView(view1,
        R.id.question_mark_btn, "field 'questionMarkBtn'", ImageView.class);

    questionMarkView = view1;

    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });

    view1 = Utils.findRequiredView(source, R.id.close_mark_btn,
        "field 'closeMarkBtn' and method 'onViewClickedClose'");
    // The close button calls onViewClickedClose, the same handler as the transparent view below.
    target.closeMarkBtn = Utils.castView(view1, R.id.close_mark_btn, "field 'closeMarkBtn'", ImageView.class);

    closeMarkView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClickedClose();
      }
    });

    // Here the activity field itself takes the untyped view and the binder field copies it. Both
    // this view and closeMarkBtn lead to onViewClickedClose, so either one triggers the same
    // handler.
    target.viewTransparent = Utils.findRequiredView(source,
        R.id.view_transparent, "field 'viewTransparent' and method 'onViewClickedClose'");
    viewTransparentView = target.viewTransparent;
    target.viewTransparent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClickedClose();
      }
    });
    target.mRvOrderCreateDetail = Utils.findRequiredViewAsType(source,
        R.id.rv_order_create_detail, "field 'mRvOrderCreateDetail'", RecyclerView.class);

    // Only the method is named in the description because no field receives this view.
    view1 = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backBtnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });

    // The id's mixed case must match the layout resource name exactly, because the generated R
    // field is named after it.
    view1 = Utils.findRequiredView(source, R.id.ll_on_or_Off, "method 'onOrOff'");
    onOrOffView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOrOff();
      }
    });

    view1 = Utils.findRequiredView(source, R.id.rebook_ticket_text, "method 'rebookTicket'");
    rebookTicketView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rebookTicket();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedPayActivity activity = this.activity;
    // A second unbind throws because the first one left the field null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    // The activity fields are cleared first; the listeners stay attached until the binder's own
    // View fields are processed further down.
    activity.mTitleText = null;
    activity.mWechatLayout = null;
    activity.mAlipayLine = null;
    activity.mUnionLine = null;
    activity.mAlipayLayout = null;
    activity.mUnionLayout = null;
    activity.mLlRebookMoney = null;
    activity.mLlMoney = null;
    activity.mTvMoney = null;
    activity.mTvRebookMoney = null;
    activity.mTvCancelRebook = null;
    activity.mTvType = null;
    activity.mTimeText = null;
    activity.mCancelText = null;
    activity.mOvertimeLayout = null;
    activity.mPayLayout = null;
    activity.mWechatCheckText = null;
    activity.mAlipayCheckText = null;
    activity.mUnionCheckText = null;
    activity.mMoneyText = null;
    activity.mDepartureTimeText = null;
    activity.mtvAddress = null;
    activity.mtvStartAddress = null;
    activity.mtvEndAddress = null;
    activity.mTvPhone = null;
    activity.mPayText = null;
    activity.mLvPassenger = null;
    activity.mViewPassenger = null;
    activity.mLlPassenger = null;
    activity.mLlContact = null;
    activity.mLlTicketingInformation = null;
    activity.mIvOnOrOff = null;
    activity.mLlShade = null;
    activity.questionMarkBtn = null;
    activity.closeMarkBtn = null;
    activity.viewTransparent = null;
    activity.mRvOrderCreateDetail = null;
    // Removing each listener drops the anonymous listener, and with it the captured activity, so a
    // view that outlives the binding no longer calls into the activity.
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

    ticketingInfoView.setOnClickListener(null);
    ticketingInfoView = null;

    questionMarkView.setOnClickListener(null);
    questionMarkView = null;
    closeMarkView.setOnClickListener(null);
    closeMarkView = null;
    // This is the same object as viewTransparent, reached through the binder copy because the
    // activity field was nulled above.
    viewTransparentView.setOnClickListener(null);
    viewTransparentView = null;

    // The three views bound only to methods are detached last; these fields are the only way to
    // reach them.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    onOrOffView.setOnClickListener(null);
    onOrOffView = null;
    rebookTicketView.setOnClickListener(null);
    rebookTicketView = null;
  }
}
