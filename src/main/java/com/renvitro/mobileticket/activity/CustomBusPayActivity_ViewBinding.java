/*
 * Connects the pay screen's layout views to fields of CustomBusPayActivity and wires seven
 * clickable views to its handler methods. The constructor finds each view by id under a root view,
 * casts it to the field's widget type and stores it on the activity. Each clickable view gets a
 * debouncing listener that calls the matching activity method. Those seven views are also kept in
 * private fields so unbind can detach their listeners. unbind must be called once, after the
 * constructor, and clears the activity fields and the listeners.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CustomBusPayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private CustomBusPayActivity activity;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * other six View fields below.
   */
  private View wechatLayoutView;

  private View alipayLayoutView;

  private View unionLayoutView;

  private View payTextView;

  private View backBtnView;

  private View onOrOffView;

  private View rebookTicketView;

  @UiThread
  public CustomBusPayActivity_ViewBinding(CustomBusPayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * @param activity The specified target
   * @param source The root view used to find the views
   */
  @UiThread
  public CustomBusPayActivity_ViewBinding(final CustomBusPayActivity activity, View source) {
    this.activity = activity;
    // Reused for each view that needs a click handler, whether or not it also fills a field.
    View view;
    // Throws if the id is missing under source, and the description text names the field and
    // method in that error, so a layout without a required id fails here rather than later.
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLayout' and method 'wechatPay'");
    activity.mWechatLayout = Utils.castView(view, R.id.wechat_layout, "field 'mWechatLayout'", LinearLayout.class);
    wechatLayoutView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not call
    // wechatPay twice; each listener below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.wechatPay();
      }
    });
    // These two are bound as plain View, with no cast, and get no listener.
    activity.mAlipayLine = Utils.findRequiredView(source, R.id.alipay_line, "field 'mAlipayLine'");
    activity.mUnionLine = Utils.findRequiredView(source, R.id.union_line, "field 'mUnionLine'");
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'aliPay'");
    activity.mAlipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'", LinearLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.aliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.union_layout, "field 'mUnionLayout' and method 'unionPay'");
    activity.mUnionLayout = Utils.castView(view, R.id.union_layout, "field 'mUnionLayout'", LinearLayout.class);
    unionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.unionPay();
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, so a view of another type
    // under this id fails at bind time.
    activity.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    activity.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    activity.mCancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'mCancelText'", TextView.class);
    activity.mOvertimeLayout = Utils.findRequiredViewAsType(source, R.id.overtime_layout, "field 'mOvertimeLayout'", LinearLayout.class);
    activity.mPayLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'mPayLayout'", LinearLayout.class);
    activity.mWechatCheckText = Utils.findRequiredViewAsType(source, R.id.wechat_check_icon_text, "field 'mWechatCheckText'", TextView.class);
    activity.mAlipayCheckText = Utils.findRequiredViewAsType(source, R.id.alipay_check_icon_text, "field 'mAlipayCheckText'", TextView.class);
    activity.mUnionCheckText = Utils.findRequiredViewAsType(source, R.id.union_check_icon_text, "field 'mUnionCheckText'", TextView.class);
    activity.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
    activity.mDepartureTimeText = Utils.findRequiredViewAsType(source, R.id.departure_time_text, "field 'mDepartureTimeText'", TextView.class);
    activity.mtvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mtvAddress'", TextView.class);
    activity.mtvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'mtvStartAddress'", TextView.class);
    activity.mtvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'mtvEndAddress'", TextView.class);
    activity.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'mTvContacts'", TextView.class);
    activity.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_text, "field 'mPayText' and method 'pay'");
    activity.mPayText = Utils.castView(view, R.id.pay_text, "field 'mPayText'", TextView.class);
    payTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.pay();
      }
    });
    activity.mLvPassenger = Utils.findRequiredViewAsType(source, R.id.lv_passenger, "field 'mLvPassenger'", ListView.class);
    activity.mViewPassenger = Utils.findRequiredView(source, R.id.view_passenger, "field 'mViewPassenger'");
    activity.mLlPassenger = Utils.findRequiredViewAsType(source, R.id.ll_passenger, "field 'mLlPassenger'", LinearLayout.class);
    activity.mLlContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'mLlContact'", LinearLayout.class);
    activity.mIvOnOrOff = Utils.findRequiredViewAsType(source, R.id.iv_on_and_off, "field 'mIvOnOrOff'", ImageView.class);
    activity.questionMarkBtn = Utils.findRequiredViewAsType(source, R.id.question_mark_btn, "field 'questionMarkBtn'", ImageView.class);
    // back_btn, ll_on_or_Off and rebook_ticket_text only get handlers and no activity field, so
    // the private View fields are the only references used to unhook them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_on_or_Off, "method 'onOrOff'");
    onOrOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onOrOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.rebook_ticket_text, "method 'rebookTicket'");
    rebookTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.rebookTicket();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomBusPayActivity target = activity;
    // A second unbind finds activity already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.mWechatLayout = null;
    target.mAlipayLine = null;
    target.mUnionLine = null;
    target.mAlipayLayout = null;
    target.mUnionLayout = null;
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
    target.mIvOnOrOff = null;
    target.questionMarkBtn = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from the
    // view; clearing the private reference afterwards leaves the binding holding no views.
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    unionLayoutView.setOnClickListener(null);
    unionLayoutView = null;
    payTextView.setOnClickListener(null);
    payTextView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    onOrOffView.setOnClickListener(null);
    onOrOffView = null;
    rebookTicketView.setOnClickListener(null);
    rebookTicketView = null;
  }
}
