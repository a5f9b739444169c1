/*
 * Shows the user's coupons for a custom passenger order, split into an available tab and an
 * unavailable tab, and returns the chosen coupon to the caller. onCreate reads the order details
 * from the launching intent, creates two lists with an adapter over each, and calls loadCoupons.
 * loadCoupons posts the order data and fills both lists from the JSON reply, which also marks the
 * coupon chosen earlier. Reply codes -2 and -1 start a login and then reload, and 1003 leads to a
 * maintenance page or a system error state. The confirm button returns the coupon whose choose
 * flag is set, plus the size of the available list, as the activity result.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.CouponAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseCouponBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CustomizedChooseCouponActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.lv_coupon)
    ListView mLvCoupon;
    @BindView(R.id.rb_type_1)
    RadioButton mRbType1;
    @BindView(R.id.rb_type_2)
    RadioButton mRbType2;
    @BindView(R.id.view_line_1)
    View mViewLine1;
    @BindView(R.id.view_line_2)
    View mViewLine2;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_explain)
    LinearLayout mLlExplain;
    @BindView(R.id.nodata_msg_tv)
    TextView nodataMsgTv;
    /**
     * Adapter over availableCoupons. onClick swaps it onto the list when the first tab is tapped.
     */
    private CouponAdapter availableAdapter;
    private CouponAdapter unavailableAdapter;
    private List<ChooseCouponBean.DataBean.CouponListBean> availableCoupons;//可用优惠卷
    private List<ChooseCouponBean.DataBean.CouponListBean> unavailableCoupons;//不可用优惠券
    /**
     * Coupon the caller had already chosen, read from the "chooseCoupon" extra. It stays null if
     * none was passed.
     */
    private ChooseCouponBean.DataBean.CouponListBean selectedCoupon = null;
    /**
     * Read from the "totalMoney" extra, and 0 when that extra is missing, as is ticketPrice.
     */
    private double orderAmount;
    private double ticketPrice;
    private String bizCode;
    private ChooseFlightData.DataBean.StationBean startStation;
    private ChooseFlightData.DataBean.StationBean endStation;
    private ChooseFlightData.DataBean flightData;
    /**
     * Request code for the LoginActivity fallback, so onActivityResult can tell that result apart
     * from others.
     */
    private int loginRequestCode = 222;
    /**
     * Passenger string taken as-is from the "passengerBean" extra and sent as the "passengers"
     * parameter.
     */
    private String passengerInfo;

    /**
     * Sends the order details to the coupon-list request and branches on the code in the reply.
     * The progress dialog shown first is dismissed in both onResponse and onError.
     */
    private void loadCoupons(){
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("opSource", "3");
        map.put("bizCode", bizCode);
        // Concatenating a double with "" gives Java's decimal form, so a ticket price of 25 is
        // sent as "25.0".
        map.put("ticketPrice", ticketPrice + "");
        map.put("orderAmount", orderAmount + "");
        // flightData comes from the "dataBean" extra and is dereferenced here, so the activity
        // needs that extra to load anything.
        map.put("lineCode", flightData.getLineCode());
        map.put("passengers", passengerInfo);
        ApiRequests.getUseCouponList(activity, map).execute(new BaseStringCallback(activity, "定制客运3.0优惠券列表") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("定制客运3.0优惠券列表", response);
                dismissProgressDialog();
                ChooseCouponBean chooseCouponBean = new Gson().fromJson(response, ChooseCouponBean.class);
                if (chooseCouponBean.getCode().equals("1")) {
                    // The tab counts come from the server's available and unavailable numbers, not
                    // from the list sizes. A reply with available 3 labels the first tab "可用(3)".
                    mRbType1.setText("可用(" + chooseCouponBean.getData().getAvailable() + ")");
                    mRbType2.setText("不可用(" + chooseCouponBean.getData().getUnavailable() + ")");
                    availableCoupons.addAll(chooseCouponBean.getData().getAvailableList());
                    unavailableCoupons.addAll(chooseCouponBean.getData().getUnavailableList());
                    // Sets the choose flag on the available coupon whose id equals the earlier
                    // selection. Every other coupon is reset to false, and all of them are reset
                    // when selectedCoupon is null.
                    for (ChooseCouponBean.DataBean.CouponListBean couponBean : availableCoupons ) {
                        if (selectedCoupon != null && couponBean.getCouponId().equals(selectedCoupon.getCouponId())) {
                            couponBean.setChoose(true);
                        } else {
                            couponBean.setChoose(false);
                        }
                    }
                    // Hiding confirm when no coupon is available means the result can only be sent
                    // from a non-empty list.
                    if (availableCoupons.size() <= 0) {
                        mBtnConfirm.setVisibility(View.GONE);
                    } else {
                        mBtnConfirm.setVisibility(View.VISIBLE);
                    }
                    // Only the available adapter is refreshed here. The unavailable adapter is
                    // refreshed when its tab is tapped.
                    availableAdapter.notifyDataSetChanged();
                } else if (chooseCouponBean.getCode().equals("-2")) {
                    ToastUtil.showMessage(CustomizedChooseCouponActivity.this, chooseCouponBean.getMsg());
                    CustomizedChooseCouponActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    Intent intent = new Intent(CustomizedChooseCouponActivity.this, LoginActivity.class);
                    // This "logintype" value is what onActivityResult checks before reloading
                    // after a login.
                    intent.putExtra("logintype", "bus_ticket_order_write");//bus_ticket_order_write
                    OneKeyLoginHelper.login(CustomizedChooseCouponActivity.this, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            //重新获取数据
                            loadCoupons();
                        }

                        @Override
                        public void onLoginFailed() {
                            CustomizedChooseCouponActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            startActivityForResult(intent, loginRequestCode);
                        }

                        @Override
                        public void onFallbackRequired() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }else if(chooseCouponBean.getCode().equals("-1")){
                    ToastUtil.showMessage(CustomizedChooseCouponActivity.this, chooseCouponBean.getMsg());
                    CustomizedChooseCouponActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    Intent intent = new Intent(CustomizedChooseCouponActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "bus_ticket_order_write");//bus_ticket_order_write
                    OneKeyLoginHelper.login(CustomizedChooseCouponActivity.this, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            //重新获取数据
                            loadCoupons();
                        }
                        @Override
                        public void onLoginFailed() {
                            CustomizedChooseCouponActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            startActivityForResult(intent, loginRequestCode);
                        }
                        @Override
                        public void onFallbackRequired() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }else if(chooseCouponBean.getCode().equals("1003")){
                    if(chooseCouponBean.getMaintUrl()!=null&&!chooseCouponBean.getMaintUrl().equals("")){
                        Intent intent = new Intent(CustomizedChooseCouponActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", chooseCouponBean.getMaintUrl());
                        CustomizedChooseCouponActivity.this.startActivity(intent);
                        CustomizedChooseCouponActivity.this.finish();
                    }else {
                        setPageState(PageState.SYSTEM);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 再次登录返回来刷新数据
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("logintype").equals("bus_ticket_order_write")) {
                //重新获取数据
                loadCoupons();
            } else if (data == null) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tab shows its underline, makes its label bold and puts the available
            // adapter on the list. Confirm is shown again only if there is an available coupon.
            case R.id.rb_type_1:
                mViewLine1.setVisibility(View.VISIBLE);
                mViewLine2.setVisibility(View.INVISIBLE);
                mRbType1.setChecked(true);
                mRbType2.setChecked(false);
                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLvCoupon.setAdapter(availableAdapter);
                availableAdapter.notifyDataSetChanged();
                if (availableCoupons.size() <= 0) {
                    mBtnConfirm.setVisibility(View.GONE);
                } else {
                    mBtnConfirm.setVisibility(View.VISIBLE);
                }
                break;
            // Confirm is always hidden on this tab, so a coupon from the unavailable list can
            // never be returned.
            case R.id.rb_type_2:
                mViewLine1.setVisibility(View.INVISIBLE);
                mViewLine2.setVisibility(View.VISIBLE);
                mRbType1.setChecked(false);
                mRbType2.setChecked(true);
                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLvCoupon.setAdapter(unavailableAdapter);
                unavailableAdapter.notifyDataSetChanged();
                mBtnConfirm.setVisibility(View.GONE);
                break;
            // Scans every available coupon for the choose flag. If several are flagged the last
            // one wins, and if none is flagged the result carries null.
            case R.id.btn_confirm:
                ChooseCouponBean.DataBean.CouponListBean chooseCoupon = null;
                for (ChooseCouponBean.DataBean.CouponListBean coupon : availableCoupons) {
                    if (coupon.isChoose()) {
                        chooseCoupon = coupon;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("chooseCoupon", chooseCoupon);//选中的优惠券
                // The caller also gets the size of the available list, for example 3, whether or
                // not a coupon was chosen.
                intent.putExtra("available", availableCoupons.size());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_back:
                finish();
                break;
            // Opens a no-title dialog whose WebView loads the coupon usage page. Touching outside
            // does not close it, so only its own confirm button does.
            case R.id.ll_explain:
                // final so the inner click listener below can dismiss this dialog.
                final Dialog dialog = new Dialog(this);
                View dialogView = View.inflate(this, R.layout.dialog_coupon_explain, null);
                WebView couponExplainWebView = dialogView.findViewById(R.id.wb_coupon_explain);
                couponExplainWebView.loadUrl("https://bus.example/couponUseInfo.html");
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(dialogView);
                Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupon);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        selectedCoupon = (ChooseCouponBean.DataBean.CouponListBean) intent.getSerializableExtra("chooseCoupon");
        orderAmount = intent.getDoubleExtra("totalMoney", 0);
        ticketPrice = intent.getDoubleExtra("ticketPrice", 0);
        bizCode = intent.getStringExtra("bizCode");
        startStation = ((ChooseFlightData.DataBean.StationBean)intent.getSerializableExtra("currentStartStation"));
        endStation = ((ChooseFlightData.DataBean.StationBean)intent.getSerializableExtra("currentEndStation"));
        flightData = ((ChooseFlightData.DataBean)intent.getSerializableExtra("dataBean"));
        passengerInfo = intent.getStringExtra("passengerBean");
        // The lists are created before the adapters and before loadCoupons, which appends to these
        // same list objects. The third adapter argument is true only for the available list.
        availableCoupons = new ArrayList<>();
        unavailableCoupons = new ArrayList<>();
        availableAdapter = new CouponAdapter(this, availableCoupons, true);
        unavailableAdapter = new CouponAdapter(this, unavailableCoupons, false);
        mLvCoupon.setAdapter(availableAdapter);
        // The list shows mLlEmpty whenever its current adapter has no items.
        mLvCoupon.setEmptyView(mLlEmpty);
        // An empty TextView 40 pixels high is added as a footer, leaving space below the last
        // coupon.
        TextView view = new TextView(this);
        view.setHeight(40);
        mLvCoupon.addFooterView(view);
        // Listeners are wired before loading starts, so the tabs respond while the request is in
        // flight.
        initViews();
        loadCoupons();
    }

    /**
     * Registers this activity as the click listener for the two tabs, confirm, back and explain.
     * onClick routes each tap by view id.
     */
    public void initViews() {
        mRbType1.setOnClickListener(this);
        mRbType2.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mLlExplain.setOnClickListener(this);
    }
}
