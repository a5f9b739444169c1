/*
 * Shows one custom passenger-transport order, whose id arrives as an intent extra, by fetching it
 * from the server and filling the views from the reply. The reply's order state picks the status
 * text and which buttons show. An unpaid order also runs a one-second countdown that cancels the
 * order when it reaches zero. Pay, cancel, refund, invoice and review actions start server calls
 * or other screens, and replies asking for login open a login flow that reloads the order on
 * success. Broadcasts tie it to other screens: it closes or lists them on start, reloads or
 * removes itself on request, and announces its end on destroy.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.CustomPassengerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CheakPayBean;
import com.renvitro.mobileticket.appserver.resultBean.CustomOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.TickedData;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.NetworkUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*定制客运订单详情页面*/


public class CustomPassengerDetailsActivity extends BaseActivity implements BaseActivity.OnReloadListener {

    @BindView(R.id.tv_unpaid_countdown)
    TextView mTvUnpaidCountdown;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.order_num_text)
    TextView mOrderNumText;
    @BindView(R.id.order_date_text)
    TextView mOrderDateText;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.call_to_driver_layout)
    LinearLayout mCallToDriverLayout;
    @BindView(R.id.call_to_service_layout)
    LinearLayout mCallToServiceLayout;
    @BindView(R.id.make_a_call_layout)
    LinearLayout mMakeACallLayout;
    @BindView(R.id.vertical_line_view)
    View mVerticalLine;
    @BindView(R.id.btn_cancel_order)
    Button mBtnCancelOrder;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.btn_refund)
    Button mBtnRefund;
    @BindView(R.id.up_address_text)
    TextView mUpAddText;
    @BindView(R.id.down_address_text)
    TextView mDownAddText;
    @BindView(R.id.order_contacts)
    TextView mOrderContacts;
    @BindView(R.id.order_phone)
    TextView mOrderphone;
    @BindView(R.id.shift_text)
    TextView mShiftText;
    @BindView(R.id.start_address_text)
    TextView mStartAddText;
    @BindView(R.id.end_address_text)
    TextView mEndAddText;
    @BindView(R.id.car_type_text)
    TextView mCarTypeText;
    @BindView(R.id.passenger_listview)
    NoScrollListview mPassengerListview;
    @BindView(R.id.tv_total_money)
    TextView mTotalMoney;
    @BindView(R.id.unit_price_text)
    TextView mUnitPriceTv;
    @BindView(R.id.quantity_text)
    TextView mQuantityTv;
    @BindView(R.id.ll_coupon)
    LinearLayout mCouponLl;
    @BindView(R.id.view_coupon)
    View mCouponView;
    @BindView(R.id.tv_coupon)
    TextView mCouponTv;
    @BindView(R.id.detail_layout)
    LinearLayout mDetailLayout;
    @BindView(R.id.ll_shade)
    LinearLayout mLlShade;
    @BindView(R.id.iv_on_and_off)
    ImageView mIvOnAndOff;
    @BindView(R.id.riding_time_text)
    TextView mRidingTv;
    @BindView(R.id.btn_intercity_evaluate)
    Button mBtnIntercityEvaluate;
    @BindView(R.id.ll_invoice)
    LinearLayout mLlInvoice;
    @BindView(R.id.tv_invoice)
    TextView mTvInvoice;

    /**
     * The same list object is handed to the adapter in onCreate, so bindTickets refills it in
     * place instead of replacing it.
     */
    private List<TickedData> tickets = new ArrayList<>();
    /**
     * Latest order payload from the server, replaced on every parsed reply even when the reply
     * code is not a success. The countdown, refund, invoice and review actions all read it.
     */
    private CustomOrderDetailsBean.Data orderData;

    private CustomPassengerAdapter adapter;

    private RefreshReceiver refreshReceiver;
    private CloseReceiver closeReceiver;


    /**
     * Values compared against orderState in bindOrderStatus. 0 is rendered the same as 4, as
     * cancelled.
     */
    public static final int STATE_INITIAL = 0;
    public static final int STATE_UNPAID = 1;    //未支付
    public static final int STATE_PAID = 2;    //已支付
    public static final int STATE_CANCELLED = 4;    //已取消
    /**
     * Rendered as paid, but unlike STATE_PAID it hides the refund button and the driver-call
     * entry.
     */
    public static final int STATE_PAID_ALT = 8;    //已支付（当请求的数据值为8时状态为已支付）
    public static final int STATE_COMPLETED = 9;    //已完成
    public static final int STATE_REFUNDED = 6;    //已退款

    private String orderId;
    boolean isReady = false;
    public static CustomPassengerDetailsActivity instance;
    /**
     * Cleared only when the login screen returns OK with no data, so that onDestroy then skips its
     * refresh broadcast.
     */
    boolean shouldSendRefresh = true;
    /**
     * Filled only from a successful detail reply; while null or empty the call entries show a
     * toast instead of a dial prompt.
     */
    private String servicePhone, driverPhone;

    private Handler countdownHandler;
    private Runnable countdownTask;

    /**
     * Request code for the login screen; onActivityResult matches it to decide whether to reload
     * the order.
     */
    private final int REQUEST_LOGIN = 0x153;

    private CommonDialog confirmDialog;
    /**
     * Read from the launching intent and only passed on to the payment screen.
     */
    private String bizCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks up the annotated
        // views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_passenger_transport_details);
        ButterKnife.bind(this);
        instance = this;
        orderId = getIntent().getStringExtra("custom_order_id");
        bizCode = getIntent().getStringExtra("custom_bizcode");
        mApplication.getInstance().addActivity(this);
        setReloadInterface(this);
        setTitleBar(true,"订单详情");

        // Without a connection no request is made and the base page shows its no-network state;
        // reload() retries later.
        if (NetworkUtils.isNetworkConnected(this)) {
            loadOrderDetails();
        } else {
            setPageState(PageState.NONETWORK);
        }

        // The request above replies through a callback, and this adapter wraps the shared tickets
        // list that bindTickets fills.
        adapter = new CustomPassengerAdapter(activity, tickets, orderId);
        mPassengerListview.setAdapter(adapter);

        // These are sent before this screen registers its own close receiver, so they reach other
        // open screens listening for them.
        sendBroadcast(new Intent(getPackageName() + ".close"));
        sendBroadcast(new Intent(getPackageName() + ".toList"));

        refreshReceiver = new RefreshReceiver();
        registerReceiver(refreshReceiver, new IntentFilter(getPackageName() + ".refreshCustomOrder"));

        closeReceiver = new CloseReceiver();
        registerReceiver(closeReceiver, new IntentFilter(getPackageName() + ".close"));
    }


    /**
     * Shows the remaining time as minutes and seconds, e.g. 125 becomes "2分5秒", then reschedules
     * itself one second later with one second less. At zero it switches the page to the timed-out
     * look, logs an analytics event and asks the server to cancel the order.
     */
    private void startCountdown(int seconds) {
        mTvUnpaidCountdown.setVisibility(View.VISIBLE);
        mTvUnpaidCountdown.setText(seconds / 60 + "分" + seconds % 60 + "秒");
        if (seconds > 0) {
            // One handler is kept and any pending tick is removed before the next is posted, so
            // only one chain runs and onDestroy can remove it.
            if (countdownHandler == null) countdownHandler = new Handler();
            if (countdownTask != null) countdownHandler.removeCallbacks(countdownTask);
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // Reads the current orderData, which a reload replaces. Once the order is no
                    // longer unpaid or no data is held, the chain stops and no timeout cancel is sent.
                    if (orderData == null || orderData.orderState != STATE_UNPAID) return;
                    startCountdown(seconds - 1);
                }
            };
            countdownHandler.postDelayed(countdownTask, 1000);
        } else {
            mTvUnpaidCountdown.setVisibility(View.GONE);
            mTvHint.setText("您的订单已超时");
            mBtnPay.setVisibility(View.GONE);
            mBtnCancelOrder.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            map.put("订单详情", "支付超时");
            MobclickAgent.onEvent(this, "OrderDetailPayOutTime", map);
            cancelUnpaidOrder();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private void callPhone(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    /**
     * Fetches the order and, on code "1", binds tickets, status and info in that order before
     * storing the two phone numbers. Codes "-1" and "-2" start the login flow instead, and any
     * other code shows the server message. An empty or null order id makes it a no-op.
     */
    private void loadOrderDetails() {
        if (orderId == null || orderId.equals("")) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.getOrderDetails(activity, map).execute(new BaseStringCallback(activity, "定制客运订单详情") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("ccm",response);
                CustomOrderDetailsBean data = new Gson().fromJson(response, CustomOrderDetailsBean.class);
                if (data == null) return;
                // Assigned before the code is checked, so an error reply can also replace or null
                // out the held order.
                orderData = data.data;
                if (data.getCode() != null && (data.getCode().equals("-1") || data.getCode().equals("-2"))) {
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent loginIntent = new Intent(CustomPassengerDetailsActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_detail");
                    // If the one-key login fails it falls back to the full login screen for a
                    // result, and onActivityResult reloads the order when that returns OK with the
                    // matching login type.
                    OneKeyLoginHelper.loginForResult(CustomPassengerDetailsActivity.this, REQUEST_LOGIN, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                        }

                        @Override
                        public void onLoginFailed() {
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            startActivityForResult(loginIntent, REQUEST_LOGIN);
                        }

                        @Override
                        public void onFallbackRequired() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else if ("1".equals(data.getCode())) {
                    if (orderData != null) {
                        bindTickets(orderData);
                        bindOrderStatus(orderData);
                        bindOrderInfo(orderData);

                        servicePhone = orderData.merchantPhone;
                        driverPhone = orderData.driverPhone;
                    }
                } else {
                    ToastUtil.showToast(CustomPassengerDetailsActivity.this, data.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }


    /**
     * Returns true as soon as one ticket has ticketState 1; an empty list gives false.
     */
    private boolean hasValidTicket(List<TickedData> tickets) {
        boolean has = false;
        for (int i = 0; i < tickets.size(); i++) {
            if (tickets.get(i).ticketState == 1) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * The dialog is kept in a field so onDestroy can drop it. The number is read again from the
     * fields when the user confirms.
     */
    private void showCallConfirm(final boolean isDriver) {
        confirmDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        confirmDialog.show();
        confirmDialog.resetCancelTextColor();
        if (isDriver) {
            confirmDialog.setContentText("即将拨打司机电话\n" + driverPhone);
        } else {
            confirmDialog.setContentText("即将拨打客服电话\n" + servicePhone);
        }
        confirmDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                if (isDriver) {
                    callPhone(driverPhone);
                } else {
                    callPhone(servicePhone);
                }
            }
        });
    }

    @OnClick(R.id.btn_pay)
    void payOrder() {
        checkAndPay();
    }

    /**
     * Asks the server whether this order may be paid before opening payment. The progress dialog
     * is dismissed in both the reply and the error path. Result 1 opens the payment screen. Any
     * other result shows the server message, or a default limit message when that is null.
     */
    private void checkAndPay() {
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.checkOrderPay(this, map).execute(new BaseStringCallback(this, "检查支付") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                CheakPayBean data = new Gson().fromJson(response, CheakPayBean.class);
                if (data.getCode().equals("1")) {
                    if (data.getData().getResult() == 1) {
                        Intent intent = new Intent();
                        // REORDER_TO_FRONT brings an existing payment screen forward instead of
                        // stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(CustomPassengerDetailsActivity.this, CustomBusPayActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("bizCode", bizCode);
                        intent.putExtra("fromType", 2);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(CustomPassengerDetailsActivity.this, data.getData().getMsg() != null ? data.getData().getMsg() : "同一帐户每天最多购票5张");
                    }
                } else if (data.getCode().equals("-1") || data.getCode().equals("-2")) {
                    final Intent loginIntent = new Intent(CustomPassengerDetailsActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_detail");
                    OneKeyLoginHelper.loginForResult(CustomPassengerDetailsActivity.this, REQUEST_LOGIN, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                        }

                        @Override
                        public void onLoginFailed() {
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            startActivityForResult(loginIntent, REQUEST_LOGIN);
                        }

                        @Override
                        public void onFallbackRequired() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else if (data.getCode().equals("1003")) {
                    if (data.getMaintUrl() != null && !data.getMaintUrl().equals("")) {
                        Intent toMain = new Intent(CustomPassengerDetailsActivity.this, MainActivity.class);
                        toMain.putExtra("HttpUrl", data.getMaintUrl());
                        startActivity(toMain);
                        finish();
                    } else {
                        setPageState(PageState.SYSTEM);
                    }

                } else {
                    ToastUtil.showToast(CustomPassengerDetailsActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(CustomPassengerDetailsActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }


    @OnClick(R.id.btn_refund)
    void startToRefundActivity() {
        startRefund();
    }

    /**
     * Does nothing until an order with an id and ticket list has loaded. The cast requires the
     * ticket list object to implement Serializable so it can travel as an extra.
     */
    private void startRefund() {
        if (orderData == null || orderData.orderId == null || orderData.tickets == null) return;
        Intent intent = new Intent(activity, CustomRefundActivity.class);
        intent.putExtra("custom_order_id", orderData.orderId);
        intent.putExtra("custom_order_tickets", (Serializable) orderData.tickets);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first, because cancelling releases the held seats.
     */
    @OnClick(R.id.btn_cancel_order)
    void cancelOrder() {
        final CommonDialog dialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE, "订单取消后将解除座位锁定\n您可能无法再继续购买同一班次");
        dialog.show();
        dialog.resetCancelTextColor();
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                cancelUnpaidOrder();
            }
        });
    }

    @OnClick(R.id.toolbar_back)
    void backToLast() {
        mApplication.getInstance().removeActivity(this);
    }

    /**
     * Shared by the user's cancel button and by the countdown and unpaid-timeout paths. On success
     * it reloads the order, so the new state redraws the page and a running countdown stops at its
     * next tick.
     */
    private void cancelUnpaidOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.cancelOrder(activity, map).execute(new BaseStringCallback(activity, "定制客运取消订单") {
            @Override
            public void onResponse(String response, int id) {

                BaseResultData data = new Gson().fromJson(response, BaseResultData.class);
                if (data != null && data.code.equals("1")) {
                    loadOrderDetails();
                } else if (data != null && (data.getCode().equals("-1") || data.getCode().equals("-2"))) {
                    final Intent loginIntent = new Intent(CustomPassengerDetailsActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_detail");
                    OneKeyLoginHelper.loginForResult(CustomPassengerDetailsActivity.this, REQUEST_LOGIN, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                        }

                        @Override
                        public void onLoginFailed() {
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            startActivityForResult(loginIntent, REQUEST_LOGIN);
                        }

                        @Override
                        public void onFallbackRequired() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 自定义处理逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open price-detail panel with its slide-out animation; only when
            // the panel is closed does the key reach the default handling.
            if (mLlShade.getVisibility() == View.VISIBLE) {
                mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out));
                mLlShade.setVisibility(View.GONE);
                mIvOnAndOff.setImageResource(R.drawable.icon_order_details_on);
                return true; // 消费事件，不传递给系统
            }
        }
        return super.onKeyDown(keyCode, event);// 其他情况交给系统处理
    }

    /**
     * Fills the route, contact, time and price fields from one order. The contact name is
     * ellipsized at 6 and the phone number masked before display. Times from the server are in
     * seconds and are multiplied by 1000 for the millisecond date helpers.
     */
    private void bindOrderInfo(CustomOrderDetailsBean.Data data) {
        mStartAddText.setText(data.departure);
        mEndAddText.setText(data.destination);
        mShiftText.setText(data.scheduleNo);
        mCarTypeText.setText(data.vehicleType);
        mUpAddText.setText(data.getOnStation);
        mDownAddText.setText(data.getOffStation);
        mOrderContacts.setText(MaskUtils.ellipsize(data.contactName,6));
        mOrderphone.setText(MaskUtils.maskPhoneNumber(data.contactNumber));
        String createTime = DateUtils.formatTimestamp(data.createTime * 1000L, "yyyy-MM-dd HH:mm");
        mOrderDateText.setText(createTime);
        mOrderNumText.setText(data.orderId);

        // "0.##" drops trailing zeros, so 12.50 shows as "12.5" and 30.0 as "30".
        // BigDecimal.valueOf uses the double's shortest string form, which keeps binary noise out
        // of the result.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        mTotalMoney.setText("" + decimalFormat.format(BigDecimal.valueOf(data.amount)));
        mUnitPriceTv.setText("" + decimalFormat.format(BigDecimal.valueOf(data.price)));
        mQuantityTv.setText(data.tickets.size() + "");
        // The coupon row and its divider show only when a discount is present; exactly zero hides
        // both.
        if (data.discountAmount != 0.0) {
            mCouponLl.setVisibility(View.VISIBLE);
            mCouponView.setVisibility(View.VISIBLE);
            mCouponTv.setText("" + decimalFormat.format(BigDecimal.valueOf(data.discountAmount)));
        } else {
            mCouponLl.setVisibility(View.GONE);
            mCouponView.setVisibility(View.GONE);
        }

        String preTime = DateUtils2.formatMillis(data.departureTime * 1000L, "MM月dd日");// 12月28日
        // 创建一个空的 List 对象
        List<String> stringList = new ArrayList<>();
// 将原字符数组中的每个字符添加到 List 中
        for (char c : data.boardingTimeDesc.toCharArray()) {
            stringList.add(String.valueOf(c));
        }
        // 数字、"-" 和 ":" 以高亮色显示
        String afterTime = "";
        for (String str : stringList) {
            if (str.equals("0") || str.equals("1") || str.equals("2") || str.equals("3") || str.equals("4") || str.equals("5") || str.equals("6") || str.equals("7") || str.equals("8") || str.equals("9") || str.equals("-") || str.equals(":"))
                str = "<font color='#fb6531'>" + str + "</font>";
            afterTime += str;
        }
        String day = DateUtils2.getDayLabel(data.departureTime * 1000L);
        mRidingTv.setText(Html.fromHtml(preTime + " " + day + " " + afterTime));
        // The invoice row shows only when eticketDisplay is "1". Status "0", "3" or "5" labels it
        // as apply-for-invoice, and any other value, including null, as already issued; invoice()
        // uses the same split.
        if (data.eticketDisplay.equals("1")) {
            mLlInvoice.setVisibility(View.VISIBLE);
            if (data.electricTicketStatus != null && (data.electricTicketStatus.equals("0") || data.electricTicketStatus.equals("3") || data.electricTicketStatus.equals("5"))) {
                mTvInvoice.setText("申请开票");
            } else {
                mTvInvoice.setText("已开票");
            }
        } else {
            mLlInvoice.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing and refilling the list the adapter holds, then notifying, makes the list view
     * redraw the new tickets.
     */
    private void bindTickets(CustomOrderDetailsBean.Data data) {
        tickets.clear();
        tickets.addAll(data.tickets);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets status text, colour, hint and button visibility for the order's state. Only STATE_PAID
     * shows the refund button. States 2, 9, 8 and 6 show the review button only when appraiseUrl
     * is non-empty. An unknown state leaves every view as it was.
     */
    private void bindOrderStatus(CustomOrderDetailsBean.Data data) {
        switch (data.orderState) {
            //定制客运未支付		1
            case STATE_UNPAID:
                mTvStatus.setText("待支付");
                mTvHint.setText("后订单将自动取消");
                mTvStatus.setTextColor(Color.rgb(0xfb, 0x65, 0x31));
                mBtnCancelOrder.setVisibility(View.VISIBLE);
                mBtnPay.setVisibility(View.VISIBLE);
                mBtnRefund.setVisibility(View.GONE);
                //支付剩余时间
                int timeout = data.pmtTimeout;
                if (timeout > 0) {
                    startCountdown(timeout);
                } else {
                    mTvUnpaidCountdown.setVisibility(View.GONE);
                    mTvHint.setText("您的订单已超时");
                    cancelUnpaidOrder();
                    mBtnPay.setVisibility(View.GONE);
                }
                mCallToDriverLayout.setVisibility(View.GONE);
                mMakeACallLayout.setVisibility(View.VISIBLE);
                mBtnIntercityEvaluate.setVisibility(View.GONE);
                break;
            //定制客运支付成功	2  已支付
            case STATE_PAID:
                mTvStatus.setText("已支付");
                mTvHint.setText("您的订单已支付");
                mTvStatus.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.VISIBLE);
                mMakeACallLayout.setVisibility(View.VISIBLE);
                if (data.appraiseUrl == null || data.appraiseUrl.equals("")) {
                    mBtnIntercityEvaluate.setVisibility(View.GONE);
                } else {
                    mBtnIntercityEvaluate.setVisibility(View.VISIBLE);
                }
                break;
            //定制客运已完成	9
            case STATE_COMPLETED:
                mTvStatus.setText("已完成");
                mTvHint.setText("您的订单已完成");
                mTvStatus.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mMakeACallLayout.setVisibility(View.VISIBLE);
                mCallToDriverLayout.setVisibility(View.GONE);
                mVerticalLine.setVisibility(View.GONE);
                if (data.appraiseUrl == null || data.appraiseUrl.equals("")) {
                    mBtnIntercityEvaluate.setVisibility(View.GONE);
                } else {
                    mBtnIntercityEvaluate.setVisibility(View.VISIBLE);
                }
                break;
            //定制客运  8  已支付
            case STATE_PAID_ALT:
                mTvStatus.setText("已支付");
                mTvHint.setText("您的订单已支付");
                mTvStatus.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mMakeACallLayout.setVisibility(View.VISIBLE);
                mCallToDriverLayout.setVisibility(View.GONE);
                mVerticalLine.setVisibility(View.GONE);
                if (data.appraiseUrl == null || data.appraiseUrl.equals("")) {
                    mBtnIntercityEvaluate.setVisibility(View.GONE);
                } else {
                    mBtnIntercityEvaluate.setVisibility(View.VISIBLE);
                }
                break;
            //定制客运已取消	0 4 已取消
            case STATE_INITIAL:
            case STATE_CANCELLED:
                mTvStatus.setText("已取消");
                mTvHint.setText("您的订单已取消");
                mTvStatus.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mMakeACallLayout.setVisibility(View.GONE);
                mBtnIntercityEvaluate.setVisibility(View.GONE);
                break;
            //退票		6 定制客退款
            case STATE_REFUNDED:
                mTvStatus.setText("已退款");
                mTvHint.setText("您的订单已退款");
                mTvStatus.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mMakeACallLayout.setVisibility(View.VISIBLE);
                mCallToDriverLayout.setVisibility(View.GONE);
                mVerticalLine.setVisibility(View.GONE);
                if (data.appraiseUrl == null || data.appraiseUrl.equals("")) {
                    mBtnIntercityEvaluate.setVisibility(View.GONE);
                } else {
                    mBtnIntercityEvaluate.setVisibility(View.VISIBLE);
                }
                break;
            //未知		*
            default:
                break;
        }
    }


    @OnClick(R.id.ll_invoice)
    void invoice() {
        Intent i = new Intent();
        if (orderData.electricTicketStatus != null && (orderData.electricTicketStatus.equals("0") || orderData.electricTicketStatus.equals("3") || orderData.electricTicketStatus.equals("5"))) {
            i.setClass(CustomPassengerDetailsActivity.this, NoCacheWebviewActivity.class);
            i.putExtra("HttpUrl", "https://inlet.transit.example/invoicefront/#/index?orderNo=" + orderId);
            i.putExtra("isFrom", true);
            startActivity(i);
        } else {
            i.setClass(CustomPassengerDetailsActivity.this, NoCacheWebviewActivity.class);
            i.putExtra("HttpUrl", "https://inlet.transit.example/invoicefront/#/progress?orderNo=" + orderId);
            i.putExtra("isFrom", true);
            startActivity(i);
        }
    }

    @OnClick(R.id.ll_shade)
    void closeTransparent() {
        toggleDetailPanel();
    }

    @OnClick(R.id.ll_total_money)
    void showDetail() {
        toggleDetailPanel();
    }

    /**
     * Tapping the shade or the total-amount row both toggle the price-detail panel, with matching
     * slide animations and arrow icon.
     */
    private void toggleDetailPanel() {
        if (mLlShade.getVisibility() == View.GONE) {
            mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_in));
            mLlShade.setVisibility(View.VISIBLE);
            mIvOnAndOff.setImageResource(R.drawable.icon_order_details_off);
        } else {
            mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out));
            mLlShade.setVisibility(View.GONE);
            mIvOnAndOff.setImageResource(R.drawable.icon_order_details_on);
        }
    }

    @Override
    public void reload() {
        setPageState(PageState.NORMAL);
        loadOrderDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getStringExtra("logintype").equals("bus_ticket_detail")) {
                        loadOrderDetails();
                    } else if (data == null) {
                        shouldSendRefresh = false;
                        sendBroadcast(new Intent(getPackageName() + ".toHome"));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Listens for the package's close broadcast that other screens send, so an older details
     * screen is removed when a new one opens.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mApplication.getInstance().removeActivity(CustomPassengerDetailsActivity.this);
        }
    }

    @OnClick(R.id.call_to_service_layout)
    void callToService() {
        if (servicePhone == null || servicePhone.equals("")) {
            ToastUtil.showToast(this, "客服电话暂时不可用");
        } else {
            showCallConfirm(false);
        }
    }

    @OnClick(R.id.call_to_driver_layout)
    void callToDriver() {
        if (driverPhone == null || driverPhone.equals("")) {
            ToastUtil.showToast(activity, "司机正在准备行程，稍后将与您联系");
        } else {
            showCallConfirm(true);
        }
    }

    /**
     * Registered for the package's refreshCustomOrder broadcast, so other screens can make this
     * one refetch the order.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadOrderDetails();
        }
    }

    @OnClick(R.id.btn_intercity_evaluate)
    void toEvaluateH5() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("HttpUrl", orderData.appraiseUrl);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        if (shouldSendRefresh) {
            sendBroadcast(new Intent(getPackageName() + ".orderDetail"));
        }
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(closeReceiver);
        // Removing the pending tick stops the countdown chain, so no timeout cancel runs after the
        // screen is gone.
        if (countdownHandler != null && countdownTask != null) {
            countdownHandler.removeCallbacks(countdownTask);
        }
        if (confirmDialog != null) {
            confirmDialog = null;
        }
    }
}
