/*
 * Shows a full-screen popup that breaks an estimated fare from a PredictPriceInfo into its parts:
 * start or floor price, distance and time charges, optional long-trip, waiting and low-speed
 * surcharges, the pre-discount total and any discount. The constructor stores its arguments, then
 * runs initView and then fillData. initView inflates the layout, binds the views and configures
 * the window. fillData reads the stored fields into those views, so it must run second because it
 * dereferences views that exist only after initView. Waiting and low-speed durations are formatted
 * by OrderCompleteDialog.formatDuration, and the detail link opens PriceRulesActivity.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.PredictPriceInfo;
import com.renvitro.mobileticket.netcar.ui.settings.PriceRulesActivity;
import com.renvitro.mobileticket.utils.DataUtil;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.ResourceUtils;
import com.renvitro.mobileticket.utils.TextSpanUtils;

public class EstimatePopup extends PopupWindow {
    /**
     * Filled by ButterKnife.bind in initView, which uses EstimatePopup_ViewBinding; the other view
     * fields are looked up with findViewById instead. The annotated fields must stay non-private
     * so that binding class can assign them.
     */
    @BindView(R.id.ll_produce_money)
    LinearLayout llProduceMoney;
    @BindView(R.id.ll_total_money)
    LinearLayout llTotalMoney;
    private Activity activity;
    private View rootView;
    private TextView titleText;
    private TextView priceText;
    private TextView distancePrice;
    private TextView timePrice;
    private TextView lowPrice;
    private TextView startPrice;
    private ImageView closeButton;
    private TextView mileText;
    /**
     * Numeric string that fillData parses with Double.parseDouble and divides by 1000, so a null
     * or non-numeric value throws there.
     */
    private String mile;
    private TextView timeText;
    /**
     * Passed unchanged to DateUtils.formatDuration for the time row.
     */
    private int time;
    private LinearLayout startPriceLayout;
    private TextView estimateDetail;
    private LinearLayout lowCostLayout;
    /**
     * A value of 1 makes fillData show only one of the start and floor rows; any other value shows
     * both.
     */
    private int orderType;
    private PredictPriceInfo priceInfo;
    TextView totalMoney;
    TextView discount;
    private int areaCode;
    private int carType;
    private TextView desText;

    @BindView(R.id.long_trip)
    TextView tvLongTrip;
    @BindView(R.id.long_trip_price)
    TextView tvLongTripPrice;
    @BindView(R.id.wait)
    TextView tvWait;
    @BindView(R.id.wait_price)
    TextView tvWaitPrice;
    @BindView(R.id.low_speed)
    TextView tvLowSpeed;
    @BindView(R.id.low_speed_price)
    TextView tvLowSpeedPrice;
    @BindView(R.id.long_trip_layout)
    View vLongTrip;
    @BindView(R.id.wait_layout)
    View vWait;
    @BindView(R.id.low_speed_layout)
    View vLowSpeed;

    public EstimatePopup(Activity activity, PredictPriceInfo priceInfo, String mile, int time, int orderType,
                         int areaCode, int carType) {
        this.activity = activity;
        this.priceInfo = priceInfo;
        this.mile = mile;
        this.time = time;
        this.orderType = orderType;
        this.areaCode = areaCode;
        this.carType = carType;
        initView();
        fillData();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        rootView = layoutInflater.inflate(R.layout.popup_estimate, null);
        // Must run before anything reads the @BindView fields; llTotalMoney is used at the end of
        // this method.
        ButterKnife.bind(this, rootView);
        titleText = rootView.findViewById(R.id.price_title);
        priceText = rootView.findViewById(R.id.popup_estimate_text_Price);
        distancePrice = rootView.findViewById(R.id.popup_estimate_text_distancePrice);
        timePrice = rootView.findViewById(R.id.popup_estimate_text_timePrice);
        lowPrice = rootView.findViewById(R.id.popup_estimate_text_lowPrice);
        startPrice = rootView.findViewById(R.id.popup_estimate_startPrice);
        startPriceLayout = rootView.findViewById(R.id.start_price_layout);
        closeButton = rootView.findViewById(R.id.popup_estimate_imgBt_close);
        mileText = rootView.findViewById(R.id.mile);
        timeText = rootView.findViewById(R.id.time);
        estimateDetail = rootView.findViewById(R.id.estimate_detail);
        desText = rootView.findViewById(R.id.des_text);

        lowCostLayout = rootView.findViewById(R.id.low_cost_layout);
        totalMoney = rootView.findViewById(R.id.total_money);
        discount = rootView.findViewById(R.id.discount);

        closeButton.setOnClickListener(this::onCloseClick);

        // MATCH_PARENT in both directions makes the popup cover the whole window, and
        // setFocusable(true) lets it take input focus instead of leaving key events to the
        // activity underneath.
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        this.setAnimationStyle(R.style.AnimBottom);

        llTotalMoney.setVisibility(View.VISIBLE);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void fillData() {
        // With no price data the views keep the layout's own text and visibility, and the detail
        // link gets no click listener, because that listener is attached only at the end of this
        // method.
        if (priceInfo == null) {
            return;
        }

        desText.setText(priceInfo.desc);

        // For orderType 1, a positive floorMoney shows only the floor row, and zero or negative
        // shows only the start row; other order types show both rows.
        if (orderType == 1) {
            if (priceInfo.floorMoney > 0) {
                lowCostLayout.setVisibility(View.VISIBLE);
                startPriceLayout.setVisibility(View.GONE);
            } else {
                startPriceLayout.setVisibility(View.VISIBLE);
                lowCostLayout.setVisibility(View.GONE);
            }
        } else {
            startPriceLayout.setVisibility(View.VISIBLE);
            lowCostLayout.setVisibility(View.VISIBLE);
        }

        priceText.setText(DecimalUtils.formatTwoDecimal(priceInfo.totalMoney));
        // mile is divided by 1000 before rounding, so "12345" is passed to roundToOneDecimal as
        // 12.345.
        mileText.setText("(" + DataUtil.roundToOneDecimal(Double.parseDouble(mile) / 1000.0) + "公里）");
        distancePrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.preMileCost) + "元");
        timeText.setText("(" + DateUtils.formatDuration(time) + ")");
        timePrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.preTimeCost) + "元");
        lowPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.floorMoney) + "元");
        startPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.startPrice) + "元");

        // Each surcharge row appears only for a positive amount; otherwise the whole row is GONE
        // and its labels are left untouched. The long-trip distance uses the same divide-by-1000
        // step, so a longMile of 25000 is passed as 25.0.
        if (priceInfo.longMileMoney > 0) {
            vLongTrip.setVisibility(View.VISIBLE);
            tvLongTrip.setText(String.format("远途费(%1$s公里)", DataUtil.roundToOneDecimal(priceInfo.longMile / 1000.0)));
            tvLongTripPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.longMileMoney) + "元");
        } else {
            vLongTrip.setVisibility(View.GONE);
        }

        if (priceInfo.waitMoney > 0) {
            vWait.setVisibility(View.VISIBLE);
            // Shares OrderCompleteDialog's static formatter, so estimate and completed-order
            // screens label durations identically.
            tvWait.setText(String.format("等待费(%1$s)",
                    OrderCompleteDialog.formatDuration(priceInfo.waitDuration)));
            tvWaitPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.waitMoney) + "元");
        } else {
            vWait.setVisibility(View.GONE);
        }

        if (priceInfo.lowSpeedMoney > 0) {
            vLowSpeed.setVisibility(View.VISIBLE);
            tvLowSpeed.setText(String.format("低速费(%1$s)",
                    OrderCompleteDialog.formatDuration(priceInfo.lowSpeedDuration)));
            tvLowSpeedPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.lowSpeedMoney) + "元");
        } else {
            vLowSpeed.setVisibility(View.GONE);
        }

        // Only the formatted amount, without the 元 suffix, is passed as the text to colour.
        String money = DecimalUtils.formatTwoDecimal(priceInfo.preMoney);
        SpannableString s = new SpannableString(money + "元");
        TextSpanUtils.setForegroundColorByText(s, money, ResourceUtils.getColor(activity, R.color.color_ff7646));
        totalMoney.setText(s);

        // The discount text is set even when the discount is zero, but the llProduceMoney line
        // below hides the row unless discountMoney is positive.
        String couponStr = DecimalUtils.formatTwoDecimal(priceInfo.discountMoney);

        SpannableString spanCoupon = new SpannableString("-" + couponStr + "元");
        TextSpanUtils.setForegroundColorByText(spanCoupon, "-" + couponStr, ResourceUtils.getColor(activity, R.color.color_ff7646));
        discount.setText(spanCoupon);

        llProduceMoney.setVisibility(priceInfo.discountMoney > 0 ? View.VISIBLE : View.GONE);

        // Sends areaCode and carType as the area_code and car_type extras, then dismisses this
        // popup after starting the activity.
        estimateDetail.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PriceRulesActivity.class);
                        intent.putExtra("area_code", areaCode);
                        intent.putExtra("car_type", carType);
                        activity.startActivity(intent);

                        dismiss();
                    }
                }
        );
    }

    /**
     * INVISIBLE hides the link and stops it taking clicks while keeping its space in the layout.
     * It can be called any time after construction, since the view is looked up in initView.
     */
    public void hideDetail() {
        estimateDetail.setVisibility(View.INVISIBLE);
    }

    /**
     * The title view is found in initView, so this works right after the constructor returns.
     */
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }
}
