/*
 * Shows a pending custom-bus order for payment. On creation it reads orderId, bizCode and fromType
 * from the intent, fetches the allowed payment channels and the order details, then counts down
 * the payment deadline once per second. The channel rows set payChannel, and pay() submits the
 * order with that channel and hands the server's reply to the matching SDK through PaymentUtils.
 * Results come back through the Alipay Handler message, a ResultCodeEvent on the event bus, or an
 * activity result with a "pay_result" extra, and each success route asks the server through
 * queryPayResult before goToPaySuccess opens the success page.
 */
package com.renvitro.mobileticket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.TicketPassengerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AliPayData;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CustomOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PayResultData;
import com.renvitro.mobileticket.appserver.resultBean.PaymentChannelData;
import com.renvitro.mobileticket.appserver.resultBean.UnionData;
import com.renvitro.mobileticket.appserver.resultBean.WxPayData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.eventbus.event.ResultCodeEvent;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.PaymentUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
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

public class CustomBusPayActivity extends BaseActivity
        implements BaseActivity.ReloadInterface {
    /**
     * Channel codes as listed by the channel query and sent back as the payChannel parameter of
     * submitPay.
     */
    private static final int ALIPAY_CHANNEL = 0x01;
    private static final int WECHAT_CHANNEL = 0x03;
    private static final int UNION_CHANNEL = 0x05;
    /**
     * Message.what of the Alipay result posted to mhandler; the same number is also handled as the
     * newer WeChat channel code in showPayChannels and submitPay.
     */
    private static final int PAY_RESULT_WHAT = 0xb;
    /**
     * Check icons of the three channel rows; each selection handler sets all three so that only
     * one shows the checked drawable.
     */
    @BindView(R.id.wechat_check_icon_text)
    TextView mWechatCheckText;
    @BindView(R.id.alipay_check_icon_text)
    TextView mAlipayCheckText;
    @BindView(R.id.union_check_icon_text)
    TextView mUnionCheckText;
    @BindView(R.id.wechat_layout)
    LinearLayout mWechatLayout;
    @BindView(R.id.alipay_layout)
    LinearLayout mAlipayLayout;
    @BindView(R.id.union_layout)
    LinearLayout mUnionLayout;
    @BindView(R.id.alipay_line)
    View mAlipayLine;
    @BindView(R.id.union_line)
    View mUnionLine;
    @BindView(R.id.cancel_text)
    TextView mCancelText;
    @BindView(R.id.pay_text)
    TextView mPayText;
    @BindView(R.id.question_mark_btn)
    ImageView questionMarkBtn;
    @BindView(R.id.ll_pay_way)
    LinearLayout mPayLayout;
    @BindView(R.id.money_text)
    TextView mMoneyText;
    @BindView(R.id.time_text)
    TextView mTimeText;

    // 已过期
    @BindView(R.id.overtime_layout)
    LinearLayout mOvertimeLayout;

    @BindView(R.id.tv_type)
    TextView mTvType;

    @BindView(R.id.departure_time_text)
    TextView mDepartureTimeText;

    @BindView(R.id.tv_address)
    TextView mtvAddress;

    @BindView(R.id.tv_start_address)
    TextView mtvStartAddress;

    @BindView(R.id.tv_end_address)
    TextView mtvEndAddress;

    @BindView(R.id.tv_contacts)
    TextView mTvContacts;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.iv_on_and_off)
    ImageView mIvOnOrOff;

    @BindView(R.id.lv_passenger)
    ListView mLvPassenger;

    @BindView(R.id.ll_passenger)
    LinearLayout mLlPassenger;

    @BindView(R.id.view_passenger)
    View mViewPassenger;

    @BindView(R.id.ll_contact)
    LinearLayout mLlContact;

    /**
     * Passed on unchanged to PaySuccessActivity.
     */
    private int fromType;
    private Activity activity;
    /**
     * Receives the Alipay SDK result map; it is handed to PaymentUtils.payAlipay.
     */
    private Handler mhandler;
    /**
     * Shared by the countdown ticks and the 3-second pay re-enable; pay() creates it if the
     * countdown never started.
     */
    private Handler timerHandler;
    /**
     * Holds the most recently posted tick, which is the only one still pending, so onDestroy can
     * remove it.
     */
    private Runnable countdownRunnable;
    /**
     * Selected channel code; 0 means none chosen, except in pay() where 0 is sent on purpose for a
     * free order.
     */
    private int payChannel;
    /**
     * Which WeChat code the server offered, so the WeChat row selects that code; stays 0 if
     * neither was listed.
     */
    private int wechatChannel;
    private String orderId;
    private String bizCode;
    /**
     * Copied from the order details; stays 0 until they load.
     */
    private double amount;
    private List<Integer> payChannels = new ArrayList<>();
    private CommonDialog dialog;
    private TicketPassengerAdapter passengerAdapter;
    private CustomOrderDetailsBean orderDetails; // 订单详情缓存
    private IWXAPI wxApi; // 微信支付

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_pay);
        ButterKnife.bind(this);

        // The guard skips a second registration; onDestroy removes it again.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        // Every request below keys on orderId; the channel query also needs bizCode.
        orderId = getIntent().getStringExtra("orderId");
        bizCode = getIntent().getStringExtra("bizCode");
        fromType = getIntent().getIntExtra("fromType", 0);
        activity = this;

        setTitleBar(true, "支付订单");
        // Only the channel query depends on this check; the order details are requested at the end
        // of onCreate either way.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(CustomBusPayActivity.PageState.NORMAL);
            loadPayChannels();
        } else {
            setPageState(CustomBusPayActivity.PageState.NONETWORK);
        }

        // WeChat starts checked, matching showPayChannels, which preselects a WeChat channel when
        // one is offered.
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));

        // Created on the UI thread, so handleMessage runs there and can show toasts.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case PAY_RESULT_WHAT:
                        @SuppressWarnings("unchecked")
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        // The map is scanned for the resultStatus key; if it is missing the value
                        // stays empty and the payment counts as failed.
                        String resultStatus
                                = "";    // 9000 支付成功
                        Set<String> keySet = result.keySet();
                        for (String key : keySet) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = result.get(key);
                            }
                        }
                        /**
                         * resultStatus 为9000代表支付成功
                         */
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // The SDK's success alone does not open the success page; the server
                            // must confirm it first.
                            ToastUtil.showToast(activity, "支付成功");
                            // 向服务器查询支付结果
                            queryPayResult();
                        } else {
                            ToastUtil.showToast(activity, "支付失败");

                        }
                        break;
                }
            }
        };

        // Runs regardless of network state; a failure leaves orderDetails null, which reload()
        // checks to retry.
        queryOrderDetails();
        setReloadInterface(this);

        // 支付界面隐藏问号按钮
        questionMarkBtn.setVisibility(View.INVISIBLE);
    }

    /*
     * 获取订单详情
     */
    private void queryOrderDetails() {

        // A null bean or null data ends the callback silently, leaving amount at 0 and no
        // countdown running.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getOrderDetails(activity, params).execute(new BaseStringCallback(activity, "订单详情") {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                orderDetails = new Gson().fromJson(response, CustomOrderDetailsBean.class);
                if (orderDetails == null) {
                    return;
                }
                CustomOrderDetailsBean.Data data = orderDetails.data;
                if (data == null) {
                    return;
                }

                // 订单金额
                amount = data.amount;
                // 开始倒计时
                startCountdown(data.pmtTimeout);
                // 设置订单详情
                showOrderDetails(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    // 显示支付渠道
    private void showPayChannels(List<Integer> payChannels) {
        // Each known code reveals its row and unknown codes are ignored. Only the WeChat codes
        // change payChannel, so when both are listed the later one in the list becomes the
        // default.
        for (Integer channel : payChannels) {
            switch (channel) {
                case ALIPAY_CHANNEL: // 支付宝
                    mAlipayLayout.setVisibility(View.VISIBLE);
                    mAlipayLine.setVisibility(View.VISIBLE);
                    break;
                case WECHAT_CHANNEL: // 微信
                    mWechatLayout.setVisibility(View.VISIBLE);
                    wechatChannel = WECHAT_CHANNEL;
                    payChannel = WECHAT_CHANNEL;
                    break;
                case PAY_RESULT_WHAT: // 微信新通道
                    mWechatLayout.setVisibility(View.VISIBLE);
                    wechatChannel = PAY_RESULT_WHAT;
                    payChannel = PAY_RESULT_WHAT;
                    break;
                case UNION_CHANNEL: // 银联
                    mUnionLayout.setVisibility(View.VISIBLE);
                    mUnionLine.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.alipay_layout)
    void aliPay() {
        // Alipay and UnionPay set a fixed code, while the WeChat row reuses wechatChannel.
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
        mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        payChannel = ALIPAY_CHANNEL;
    }

    @OnClick(R.id.wechat_layout)
    void wechatPay() {
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
        mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        // If no WeChat code was offered this restores 0, so pay() asks the user to choose.
        payChannel = wechatChannel;
    }

    @OnClick(R.id.union_layout)
    void unionPay() {
        mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
        mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
        payChannel = UNION_CHANNEL;
    }

    // 显示订单支付倒计时
    private void startCountdown(final int pmtTimeout) {
        // pmtTimeout is in seconds; 125 shows as "2分5秒".
        mTimeText.setVisibility(View.VISIBLE);
        mTimeText.setText(pmtTimeout / 60 + "分" + pmtTimeout % 60 + "秒"); // 显示订单剩余支付时间
        // Each tick reposts itself one second later with one second less, so a start of 2 shows 2,
        // 1 and 0 seconds and then runs the timeout branch. A start of 0 or below goes straight to
        // the timeout branch.
        if (pmtTimeout > 0) {
            // Each tick replaces timerHandler and countdownRunnable, so the fields always point at
            // the pending tick.
            timerHandler = new Handler();
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    startCountdown(pmtTimeout - 1);
                }
            };
            timerHandler.postDelayed(countdownRunnable, 1000);
        } else {
            mTimeText.setText("订单超时，已自动取消");
            mCancelText.setVisibility(View.GONE);
            // Hiding mPayLayout is the signal back() reads to tell a payable order from an expired
            // one.
            mPayLayout.setVisibility(View.GONE);
            mPayText.setVisibility(View.GONE);
            mOvertimeLayout.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "PayOvertime");
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        // mPayLayout stays visible until the countdown runs out, so it marks an order that can
        // still be paid.
        if (mPayLayout.getVisibility() == View.VISIBLE) {
            showGiveUpDialog();
        } else {
            showTimeoutDialog();
        }
    }

    @Override
    public void reload() {
        // A reload fetches the channel list again, and the order details too if they never loaded.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(CustomBusPayActivity.PageState.NORMAL);
            loadPayChannels();
            // Order details are fetched again only when the earlier request produced nothing
            // usable.
            if (orderDetails == null || orderDetails.data == null) {
                queryOrderDetails();
            }
        } else {
            setPageState(CustomBusPayActivity.PageState.NONETWORK);
        }
    }

    /**
     * The departure time is passed on as the raw number from the order, the same seconds value
     * showOrderDetails multiplies by 1000. The activity finishes whether or not the order had
     * loaded.
     */
    @OnClick(R.id.rebook_ticket)
    void rebookTicket() {
        // 重新购票
        if (orderDetails != null) {
            Intent intent = new Intent(this, ChooseFlightActivity.class);
            CityOrStation from = new CityOrStation(null, orderDetails.data.departure, "1", "");
            CityOrStation to = new CityOrStation(null, orderDetails.data.destination, "1", "");
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("timesTamp", orderDetails.data.departureTime + "");
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.pay_text)
    void pay() {
        // payEnabled blocks repeat submissions: after an accepted tap, further taps are ignored
        // until the reset posted 3000 ms later sets it back to true.
        if (payEnabled) {
            // A zero amount counts as free only when the order really loaded; before that amount
            // is also 0, but a channel is still required.
            boolean free = amount == 0 && orderDetails != null && orderDetails.data != null;
            if (!free && payChannel == 0) {
                ToastUtil.showToast(activity, "请选择支付方式");
                return;
            }
            payEnabled = false;
            // A zero amount of a loaded order is sent as channel 0, which submitPay treats as a
            // free ticket: once the server confirms it, the success page opens without a
            // third-party payment.
            if (free) {
                payChannel = 0;
            }
            submitPay(payChannel); // 支付
            MobclickAgent.onEvent(activity, "AffirmPay");
        }
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        timerHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                payEnabled = true;
            }
        }, 3000);
    }

    /**
     * Debounce flag for pay(); reset only by the delayed runnable posted there.
     */
    boolean payEnabled = true;

    /*
     * 提交支付
     */
    private void submitPay(final int channel) {

        // channel is captured, so the reply is parsed for the channel that was sent even if the
        // user picks another row meanwhile.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payChannel", channel + "");
        // The progress dialog is dismissed in both onResponse and onError.
        showProgressDialog(false);
        ApiRequests.payOrder(activity, params).execute(new BaseStringCallback(activity, "订单支付") {

            @SuppressWarnings("unused")
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                switch (channel) {
                    case 0: // 免费票支付，服务端确认后进入成功页
                        // Each branch parses the reply into the bean for its channel; a code of
                        // "1" means the server accepted the order.
                        BaseResultData freeResult = new Gson().fromJson(response, BaseResultData.class);
                        if (freeResult != null && "1".equals(freeResult.getCode())) {
                            goToPaySuccess();
                        }
                        break;
                    case ALIPAY_CHANNEL: // 阿里支付
                        AliPayData aliPayData = new Gson().fromJson(response, AliPayData.class);
                        if (aliPayData.code.equals("1")) {
                            PaymentUtils.payAlipay(activity, aliPayData.data.aliPay, mhandler);
                        }
                        break;
                    case WECHAT_CHANNEL: // 微信支付
                    case PAY_RESULT_WHAT:
                        WxPayData wxPayData = new Gson().fromJson(response, WxPayData.class);
                        if (wxPayData.code.equals("1")) {
                            // The prepay id is stored in user preferences before WeChat is
                            // launched.
                            UserInfoPrefs.putValue(activity, "wexin", "wexinPrepayId", wxPayData.data.prepayid);
                            // 调用微信支付
                            wxApi = WXAPIFactory.createWXAPI(activity, wxPayData.data.appid);
                            PaymentUtils.payWeChat(activity, wxPayData.data, wxApi);
                        }
                        break;
                    case UNION_CHANNEL: // 银联支付
                        UnionData unionData = new Gson().fromJson(response, UnionData.class);
                        if (unionData.code.equals("1")) {
                            // UnionPay needs only the tn value from the reply.
                            PaymentUtils.payUnionPay(activity, unionData.data.tn);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // Shared by every success route: the SDK handler message, the event-bus callback and
        // onActivityResult.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        ApiRequests.getOrderPayResult(activity, params).execute(new BaseStringCallback(activity, "支付结果") {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                PayResultData payResultData = new Gson().fromJson(response, PayResultData.class);
                // Only a code of "1" together with data equal to 1 opens the success page; any
                // other reply does nothing, and there is no onError override.
                if (payResultData.code.equals("1") && payResultData.data == 1) {
                    // 跳转支付成功页
                    goToPaySuccess();
                }
            }

        });
    }

    /**
     * Runs on the main thread. Code 0 asks the server for confirmation, -1 shows a failure toast,
     * and any other code is treated as a cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCallback(ResultCodeEvent resultEvent) {
        if (resultEvent != null) {
            String msg;
            switch (resultEvent.resultCode) {
                case 0: //成功
                    queryPayResult();
                    break;
                case -1: //错误
                    msg = "支付失败";
                    ToastUtil.showToast(activity, msg);
                    break;
                default: //取消或其他
                    msg = "支付取消";
                    ToastUtil.showToast(activity, msg);
                    break;
            }
        }
    }

    /*
     * 跳转支付成功页
     */
    private void goToPaySuccess() {

        // "0.##" drops trailing zeros and keeps at most two decimals: 30.0 becomes "30", 12.5
        // stays "12.5".
        MobclickAgent.onEvent(activity, "PaySuccess");
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromType", fromType);
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        String totalAmount = decimalFormat.format(amount);
        intent.putExtra("totalMoney", totalAmount);
        startActivity(intent);
        // Finishing keeps the back button from returning to an order that is already paid.
        finish();
    }

    /*
     * 订单超时提示框
     */
    private void showTimeoutDialog() {

        // Shown when the back key is used after the countdown has hidden the pay controls.
        dialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        dialog.show();
        dialog.setConfirmText("重新购票");
        dialog.setContentText("订单超时，已自动取消");
        dialog.setCancelText("查看订单");
        dialog.resetCancelTextColor();
        // 重新购票
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // rebookTicket finishes this activity itself.
                rebookTicket();
            }
        });

        // 查看订单
        dialog.setCancelClickListener(new CommonDialog.CancelListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("custom_order_id", orderId);
                intent.putExtra("custom_bizcode", bizCode);
                startActivity(intent);
                finish();
            }
        });
    }

    /*
     * 继续支付提示框
     */
    private void showGiveUpDialog() {

        // Shown when the back key is used while the order can still be paid; confirming only
        // closes the dialog.
        dialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        dialog.show();
        dialog.setConfirmText("继续支付");
        dialog.setContentText("支付尚未完成，是否继续支付？");
        dialog.setCancelText("仍要退出");
        dialog.resetCancelTextColor();
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new CommonDialog.CancelListener() {

            @Override
            public void onCancel() {
                // 放弃支付 跳转乘客详情页
                Intent intent = new Intent(activity, CustomPassengerDetailsActivity.class);
                intent.putExtra("custom_order_id", orderId);
                intent.putExtra("custom_bizcode", bizCode);
                startActivity(intent);
                finish();
                MobclickAgent.onEvent(activity, "GiveUpPay");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so no later ResultCodeEvent reaches a destroyed activity.
        if (EventBusProvider.getEventBus().isRegistered(activity)) {
            EventBusProvider.getEventBus().unregister(activity);
        }
        // Stops the countdown so no tick touches views after destruction.
        if (timerHandler != null && countdownRunnable != null) {
            timerHandler.removeCallbacks(countdownRunnable);
        }
        if (dialog != null) {
            dialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The return value of super is ignored and true is returned, so every key is consumed
        // here. Back reaches back() only on its first event, so holding the key does not stack
        // dialogs.
        super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    back();
                }
                break;
        }
        return true;
    }

    /*
     * 查询支付渠道
     */
    private void loadPayChannels() {

        // opSource and bizCode are sent as the server expects for this query.
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3"); // 操作来源
        params.put("bizCode", bizCode);
        showProgressDialog(false);
        ApiRequests.getPayChannels(activity, params).execute(new BaseStringCallback(activity, "查询支付渠道") {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A reply of any kind returns the page to normal; only a network error shows the
                // error state that reload() retries.
                setPageState(BaseActivity.PageState.NORMAL);
                dismissProgressDialog();
                PaymentChannelData paymentChannelData = new Gson().fromJson(response, PaymentChannelData.class);
                // payChannels is replaced only when the server accepts and the list is not null;
                // otherwise the rows stay hidden.
                if (paymentChannelData.code.equals("1")) {
                    List<Integer> channelList = paymentChannelData.data.payChannels;
                    if (channelList != null) {
                        payChannels = channelList;
                        // 显示支付渠道
                        showPayChannels(payChannels);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                super.onError(call, exception, id);
                setPageState(BaseActivity.PageState.ERROR);
                dismissProgressDialog();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored.
        if (data == null) {
            return;
        }
        /**
         * 返回字段 data.getExtras().getString("pay_result")：支付成功(success)、支付失败(fail)、支付取消(cancel)。
         */
        String payResult = Objects.requireNonNull(data.getExtras()).getString("pay_result");
        // pay_result is compared ignoring case; success goes through the server check, and unknown
        // values are ignored.
        if (payResult != null && payResult.equalsIgnoreCase("success")) {
            ToastUtil.showToast(activity, "支付成功！");
            queryPayResult();
        } else if (payResult != null && payResult.equalsIgnoreCase("fail")) {
            ToastUtil.showToast(activity, "支付失败！");
        } else if (payResult != null && payResult.equalsIgnoreCase("cancel")) {
            ToastUtil.showToast(activity, "用户取消了支付！");
        }
    }

    // 显示订单详情
    private void showOrderDetails(CustomOrderDetailsBean.Data data) {
        // 类型
        mTvType.setText("城际快客");

        // 时间
        String formatTime = DateUtils2.formatMillis(data.departureTime * 1000L, "MM月dd日");
        // departureTime is in seconds; multiplying by 1000L gives milliseconds as a long, so
        // values such as 1,700,000,000 do not overflow int.
        mDepartureTimeText.setText(formatTime + " " + DateUtils2.getDayLabel(data.departureTime * 1000L) + " " + data.boardingTimeDesc);

        // 地点
        mtvAddress.setText(data.departure + "-" + data.destination);

        // 上下车点
        mtvStartAddress.setText("上车点：" + data.getOnStation);
        mtvEndAddress.setText("下车点：" + data.getOffStation);

        // 联系人
        mTvContacts.setText(data.contactName);

        // 联系电话，隐藏部分号码
        mTvPhone.setText(MaskUtils.maskPhoneNumber(data.contactNumber));

        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        String totalMoney = decimalFormat.format(data.amount);
        mMoneyText.setText("¥" + totalMoney);

        // The adapter must be set before setListViewHeight, which reads passengerAdapter.
        passengerAdapter = new TicketPassengerAdapter(this, data.tickets);
        mLvPassenger.setAdapter(passengerAdapter);
        setListViewHeight(mLvPassenger);
    }

    /**
     * 展开 收起
     */

    @OnClick(R.id.iv_on_and_off)
    void onOrOff() {

        // The passenger list, its header, its divider and the contact block toggle together, and
        // the arrow icon changes to match.
        if (mLlPassenger.getVisibility() == View.VISIBLE) {
            mLlPassenger.setVisibility(View.GONE);
            mViewPassenger.setVisibility(View.GONE);
            mLlContact.setVisibility(View.GONE);
            mLvPassenger.setVisibility(View.GONE);
            mIvOnOrOff.setImageResource(R.drawable.icon_order_details_on);
        } else {
            mLlPassenger.setVisibility(View.VISIBLE);
            mViewPassenger.setVisibility(View.VISIBLE);
            mLlContact.setVisibility(View.VISIBLE);
            mLvPassenger.setVisibility(View.VISIBLE);
            mIvOnOrOff.setImageResource(R.drawable.icon_order_details_off);
        }

    }

    /**
     * Uses passengerAdapter rather than the list's own adapter. Each row is measured with
     * measure(0, 0), which is an unspecified size, and the divider heights are added: three rows
     * of 120 px with a 2 px divider give 360 + 4 = 364.
     */
    public void setListViewHeight(ListView listView) {
        TicketPassengerAdapter listAdapter = passengerAdapter;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);

            //获取listview的每一个item
            totalHeight += listItem.getMeasuredHeight();    //获取item的高度并相加
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);

    }
}
