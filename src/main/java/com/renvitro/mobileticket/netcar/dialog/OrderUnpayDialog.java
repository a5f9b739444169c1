/*
 * Shows an unpaid order's prices: the total, the order amount, and either the discount or how many
 * discounts are available. Pay, close and discount taps go to listeners the caller registers. The
 * constructor inflates the layout, binds the annotated fields with ButterKnife and fills in the
 * prices. setPriceInfo swaps in new figures and draws them again, and each listener receives the
 * current price info. formatDuration is a standalone helper that turns seconds into text in hours
 * and minutes.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.ResourceUtils;
import com.renvitro.mobileticket.utils.TextSpanUtils;

public class OrderUnpayDialog extends Dialog {
    @BindView(R.id.pay_btn)
    Button mPayBtn;
    @BindView(R.id.title_text)
    TextView mTitleText;
    ImageButton mCloseBtn;
    @BindView(R.id.dialog_price_text)
    TextView mTotalPrice;
    @BindView(R.id.total_money)
    TextView tvTotalMoney;
    @BindView(R.id.discount)
    TextView tvDiscount;

    private Context mContext;
    private View mContentView;
    private CancelListener mCancelListener;
    private PayListener mPayListener;
    private DiscountListener mDiscountListener;
    private PriceMileageInfo mPriceInfo;
    private int mOrderType;

    public OrderUnpayDialog(@NonNull Context context, PriceMileageInfo info, int orderType) {
        super(context);
        mContext = context;
        this.mPriceInfo = info;
        mOrderType = orderType;
        // Window features must be requested before any content is set, which is why this call
        // comes before the inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(context).inflate(R.layout.order_unpay_dialog, null);
        setContentView(mContentView);
        // Binding must follow setContentView and come before refreshPrice, which writes into the
        // bound views.
        ButterKnife.bind(this, mContentView);
        refreshPrice();
    }

    // Formats a duration in seconds as hours and minutes, rounding minutes up
    public static String formatDuration(long durationSeconds) {
        String duration = "";
        // With an hour or more, leftover seconds round up to whole minutes: for 3661 s, hour is 1
        // and the remainder is 61, so the minutes are (61 + 59) / 60 = 2.
        long hour = durationSeconds / 3600;
        long minute = durationSeconds / 60;
        if (hour > 0) {
            minute = (durationSeconds % 3600 + 59) / 60;
            duration = String.format("%1$s小时%2$s分钟", hour, minute);
        } else if (minute >= 1) {
            if (minute < 59) {
                duration = String.format("%1$s分钟", minute + 1);
            } else {
                duration = String.format("%1$s小时%2$s分钟", 1, 0);
            }
        } else if (minute < 1) {
            duration = String.format("%1$s分钟", 1);
        }
        return duration;
    }

    private void refreshPrice() {
        // With no price info, the views keep whatever text they already hold.
        if (mPriceInfo == null) {
            return;
        }
        mTotalPrice.setText(DecimalUtils.formatTwoDecimal(mPriceInfo.totalMoney));

        final String orderMoneyStr = DecimalUtils.formatTwoDecimal(mPriceInfo.orderMoney);
        SpannableString orderMoneySpan = new SpannableString(orderMoneyStr + "元");
        // Only the number string is given as the text to colour, so the appended unit falls
        // outside that match.
        TextSpanUtils.setForegroundColorByText(orderMoneySpan, orderMoneyStr, ResourceUtils.getColor(getContext(), R.color.color_ff7646));
        tvTotalMoney.setText(orderMoneySpan);

        String discountStr, discountMoneyStr = DecimalUtils.formatTwoDecimal(mPriceInfo.discountMoney);
        Drawable rightDrawable = getContext().getResources().getDrawable(R.drawable.arrow_right_listview_img);
        // setCompoundDrawables draws using the bounds the drawable already has, so its bounds are
        // set here to its intrinsic size.
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        // A positive discount shows a minus sign and the amount, and keeps the arrow only while
        // availableNum is nonzero. With no discount, the text shows the available count, or the
        // none-available text at zero, and the arrow loaded above stays.
        if (mPriceInfo.discountMoney > 0) {
            if (mPriceInfo.availableNum == 0) {
                rightDrawable = null;
            } else {
                rightDrawable = getContext().getResources().getDrawable(R.drawable.arrow_right_listview_img);
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            }
            discountStr = "-" + discountMoneyStr + "元";
        } else {
            if (mPriceInfo.availableNum == 0) {
                discountStr = "无可用";
            } else {
                discountStr = mPriceInfo.availableNum + "张可用";
            }
        }
        tvDiscount.setCompoundDrawables(null, null, rightDrawable, null);
        SpannableString discountSpan = new SpannableString(discountStr);
        // The coloured text is a minus sign plus the discount, which only the positive-discount
        // string contains.
        TextSpanUtils.setForegroundColorByText(discountSpan, "-" + discountMoneyStr, ResourceUtils.getColor(getContext(), R.color.color_ff7646));
        tvDiscount.setText(discountSpan);
    }

    public PriceMileageInfo getPriceInfo() {
        return mPriceInfo;
    }

    public void hidePayButton() {
        mPayBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.dialog_close_btn, R.id.ll_discount_amount})
    void cancelDialog(View view) {
        // The view id decides which listener fires. The discount listener receives the current
        // price info.
        switch (view.getId()) {
            case R.id.dialog_close_btn:
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
                break;
            case R.id.ll_discount_amount:
                if (mDiscountListener != null) {
                    mDiscountListener.onDiscountClick(mPriceInfo);
                }
                break;
        }
    }

    public void setCancelListener(CancelListener listener) {
        mCancelListener = listener;
    }

    public void setDiscountListener(DiscountListener listener) {
        mDiscountListener = listener;
    }

    public void setPayListener(PayListener listener) {
        mPayListener = listener;
    }

    public void setTitleText(CharSequence text) {
        mTitleText.setText(text);
    }

    /**
     * A null argument is ignored, leaving the previous info and the shown prices in place.
     */
    public void setPriceInfo(PriceMileageInfo info) {
        if (info != null) {
            mPriceInfo = info;
            refreshPrice();
        }
    }

    @OnClick(R.id.pay_btn)
    void payClick() {
        if (mPayListener != null) {
            mPayListener.onPayClick(mPriceInfo);
        }
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface PayListener {
        void onPayClick(PriceMileageInfo priceInfo);
    }

    public interface DiscountListener {
        void onDiscountClick(PriceMileageInfo priceInfo);
    }
}
