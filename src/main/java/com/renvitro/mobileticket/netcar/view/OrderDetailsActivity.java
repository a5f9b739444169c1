/*
 * Shows the details of one ride order and lets the user pay for it or rate it. The order comes
 * from a serialized "order_info" extra when one is present; otherwise it is fetched from the
 * server using the "order_id" extra. bindOrderInfo turns the order's status and payStatus into
 * text and decides which of the pay button, the evaluate link, the driver row and the price
 * section are visible. Paying and rating open other activities for a result. A successful result
 * updates the views and sets a flag, and the toolbar back button returns RESULT_OK when either
 * flag is set. The evaluate, pay and price-detail clicks read orderInfo, so they need an order to
 * have been passed in or fetched.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.OrderDetailData;
import com.renvitro.mobileticket.appserver.resultBean.TaxiUserInfo;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.entity.NewOrderInfo;
import com.renvitro.mobileticket.entity.PredictPriceInfo;
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.EstimatePopup;
import com.renvitro.mobileticket.netcar.ui.order.OrderPayActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView mHeaderTitle;
    @BindView(R.id.order_layout_info)
    LinearLayout orderLayoutInfo;
    @BindView(R.id.order_text_status)
    TextView orderTextStatus;
    @BindView(R.id.order_text_finishtime)
    TextView orderTextFinishtime;
    @BindView(R.id.order_text_drivername)
    TextView orderTextDrivername;
    @BindView(R.id.order_text_staddress)
    TextView orderTextStaddress;
    @BindView(R.id.order_text_endaddress)
    TextView orderTextEndaddress;
    @BindView(R.id.order_text_evaluate)
    TextView orderTextEvaluate;
    @BindView(R.id.order_text_ordernum)
    TextView orderTextOrdernum;
    @BindView(R.id.order_layout_fail)
    LinearLayout orderLayoutFail;
    @BindView(R.id.order_bt_retry)
    TextView orderBtRetry;
    @BindView(R.id.order_evaluate_img)
    ImageView mEvaluateImg;
    @BindView(R.id.order_detail_root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.order_text_taxiname)
    TextView mLicenseText;
    @BindView(R.id.order_layout_driver)
    LinearLayout orderLayoutDriver;
    @BindView(R.id.order_text_price)
    TextView mPriceText;
    @BindView(R.id.go_to_pay_btn)
    Button mPayBtn;
    @BindView(R.id.order_detail_car_type_color)
    TextView mCarColorType;
    @BindView(R.id.order_type)
    TextView mOrderType;
    @BindView(R.id.price_info_layout)
    LinearLayout mPriceInfoLayout;

    /**
     * Created on first use; dismissProgress sets it to null, so each later showProgress builds a
     * new dialog.
     */
    private LoadingDialog progressDialog;
    /**
     * Same as this; the network callback uses it for toasts and as the callback's context.
     */
    private Activity activity;
    private String orderId;
    /**
     * Null until an extra supplies it or a fetch returns code "1" with data.
     */
    private NewOrderInfo orderInfo;
    /**
     * Request codes that onActivityResult uses to tell the rating result from the payment result.
     */
    private static final int REQUEST_EVALUATE = 1;
    private static final int REQUEST_PAY = 11;
    /**
     * paid and evaluated are set only on RESULT_OK from the child screens, and they decide whether
     * the back button reports RESULT_OK.
     */
    private boolean paid;
    private boolean evaluated;

    private String TAG = "OrderDetailsActivity";

    @OnClick({R.id.show_detail, R.id.go_to_pay_btn, R.id.order_text_evaluate, R.id.toolbar_back,
            R.id.order_bt_retry
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_text_evaluate:
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("order_id", orderInfo.orderId);
                startActivityForResult(intent, REQUEST_EVALUATE);
                break;
            case R.id.toolbar_back:
                // The result lets the calling screen know that the order changed while this screen
                // was open.
                if (paid || evaluated) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.go_to_pay_btn: {
                Intent intent_pay = new Intent(this, OrderPayActivity.class);
                intent_pay.putExtra("order_id", orderInfo.orderId);
                // Only realMoney is filled in, so the payment screen receives the final amount and
                // no other price data.
                PriceMileageInfo priceInfo = new PriceMileageInfo();
                priceInfo.realMoney = orderInfo.realMoney;
                intent_pay.putExtra("price_info", priceInfo);
                startActivityForResult(intent_pay, REQUEST_PAY);
            }
            break;
            case R.id.order_bt_retry:
                // Retries with the id from the intent, not with the id of orderInfo.
                fetchOrderDetail(orderId);
                break;
            case R.id.show_detail: {
                // Builds the popup's price model from the order's actual charges: the real amount
                // is used as the estimate and the discount is fixed at 0.
                PredictPriceInfo priceInfo = new PredictPriceInfo();
                priceInfo.preMoney = orderInfo.realMoney;
                priceInfo.favorablePrice = 0;
                priceInfo.floorMoney = orderInfo.floorMoney;
                priceInfo.preMileCost = orderInfo.mileMoney;
                priceInfo.preTimeCost = orderInfo.timeMoney;
                priceInfo.startPrice = orderInfo.startMoney;
                priceInfo.desc = orderInfo.desc;
                // The concatenation with "" turns the numeric realMile into the String that the
                // popup expects.
                EstimatePopup popup = new EstimatePopup(this, priceInfo, "" + orderInfo.realMile, orderInfo.realTime, orderInfo.orderType, orderInfo.areaCode, orderInfo.carType);
                popup.setTitle("价格明细");
                popup.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);
        activity = this;
        initTitle();
        // Must run after bind and initTitle, because bindOrderInfo writes into the bound views.
        loadOrder();
        mApplication.getInstance().addActivity(this);
    }

    private void loadOrder() {
        // The passed order takes precedence over the id. If both extras are missing, nothing is
        // bound and no request is sent.
        orderInfo = (NewOrderInfo) getIntent().getSerializableExtra("order_info");
        orderId = getIntent().getStringExtra("order_id");
        if (orderInfo != null) {
            bindOrderInfo(orderInfo);
        } else if (orderId != null) {
            fetchOrderDetail(orderId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initTitle() {
        mHeaderTitle.setText("行程详情");
    }

    //根据订单id请求订单详情
    private void fetchOrderDetail(String orderId) {
        Map<String, String> params = new HashMap<>();
        // The request carries the token, the order id and, when it can be read, the user's mobile
        // number.
        params.put("ykx_token", UserInfoPrefs.getToken(this));
        params.put("orderId", orderId);
        // The phone number is read by serializing the user info with Gson and taking "telphone".
        // If that key is missing, the JSONException is caught and the request goes out without
        // "mobile".
        TaxiUserInfo cst = new TaxiUserInfo(this, UserInfoPrefs.getBusUserInfo(this));
        String gson = new Gson().toJson(cst);
        try {
            JSONObject jb = new JSONObject(gson);
            String phone = jb.getString("telphone");
            params.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showProgress("");
        ApiRequests.getNetcarOrderInfo(this, params).execute(new BaseStringCallback(activity, "查询订单详情") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgress();
                // The info layout is shown for any response. orderInfo is replaced and rebound
                // only when code is "1" and data is present; otherwise the earlier bindings stay
                // on screen.
                orderLayoutFail.setVisibility(View.GONE);
                orderLayoutInfo.setVisibility(View.VISIBLE);
                if (response != null) {
                    OrderDetailData orderDetailData = new Gson().fromJson(response, OrderDetailData.class);
                    if (orderDetailData.code.equals("1")) {
                        NewOrderInfo orderInfo = orderDetailData.data;
                        if (orderInfo != null) {
                            // The local variable shadows the field, so the field is written
                            // through the qualified this.
                            OrderDetailsActivity.this.orderInfo = orderInfo;
                            bindOrderInfo(orderInfo);
                        }
                    }
                } else {
                    // A null response is handled like a network error: a toast plus the retry
                    // layout.
                    Toast.makeText(activity, "订单获取失败...", Toast.LENGTH_LONG).show();
                    orderLayoutFail.setVisibility(View.VISIBLE);
                    orderLayoutInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Toast.makeText(activity, "订单获取失败...", Toast.LENGTH_LONG).show();
                orderLayoutFail.setVisibility(View.VISIBLE);
                orderLayoutInfo.setVisibility(View.GONE);
                dismissProgress();
            }
        });
    }

    /**
     * Completed orders show the driver row, the price section and the evaluate link.
     */
    public void showCompletedStatus() {
        orderTextStatus.setText("已完成");
        orderTextStatus.setTextColor(getResources().getColor(R.color.greenColor));
        orderTextEvaluate.setVisibility(View.VISIBLE);
        orderLayoutDriver.setVisibility(View.VISIBLE);
        mPriceInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Orders in progress show the driver row but hide the price, because the fare is not final
     * yet.
     */
    public void showInProgressStatus() {
        orderTextStatus.setText("进行中");
        orderTextStatus.setTextColor(getResources().getColor(R.color.greenColor));
        orderTextEvaluate.setVisibility(View.VISIBLE);
        mEvaluateImg.setVisibility(View.VISIBLE);
        orderLayoutDriver.setVisibility(View.VISIBLE);
        mPriceInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Used for cancelled and timed-out orders, which hide the driver, the price and the evaluate
     * link.
     */
    private void showStatus(String msg) {
        orderTextStatus.setText(msg);
        orderTextStatus.setTextColor(getResources().getColor(R.color.popTextColor));
        orderTextEvaluate.setVisibility(View.GONE);
        mEvaluateImg.setVisibility(View.VISIBLE);
        orderLayoutDriver.setVisibility(View.GONE);
        mPriceInfoLayout.setVisibility(View.GONE);
    }

    private void bindOrderInfo(NewOrderInfo orderInfo) {
        orderTextOrdernum.setText(orderInfo.orderId + ")");
        // The pay button appears only for status 7 with payStatus 0, which is the unpaid case of a
        // finished trip.
        if (orderInfo.payStatus == 0 && orderInfo.status == 7) {
            mPayBtn.setVisibility(View.VISIBLE);
        } else {
            mPayBtn.setVisibility(View.GONE);
        }

        mPriceText.setText(DecimalUtils.formatTwoDecimal(orderInfo.realMoney));
        if (orderInfo.orderType == 1) {
            mOrderType.setText("实时专车");
        } else {
            mOrderType.setText("预约专车");
        }
        // Status mapping: 2 and 5 are in progress, 6 and 7 are completed, 3 and 4 are cancelled
        // and 9 is timed out. Any other value leaves the status views as the layout defines them.
        switch (orderInfo.status) {
            case 5:
            case 2:
                showInProgressStatus();
                break;
            case 6:
            case 7:
                showCompletedStatus();
                break;
            case 3:
            case 4:
                showStatus("已取消");
                break;
            case 9:
                showStatus("超时");
                break;
        }
        // useTime is in seconds and is multiplied by 1000 for milliseconds, so 1500 becomes
        // 1500000. A negative value hides the time row.
        long useTime = orderInfo.useTime;
        if (useTime < 0) {
            orderTextFinishtime.setVisibility(View.GONE);
        } else {
            orderTextFinishtime.setText(DateUtils.formatTimestamp(useTime * 1000, "yyyy-MM-dd HH:mm"));
        }

        mLicenseText.setText(orderInfo.license);
        String drivername = "";
        String name = "";
        // The driver is shown as the first character of the name followed by 师傅. An empty
        // driverName leaves the text empty.
        if(orderInfo.driverName.length()>0){
            String str = orderInfo.driverName.substring(0,1);
            name = str+"师傅";
        }
        if ((name + "").equals("null") || (name + "").equals("")) {
            drivername = "";
        } else {
            drivername = name;
        }
        orderTextDrivername.setText(drivername);
        mCarColorType.setText(orderInfo.carBand + " " + orderInfo.carColor);
        // An address can hold several parts separated by ";" and only the first is shown, so "A;B"
        // displays "A".
        if (orderInfo.startAddr.contains(";")){
            String[] ads = orderInfo.startAddr.split(";");
            orderTextStaddress.setText(ads[0]);
        }else {
            orderTextStaddress.setText(orderInfo.startAddr);
        }

        if (orderInfo.endAddr.contains(";")){
            String[] ads = orderInfo.endAddr.split(";");
            orderTextEndaddress.setText(ads[0]);
        }else {
            orderTextEndaddress.setText(orderInfo.endAddr);
        }
        // evaluation is only offered for paid orders with status 7
        if (orderInfo.payStatus != 0 && orderInfo.status == 7) {
            // The early return keeps the evaluate link visible as showCompletedStatus left it. An
            // order that is already rated gets the same disabled grey style that onActivityResult
            // applies.
            if (orderInfo.isEvaluated == 1) {
                orderTextEvaluate.setEnabled(false);
                orderTextEvaluate.setText("已评价");
                orderTextEvaluate.setTextColor(getResources().getColor(R.color.color_999999));
                mEvaluateImg.setVisibility(View.GONE);
            }
            return;
        }
        // Every other status and payStatus combination hides the evaluate link and its arrow,
        // which overrides what the status helpers set.
        orderTextEvaluate.setVisibility(View.GONE);
        mEvaluateImg.setVisibility(View.GONE);
    }

    private void showProgress(String showText) {
        // A dialog that is still open is reused and only its message is updated.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(this);
        }
        progressDialog.setMessage(showText);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than RESULT_OK leave the views and flags unchanged.
        switch (requestCode) {
            case REQUEST_EVALUATE:
                if (resultCode == RESULT_OK) {
                    // 评论完成
                    orderTextEvaluate.setText("已评价");
                    // Matches the rated style that bindOrderInfo uses, so a rating made now and an
                    // order that arrives already rated look the same.
                    orderTextEvaluate.setTextColor(getResources().getColor(R.color.color_999999));
                    orderTextEvaluate.setEnabled(false);
                    mEvaluateImg.setVisibility(View.GONE);
                    evaluated = true;
                }
                break;
            case REQUEST_PAY:
                if(resultCode == RESULT_OK){
                    // Only the pay button is hidden. The order is not fetched again, so the status
                    // text stays as it was.
                    mPayBtn.setVisibility(View.GONE);
                    paid = true;
                }
                break;
        }

    }
}
