/*
 * Drives payment of a ride order. It shows the order number and amount from the launch intent and
 * resolves a remote order id; the pay button then runs freeze coupon, prepay, the Alipay or WeChat
 * payment and use coupon, ending in EvaluateActivity. Each network step shows the loading dialog
 * and hands its answer to a callback class in this package (FreezeCouponCallback, PrepayCallback,
 * UnfreezeCouponCallback), which reads the package-private fields remoteOrderId, payResult,
 * customDialog and mActivity and calls back into the final methods here. Alipay results arrive
 * through payHandler and WeChat results through wxPayCallback on the event bus; both set payResult
 * on success. Leaving before success asks for confirmation and unfreezes the coupon; leaving after
 * success returns result code 11 with a pay_result extra.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.RemoteIdData;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.common.alipay.AliPayResult;
import com.renvitro.mobileticket.netservice.ResponseHandler2;
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.eventbus.event.ResultEvent;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.netcar.dialog.CustomDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_back)
    TextView mTvBack;

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;

    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;

    @BindView(R.id.rb_aliypay)
    RadioButton mRbAliPay;

    @BindView(R.id.rb_wx)
    RadioButton mRbWx;

    @BindView(R.id.btn_order_pay)
    Button mBtnOrderPay;

    @BindView(R.id.rg_pay_way)
    RadioGroup mRgPayWay;

    //支付付款方式，支付宝支付
    private static final String ALIPAY_TYPE = "Alipay";
    /**
     * ALIPAY_TYPE and WECHAT_PAY_TYPE must equal the literal cases "Alipay" and "weixinapp" in
     * PrepayCallback.onResponse; a type matching neither falls to its default branch, which only
     * sets payResult to PAY_FAILED_CODE.
     */
    private static final String ALIPAY_CATEGORY = "Alipay";
    private static final String LOG_TAG = "OrderPayActivity";

    //支付首款方式，微信支付
    private static final String WECHAT_PAY_TYPE = "weixinapp";
    private static final String WECHAT_PAY_CATEGORY = "weixinapp";

    //微信支付id
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    //支付首款方式，银联支付
    private static final String UNION_PAY_TYPE = "UnionPay";
    private static final String UNION_PAY_CATEGORY = "UnionPay";

    private final String defaultPayCode = "00";

    /**
     * Values stored under the "pay_result" extra with result code 11: PAY_SUCCESS_CODE comes from
     * confirmExit after a successful payment and RESULT_COUPON_UNFROZEN from
     * UnfreezeCouponCallback after leaving unpaid; PAY_FAILED_CODE is the starting value of
     * payResult.
     */
    public static final int PAY_SUCCESS_CODE = 20;
    public static final int PAY_FAILED_CODE = 21;
    public static final int RESULT_COUPON_UNFROZEN = 22;
    /**
     * Set as the activity result when the prepay request reports an expired login (code -1 or
     * -2); the screen then closes and the caller signs in again.
     */
    public static final int RESULT_LOGIN_EXPIRED = 23;

    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;

    private PriceMileageInfo priceInfo;
    /**
     * Local order id from the "order_id" extra. It is sent as orderId to the coupon calls and as
     * nc_orderId to prepay, and it is handed to EvaluateActivity.
     */
    private String orderId;
    private IWXAPI weixinApi;
    private LoadingDialog loadingDialog;
    private AlertDialog alertDialog;
    /**
     * Package-private so the callbacks can dismiss it before showing their retry dialog; onDestroy
     * dismisses and clears it.
     */
    CustomDialog customDialog;
    /**
     * Remote order id set by loadRemoteOrderId or createRemoteOrder. While it is null the pay
     * button only shows a toast; FreezeCouponCallback and PrepayRetryListener pass it as the
     * orderId of submitPrepay.
     */
    String remoteOrderId;
    /**
     * Set to this in onCreate and used as the Context for toasts, prefs and request callbacks; it
     * is null before onCreate runs.
     */
    Activity mActivity;
    /**
     * Becomes PAY_SUCCESS_CODE only when an Alipay result status is "9000" or a WeChat ResultEvent
     * code is 0; confirmExit reads it to decide whether leaving needs confirmation.
     */
    int payResult = PAY_FAILED_CODE;

    /**
     * Handles the toolbar back and pay buttons. Paying needs a remote order id first; the checked
     * radio button then picks the pay type and category passed to freezeCoupon, which starts the
     * freeze, prepay and pay chain.
     */
    @OnClick({R.id.toolbar_back, R.id.btn_order_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                confirmExit();
                break;
            case R.id.btn_order_pay:
                // remoteOrderId stays null until a remote order lookup or creation succeeds, and
                // no lookup is started when the intent has no price_info, so paying is refused
                // here.
                if (remoteOrderId == null) {
                    ToastUtil.showToast(mActivity, "获取订单信息失败");
                    return;
                }
                int checkedId = mRgPayWay.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is checked; that value, like any
                // id other than the two pay buttons, falls to default and does nothing.
                switch (checkedId) {
                    case R.id.rb_aliypay:
                        if (remoteOrderId != null) {
                            freezeCoupon(orderId, ALIPAY_TYPE, ALIPAY_CATEGORY);
                        }

                        break;
                    case R.id.rb_wx:
                        if (remoteOrderId != null) {
                            freezeCoupon(orderId, WECHAT_PAY_TYPE, WECHAT_PAY_CATEGORY);
                        }

                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: setContentView must run before ButterKnife.bind so the views exist, and
     * bind must run before setupPayViews and readIntentExtras, which write to them. mActivity is
     * also assigned before readIntentExtras, whose loadRemoteOrderId uses it as the callback
     * context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_order_pay);

        ButterKnife.bind(this);
        // Registration lets wxPayCallback receive ResultEvents. The isRegistered check avoids a
        // second register, which EventBus rejects with an exception.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        this.mActivity = this;

        setupPayViews();
        readIntentExtras();

        // Created with a null app id; startWechatPay sets WX_APP_ID on each PayReq instead.
        weixinApi = WXAPIFactory.createWXAPI(mActivity, null);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same confirmation as the toolbar back button.
        confirmExit();
    }

    /**
     * After a successful payment, finishes at once with result code 11 and pay_result
     * PAY_SUCCESS_CODE. Otherwise it shows a confirmation dialog; confirming calls unfreezeCoupon,
     * and the activity finishes only when UnfreezeCouponCallback handles the answer.
     */
    private void confirmExit() {
        Intent intent = new Intent();
        if (payResult == PAY_SUCCESS_CODE) {

            intent.putExtra("pay_result", PAY_SUCCESS_CODE);
            setResult(11, intent);
            finish();
        } else {
            final CommonDialog dialog = new CommonDialog(this, CommonDialog.TYPE_DOUBLE);
            dialog.setContentText("您还未完成支付，确定退出支付吗?");
            dialog.resetCancelTextColor();
            dialog.show();
            dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // The unfreeze passes the WeChat pay type and category whichever pay button is
                    // checked.
                    unfreezeCoupon(orderId, WECHAT_PAY_TYPE, WECHAT_PAY_CATEGORY);
                }
            });
        }

    }

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper;
     * startAlipay posts the Alipay result string here as message 0 from its worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    String result = msg.obj.toString();
                    String payResultStr;
                    AliPayResult payResult = new AliPayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payResultStr = "支付成功";
                        // The local AliPayResult named payResult hides the field, so the field is
                        // written through OrderPayActivity.this.
                        OrderPayActivity.this.payResult = PAY_SUCCESS_CODE;
                        ToastUtil.showToast(OrderPayActivity.this, payResultStr);
                        reportPayEvent("支付宝支付");
                        // Success records the analytics event, then calls useCoupon, which opens
                        // the evaluate screen whether that request succeeds or fails.
                        useCoupon(ALIPAY_TYPE);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        payResultStr = "支付取消";
                        ToastUtil.showToast(OrderPayActivity.this, payResultStr);
                    } else {
                        payResultStr = "支付失败";
                        ToastUtil.showToast(OrderPayActivity.this, payResultStr);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 微信支付回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCallback(ResultEvent event) {
        // Runs on the main thread for ResultEvents posted while this activity is registered. Codes
        // -2, -1 and 0 pick the cancel, failure and success text; any other code shows the dialog
        // with empty text.
        if (event != null) {
            int resultCode = event.resultCode;
            String payResultStr = "";
            switch (resultCode) {
                case -2:
                    payResultStr = "支付取消";
                    break;
                case -1:
                    payResultStr = "支付失败";
                    break;
                case 0:

                    payResultStr = "支付成功";
                    reportPayEvent("微信支付");
                    Log.i(LOG_TAG, "微信支付");
                    // payResult is set here, before the dialog is confirmed, so confirmExit
                    // already treats the order as paid.
                    payResult = PAY_SUCCESS_CODE;
                    break;
                default:
                    break;
            }

            final CommonDialog dialog = new CommonDialog(this, CommonDialog.TYPE_SINGLE);
            dialog.setContentText(payResultStr);
            dialog.show();
            // Only code 0 continues to useCoupon once the dialog is confirmed, while other codes
            // just dismiss it. resultCode is captured by this listener, so it must stay
            // effectively final.
            dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    switch (resultCode) {
                        case -2:
                        case -1:
                            dialog.dismiss();
                            break;
                        case 0:
                            dialog.dismiss();
                            useCoupon(WECHAT_PAY_TYPE);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Creates a LoadingDialog when none is held, then sets its text and shows it; because
     * hideLoading drops the reference, each request after a hide gets a new dialog.
     */
    private void showLoading(String showText) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
        }
        loadingDialog.setMessage(showText);
        loadingDialog.show();
    }

    /**
     * Package-private and final so the callbacks can call it. It dismisses and clears the dialog,
     * and a second call does nothing because the reference is already null.
     */
    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Sends a "transactiontime" analytics event with the stored user phone (empty when none is
     * stored), the formatted current time and the pay method name.
     */
    private void reportPayEvent(String payName) {
        HashMap<String, String> attributes = new HashMap<>();
        String phone = (String) UserInfoPrefs.getValue(mActivity, "ykxUserInfo", "user_phone", "");
        String curTimeStr = currentTimeText();
        attributes.put("phone", phone);
        attributes.put("time", curTimeStr);
        attributes.put("type", payName);
        MobclickAgent.onEvent(this, "transactiontime", attributes);//数据统计事件

    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the fixed GMT+8 zone, so the text does
     * not depend on the device's time zone.
     */
    private String currentTimeText() {
        Date now = new Date();//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //时区配置
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return formatter.format(now);//格式化输出
    }

    /**
     * 冻结优惠券
     *
     * @param orderId
     */
    final void freezeCoupon(String orderId, String payType, String payCategory) {
        // Sends the local order id and the token. payType and payCategory are not sent but are
        // kept in FreezeCouponCallback, which continues to submitPrepay on code "1" and offers a
        // retry through this method on a network error.
        showLoading("");
        Map<String, String> params = new HashMap<>();

        params.put("orderId", orderId);
        params.put("ykx_token", UserInfoPrefs.getToken(this.mActivity));
        ApiRequests.freezeCoupon(this, params).execute(new FreezeCouponCallback(this,
                this.mActivity, "冻结优惠券", orderId, payType, payCategory));

    }

    final void unfreezeCoupon(String orderId, String payType, String payCategory) {
        // Same request shape as freezeCoupon, but its callback sets the activity result and
        // finishes; it runs when the user confirms leaving unpaid and again from the retry dialog.
        showLoading("");
        Map<String, String> params = new HashMap<>();

        params.put("orderId", orderId);
        params.put("ykx_token", UserInfoPrefs.getToken(this.mActivity));
        ApiRequests.unfreezeCoupon(this, params).execute(new UnfreezeCouponCallback(this,
                this.mActivity, "解冻优惠券", orderId, payType, payCategory));

    }

    /**
     * 使用优惠券
     */
    private void useCoupon(String payType) {
        // Reports the used coupon together with the pay type. Both onResponse and onError go to
        // openEvaluate, so a failed call still leaves the screen.
        showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", this.orderId);
        params.put("ykx_token", UserInfoPrefs.getToken(this.mActivity));
        params.put("payType", payType);

        ApiRequests.useCoupon(this, params).execute(new BaseStringCallback(this.mActivity, "使用优惠券") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                hideLoading();
                openEvaluate();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
                openEvaluate();
            }
        });

    }

    private void openEvaluate() {
        // Sets RESULT_OK, opens EvaluateActivity with the local order id, and then finishes this
        // screen.
        this.setResult(Activity.RESULT_OK);
        Intent intent = new Intent(mActivity, EvaluateActivity.class);
        intent.putExtra("order_id", this.orderId);
        startActivity(intent);
        finish();
    }

    /**
     * 发起预支付
     *
     * @param payType     支付类型
     * @param payCategory 支付名称
     */
    final void submitPrepay(String orderId, String payType, String payCategory) {
        // orderId is the remote id supplied by the caller and nc_orderId is the local one;
        // PrepayCallback parses the answer according to payType.
        showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("nc_orderId", this.orderId);
        params.put("payType", payType);
        params.put("payCategory", payCategory);
        params.put("ykx_token", UserInfoPrefs.getToken(this.mActivity));

        ResponseHandler2 responseHandler2 = new PrepayCallback(this, this.mActivity, "预支付", payType,
                payCategory);
        // An expired login (code -1 or -2) ends the screen with RESULT_LOGIN_EXPIRED rather than
        // offering a retry.
        responseHandler2.setCallBack(new ResponseHandler2.ErrorCodeCallback() {
            @Override
            public void onErrorCode(String errorCode) {
                setResult(RESULT_LOGIN_EXPIRED);
                finish();
            }
        });
        ApiRequests.getNetcarPayOrder(this, params).execute(responseHandler2);
    }

    final void startAlipay(final String orderInfo) {
        // PayTask.pay returns its result string synchronously, so it runs on a new thread and
        // hands the result to payHandler as message 0.
        new Thread() {
            public void run() {
                super.run();
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * Asks for the remote id of the local order. The id is taken only when the code is "1" and
     * data carries a non-empty remoteId. If no id is held after parsing a non-null body,
     * createRemoteOrder is called; a null body or a network error does neither, so paying stays
     * blocked.
     */
    private void loadRemoteOrderId(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getRemoteOrder(this, params).execute(new BaseStringCallback(mActivity, "获取远程订单") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    RemoteIdData result = new Gson().fromJson(response, RemoteIdData.class);
                    if (result != null && "1".equals(result.code)) {
                        if (result.data != null) {
                            if (result.data.remoteId != null && result.data.remoteId.length() > 0) {
                                OrderPayActivity.this.remoteOrderId = result.data.remoteId;
                            }
                        }
                    }
                    /**
                     * 如果获取不到远程订单号则重新创建远程订单
                     */
                    if (OrderPayActivity.this.remoteOrderId == null) {
                        createRemoteOrder(orderId);
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Builds a two-line radio label: the title in larger #666666 text, a line break, then the
     * description in smaller #999999 text.
     */
    private Spanned buildPayLabel(String title, String description){
        String titleHtml = "<font color='#666666'><big>"+title+"</big></font><br>";
        String descriptionHtml = "<font color='#999999'><small>"+description+"</small></font>";
        return Html.fromHtml(titleHtml+descriptionHtml);
    }

    private void setupPayViews() {
        mTvTitle.setText("行程支付");
        mRbAliPay.setText(buildPayLabel("支付宝", "轻松便捷的支付方式."));
        mRbWx.setText(buildPayLabel("微信", "亿万用户的选择,更快更安全."));
    }

    /**
     * Without "price_info" the amount stays blank and loadRemoteOrderId is never called, so
     * remoteOrderId stays null and the pay button only shows a toast. The order number is shown
     * only when "order_id" is present.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        priceInfo = (PriceMileageInfo) intent.getSerializableExtra("price_info");
        orderId = intent.getStringExtra("order_id");

        if (orderId != null) {
            mTvOrderNum.setText(orderId);
        }

        if (priceInfo != null) {
            String orderMoneyStr = "¥" + DecimalUtils.formatTwoDecimal(priceInfo.totalMoney) + "元";
            mTvOrderMoney.setText(orderMoneyStr);

            loadRemoteOrderId(orderId);
        }
    }

    /**
     * 获取不到远程订单号时，创建远程订单
     * @param orderId
     */
    private void createRemoteOrder(String orderId) {
        // Called from loadRemoteOrderId when no remote id came back. It takes the new id under the
        // same code "1" and non-empty rules, and makes no further attempt when that fails.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.buildRemoteOrder(this, params).execute(new BaseStringCallback(mActivity, "创建远程订单") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    RemoteIdData result = new Gson().fromJson(response, RemoteIdData.class);
                    if (result == null) return;
                    if (result.code.equals("1")) {
                        if (result.data != null) {
                            if (result.data.remoteId != null && result.data.remoteId.length() > 0) {
                                OrderPayActivity.this.remoteOrderId = result.data.remoteId;
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }


    /**
     * 银联支付
     *
     * @param tn   Token information
     * @param mode
     */
    public void startUnionPay(String tn, String mode) {
        // Passes tn and mode to UPPayAssistEx.startPay, with null for the two middle arguments,
        // and only logs the returned value.
        Log.e(LOG_TAG, "启动支付");
        Log.e("---", "" + UPPayAssistEx.startPay(OrderPayActivity.this, null, null, tn, mode));
    }

    /**
     * 微信支付
     *
     * @param partnerId 微信支付商户id
     * @param tokenId   微信支付获取到的token_id
     * @param nonceStr  微信支付获取到的随机字符串
     * @param timestamp 微信支付获取到的时间戳
     * @param sign      微信支付获取到的签名
     */
    public void startWechatPay(String partnerId, String tokenId, String nonceStr, String timestamp, String sign) {

        // Fills a PayReq: partnerId goes to partnerId and tokenId to prepayId, with the fixed
        // package value "Sign=WXPay". In this class, WeChat success is acted on only in
        // wxPayCallback.
        PayReq request = new PayReq();
        request.appId = WX_APP_ID;
        request.partnerId = partnerId;
        request.prepayId = tokenId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timestamp;
        request.sign = sign;
        weixinApi.sendReq(request);
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen holds: the dialogs, the loading dialog and the event bus
        // registration from onCreate. Without unregistering, wxPayCallback could still be called
        // on this destroyed activity.
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        hideLoading();

        if (EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }
}
