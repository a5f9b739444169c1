/*
 * Shows a refund breakdown of service charge, service money, refund amount and an optional
 * discount, with cancel and confirm actions. onCreate inflates and binds the layout, and only
 * after that can the amount setters be called. Cancel notifies its listener and then always
 * dismisses. Confirm only notifies its listener, which must close the dialog itself if it should
 * close.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;

public class CustomRefundDialog extends Dialog {
    @BindView(R.id.custom_refund_service_charge)
    TextView mTvServiceCharge;
    @BindView(R.id.custom_refund_service_money)
    TextView mTvServiceMoney;
    @BindView(R.id.custom_refund_amount)
    TextView mTvRefundAmount;
    @BindView(R.id.custom_refund_discount_amount)
    TextView mTvDiscountAmount;
    @BindView(R.id.custom_refund_content)
    TextView mTvContent;
    @BindView(R.id.custom_refund_cancel_text)
    TextView mTvCancel;
    @BindView(R.id.custom_refund_confirm_text)
    TextView mTvConfirm;
    @BindView(R.id.ll_discount_amount)
    LinearLayout mLlDiscountAmount;

    /**
     * Used in onCreate to inflate the layout.
     */
    private Context context;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private View contentView;

    public CustomRefundDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CustomRefundDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * A discount of exactly 0 hides the whole discount row, and 5.5 shows it with "5.5"; the text
     * is written in both cases.
     */
    public void setDiscountAmount(double discountAmount) {
        if (discountAmount == 0) {
            mLlDiscountAmount.setVisibility(View.GONE);
        } else {
            mLlDiscountAmount.setVisibility(View.VISIBLE);

        }
        // Concatenating with "" uses Java's double formatting, so 10 appears as "10.0".
        mTvDiscountAmount.setText(discountAmount + "");
    }

    /**
     * Like the other amount setters, this dereferences its view without a null check, so it
     * requires onCreate to have run, for example after show().
     */
    public void setRefundAmount(double refundAmount) {
        mTvRefundAmount.setText(refundAmount + "");
    }

    public void setServiceCharge(double serviceCharge) {
        mTvServiceCharge.setText(serviceCharge + "");
    }

    @OnClick(R.id.custom_refund_cancel_text)
    void cancelDialog() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.custom_refund_confirm_text)
    void confirm() {
        if (confirmListener != null) {
            confirmListener.onConfirm();

        }
    }

    public void setServiceMoney(double serviceMoney) {
        mTvServiceMoney.setText(serviceMoney + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content has been
        // added throws on Android.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout parameters from the XML are not applied by
        // this call.
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_refund_dialog, null);
        setContentView(contentView);
        // Binding against the inflated view rather than the decor view uses the two-argument
        // binding constructor.
        ButterKnife.bind(this, contentView);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
