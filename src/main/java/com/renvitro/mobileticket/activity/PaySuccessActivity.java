/*
 * Shows the payment-success screen. onCreate reads the order extras from the intent, fills the
 * amount and hint texts, and starts a short countdown that keeps the order-detail button disabled.
 * It also requests two ads and registers a receiver for a package-scoped close action. The
 * countdown reschedules itself through a Handler once a second, and onDestroy cancels the pending
 * step and unregisters the receiver. The detail button, the confirm text and the back key all go
 * through start2Detail, which broadcasts close, list and order-detail actions and finishes this
 * screen.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.dialog.AdDialog;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.PriceFormatter;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.utils.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.detail_btn)
    Button mDetailBtn;

    /**
     * Replaced on every countdown step together with countdownTask. Only the latest pair is kept,
     * which is enough because at most one step is pending at a time.
     */
    private Handler handler;

    private Runnable countdownTask;

    private String orderId;
    private double payMoney;
    private boolean isChange;
    private String totalMoney;
    private Activity thisActivity;

    private int fromType;

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    @BindView(R.id.money_text)
    TextView mMoneyText;

    @BindView(R.id.tv_hint_1)
    TextView mTvHint1;

    @BindView(R.id.tv_hint_2)
    TextView mTvHint2;

    /**
     * Renders one countdown step and schedules the next. With startCountdown(2), the button is
     * disabled and reads 2S, then 1S after one second. After two seconds the call with 0 first
     * sets 0S, and the else branch then restores the plain label, enables the button and switches
     * to the clickable background. The % 60 keeps the shown number below 60, but with 2 it changes
     * nothing.
     */
    private void startCountdown(int countdown) {
        mDetailBtn.setEnabled(false);
        mDetailBtn.setBackgroundResource(R.drawable.shape_button_grey);
        mDetailBtn.setText("查看订单（" + countdown % 60 + "S）");
        // Zero or negative input skips scheduling, so the button is re-enabled in the same call.
        if (countdown > 0) {
            // 创建一个Handler对象
            handler = new Handler();
            // 创建一个倒计时任务
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // countdown is captured by the anonymous class, which Java allows because the
                    // parameter is effectively final. Each step builds a fresh Runnable carrying
                    // the next value.
                    startCountdown(countdown - 1);
                }
            };
            // 每秒钟执行一次倒计时任务
            handler.postDelayed(countdownTask, 1000);
        } else {
            mDetailBtn.setText("查看订单");
            mDetailBtn.setEnabled(true);
            mDetailBtn.setBackgroundResource(R.drawable.selector_shape_2r_button);
        }
    }


    @BindView(R.id.ad_img)
    ImageView mAdImg;

    /**
     * Fires two independent ad queries that differ only in position code: 11 for the fixed image
     * slot and 12 for the popup dialog. Neither waits for the other. Each acts only when the body
     * is non-null, code equals the string 1 and the data list is non-empty.
     */
    private void loadAds() {
        Map<String, String> params = new HashMap<>();
        params.put("position", "11");
        ApiRequests.getAdInfo(thisActivity, params)
                .execute(new BaseStringCallback(thisActivity, "广告查询（付款成功固定广告位）") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            final AdInfoData adInfo = new Gson().fromJson(response, AdInfoData.class);
                            if (adInfo.code.equals("1")) {
                                if (adInfo.data.size() > 0) {
                                    //广告栏
                                    if (!isFinishing()) {
                                        Glide.with(thisActivity)
                                                .load(adInfo.data.get(0).getPic())
                                                .into(mAdImg);
                                    }
                                    mAdImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only the first ad entry is used, and an empty URL
                                            // makes the click do nothing. Otherwise the click is
                                            // reported with the ad id, type 2 and the common
                                            // params, plus the user id and session read from
                                            // preferences, which default to empty strings.
                                            // MainActivity is then opened with the URL, the ad
                                            // type and an ad flag as extras.
                                            if (!TextUtils.isEmpty(adInfo.data.get(0).getUrl())) {
                                                Intent intent1 = new Intent(thisActivity, MainActivity.class);
                                                intent1.putExtra("HttpUrl", adInfo.data.get(0).getUrl());
                                                intent1.putExtra("H5Type", adInfo.data.get(0).getType());
                                                intent1.putExtra("isADTag", "true");
                                                Map<String, String> params = new HashMap<>();
                                                params.put("adId", Integer.toString(adInfo.data.get(0).getId()));
                                                params.put("type", "2");
                                                CommonUtils.putCommonParams(PaySuccessActivity.this, params);
                                                String uid = (String) UserInfoPrefs.getValue(PaySuccessActivity.this, "ykxUserInfo", "uid", "");
                                                String sid = (String) UserInfoPrefs.getValue(PaySuccessActivity.this, "ykxUserInfo", "ykx_sid", "");
                                                StatisticsReporter.report(PaySuccessActivity.this, "https://inlet.ticketing.example/inlet/collectClickTimes", params, uid, sid);
                                                startActivity(intent1);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });

        //查询弹窗广告
        Map<String, String> quanPingParams = new HashMap<>();
        quanPingParams.put("position", "12");
        ApiRequests.getAdInfo(thisActivity, quanPingParams)
                .execute(new BaseStringCallback(thisActivity, "广告查询（付款成功页弹窗）") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            AdInfoData adInfoData = new Gson().fromJson(response, AdInfoData.class);
                            if (adInfoData.code.equals("1")) {
                                // The dialog needs a live activity, so it is shown only while the
                                // activity is not finishing.
                                if (adInfoData.data.size() > 0 && !isFinishing()) {
                                    //获取到数据
                                    AdDialog adDialog = new AdDialog(thisActivity, adInfoData);
                                    adDialog.show();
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any view is touched. thisActivity must be set before
        // loadAds, because both ad callbacks use it as their context.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_success_activity);
        ButterKnife.bind(this);
        thisActivity = this;
        // Missing extras fall back to null for the strings, 0 for the numbers and false for
        // isChange.
        orderId = getIntent().getStringExtra("orderId");
        payMoney = getIntent().getDoubleExtra("payMoney", 0);
        isChange = getIntent().getBooleanExtra("isChange", false);
        fromType = getIntent().getIntExtra("fromType", 0);
        totalMoney = getIntent().getStringExtra("totalMoney");
        // For a ticket change, the sign of payMoney picks the wording: a positive value is an
        // extra payment, and zero or a negative value is a refunded difference. For payMoney =
        // -12.5 the third branch formats 12.5, so the refund shown is never negative.
        if (isChange) {
            if (payMoney > 0) {
                mMoneyText.setText("支付金额：¥" + PriceFormatter.formatPrice(payMoney));
                mTvHint2.setText("若出票失败，将取消本次改签，并退还本次支付金额~");
            } else if (payMoney == 0) {
                mMoneyText.setText("退还票款差价：¥" + PriceFormatter.formatPrice(payMoney));
                mTvHint2.setText("若出票失败，将取消本次改签");
            } else {
                mMoneyText.setText("退还票款差价：¥" + PriceFormatter.formatPrice(-1 * payMoney));
                mTvHint2.setText("若出票失败，将取消本次改签");
            }
            mTvHint1.setText("改签中，请稍后查询车票是否改签成功");
        } else {
            // For a normal payment the preformatted totalMoney string is shown as it is. If it is
            // null or empty, the layout's default text stays, and payMoney is not used.
            if (totalMoney != null && !totalMoney.equals("")) {
                mMoneyText.setText("支付金额：¥" + totalMoney);
            }
        }
        // The detail button stays disabled for two seconds before it can be pressed.
        startCountdown(2);
        loadAds();
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        // The action is prefixed with the package name so it matches the string start2Detail
        // sends; senders and this filter must build it the same way.
        filter.addAction(getPackageName() + ".close");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate. Removing the pending step stops
        // the countdown from touching the button after the activity is destroyed.
        unregisterReceiver(closeReceiver);
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Only the first back event, with repeat count 0, leads to start2Detail, so holding the
        // key does not fire it again. The method returns true for every key whatever super
        // returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            start2Detail();
        }
        return true;
    }

    /**
     * Sends close, then list, then order detail with toAll set, and finishes right after.
     * Broadcast delivery is asynchronous, so the receivers, this activity's own CloseReceiver
     * included, run after this method returns.
     */
    @OnClick({R.id.detail_btn, R.id.confirm_text})
    void start2Detail() {
        sendBroadcast(new Intent(getPackageName() + ".close"));
        sendBroadcast(new Intent(getPackageName() + ".toList"));
        Intent intentB = new Intent(getPackageName() + ".orderDetail");
        intentB.putExtra("toAll", true);
        sendBroadcast(intentB);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private CloseReceiver closeReceiver;

    /**
     * Removes this activity from the application's activity list when the close action arrives.
     * The filter registers only that action, and the check repeats it for any other intent.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(getPackageName() + ".close")) {
                mApplication.getInstance().removeActivity(PaySuccessActivity.this);
            }
        }
    }
}
