/*
 * Runs the trip payment screen. It shows an order's number and amount from the launching intent,
 * looks up the server-side remote order id (creating one when none comes back), and on the pay
 * button sends a prepay request for the chosen Alipay or WeChat method. PrepayCallback reads the
 * prepay reply and calls back into startAlipay or startWxPay. Alipay results return through
 * payHandler, and WeChat results arrive as a ResultEvent on the event bus. Paying is blocked until
 * remoteOrderId is set, and payResultCode decides whether leaving returns at once or first asks
 * the user to confirm abandoning payment.
 */
package com.renvitro.mobileticket.netcar.view;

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
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.eventbus.event.ResultEvent;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.netcar.dialog.CustomDialog;
import com.renvitro.mobileticket.common.alipay.AliPayResult;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayActivity extends AppCompatActivity {

    /**
     * These values are written to the "pay_result" extra by confirmExit and held in payResultCode;
     * RESULT_PAID makes back navigation skip the confirm dialog.
     */
    public static final int RESULT_PAID = 20;
    public static final int RESULT_PENDING = 21;
    public static final int RESULT_ABORTED = 22;
    private static final String LOG_TAG = "OrderPayActivity";
    private static final String UNION_PAY_NAME = "UnionPay";
    private static final String UNION_PAY_CATEGORY = "UnionPay";
    private static final String ALIPAY_NAME = "Alipay";
    private static final String ALIPAY_CATEGORY = "Alipay";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PAY_TYPE = "weixinapp";
    private static final String WX_PAY_CATEGORY = "weixinapp";
    private final String initialCode = "00";
    private AlertDialog alertDialog;
    /**
     * This is the server-side order id, sent as the orderId of every prepay request. It stays null
     * until fetchRemoteOrderId or createRemoteOrder receives a non-empty remoteId, and onClick
     * refuses to pay while it is null.
     */
    String remoteOrderId;
    /**
     * Starts as RESULT_PENDING. Only a WeChat success event sets it to RESULT_PAID, and
     * PrepayCallback resets it to RESULT_PENDING for an unrecognised pay type.
     */
    int payResultCode = RESULT_PENDING;
    CustomDialog confirmDialog;
    /**
     * Set to this in onCreate and used as the Context for toasts, requests and intents, so it is
     * null before onCreate runs.
     */
    Activity activity;
    // 处理支付宝支付结果
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message what 0 is the only message startAlipay posts, and its obj is the raw result
            // string from PayTask.pay.
            if (msg.what == 0) {
                String resultInfo = msg.obj.toString();
                AliPayResult payResult = new AliPayResult(resultInfo);
                String resultStatus = payResult.getResultStatus();
                // Only resultStatus "9000" counts as success; every other status shows a failure
                // toast and leaves the screen open for another attempt.
                if (TextUtils.equals(resultStatus, "9000")) {//付款成功
                    ToastUtil.showToast(OrderPayActivity.this, "支付成功");
                    reportPayEvent("支付宝支付");
                    setResult(RESULT_OK);
                    // The evaluation screen receives the local orderId, not remoteOrderId.
                    Intent it = new Intent(activity, EvaluateActivity.class);
                    it.putExtra("order_id", orderId);
                    startActivity(it);
                    finish();
                } else {//付款失败
                    ToastUtil.showToast(activity, "支付失败");
                }

            }
        }
    };
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;
    @BindView(R.id.btn_order_pay)
    Button mBtnOrderPay;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.rb_aliypay)
    RadioButton mRbAliPay;
    @BindView(R.id.rb_wx)
    RadioButton mRbWx;
    @BindView(R.id.rg_pay_way)
    RadioGroup mRgPayWay;
    @BindView(R.id.toolbar_back)
    TextView mTvBack;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    /**
     * Read from the "price_info" extra. When it is absent, no amount is shown and no remote order
     * lookup starts, so paying stays blocked.
     */
    private PriceMileageInfo priceInfo;
    private String orderId;
    /**
     * Created in onCreate with a null app id, so startWxPay sets the app id on each PayReq.
     */
    private IWXAPI wxApi;
    /**
     * Created lazily by showLoading and nulled by hideLoading, so the next showLoading builds a
     * fresh dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Asks the server for the remote id of the local order. A reply with code "1" and a non-empty
     * data.remoteId fills remoteOrderId; any other parsed reply falls through to
     * createRemoteOrder. A null response or a request error leaves remoteOrderId null with no
     * retry.
     */
    private void fetchRemoteOrderId(final String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getRemoteOrder(this,params)
                .execute(new BaseStringCallback(activity,"获取远程订单") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            RemoteIdData remoteIdData = new Gson().fromJson(response, RemoteIdData.class);
                            if (remoteIdData.code.equals("1")){
                                if (remoteIdData.data != null && remoteIdData.data.remoteId != null && remoteIdData.data.remoteId.length() > 0 ) {
                                    remoteOrderId = remoteIdData.data.remoteId;
                                }
                            }
                            // 没有远程订单时创建一个
                            if (remoteOrderId == null) {
                                // This also runs when code is "1" but remoteId is empty; for
                                // example, {code:"1", data:{remoteId:""}} leads to
                                // createRemoteOrder.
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



    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Builds a two-line radio label: the title in larger dark grey text, then a <br>, then the
     * detail in smaller lighter grey text, all parsed with Html.fromHtml. Title and detail are
     * joined into the markup unescaped, so they must not contain HTML.
     */
    private Spanned buildPayLabel(String title, String detail) {
        String s1 = "<font color='#666666'><big>" + title + "</big></font>" + "<br>";
        String s2 = "<font color='#999999'><small>" + detail + "</small></font>";
        s1 += s2;
        return Html.fromHtml(s1);
    }

    /**
     * Writes to bound text views, so it must run after ButterKnife.bind.
     */
    private void loadIntentData(){
        Intent intent = getIntent();
        priceInfo = (PriceMileageInfo) intent.getSerializableExtra("price_info");
        orderId = intent.getStringExtra("order_id");
        if (orderId != null) {
            mTvOrderNum.setText(orderId);
        }
        if (priceInfo != null){
            mTvOrderMoney.setText("¥"+DecimalUtils.formatTwoDecimal(priceInfo.realMoney)+"元");
            // The remote order lookup starts only when price_info is present, and it runs even if
            // order_id is missing.
            fetchRemoteOrderId(orderId);
        }
    }

    private void initPayViews(){
        mTvTitle.setText("行程支付");
        mRbAliPay.setText(buildPayLabel("支付宝","轻松便捷的支付方式."));
        mRbWx.setText(buildPayLabel("微信","亿万用户的选择,更快更安全."));
    }

    /**
     * The debounced click listeners set up in OrderPayActivity_ViewBinding call this for both the
     * back view and the pay button.
     */
    @OnClick({R.id.toolbar_back,R.id.btn_order_pay})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_back:
                confirmExit();
                break;
            case R.id.btn_order_pay:
                // The remote id arrives asynchronously from fetchRemoteOrderId or
                // createRemoteOrder, so a tap before it lands only shows this toast.
                if (remoteOrderId == null) {
                    ToastUtil.showToast(activity, "获取订单信息失败");
                    return;
                }
                // With no radio button checked, getCheckedRadioButtonId returns -1, which matches
                // neither case, so nothing is sent.
                switch (mRgPayWay.getCheckedRadioButtonId()) {
                    case R.id.rb_aliypay:
                        if (remoteOrderId != null) {
                            submitPrepay(remoteOrderId,ALIPAY_NAME,ALIPAY_CATEGORY);
                        }
                        break;
                    case R.id.rb_wx:
                        if (remoteOrderId != null) {
                            submitPrepay(remoteOrderId,WX_PAY_TYPE, WX_PAY_CATEGORY);
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Shows the loading dialog, then posts orderId, payType and payCategory to the prepay
     * endpoint. PrepayCallback hides the dialog on both reply and error, then dispatches on
     * payType. RetryListener calls this again with the same type and category and the current
     * remoteOrderId.
     */
    final void submitPrepay(String outTradeNo, final String payType, final String payCategory) {
        showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("orderId",outTradeNo);
        params.put("payType",payType);
        params.put("payCategory",payCategory);
        ApiRequests.getNetcarPayOrder(this,params)
                .execute(new PrepayCallback(this,activity,"预支付",payType,payCategory));

    }


    /**
     * Sends a "transactiontime" analytics event that carries the stored user phone, the current
     * GMT+8 time and the pay method label.
     */
    private void reportPayEvent(String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "user_phone", ""));
        map.put("time", currentTimeGmt8());
        map.put("type", type);
        MobclickAgent.onEvent(this, "transactiontime", map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The layout must be set before ButterKnife.bind, and binding must come before
        // initPayViews and loadIntentData because both write to the bound views.
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // Registering is what lets wxPayCallback receive ResultEvent. The isRegistered check
        // avoids a second register call, which EventBus rejects with an exception.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        activity = this;
        initPayViews();
        loadIntentData();
        wxApi = WXAPIFactory.createWXAPI(activity, null);
    }

    @Override
    protected void onDestroy() {
        // Dismisses dialogs still attached to the window, then unregisters so WeChat results no
        // longer reach a destroyed activity.
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        hideLoading();
        if (EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().unregister(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics session covers only the time the screen is in the
        // foreground.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Package-visible so PrepayCallback can close the dialog; it does nothing when no dialog
     * exists.
     */
    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
     * is handed to payHandler as a what-0 message, which is handled on the main thread where
     * payHandler was created.
     */
    final void startAlipay(final String trade){
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                PayTask alipay = new PayTask(OrderPayActivity.this);
                String s = alipay.pay(trade,true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = s;
                payHandler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Starts UnionPay with the transaction number tn and the given mode, and logs startPay's
     * return value.
     */
    public void startUnionPay(String tn, String mode) {
        Log.e(LOG_TAG, "启动支付");
        Log.e("---", UPPayAssistEx.startPay(this, null, null, tn, mode) + "");
    }

    /**
     * Asks the server to build a remote order for the local id. Only a reply with code "1" and a
     * non-empty data.remoteId sets remoteOrderId. Any other result leaves it null, so the pay
     * button keeps showing the failure toast until the screen is opened again.
     */
    private void createRemoteOrder(String localOrderId) {
        Map<String,String> params = new HashMap<>();
        params.put("orderId",localOrderId);
        ApiRequests.buildRemoteOrder(this,params)
                .execute(new BaseStringCallback(activity,"创建远程订单") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            RemoteIdData remoteIdData = new Gson().fromJson(response, RemoteIdData.class);
                            if (remoteIdData != null && remoteIdData.code.equals("1") && (remoteIdData.data != null && remoteIdData.data.remoteId != null && remoteIdData.data.remoteId.length() > 0)) {
                                remoteOrderId = remoteIdData.data.remoteId;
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
     * When payResultCode is RESULT_PAID, it returns pay_result RESULT_PAID under result code 11
     * and finishes at once. Otherwise it shows a two-button dialog, and only that dialog's confirm
     * returns RESULT_ABORTED under the same code 11 and finishes.
     */
    private void confirmExit() {
        Intent intent = new Intent();
        if (payResultCode == RESULT_PAID) {
            intent.putExtra("pay_result", RESULT_PAID);
            setResult(11, intent);
            finish();
        } else {
            final CommonDialog dialog = new CommonDialog(this, 2);
            dialog.setContentText("您还未完成支付，确定退出支付吗?");
            dialog.resetCancelTextColor();
            dialog.show();
            dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    intent.putExtra("pay_result", OrderPayActivity.RESULT_ABORTED);
                    setResult(11, intent);
                    finish();
                }
            });
        }
    }


    /**
     * Receives the WeChat pay result from the event bus on the main thread. Codes 0, -1 and -2 map
     * to success, failure and cancel, and any other code shows a dialog with empty text. Only 0
     * marks payResultCode as RESULT_PAID and reports analytics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayCallback(ResultEvent event) {
        if (event != null) {
            final int resultCode = event.resultCode;
            String message = "";
            switch (resultCode) {
                case -2:
                    message = "支付取消";
                    break;
                case -1:
                    message = "支付失败";
                    break;
                case 0:
                    payResultCode = RESULT_PAID;
                    reportPayEvent("微信支付");
                    Log.i("OrderPayActivity", "微信支付");
                    message = "支付成功";
                    break;
            }
            final CommonDialog dialog = new CommonDialog(this, 1);
            dialog.setContentText(message);
            dialog.show();
            dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Only confirming the success dialog opens EvaluateActivity and finishes;
                    // every other code just dismisses it, so the user can pay again.
                    switch (resultCode) {
                        case 0:
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            Intent it = new Intent(activity, EvaluateActivity.class);
                            it.putExtra("order_id", orderId);
                            startActivity(it);
                            finish();
                            break;
                        case -1:
                            dialog.dismiss();
                            break;
                        case -2:
                            dialog.dismiss();
                            break;
                        default:
                            dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Builds a WeChat PayReq from the server's prepay fields, using tokenId as prepayId and the
     * fixed package value "Sign=WXPay", then hands it to the WeChat app through wxApi.
     */
    public void startWxPay(String partnerId, String tokenId, String nonceStr, String timeStamp, String finalSign) {
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = partnerId;
        req.prepayId = tokenId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = finalSign;
        wxApi.sendReq(req);
    }
    

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in GMT+8 regardless of the device time zone;
     * for example, 02:30:00 UTC is formatted as 10:30:00 on the same day.
     */
    @SuppressLint("SimpleDateFormat")
    private String currentTimeGmt8() {
        Date time = new Date();
        DateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return formate.format(time);
    }

    /**
     * Reuses an existing loading dialog when there is one and builds the first one with
     * LoadingDialog.show. It then sets the message and shows the dialog.
     */
    private void showLoading(String message){
        if (loadingDialog == null){
            loadingDialog = LoadingDialog.show(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }
}
