/*
 * Shows a bus ticket order awaiting payment and takes the user through paying it. onCreate and
 * reload fetch the payment channels and the order details from the server; the details fill the
 * price list, passengers, route, amounts and a payment countdown. The pay button sends the chosen
 * channel to requestPayment, which hands the server's answer to the matching payment SDK. A
 * reported success from the Alipay handler, from onActivityResult or from a ResultCodeEvent leads
 * to queryPayResult, which opens PaySuccessActivity once the server confirms. The shared state is
 * orderDetails, payAmount, selectedPayChannel and isRebook.
 */
package com.renvitro.mobileticket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.PriceDetailAdapter;
import com.renvitro.mobileticket.adapter.PassengerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AliPayData;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.OrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.appserver.resultBean.PayResultData;
import com.renvitro.mobileticket.appserver.resultBean.PaymentChannelData;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.appserver.resultBean.QueryBaseLineBean;
import com.renvitro.mobileticket.appserver.resultBean.UnionData;
import com.renvitro.mobileticket.appserver.resultBean.WxPayData;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.eventbus.event.ResultCodeEvent;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.PaymentUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.zaaach.citypicker.model.CityOrStation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusPayActivity extends BaseActivity implements BaseActivity.OnReloadListener {
    /**
     * Channel codes as the server uses them. showPayChannels matches them against the list from
     * getPayChannels, and requestPayment sends them as the payChannel parameter. Code 0 means no
     * channel; it is used when there is nothing to pay.
     */
    private static final int PAY_CHANNEL_NONE = 0;
    private static final int PAY_CHANNEL_ALIPAY = 1;
    private static final int PAY_CHANNEL_WECHAT = 3;
    /**
     * A second WeChat code. It shows the same WeChat row and takes the same SDK path as
     * PAY_CHANNEL_WECHAT. Whichever of the two the server lists is kept in wechatPayChannel.
     */
    private static final int PAY_CHANNEL_WECHAT_ALT = 11;
    private static final int PAY_CHANNEL_UNIONPAY = 5;
    /**
     * ButterKnife fills every bound view in onCreate's bind call, so they are null before that
     * call and must not be touched earlier.
     */
    @BindView(R.id.rv_order_create_detail)
    RecyclerView mRvOrderCreateDetail;
    @BindView(R.id.ll_shade)
    LinearLayout mLlShade;
    @BindView(R.id.tv_service_hint)
    TextView mTvServiceHint;
    @BindView(R.id.departure_time_text)
    TextView mDepartureTimeText;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.cancel_text)
    TextView mCancelText;
    @BindView(R.id.alipay_layout)
    LinearLayout mAlipayLayout;
    @BindView(R.id.wechat_layout)
    LinearLayout mWechatLayout;
    @BindView(R.id.lv_passenger)
    ListView mLvPassenger;
    @BindView(R.id.alipay_check_icon_text)
    TextView mAlipayCheckText;
    @BindView(R.id.wechat_check_icon_text)
    TextView mWechatCheckText;
    @BindView(R.id.union_check_icon_text)
    TextView mUnionCheckText;
    @BindView(R.id.iv_on_and_off)
    ImageView mIvOnOrOff;
    @BindView(R.id.tv_address)
    TextView mtvAddress;
    @BindView(R.id.tv_start_address)
    TextView mtvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView mtvEndAddress;
    @BindView(R.id.ll_pay_way)
    LinearLayout mPayLayout;
    @BindView(R.id.pay_text)
    TextView mPayText;
    @BindView(R.id.tv_cancel_rebook)
    TextView mTvCancelRebook;
    @BindView(R.id.overtime_layout)
    LinearLayout mOvertimeLayout;
    @BindView(R.id.ll_ticketing_information)
    LinearLayout mLlTicketingInformation;
    @BindView(R.id.view_transparent)
    View viewTransparent;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.question_mark_btn)
    ImageView questionMarkBtn;
    @BindView(R.id.view_passenger)
    View mViewPassenger;
    @BindView(R.id.ll_passenger)
    LinearLayout mLlPassenger;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.ll_service_hint)
    LinearLayout mLlServiceHint;
    @BindView(R.id.money_text)
    TextView mMoneyText;
    @BindView(R.id.tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.union_layout)
    LinearLayout mUnionLayout;
    @BindView(R.id.alipay_line)
    View mAlipayLine;
    @BindView(R.id.union_line)
    View mUnionLine;
    @BindView(R.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_rebook_money)
    TextView mTvRebookMoney;
    @BindView(R.id.ll_rebook_money)
    LinearLayout mLlRebookMoney;
    @BindView(R.id.close_mark_btn)
    ImageView closeMarkBtn;
    /**
     * Each countdown tick creates a new handler and runnable. These fields hold only the latest
     * pair, which is the only pending one, so onDestroy can cancel it.
     */
    private Handler countdownHandler;
    private Runnable countdownRunnable;

    private PriceDetailAdapter priceItemAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private CloseReceiver payResultReceiver;
    private Activity activity;
    /**
     * Null until the order-details response arrives. pay, rebookTicket and reload check it before
     * using it.
     */
    private OrderDetailsBean orderDetails;
    private String orderId;
    private String bizCode;
    /**
     * Starts from the "isChange" extra and can be switched on later by the first ticket's rebook
     * status. None of the code here ever switches it back off.
     */
    private boolean isRebook;
    private double totalAmount;
    /**
     * Amount still to pay, taken from the order details. Zero or below makes pay() request channel
     * 0 instead of a payment SDK.
     */
    private double payAmount;
    /**
     * Not read here; it is only passed on to PaySuccessActivity.
     */
    private int fromType;
    private CommonDialog backDialog;
    private CommonDialog rebookCancelDialog;
    private IWXAPI wxApi;

    private PassengerAdapter passengerAdapter;

    private List<Integer> payChannels = new ArrayList<>();
    private List<PriceItemBean> priceItems = new ArrayList<>();
    /**
     * Stays 0 until showPayChannels finds a WeChat code or the user taps a channel row. In rebook
     * mode it is forced back to 0 when the amount is zero or negative.
     */
    private int selectedPayChannel;
    /**
     * Holds 0 until showPayChannels sees code 3 or 11; wechatPay() copies it into
     * selectedPayChannel.
     */
    private int wechatPayChannel;
    /**
     * Set by loadOrderDetails when a price item has code 2. updateServiceHint reads it, so it must
     * be set before bindOrderDetails runs.
     */
    boolean showServiceHint = false;
    /**
     * Guards against double taps: pay() clears it and a delayed runnable sets it again after 3
     * seconds.
     */
    boolean canPay = true;

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_pay);
        ButterKnife.bind(this);
        // The isRegistered check prevents a second registration of this object on the event bus,
        // which delivers the WeChat ResultCodeEvent to wxPayCallback.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        orderId = getIntent().getStringExtra("orderId");
        bizCode = getIntent().getStringExtra("bizCode");
        // Rebook mode can also be switched on later by loadOrderDetails, once the ticket's rebook
        // status is known.
        isRebook = getIntent().getBooleanExtra("isChange", false);
        if (isRebook) {
            mTvCancelRebook.setVisibility(View.VISIBLE);
            mLlTicketingInformation.setVisibility(View.GONE);
            mTitleText.setText("支付订单(改签)");
            questionMarkBtn.setVisibility(View.INVISIBLE);
        } else {
            mTvCancelRebook.setVisibility(View.GONE);
            mLlTicketingInformation.setVisibility(View.GONE);
            mTitleText.setText("支付订单");
        }
        fromType = getIntent().getIntExtra("fromType", 0);
        activity = this;
        setTitleBar(true, "支付订单");
        // When offline, the NONETWORK page is shown and reload() retries later. Note that
        // loadOrderDetails below runs either way.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            queryPayChannels();
        } else {
            setPageState(PageState.NONETWORK);
        }
        //设置默认选中的支付方式
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
        //设置列表布局管理器为单列纵向排列
        mRvOrderCreateDetail.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRvOrderCreateDetail.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to priceItems. loadOrderDetails refills that same list in
        // place and then notifies the adapter, so the list must never be replaced by a new object.
        priceItemAdapter = new PriceDetailAdapter(priceItems, false);
        mRvOrderCreateDetail.setAdapter(priceItemAdapter);
        //查询订单详情
        loadOrderDetails();
        // This handler is passed to PaymentUtils.payAlipay in requestPayment. Only messages with
        // what 11 and a Map payload are handled.
        payResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 11) {
                    Map map = (Map) msg.obj;
                    String resultStatus = "";

                    // Scans the keys for "resultStatus". If the key is missing, the status stays
                    // empty and the failure toast is shown.
                    for (String key : (Set<String>) map.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = (String) map.get(key);
                        }
                    }
                    // Only status "9000" is treated as success. Even then, the success page opens
                    // only after queryPayResult gets the server's confirmation.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(activity, "支付成功");
                        queryPayResult();
                    } else {
                        ToastUtil.showToast(activity, "支付失败");
                    }
                }
            }
        };
        setReloadInterface(this);
        payResultReceiver = new CloseReceiver();
        // The action is the package name plus ".close". Any broadcast with that action makes
        // CloseReceiver remove this activity.
        registerReceiver(payResultReceiver, new IntentFilter(getPackageName() + ".close"));
    }

    /**
     * Called back from the base activity's retry. It always fetches the channels again, but
     * fetches the order only if the first load produced nothing, so the countdown is not started
     * twice.
     */
    @Override
    public void reload() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            queryPayChannels();
            if (orderDetails == null) {
                loadOrderDetails();
            }
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Reads the "pay_result" extra and compares it without regard to case. A null value or any
        // text other than success, fail or cancel is silently ignored. If the intent carries no
        // extras at all, requireNonNull throws.
        String resultMsg = Objects.requireNonNull(data.getExtras()).getString("pay_result");
        // 处理交易结果
        if (resultMsg != null && resultMsg.equalsIgnoreCase("success")) {
            ToastUtil.showToast(activity, "支付成功！");
            queryPayResult();
        } else if (resultMsg != null && resultMsg.equalsIgnoreCase("fail")) {
            ToastUtil.showToast(activity, "支付失败！");
        } else if (resultMsg != null && resultMsg.equalsIgnoreCase("cancel")) {
            ToastUtil.showToast(activity, "用户取消了支付！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusProvider.getEventBus().isRegistered(activity)) {
            EventBusProvider.getEventBus().unregister(activity);
        }
        // Removing the pending tick stops startCountdown from running again on a destroyed
        // activity.
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (backDialog != null) {
            backDialog = null;
        }
        // Pairs with the registerReceiver call in onCreate. It runs on every destroy, because
        // registration always happens in onCreate.
        unregisterReceiver(payResultReceiver);
    }

    /**
     * Delivered on the main thread. A result code of 0 is only a first sign of success and is
     * confirmed through queryPayResult; -1 means failure, and any other code is treated as a
     * cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCallback(ResultCodeEvent event) {
        if (event != null) {
            int resultCode = event.resultCode;
            if (resultCode == 0) {
                queryPayResult();
            } else if (resultCode == -1) {
                ToastUtil.showToast(activity, "支付失败");
            } else {
                ToastUtil.showToast(activity, "支付取消");
            }

        }
    }

    //倒计时
    private void startCountdown(final int countdownTime) {
        mTimeText.setVisibility(View.VISIBLE);
        mTimeText.setText(countdownTime / 60 + "分" + countdownTime % 60 + "秒");
        if (countdownTime > 0) {
            countdownHandler = new Handler();
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    startCountdown(countdownTime - 1);
                }
            };
            countdownHandler.postDelayed(countdownRunnable, 1000);
        } else {
            if (isRebook) {
                // In rebook mode the timeout opens the order details without finishing this
                // activity. orderDetails.getData() is non-null here because the countdown is only
                // started after that check in loadOrderDetails.
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("orderId", orderDetails.getData().getOrderId());
                intent.putExtra("fromPush", false);
                startActivity(intent);
            } else {
                mTimeText.setText("订单超时，已自动取消");
                mCancelText.setVisibility(View.GONE);
                // Hiding the pay layout also changes what back() does: it then shows the timed-out
                // dialog that offers a new purchase.
                mPayLayout.setVisibility(View.GONE);
                mPayText.setVisibility(View.GONE);
                mOvertimeLayout.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(this, "PayOvertime");
            }
        }
    }

    //关闭页面广播接收
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands this activity to mApplication's removeActivity when the close broadcast
            // arrives.
            mApplication.getInstance().removeActivity(BusPayActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(2131296488)
    void back() {
        // Rebook mode always goes to the cancel-rebook dialog. Otherwise a visible pay layout
        // means payment is still possible, so the give-up dialog appears. A hidden pay layout
        // means the order timed out, so the rebuy dialog appears.
        if (mPayLayout.getVisibility() == View.VISIBLE || isRebook) {
            if (isRebook) {
                cancelRebook();
            } else {
                showGiveUpPayDialog();
            }
        } else {
            showRebookConfirmDialog();
        }
    }

    @OnClick(R.id.tv_cancel_rebook)
    void cancelRebook() {
        // The dialog is shown before its texts and listeners are set. "Continue rebooking" only
        // dismisses it, while "give up" cancels the whole order on the server.
        rebookCancelDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        rebookCancelDialog.show();
        rebookCancelDialog.setConfirmText("继续改签");
        rebookCancelDialog.setContentText("改签未完成，确定放弃？");
        rebookCancelDialog.setCancelText("放弃");
        rebookCancelDialog.resetCancelTextColor();
        rebookCancelDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                rebookCancelDialog.dismiss();
            }
        });
        rebookCancelDialog.setCancelClickListener(new CommonDialog.CancelListener() {
            @Override
            public void onCancel() {
                cancelOrder();
            }
        });
    }

    private void cancelOrder() {
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.cancelOrder(this, params).execute(new BaseStringCallback(this, "取消订单") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                BaseResultData data = new Gson().fromJson(response, BaseResultData.class);
                // Only code "1" leaves the page for the order details. Any other code keeps the
                // user here with no message shown.
                if (data.getCode().equals("1")) {
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("fromPush", false);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(BusPayActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }

    @OnClick({R.id.close_mark_btn, R.id.view_transparent})
    public void onViewClickedClose() {
        // The close button and the transparent backdrop both slide the explanation panel out.
        mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out));
        mLlShade.setVisibility(View.GONE);
    }

    @OnClick(R.id.question_mark_btn)
    public void onViewClicked() {
        mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_in));
        mLlShade.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.alipay_layout)
    void aliPay() {
        // The three channel handlers keep exactly one check icon selected and record the matching
        // code. WeChat uses whichever code the server listed, not a fixed constant.
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
        mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        selectedPayChannel = PAY_CHANNEL_ALIPAY;
    }

    @OnClick(R.id.wechat_layout)
    void wechatPay() {
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
        mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        selectedPayChannel = wechatPayChannel;
    }

    @OnClick(R.id.union_layout)
    void unionPay() {
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
        selectedPayChannel = PAY_CHANNEL_UNIONPAY;
    }

    @OnClick(R.id.rebook_ticket)
    void rebookTicket() {
        // The details are needed for the station and line codes that jumpToChooseFlight sends.
        if (orderDetails != null)
            jumpToChooseFlight();
    }

    @OnClick(R.id.pay_text)
    void pay() {
        // Example: a tap at t=0 clears canPay, so taps before t=3s do nothing. A positive amount
        // with channel 0 sends no request, but the reset timer below still runs.
        if (canPay && orderDetails != null && orderDetails.getData() != null) {
            canPay = false;
            // With nothing to pay, the server is asked with channel 0, whose confirmed response
            // opens the success page.
            if (payAmount <= 0) {
                selectedPayChannel = PAY_CHANNEL_NONE;
            }
            // After the line above, a non-positive amount always passes the first test. A positive
            // amount needs a channel to be chosen first.
            if (payAmount <= 0 || selectedPayChannel != PAY_CHANNEL_NONE) {
                requestPayment(selectedPayChannel);
                MobclickAgent.onEvent(activity, "AffirmPay");
            }
        }
        // The reset is posted on every tap, including ignored ones, so several pending resets can
        // overlap. Each of them only sets canPay to true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BusPayActivity.this.canPay = true;
            }
        }, 3000);

    }

    @OnClick(R.id.ll_service_hint)
    void serviceHint() {
        Intent intent = new Intent();
        intent.setClass(this, H5AdWebviewActivity.class);
        // Passes bizCode as a query parameter to the web page showing the service-fee notes.
        intent.putExtra("HttpUrl", "https://bus.example/#/buyNotes?service=service&bizCode=" + bizCode);
        startActivity(intent);
    }

    @OnClick(R.id.ll_ticketing_information)
    void ticketingInfo() {
        Intent intent = new Intent();
        // REORDER_TO_FRONT brings an existing H5AdWebviewActivity forward if there is one, instead
        // of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(this, H5AdWebviewActivity.class);
        intent.putExtra("HttpUrl", "https://bus.example/#/buyNotes?bizCode=" + bizCode);
        startActivity(intent);
    }

    @OnClick(R.id.iv_on_and_off)
    void onOrOff() {
        // Shows or hides the passenger, contact and divider views together, and swaps the arrow
        // icon to match.
        if (mLlPassenger.getVisibility() == View.VISIBLE) {
            mLlPassenger.setVisibility(View.GONE);
            mViewPassenger.setVisibility(View.GONE);
            mLlContact.setVisibility(View.GONE);
            mLvPassenger.setVisibility(View.GONE);
            mIvOnOrOff.setImageResource(R.drawable.icon_order_details_off);
        } else {
            mLlPassenger.setVisibility(View.VISIBLE);
            mViewPassenger.setVisibility(View.VISIBLE);
            mLlContact.setVisibility(View.VISIBLE);
            mLvPassenger.setVisibility(View.VISIBLE);
            mIvOnOrOff.setImageResource(R.drawable.icon_order_details_on);
        }
    }

    /******************************************************************************************/
    //网络分割线

    //加载订单详情
    private void loadOrderDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getOrderDetails(activity, params).execute(new BaseStringCallback(activity, "订单详情") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The order of steps matters. showServiceHint and isRebook must be set before
                // bindOrderDetails, because it reads both to choose texts and visibility.
                orderDetails = new Gson().fromJson(response, OrderDetailsBean.class);
                if (orderDetails != null) {
                    OrderDetailsBean.DataBean data = orderDetails.getData();
                    if (data != null) {
                        totalAmount = data.getTotalAmount();
                        payAmount = data.getPayAmount();
                        for (PriceItemBean priceItemBean : data.getPriceItem()) {
                            if (priceItemBean.getCode() == 2) {
                                showServiceHint = true;
                            }
                        }
                        // Only the first ticket is checked, so the response must contain at least
                        // one ticket. Rebook status 3 or 4 turns on rebook mode even if the intent
                        // did not request it.
                        if (data.getTickets().get(0).getRebook() == 3 || data.getTickets().get(0).getRebook() == 4) {
                            isRebook = true;
                            //填充改签信息
                            if (isRebook) {
                                mTvCancelRebook.setVisibility(View.VISIBLE);
                                mTitleText.setText("支付订单(改签)");
                            } else {
                                mTvCancelRebook.setVisibility(View.GONE);
                                mTitleText.setText("支付订单");
                            }
                        }
                        // paymentTimeout is taken as a number of seconds, because startCountdown
                        // counts down one unit per 1000 ms.
                        startCountdown(data.getPaymentTimeout());
                        bindOrderDetails(data);
                        if (orderDetails.getData().getSysSource() == 0) {
                            questionMarkBtn.setVisibility(View.INVISIBLE);
                        }
                        // Refills the list in place, which the adapter shares. Items with code 4
                        // then get the bonus name before the adapter is notified.
                        priceItems.clear();
                        priceItems.addAll(data.getPriceItem());
                        for (PriceItemBean priceItemBean : priceItems) {
                            if (priceItemBean.getCode() == 4) {
                                priceItemBean.setBonusMainName(orderDetails.getData().getBonusName());//红包名称
                            }
                        }
                        priceItemAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    public void adjustListViewHeight(ListView listView) {
        int totalHeight = 0;

        // Measures each row with unspecified constraints and adds up the heights. The gaps between
        // rows are then added, so the list shows all rows at full height. Example: 3 rows of 120
        // px with a 2 px divider give 360 + 2 × 2 = 364 px. passengerAdapter must already be set.
        for (int i = 0; i < passengerAdapter.getCount(); i++) {
            View listItem = passengerAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (passengerAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
    }

    //绑定订单信息
    private void bindOrderDetails(OrderDetailsBean.DataBean dataBean) {
        // Only business code "0104" gets the intercity-express label; every other code is shown as
        // a bus ticket.
        if (dataBean.getBizCode().equals("0104")) {
            mTvType.setText("城际快客");
        } else {
            mTvType.setText("汽车票");
        }
        // The departure time is given in seconds. Multiplying by 1000L turns it into milliseconds
        // in long arithmetic for the date helpers.
        String dateFormatResult2 = DateUtils2.formatMillis(dataBean.getDepartureTime() * 1000L, "MM月dd日");
        mDepartureTimeText.setText(dateFormatResult2 + " " + DateUtils2.getDayLabel(dataBean.getDepartureTime() * 1000L) + " " + dataBean.getDepartureTimeDesc());
        mtvAddress.setText(dataBean.getDepartureName() + "-" + dataBean.getDestinationName());
        mtvStartAddress.setText("上车点：" + dataBean.getDepartureStation().getName());
        mtvEndAddress.setText("下车点：" + dataBean.getDestinationStation().getName());
        //乘客信息
        for (PassengerBean passengerBean : dataBean.getTickets()) {
            if (passengerBean.getIsCollect() == 1) {
                mTvContacts.setText(passengerBean.getPassengerName());
            }
        }
        mTvPhone.setText(MaskUtils.maskPhoneNumber(dataBean.getContactNumber()));
        // "0.##" drops trailing zeros and keeps at most two decimals; for example 12.50 shows as
        // "12.5" and 30.0 shows as "30".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        // In rebook mode the sign of payAmount picks the case. A positive amount shows the refund
        // of the original fare plus a new charge. Zero or a negative amount hides the channels and
        // shows the difference as a positive refund, for example -15.5 shows as "15.5", and sets
        // channel 0.
        if (isRebook) {
            if (dataBean.getPayAmount() > 0) {
                mLlRebookMoney.setVisibility(View.VISIBLE);
                mLlMoney.setVisibility(View.VISIBLE);
                mTvRebookMoney.setText("退还原票款:¥" + decimalFormat.format(dataBean.getOriginalRefundPayment()));
                mPayText.setText("确认支付");
                mTvMoney.setText("收取新票款:");
            } else if (dataBean.getPayAmount() == 0) {
                mLlMoney.setVisibility(View.GONE);
                mLlRebookMoney.setVisibility(View.VISIBLE);
                mTvRebookMoney.setText("退还票款差价:¥" + decimalFormat.format(dataBean.getPayAmount()));
                mPayText.setText("确认改签");
                mPayLayout.setVisibility(View.GONE);
                selectedPayChannel = PAY_CHANNEL_NONE;
            } else {
                mLlMoney.setVisibility(View.GONE);
                mLlRebookMoney.setVisibility(View.VISIBLE);
                mTvRebookMoney.setText("退还票款差价:¥" + decimalFormat.format(dataBean.getPayAmount() * -1));
                mPayText.setText("确认改签");
                mPayLayout.setVisibility(View.GONE);
                selectedPayChannel = PAY_CHANNEL_NONE;
            }
        }
        // The large amount shows payAmount only when it is exactly zero. Any other value,
        // including a negative one, shows totalAmount.
        if (dataBean.getPayAmount() == 0) {
            mMoneyText.setText("¥" + decimalFormat.format(dataBean.getPayAmount()));
        } else {
            mMoneyText.setText("¥" + decimalFormat.format(dataBean.getTotalAmount()));
        }

        passengerAdapter = new PassengerAdapter(this, dataBean.getTickets());
        mLvPassenger.setAdapter(passengerAdapter);
        // The height can only be fixed after the adapter is set. updateServiceHint relies on
        // showServiceHint, which was set before this method ran.
        adjustListViewHeight(mLvPassenger);
        updateServiceHint();
    }

    // 获取支付渠道列表
    private void queryPayChannels() {
        Map<String, String> params = new HashMap<>();
        // opSource is always "3" and bizCode comes from the intent, so the channel list depends on
        // the business type.
        params.put("opSource", "3");
        params.put("bizCode", bizCode);
        showProgressDialog(false);
        ApiRequests.getPayChannels(activity, params).execute(new BaseStringCallback(activity, "查询支付渠道") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                setPageState(PageState.NORMAL);
                dismissProgressDialog();
                PaymentChannelData data = new Gson().fromJson(response, PaymentChannelData.class);
                // Only code "1" with a non-null list replaces payChannels and shows rows. Any
                // other answer leaves the rows as they were.
                if (data.code.equals("1")) {
                    List<Integer> channelList = data.data.payChannels;
                    if (channelList != null) {
                        payChannels = channelList;
                        showPayChannels(payChannels);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The ERROR page state lets the base activity offer a retry, which reaches
                // reload().
                setPageState(PageState.ERROR);
                dismissProgressDialog();
            }
        });
    }

    private void showPayChannels(List<Integer> channels) {
        // Rows are only ever made visible, never hidden, so repeated calls only add rows. Both
        // WeChat codes also preselect WeChat; if both are listed, the later one wins. Alipay and
        // UnionPay do not change the selection, and unknown codes are ignored.
        for (Integer ch : channels) {
            switch (ch) {
                case PAY_CHANNEL_ALIPAY:
                    mAlipayLayout.setVisibility(View.VISIBLE);
                    mAlipayLine.setVisibility(View.VISIBLE);
                    break;
                case PAY_CHANNEL_WECHAT:
                    mWechatLayout.setVisibility(View.VISIBLE);
                    wechatPayChannel = PAY_CHANNEL_WECHAT;
                    selectedPayChannel = PAY_CHANNEL_WECHAT;
                    break;
                case PAY_CHANNEL_WECHAT_ALT:
                    mWechatLayout.setVisibility(View.VISIBLE);
                    wechatPayChannel = PAY_CHANNEL_WECHAT_ALT;
                    selectedPayChannel = PAY_CHANNEL_WECHAT_ALT;
                    break;
                case PAY_CHANNEL_UNIONPAY:
                    mUnionLayout.setVisibility(View.VISIBLE);
                    mUnionLine.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    }


    //支付宝支付结果回调
    private Handler payResultHandler;

    /**
     * The response is parsed into a different class for each channel. The captured payChannel
     * argument decides the class, not the current selectedPayChannel, so a selection change while
     * the request is pending does not confuse parsing.
     */
    private void requestPayment(final int payChannel) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payChannel", payChannel + "");
        showProgressDialog(false);
        ApiRequests.payOrder(activity, params).execute(new BaseStringCallback(activity, "订单支付") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                switch (payChannel) {
                    // Channel 0 opens the success page as soon as the server returns code "1",
                    // with no queryPayResult round trip.
                    case PAY_CHANNEL_NONE:
                        BaseResultData baseData = new Gson().fromJson(response, BaseResultData.class);
                        if (baseData != null && "1".equals(baseData.getCode())) {
                            openPaySuccess();
                        }
                        break;
                    case PAY_CHANNEL_ALIPAY:
                        AliPayData aliPayData = new Gson().fromJson(response, AliPayData.class);
                        if (aliPayData.code.equals("1")) {
                            PaymentUtils.payAlipay(activity, aliPayData.data.aliPay, payResultHandler);
                        }
                        break;
                    case PAY_CHANNEL_WECHAT:
                    case PAY_CHANNEL_WECHAT_ALT:
                        WxPayData wxPayData = new Gson().fromJson(response, WxPayData.class);
                        if (wxPayData.code.equals("1")) {
                            // The prepay id is saved in preferences. The WeChat API is then
                            // created with the appid from the response, so each payment uses the
                            // server-supplied app.
                            UserInfoPrefs.putValue(activity, "wexin", "wexinPrepayId", wxPayData.data.prepayid);
                            wxApi = WXAPIFactory.createWXAPI(activity, wxPayData.data.appid);
                            PaymentUtils.payWeChat(activity, wxPayData.data, wxApi);
                        }
                        break;
                    case PAY_CHANNEL_UNIONPAY:
                        UnionData unionData = new Gson().fromJson(response, UnionData.class);
                        if (unionData.code.equals("1")) {
                            PaymentUtils.payUnionPay(activity, unionData.data.tn);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the progress dialog is closed on error. The pay button becomes usable again
                // through the delayed canPay reset in pay().
                super.onError(call, e, id);
                dismissProgressDialog();
            }
        });
    }

    //重新购票
    private void jumpToChooseFlight() {
        showProgressDialog(true);
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        // The station and line codes from the order are sent to look up the route's departure and
        // destination station codes.
        params.put("stCode", orderDetails.getData().getStCode());
        params.put("baseLineCode", orderDetails.getData().getBaseLineCode());
        ApiRequests.queryBaseLine(activity, params).execute(new BaseStringCallback(activity, "查询基础线路") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                QueryBaseLineBean queryBaseLineBean = new Gson().fromJson(response, QueryBaseLineBean.class);
                if (queryBaseLineBean.code.equals("1")) {
                    QueryBaseLineBean.DataBean.StationBean dparture = queryBaseLineBean.getData().getDparture();
                    QueryBaseLineBean.DataBean.StationBean destination = queryBaseLineBean.getData().getDestination();
                    Intent intent = new Intent(BusPayActivity.this, ChooseFlightActivity.class);
                    // The city names come from the order, but the station codes come from the
                    // response. The departure time goes on as a seconds string under "timesTamp".
                    CityOrStation from = new CityOrStation(null, orderDetails.getData().getDepartureName(), "1", dparture.getCode());
                    CityOrStation to = new CityOrStation(null, orderDetails.getData().getDestinationName(), "1", destination.getCode());
                    intent.putExtra("from", from);
                    intent.putExtra("to", to);
                    intent.putExtra("timesTamp", orderDetails.getData().getDepartureTime() + "");
                    startActivity(intent);
                    finish();
                } else {
                    // On a code other than "1", the server's msg is shown and the user stays on
                    // this page.
                    ToastUtil.showToast(BusPayActivity.this, queryBaseLineBean.msg);
                }
            }
        });


    }

    private void queryPayResult() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // All three SDK success paths end here. Any answer other than code "1" with data 1 does
        // nothing and shows no message.
        ApiRequests.getOrderPayResult(activity, params).execute(new BaseStringCallback(activity, "支付结果") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // data为1时进入支付成功页
                PayResultData data = new Gson().fromJson(response, PayResultData.class);
                if (data.code.equals("1") && data.data == 1) {
                    openPaySuccess();
                }
            }
        });
    }

    private void showRebookConfirmDialog() {
        // Reached from back() after a timeout. Confirm starts rebookTicket; cancel opens the order
        // details and finishes this page.
        backDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        backDialog.show();
        backDialog.setConfirmText("重新购票");
        backDialog.setContentText("订单超时，已自动取消");
        backDialog.setCancelText("查看订单");
        backDialog.resetCancelTextColor();
        backDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                rebookTicket();
            }
        });
        backDialog.setCancelClickListener(new CommonDialog.CancelListener() {
            @Override
            public void onCancel() {
                backDialog.dismiss();
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("fromPush", false);
                startActivity(intent);
                finish();
            }
        });
    }

    private void showGiveUpPayDialog() {
        // Confirm keeps the user on the page. Cancel opens the order details, finishes this page
        // and logs the GiveUpPay event.
        backDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        backDialog.show();
        backDialog.setConfirmText("继续支付");
        backDialog.setContentText("支付尚未完成，是否继续支付？");
        backDialog.setCancelText("仍要退出");
        backDialog.resetCancelTextColor();
        backDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                backDialog.dismiss();
            }
        });
        backDialog.setCancelClickListener(new CommonDialog.CancelListener() {
            @Override
            public void onCancel() {
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("fromPush", false);
                startActivity(intent);
                finish();
                MobclickAgent.onEvent(activity, "GiveUpPay");
            }
        });
    }

    private void openPaySuccess() {
        MobclickAgent.onEvent(activity, "PaySuccess");
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("isChange", isRebook);
        // payMoney is sent as the raw double, while totalMoney is a formatted string; for example
        // 45.0 is sent as "45". finish() ensures back does not return to an already-paid order.
        intent.putExtra("payMoney", payAmount);
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        intent.putExtra("totalMoney", decimalFormat.format(totalAmount));
        startActivity(intent);
        finish();
    }

    //更新提示
    private void updateServiceHint() {
        // The tip text is read from the preferences group "ConfigInfo_" plus bizCode. The row
        // appears only when that text is non-empty and the order has a code-2 price item. A green
        // " 详细>>" tail is appended through HTML, and tapping the row opens serviceHint.
        String tipsContent = (String) UserInfoPrefs.getValue(this, "ConfigInfo_" + bizCode, "serviceFeeTips", "");
        if (tipsContent == null || tipsContent.equals("")) {
            mLlServiceHint.setVisibility(View.GONE);
        } else {
            if (!showServiceHint) {
                mLlServiceHint.setVisibility(View.GONE);
            } else {
                mLlServiceHint.setVisibility(View.VISIBLE);
                String content = tipsContent + "<font color='#23ac38'> 详细>></font>";
                mTvServiceHint.setText(Html.fromHtml(content));
            }
        }
    }
}
