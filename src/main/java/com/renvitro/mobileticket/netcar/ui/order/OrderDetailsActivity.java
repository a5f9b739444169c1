/*
 * Shows one car-trip order's details and lets the user pay for it, rate it, switch its coupon or
 * view a price breakdown. The order id from the launching intent drives a server fetch; each
 * successful fetch replaces the shared orderInfo and bindOrder repaints every view from it. Pay,
 * rate and coupon actions open other screens for a result, and onActivityResult either updates
 * views in place, refetches the order, or sends a coupon change whose reply patches orderInfo and
 * rebinds. ButterKnife binding must finish before any load, because the load callbacks write
 * straight into the bound views.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.renvitro.mobileticket.netcar.entity.CouponInfo;
import com.renvitro.mobileticket.netcar.entity.NetCarBaseResult;
import com.renvitro.mobileticket.netcar.ui.map.NetCarDisCountListActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.ResourceUtils;
import com.renvitro.mobileticket.utils.TextSpanUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class OrderDetailsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView mHeaderTitle;
    @BindView(R.id.order_text_status)
    TextView orderTextStatus;
    @BindView(R.id.order_text_evaluate)
    TextView orderTextEvaluate;
    @BindView(R.id.order_bt_retry)
    TextView orderBtRetry;
    @BindView(R.id.order_layout_fail)
    LinearLayout orderLayoutFail;
    @BindView(R.id.order_text_ordernum)
    TextView orderTextOrdernum;
    @BindView(R.id.order_text_finishtime)
    TextView orderTextFinishtime;
    @BindView(R.id.order_text_taxiname)
    TextView mLicenseText;
    @BindView(R.id.order_text_drivername)
    TextView orderTextDrivername;
    @BindView(R.id.order_detail_car_type_color)
    TextView mCarColorType;
    @BindView(R.id.order_text_staddress)
    TextView orderTextStaddress;
    @BindView(R.id.order_text_endaddress)
    TextView orderTextEndaddress;
    @BindView(R.id.order_layout_info)
    LinearLayout orderLayoutInfo;
    @BindView(R.id.order_text_price)
    TextView mPriceText;
    @BindView(R.id.order_layout_driver)
    LinearLayout orderLayoutDriver;

    @BindView(R.id.price_info_layout)
    LinearLayout mPriceInfoLayout;

    @BindView(R.id.show_detail)
    TextView mShowDetail;

    @BindView(R.id.order_type)
    TextView mOrderType;

    @BindView(R.id.order_detail_root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.go_to_pay_btn)
    Button mPayBtn;

    @BindView(R.id.tv_order_money)
    TextView mOrderMoney;

    @BindView(R.id.tv_discount_money)
    TextView mOrderDiscount;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.ll_discount_money)
    LinearLayout mViewDiscountMoney;

    @BindView(R.id.ll_total_money)
    LinearLayout mViewTotalMoney;

    @BindView(R.id.order_evaluate_img)
    ImageView mEvaluateImg;

    /**
     * Request codes that onActivityResult switches on; REQUEST_COUPON is public, unlike the other
     * two.
     */
    private static final int REQUEST_EVALUATE = 1;
    private static final int REQUEST_PAY = 11;
    public static final int REQUEST_COUPON = 112;

    private LoadingDialog progressDialog;
    /**
     * Starts as the intent's "order_info" extra, which may be null. A successful fetch replaces it
     * and a coupon change patches it in place. The click handlers dereference it without a null
     * check, so they expect it to be set by then.
     */
    private NewOrderInfo orderInfo;
    private String orderId;
    private boolean needRefresh;

    private String tag = OrderDetailsActivity.class.getSimpleName();
    private Activity activity;
    private boolean evaluated;

    /**
     * The extra order is stored but not bound here; the views are filled only after a fetch, which
     * runs only when an "order_id" extra is present.
     */
    private void loadIntentData() {
        orderInfo = (NewOrderInfo) this.getIntent().getSerializableExtra("order_info");
        orderId = getIntent().getStringExtra("order_id");
        if (orderId != null) {
            loadOrderDetail(orderId);
        }
    }

    private void initTitle() {
        mHeaderTitle.setText("行程详情");
    }

    /**
     * Posts the chosen coupon for this order. On success it copies totalMoney, couponId,
     * discountMoney and availableNum from the reply into the current orderInfo and rebinds, so the
     * other order fields keep their last loaded values.
     */
    private void changeCoupon(String orderId, String couId) {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("couponId", couId);
        param.put("ykx_token", UserInfoPrefs.getToken(this));
        ApiRequests.changeCoupon(this, param).execute(new BaseStringCallback(activity, "更改优惠券") {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // This checks the orderId argument captured from changeCoupon; when it is empty
                // the reply is ignored.
                if (TextUtils.isEmpty(orderId)) return;
                if (response != null) {
                    NetCarBaseResult<CouponInfo> couponResult = JSON.parseObject(response, new TypeReference<NetCarBaseResult<CouponInfo>>() {
                    });
                    if (couponResult != null) {
                        CouponInfo coupon = couponResult.getData();
                        // Success needs code "1" and non-null data; any other reply shows the
                        // server's message, and a null parsed result is silently dropped.
                        if (couponResult.getCode().equals("1") && coupon != null) {
                            orderInfo.totalMoney = coupon.getTotalMoney();
                            orderInfo.couponId = coupon.getCouponId();
                            orderInfo.discountMoney = coupon.getDiscountMoney();
                            orderInfo.availableNum = coupon.getAvailableNum();
                            bindOrder(orderInfo);
                        } else {
                            showToast(couponResult.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("选择优惠券失败");
            }
        }.setToastOnError(false));
    }


    /**
     * 加载订单信息
     */
    private void loadOrderDetail(String id) {
        // Sends order id, token and the phone number. The number comes from serializing the stored
        // user info with Gson and reading its "telphone" key; if that key is missing the
        // JSONException is caught and the request goes out without "mobile".
        Map<String, String> param = new HashMap();
        param.put("orderId", id);
        param.put("ykx_token", UserInfoPrefs.getToken(this));
        Gson gson = new Gson();
        String str = gson.toJson(new TaxiUserInfo(activity, UserInfoPrefs.getBusUserInfo(this)));
        try {
            JSONObject object = new JSONObject(str);
            param.put("mobile", object.getString("telphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same dialog is dismissed in both callbacks, so a finished request never leaves it
        // showing.
        showProgress("");
        ApiRequests.getNetcarOrderInfo(activity, param).execute(new BaseStringCallback(activity, "查询订单详情") {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgress();
                // The info layout is shown before the body is checked. When the code is not "1" or
                // data is null, the previous bindings stay visible with no error shown.
                orderLayoutFail.setVisibility(View.GONE);
                orderLayoutInfo.setVisibility(View.VISIBLE);
                if (response != null) {
                    OrderDetailData detailData = new Gson().fromJson(response, OrderDetailData.class);
                    if (detailData.code.equals("1")) {
                        NewOrderInfo loadedOrder = detailData.data;
                        if (loadedOrder != null) {
                            orderInfo = loadedOrder;
                            bindOrder(loadedOrder);
                        }
                    }

                } else {
                    Toast.makeText(activity, "订单获取失败...", Toast.LENGTH_LONG).show();
                    orderLayoutFail.setVisibility(View.VISIBLE);
                    orderLayoutInfo.setVisibility(View.GONE);
                }
            }


            @Override
            public void onError(Call call, final Exception e, int id) {
                super.onError(call, e, id);
                Toast.makeText(activity, "订单获取失败...", Toast.LENGTH_LONG).show();
                orderLayoutFail.setVisibility(View.VISIBLE);
                orderLayoutInfo.setVisibility(View.GONE);
                dismissProgress();
            }
        });
    }

    /**
     * Used for cancelled and timed-out orders: hides the evaluate text, driver block and price
     * block, but shows the evaluate image. bindOrder hides that image again later, since these
     * statuses are not 7.
     */
    private void showStatusText(String text) {
        orderTextStatus.setText(text);
        orderTextStatus.setTextColor(getResources().getColor(R.color.popTextColor));
        orderTextEvaluate.setVisibility(View.GONE);
        mEvaluateImg.setVisibility(View.VISIBLE);
        orderLayoutDriver.setVisibility(View.GONE);
        mPriceInfoLayout.setVisibility(View.GONE);
    }

    /**
     * 填充订单信息
     */
    private void bindOrder(NewOrderInfo info) {

        orderTextOrdernum.setText(info.orderId+")");
        // Pay button, total, discount row and divider appear only for an unpaid order (payStatus
        // 0) in status 7; every other combination hides all four.
        if (info.payStatus == 0 && info.status == 7) {
            mPayBtn.setVisibility(View.VISIBLE);
            mViewTotalMoney.setVisibility(View.VISIBLE);
            mViewDiscountMoney.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            mPayBtn.setVisibility(View.GONE);
            mViewTotalMoney.setVisibility(View.GONE);
            mViewDiscountMoney.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        mPriceText.setText(DecimalUtils.formatTwoDecimal(info.totalMoney));
        if (info.orderType == 1) {
            mOrderType.setText("实时专车");
        } else {
            mOrderType.setText("预约专车");
        }
        // Status to view mapping: 2 and 5 in progress, 3 and 4 cancelled, 6 and 7 completed, 9
        // timed out. Statuses 0, 1 and any unlisted value leave the status views as the layout or
        // an earlier bind left them.
        switch (info.status) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                showInProgress();
                break;
            case 3:
            case 4:
                showStatusText("已取消");
                break;
            case 5:
                showInProgress();
                break;
            case 6:
            case 7:
                showCompleted();
                break;
            case 9:
                showStatusText("超时");
                break;
        }
        // useTime is read as seconds, so 1700000000 becomes 1700000000000 ms before formatting.
        // Only a negative value hides the field; zero is still formatted.
        long longEndTime = info.useTime;
        if (longEndTime < 0) {
            orderTextFinishtime.setVisibility(View.GONE);
        } else {
            orderTextFinishtime.setText(DateUtils.formatTimestamp(longEndTime * 1000L, "yyyy-MM-dd HH:mm"));
        }
        mLicenseText.setText(info.license);
        String driverName = "";
        // Only the first character of the driver's name is kept, followed by "师傅"; an empty or
        // null name leaves the field blank.
        if (!TextUtils.isEmpty(info.driverName)) {
            driverName = info.driverName.substring(0, 1) + "师傅";
        }
        if (("" + driverName).equals("null") || ("" + driverName).equals("")) {
            orderTextDrivername.setText("");
        } else {
            orderTextDrivername.setText(driverName);
        }
        mCarColorType.setText(info.carBand + " " + info.carColor);
        // An address may hold several ";"-separated parts, and only the first is shown, so "A;B"
        // displays "A". An address with no ";" is shown whole.
        if (info.startAddr.contains(";")) {
            String[] array = info.startAddr.split(";");
            orderTextStaddress.setText(array[0]);
        } else {
            orderTextStaddress.setText(info.startAddr);
        }
        if (info.endAddr.contains(";")) {
            String[] array = info.endAddr.split(";");
            orderTextEndaddress.setText(array[0]);
        } else {
            orderTextEndaddress.setText(info.endAddr);
        }

        // Formats the fare to two decimals and appends "元"; only the number part is coloured.
        String orderMoney = DecimalUtils.formatTwoDecimal(info.orderMoney);
        SpannableString spannableString = new SpannableString(orderMoney + "元");

        TextSpanUtils.setForegroundColorByText(spannableString, orderMoney, ResourceUtils.getColor(activity, R.color.color_ff7646));

        mOrderMoney.setText(spannableString);

        String discountMoney = DecimalUtils.formatTwoDecimal(info.discountMoney);
        SpannableString discountSpan;

        // The discount label has three cases. With a coupon applied it reads "-amount元", and the
        // arrow is shown only if more coupons are available. With no coupon applied it reads "无可用"
        // when none are available, or "N张可用" otherwise, and the arrow is always shown.
        // setCompoundDrawables draws using the drawable's bounds, which is why setBounds is called
        // before it.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.arrow_right_listview_img);
        String availableNums;
        if (info.discountMoney > 0) {
            //已使用优惠券

            if (info.availableNum == 0) {
                rightDrawable = null;
            } else {
                rightDrawable = getResources().getDrawable(R.drawable.arrow_right_listview_img);
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            }

            availableNums = "-" + discountMoney + "元";
        } else {
            if (info.availableNum == 0) {
                availableNums = "无可用";
            } else {
                availableNums = info.availableNum + "张可用";
            }
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }

        mOrderDiscount.setCompoundDrawables(null, null, rightDrawable, null);
        discountSpan = new SpannableString(availableNums);
        // Colours the "-amount" substring, which only the applied-coupon text contains.
        TextSpanUtils.setForegroundColorByText(discountSpan, "-" + discountMoney, ResourceUtils.getColor(this, R.color.color_ff7646));
        mOrderDiscount.setText(discountSpan);


        // The evaluate entry is kept only for a paid order in status 7; an already rated order
        // gets a disabled "已评价" label. Because this runs after the status switch, it overrides the
        // evaluate visibility that showInProgress or showCompleted just set.
        if (info.payStatus != 0 && info.status == 7) {
            if (info.isEvaluated == 1) {
                orderTextEvaluate.setEnabled(false);
                orderTextEvaluate.setText("已评价");
                orderTextEvaluate.setTextColor(getResources().getColor(R.color.color_999999));
                mEvaluateImg.setVisibility(View.GONE);
            }
        } else {
            orderTextEvaluate.setVisibility(View.GONE);
            mEvaluateImg.setVisibility(View.GONE);
        }

    }

    /**
     * Reuses an existing dialog, but dismissProgress nulls the field, so the next request builds a
     * fresh one.
     */
    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.show(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful rating updates the label in place without refetching the order.
            case REQUEST_EVALUATE:
                if (resultCode == RESULT_OK) {
                    orderTextEvaluate.setText("已评价");
                    orderTextEvaluate.setTextColor(getResources().getColor(R.color.color_999999));
                    orderTextEvaluate.setEnabled(false);
                    mEvaluateImg.setVisibility(View.GONE);
                    evaluated = true;
                }
                break;
            case REQUEST_PAY:
                // RESULT_LOGIN_EXPIRED from the pay screen is passed straight back to the caller, and
                // this screen closes. Any other result hides the payment widgets and reloads the
                // order to get its new state.
                if (resultCode == OrderPayActivity.RESULT_LOGIN_EXPIRED) {
                    setResult(resultCode);
                    finish();
                } else {
                    mPayBtn.setVisibility(View.GONE);
                    mViewTotalMoney.setVisibility(View.GONE);
                    mViewDiscountMoney.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    needRefresh = true;
                    loadOrderDetail(orderId);
                }
                break;

            case REQUEST_COUPON:
                if (resultCode == RESULT_OK) {
                    // Assumes a non-null result intent whenever the coupon list returns RESULT_OK.
                    // The coupon id is converted to a string by concatenation before the request
                    // is sent.
                    String couponInfo = data.getStringExtra("coupon_info");
                    if (TextUtils.isEmpty(couponInfo)) return;
                    CouponInfo info = JSON.parseObject(couponInfo, new TypeReference<CouponInfo>() {
                    });
                    changeCoupon(info.getOrderId(), info.getCouponId() + "");
                }
                break;
        }
    }

    /**
     * Each case except back and retry reads orderInfo, so it must already hold an order from the
     * intent or a fetch.
     */
    @OnClick({R.id.order_bt_retry, R.id.order_text_evaluate, R.id.toolbar_back, R.id.go_to_pay_btn, R.id.tv_discount_money, R.id.show_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Back through the toolbar reports RESULT_OK, matching the hardware back key in
                // onKeyDown.
                setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.order_bt_retry:
                // Retries with the same id taken from the intent; if that id was null, the request
                // carries a null orderId.
                loadOrderDetail(orderId);
                break;
            case R.id.order_text_evaluate:
                Intent evaluateIntent = new Intent(this, EvaluateActivity.class);
                evaluateIntent.putExtra("order_id", orderInfo.orderId);
                startActivityForResult(evaluateIntent, REQUEST_EVALUATE);
                break;
            case R.id.show_detail:
                // Builds the breakdown from the current order. favorablePrice is fixed at 0, and
                // both preMoney and orderMoney take the order's orderMoney. realMile is converted
                // to a string for the popup.
                PredictPriceInfo info = new PredictPriceInfo();
                info.totalMoney = orderInfo.totalMoney;
                info.preMoney = orderInfo.orderMoney;
                info.favorablePrice = 0;
                info.floorMoney = orderInfo.floorMoney;
                info.preMileCost = orderInfo.mileMoney;
                info.preTimeCost = orderInfo.timeMoney;
                info.startPrice = orderInfo.startMoney;
                info.desc = orderInfo.desc;
                info.orderMoney = orderInfo.orderMoney;
                info.discountMoney = orderInfo.discountMoney;

                info.longMile = orderInfo.longMile;
                info.longMileMoney = orderInfo.longMileMoney;
                info.waitDuration = orderInfo.waitDuration;
                info.waitMoney = orderInfo.waitMoney;

                info.lowSpeedDuration = orderInfo.lowSpeedDuration;
                info.lowSpeedMoney = orderInfo.lowSpeedMoney;
                EstimatePopup popup = new EstimatePopup(this, info, orderInfo.realMile + "", orderInfo.realTime,
                        orderInfo.orderType, orderInfo.areaCode, orderInfo.carType);
                popup.setTitle("价格明细");
                popup.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.go_to_pay_btn:
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("order_id", orderInfo.orderId);

                // Only the total is passed to the pay screen, so the amount paid reflects the last
                // coupon change that rebound orderInfo.
                PriceMileageInfo payPriceInfo = new PriceMileageInfo();
                payPriceInfo.totalMoney = orderInfo.totalMoney;

                intent.putExtra("price_info", payPriceInfo);

                startActivityForResult(intent, REQUEST_PAY);
                break;
            case R.id.tv_discount_money:
                // The coupon list stays closed when a coupon is applied and no others remain,
                // which is the same case in which bindOrder removes the arrow.
                if (orderInfo.availableNum == 0 && orderInfo.discountMoney > 0) {

                } else {
                    startActivityForResult(
                            new Intent(activity, NetCarDisCountListActivity.class)
                                    .putExtra("order_id", orderInfo.orderId)
                                    .putExtra("coupon_id", orderInfo.couponId)
                                    .putExtra("extra_amount", orderInfo.orderMoney), REQUEST_COUPON);
                }

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before initTitle and loadIntentData, and activity must be set first,
        // because the fetch uses it as its context and callback owner.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);
        activity = this;
        initTitle();
        loadIntentData();

        // Registers this screen with the application object's activity tracking.
        mApplication.getInstance().addActivity(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only sets the result; returning the superclass value keeps the default back handling,
        // which finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume calls are made in matching pairs around the activity's
        // visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Leaves the evaluate image unchanged; bindOrder decides its final visibility after this runs.
     */
    public void showCompleted() {
        orderTextStatus.setText("已完成");
        orderTextStatus.setTextColor(getResources().getColor(R.color.greenColor));
        orderTextEvaluate.setVisibility(View.VISIBLE);
        orderLayoutDriver.setVisibility(View.VISIBLE);
        mPriceInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the driver block but hides the price block, since an order in progress has no final
     * fare.
     */
    public void showInProgress() {
        orderTextStatus.setText("进行中");
        orderTextStatus.setTextColor(getResources().getColor(R.color.greenColor));
        orderTextEvaluate.setVisibility(View.VISIBLE);
        mEvaluateImg.setVisibility(View.VISIBLE);
        orderLayoutDriver.setVisibility(View.VISIBLE);
        mPriceInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the short duration, while load failures elsewhere use the long one.
     */
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
