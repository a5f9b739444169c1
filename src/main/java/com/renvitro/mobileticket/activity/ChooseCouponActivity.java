/*
 * Shows a coupon picker for a bus order. On creation it reads the fare total, service fee, route,
 * stations and passengers from the launching intent and posts them to the coupon-list request. The
 * reply is split into an available list and an unavailable list, each backed by its own
 * CouponAdapter on one shared ListView. The two radio buttons swap which adapter the list shows,
 * and confirm returns the marked available coupon and the available count as the result. Reply
 * codes -1 and -2 send the user through login and reload on success, and code 1003 shows a system
 * page or opens a maintenance page.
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

public class ChooseCouponActivity extends BaseActivity implements View.OnClickListener {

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
     * Both lists are created once in onCreate and handed to their adapters, so responses fill them
     * in place and the adapters show the change after notifyDataSetChanged.
     */
    private List<ChooseCouponBean.DataBean.CouponListBean> availableCoupons;//可用的优惠券
    private List<ChooseCouponBean.DataBean.CouponListBean> unavailableCoupons;//不可用的优惠券
    /**
     * Coupon passed in by the caller as the current choice; null means none. After loading, it
     * decides which available coupon starts marked, matched by coupon id.
     */
    private ChooseCouponBean.DataBean.CouponListBean selectedCoupon = null;
    private double totalMoney;
    private double serviceFee;
    private CouponAdapter availableAdapter, unavailableAdapter;
    private String bizCode;
    private ChooseFlightData.DataBean flightData;
    private String passengers;
    /**
     * Request code for the login screen that is started after a failed one-key login;
     * onActivityResult checks it before reloading.
     */
    private int loginRequestCode = 222;
    private ChooseFlightData.DataBean.StationBean currentStartStation;
    private ChooseFlightData.DataBean.StationBean currentEndStation;

    /**
     * Sends the order details to the coupon-list request; the progress dialog shown here is
     * dismissed in both onResponse and onError.
     */
    private void loadCoupons() {
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("bizCode", bizCode);
        map.put("dataSource",flightData.getDataSource()+"");//数据源
        map.put("orderAmount", totalMoney + "");//票价总额
        map.put("servicePrice", serviceFee + "");
        map.put("baseLineCode", flightData.getBaseLineCode());//线路编码
        map.put("scheduleId", flightData.getScheduleId() + "");//班次ID
        map.put("passengers", passengers);//乘客信息
        map.put("stCode", flightData.getStCode());

        // A missing station is sent as an empty string, so the station keys are present in every
        // request.
        if (currentStartStation!=null){
            map.put("onStationCode",currentStartStation.getStationCode());//上车站编码
        }else {
            map.put("onStationCode","");//上车站编码
        }

        if (currentEndStation!=null){
            map.put("offStationCode",currentEndStation.getStationCode());//下车站编码
        }else {
            map.put("offStationCode","");//下车站编码
        }

        ApiRequests.getBusCouponList(activity, map)
                .execute(new BaseStringCallback(activity, "获取优惠券") {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("获取优惠券", response);
                        dismissProgressDialog();

                        ChooseCouponBean bean = new Gson().fromJson(response, ChooseCouponBean.class);

                        // Only codes 1, -1, -2 and 1003 are handled; any other code leaves the
                        // lists unchanged with the dialog already dismissed.
                        if (bean.getCode().equals("1")){

                            // Tab labels take their counts from the server's totals, not from the
                            // list sizes; for example, an available total of 3 gives 可用(3).
                            mRbType1.setText("可用("+bean.getData().getAvailable()+")");
                            mRbType2.setText("不可用("+bean.getData().getUnavailable()+")");

                            availableCoupons.addAll(bean.getData().getAvailableList());
                            unavailableCoupons.addAll(bean.getData().getUnavailableList());

                            // Marks each coupon whose id equals the passed-in choice and clears
                            // all others, so a choice that is no longer available leaves nothing
                            // marked.
                            for (ChooseCouponBean.DataBean.CouponListBean coupon : availableCoupons){

                                if (selectedCoupon!=null){
                                    if (coupon.getCouponId().equals(selectedCoupon.getCouponId())){
                                        coupon.setChoose(true);
                                    }else {
                                        coupon.setChoose(false);
                                    }
                                }else {
                                    coupon.setChoose(false);
                                }
                            }

                            // Confirm is hidden when nothing is available, because it only returns
                            // coupons from the available list.
                            if (availableCoupons.size()<=0){
                                mBtnConfirm.setVisibility(View.GONE);
                            }else {
                                mBtnConfirm.setVisibility(View.VISIBLE);
                            }
                            // Only the available adapter is refreshed here; the unavailable one is
                            // refreshed when its tab is selected in onClick.
                            availableAdapter.notifyDataSetChanged();

                        }else if (bean.getCode().equals("-2")||bean.getCode().equals("-1")){

                            // Codes -1 and -2 are treated as a login problem: the message is
                            // shown, then one-key login is tried before the login screen.
                            ToastUtil.showMessage(ChooseCouponActivity.this, bean.getMsg());
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            final Intent loginIntent = new Intent(ChooseCouponActivity.this, LoginActivity.class);
                            loginIntent.putExtra("logintype", "bus_ticket_order_write");
                            OneKeyLoginHelper.login(ChooseCouponActivity.this, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    // After a successful one-key login the whole request is sent
                                    // again with the same parameters.
                                    loadCoupons();
                                }
                                @Override
                                public void onLoginFailed() {
                                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                                    // Falls back to the login screen; its result comes back
                                    // through onActivityResult under loginRequestCode.
                                    startActivityForResult(loginIntent, loginRequestCode);
                                }

                                @Override
                                public void onFallbackRequired() {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }else if (bean.getCode().equals("1003")){

                            // With no maintenance URL, the system state page is shown; otherwise
                            // the URL opens in MainActivity and this screen closes.
                            if (bean.getMaintUrl()==null||bean.getMaintUrl().equals("")){
                                setPageState(PageState.SYSTEM);
                            }else {
                                Intent gt_intent = new Intent(ChooseCouponActivity.this, MainActivity.class);
                                gt_intent.putExtra("HttpUrl", bean.getMaintUrl());
                                startActivity(gt_intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        // A network or callback failure switches the page to its error state.
                        setPageState(PageState.ERROR);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the login screen returns RESULT_OK with the same login type extra it
        // was given; a null result intent closes the picker.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("logintype").equals("bus_ticket_order_write")) {
                loadCoupons();
            } else if (data == null) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_type_1:
                mViewLine1.setVisibility(View.VISIBLE);
                mViewLine2.setVisibility(View.INVISIBLE);
                mRbType1.setChecked(true);
                mRbType2.setChecked(false);
                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Switching tabs swaps the adapter on the one ListView, so the empty view and
                // footer set in onCreate serve both lists.
                mLvCoupon.setAdapter(availableAdapter);
                availableAdapter.notifyDataSetChanged();
                if (availableCoupons.size()<=0){
                    mBtnConfirm.setVisibility(View.GONE);
                }else {
                    mBtnConfirm.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_type_2:
                mViewLine1.setVisibility(View.INVISIBLE);
                mViewLine2.setVisibility(View.VISIBLE);
                mRbType1.setChecked(false);
                mRbType2.setChecked(true);
                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLvCoupon.setAdapter(unavailableAdapter);
                unavailableAdapter.notifyDataSetChanged();
                // Confirm stays hidden on the unavailable tab, since those coupons cannot be
                // returned.
                mBtnConfirm.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                ChooseCouponBean.DataBean.CouponListBean couponListBean = null;
                // Scans the whole list, so if more than one coupon is marked the last one wins;
                // with none marked, null is put under chooseCoupon.
                for (ChooseCouponBean.DataBean.CouponListBean couponBean : availableCoupons){
                    if (couponBean.isChoose()){
                        couponListBean = couponBean;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("chooseCoupon",couponListBean);
                // The available count is returned as well, so the caller gets it even when no
                // coupon was picked.
                intent.putExtra("available",availableCoupons.size());
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_explain:
                // Opens a dialog without a title bar that shows the coupon usage rules in a web
                // view; touching outside does not close it, but its own button does.
                final Dialog dialog = new Dialog(this);

                View dialogView = View.inflate(this, R.layout.dialog_coupon_explain, null);
                WebView mWVCouponExplain = dialogView.findViewById(R.id.wb_coupon_explain);
                mWVCouponExplain.loadUrl("https://tickets.example/couponUseInfo.html");

                // 使用自定义布局，去掉标题栏。
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(dialogView);

                Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the bound views already exist.
        setContentView(R.layout.activity_choose_coupon);
        ButterKnife.bind(this);
        selectedCoupon = (ChooseCouponBean.DataBean.CouponListBean) getIntent().getSerializableExtra("chooseCoupon");
        totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
        serviceFee = getIntent().getDoubleExtra("serviceFee", 0);
        bizCode = getIntent().getStringExtra("bizCode");
        currentStartStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("currentStartStation");
        currentEndStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("currentEndStation");
        flightData = (ChooseFlightData.DataBean) getIntent().getSerializableExtra("dataBean");
        passengers = getIntent().getStringExtra("passengerBean");
        // The lists and adapters must exist before loadCoupons, because its callback adds to them
        // and refreshes the adapter.
        availableCoupons = new ArrayList<>();
        unavailableCoupons = new ArrayList<>();
        availableAdapter = new CouponAdapter(this, availableCoupons,true);
        unavailableAdapter = new CouponAdapter(this, unavailableCoupons,false);
        mLvCoupon.setAdapter(availableAdapter);
        mLvCoupon.setEmptyView(mLlEmpty);
        // A blank footer 40 pixels tall leaves space below the last coupon.
        TextView textView = new TextView(this);
        textView.setHeight(40);
        mLvCoupon.addFooterView(textView);
        initViews();
        loadCoupons();
    }

    /**
     * Every clickable view routes to onClick, which picks the action by view id.
     */
    public void initViews() {
        mRbType1.setOnClickListener(this);
        mRbType2.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mLlExplain.setOnClickListener(this);
    }

}
