/*
 * Shows the fare breakdown of a finished trip from a PriceMileageInfo in a dialog, with a pay
 * button and a discount row. That row reports either the applied discount or how many coupons are
 * available. The constructor inflates the layout, binds the annotated views and calls updateViews;
 * setPriceInfo swaps in new data and runs updateViews again. Clicks on the close button, discount
 * row and pay button go to listeners set by the caller. The static formatDuration is also used by
 * EstimatePopup.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.utils.DataUtil;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.ResourceUtils;
import com.renvitro.mobileticket.utils.TextSpanUtils;

public class OrderCompleteDialog extends Dialog {
    @BindView(R.id.pay_btn)
    Button mPayBtn;

    @BindView(R.id.dialog_price_text)
    TextView mTotalPrice;

    @BindView(R.id.dialog_distance_text)
    TextView mMile;

    @BindView(R.id.dialog_time_text)
    TextView mTime;

    @BindView(R.id.dialog_distance_price)
    TextView mDistancePrice;

    @BindView(R.id.dialog_start_price)
    TextView mStartPriceText;

    @BindView(R.id.start_price_layout)
    LinearLayout mStartPriceLayout;

    @BindView(R.id.low_cost_layout)
    LinearLayout mLowPriceLayout;

    @BindView(R.id.dialog_low_price)
    TextView mLowPrice;

    @BindView(R.id.dialog_time_price)
    TextView mTimePrice;

    @BindView(R.id.title_text)
    TextView mTitleText;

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
    @BindView(R.id.total_money)
    TextView tvTotalMoney;
    @BindView(R.id.discount)
    TextView tvDiscount;
    @BindView(R.id.long_trip_layout)
    View vLongTrip;
    @BindView(R.id.wait_layout)
    View vWait;
    @BindView(R.id.low_speed_layout)
    View vLowSpeed;

    private View rootView;

    /**
     * Each listener may stay null; the click handlers check first, so an unset listener makes that
     * click do nothing.
     */
    private CloseListener closeListener;

    private PayListener payListener;

    private DiscountListener discountListener;

    private Context context;

    private PriceMileageInfo priceInfo;

    /**
     * A value of 1 makes updateViews show only one of the start and floor rows; other values show
     * both.
     */
    private int orderType;

    ImageButton closeBtn;

    public OrderCompleteDialog(@NonNull Context context, PriceMileageInfo priceInfo, int orderType) {
        super(context);
        this.context = context;
        this.priceInfo = priceInfo;
        this.orderType = orderType;
        // Must precede setContentView, since Android rejects window feature requests once content
        // is added. Binding needs the content view in place, and updateViews needs the bound
        // fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(context).inflate(R.layout.order_complete_dialog, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        updateViews();
    }

    /**
     * Takes seconds and returns hours and minutes. From one hour up, leftover seconds are
     * ceiling-divided into minutes: 3661 gives 1小时2分钟 and 3600 gives 1小时0分钟.
     */
    public static String formatDuration(long timeDiff) {
        String durationStr = "";

        long hour = timeDiff / 3600;
        if (hour > 0) {
            long min = (timeDiff % 3600 + 60 - 1) / 60;
            durationStr = String.format("%1$s小时%2$s分钟", hour, min);
        } else {
            // Below an hour the truncated minute count gets one added, with a minimum of 1. So 30
            // gives 1分钟, 90 gives 2分钟 and an exact 120 gives 3分钟. Inputs from 3540 to 3599 give
            // min 59 and show as 1小时0分钟. A negative input such as -100 yields min -1 and falls
            // into the 1分钟 case.
            long min = timeDiff / 60;
            if (min < 1) {
                durationStr = String.format("%1$s分钟", 1);
            } else if (min < 59) {
                durationStr = String.format("%1$s分钟", min + 1);
            } else {
                durationStr = String.format("%1$s小时%2$s分钟", 1, 0);
            }
        }

        return durationStr;
    }

    private void updateViews() {

        // setPriceInfo never passes null, so this early return only applies to a null given to the
        // constructor; the views then keep the layout's content.
        if (priceInfo == null) {
            return;
        }

        // Same rule as EstimatePopup.fillData: for orderType 1, a positive floorMoney shows only
        // the floor row, and otherwise only the start row is shown.
        if (orderType == 1) {
            if (priceInfo.floorMoney > 0) {
                mLowPriceLayout.setVisibility(View.VISIBLE);
                mStartPriceLayout.setVisibility(View.GONE);
            } else {
                mStartPriceLayout.setVisibility(View.VISIBLE);
                mLowPriceLayout.setVisibility(View.GONE);
            }
        } else {
            mStartPriceLayout.setVisibility(View.VISIBLE);
            mLowPriceLayout.setVisibility(View.VISIBLE);

        }

        mTotalPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.totalMoney));
        mMile.setText(DataUtil.roundToOneDecimal(priceInfo.realMile / 1000) + "公里");
        mDistancePrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.mileMoney) + "元");
        mStartPriceText.setText(DecimalUtils.formatTwoDecimal(priceInfo.startMoney) + "元");
        mLowPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.floorMoney) + "元");

        // realTime goes through DateUtils.formatDuration, while the surcharge rows below use this
        // class's own formatDuration.
        mTime.setText(DateUtils.formatDuration(priceInfo.realTime));

        mTimePrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.timeMoney) + "元");

        // Surcharge rows appear only for a positive amount. A hidden row keeps whatever label text
        // it had before, including text from earlier data after setPriceInfo.
        if (priceInfo.longMileMoney > 0) {
            vLongTrip.setVisibility(View.VISIBLE);
            tvLongTrip.setText(String.format("远途费(%1$s公里)", DataUtil.roundToOneDecimal(priceInfo.longMile / 1000.0)));
            tvLongTripPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.longMileMoney) + "元");
        } else {
            vLongTrip.setVisibility(View.GONE);
        }

        if (priceInfo.waitMoney > 0) {
            vWait.setVisibility(View.VISIBLE);
            tvWait.setText(String.format("等待费(%1$s)", formatDuration(priceInfo.waitDuration)));
            tvWaitPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.waitMoney) + "元");
        } else {
            vWait.setVisibility(View.GONE);
        }

        if (priceInfo.lowSpeedMoney > 0) {
            vLowSpeed.setVisibility(View.VISIBLE);
            tvLowSpeed.setText(String.format("低速费(%1$s)", formatDuration(priceInfo.lowSpeedDuration)));
            tvLowSpeedPrice.setText(DecimalUtils.formatTwoDecimal(priceInfo.lowSpeedMoney) + "元");
        } else {
            vLowSpeed.setVisibility(View.GONE);
        }

        // Only the amount, not the 元 suffix, is passed as the text to colour.
        String money = DecimalUtils.formatTwoDecimal(priceInfo.orderMoney);

        SpannableString s = new SpannableString(money + "元");
        TextSpanUtils.setForegroundColorByText(s, money, ResourceUtils.getColor(getContext(), R.color.color_ff7646));
        tvTotalMoney.setText(s);

        String couponStr = DecimalUtils.formatTwoDecimal(priceInfo.discountMoney);

        String couponString;
        // Starts as the arrow and the branches decide whether it stays. Each kept arrow needs
        // setBounds, because setCompoundDrawables draws with the drawable's existing bounds.
        Drawable rightDrawable = getContext().getResources().getDrawable(R.drawable.arrow_right_listview_img);
        // A positive discount shows the deducted amount, for example -5.00元, and drops the arrow
        // when availableNum is 0. Otherwise the row shows 无可用 for 0 or, for example, 3张可用 for 3,
        // and the arrow is always kept.
        if (priceInfo.discountMoney > 0) {
            // 已使用
            if (priceInfo.availableNum == 0) {
                rightDrawable = null;
            } else {
                rightDrawable = getContext().getResources().getDrawable(R.drawable.arrow_right_listview_img);
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            }
            couponString = "-" + couponStr + "元";
        } else {
            // 有可用和无可用两种情况
            if (priceInfo.availableNum == 0) {
                couponString = "无可用";
            } else {
                couponString = priceInfo.availableNum + "张可用";
            }

            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }
        tvDiscount.setCompoundDrawables(null, null, rightDrawable, null);

        SpannableString spanCoupon = new SpannableString(couponString);
        // The text to colour is always the minus-prefixed amount; in the 无可用 and 张可用 cases that
        // text does not occur in couponString.
        TextSpanUtils.setForegroundColorByText(spanCoupon, "-" + couponStr, ResourceUtils.getColor(getContext(), R.color.color_ff7646));
        tvDiscount.setText(spanCoupon);

    }

    public PriceMileageInfo getPriceInfo() {
        return priceInfo;
    }

    /**
     * GONE removes the button from the layout, so it can no longer be clicked and payClick is not
     * reached.
     */
    public void hidePayButton() {
        mPayBtn.setVisibility(View.GONE);
    }

    /**
     * Both the close button and the discount row come here. The dialog does not dismiss itself, so
     * closing is left to closeListener, and the discount callback gets the current priceInfo.
     */
    @OnClick({R.id.dialog_close_btn, R.id.ll_discount_amount})
    void cancelDialog(View view) {
        switch (view.getId()) {
            case R.id.dialog_close_btn:
                if (closeListener != null) {
                    closeListener.onCloseClick();
                }
                break;
            case R.id.ll_discount_amount:
                if (discountListener != null) {
                    discountListener.onDiscountClick(priceInfo);
                }
                break;
            default:
                break;
        }
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void setDiscountListener(DiscountListener listener) {
        this.discountListener = listener;
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    public void setTitleText(CharSequence text) {
        this.mTitleText.setText(text);
    }

    /**
     * A null argument is ignored and the current data and views stay as they are. A non-null one
     * replaces priceInfo, so later pay and discount callbacks receive the new object.
     */
    public void setPriceInfo(PriceMileageInfo info) {
        if (info != null) {
            this.priceInfo = info;
            updateViews();
        }
    }


    @OnClick(R.id.pay_btn)
    void payClick() {
        // Hands over the price info held now, which setPriceInfo may have replaced since
        // construction.
        if (payListener != null) {
            payListener.onPayClick(priceInfo);
        }
    }

    public interface CloseListener {
        void onCloseClick();
    }

    public interface PayListener {
        void onPayClick(PriceMileageInfo priceInfo);
    }

    public interface DiscountListener {
        void onDiscountClick(PriceMileageInfo priceInfo);
    }
}
