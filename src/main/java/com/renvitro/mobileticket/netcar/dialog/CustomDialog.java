/*
 * Builds one confirm/cancel dialog that can show a plain message, a rating with a typed
 * evaluation, or a fare estimate, depending on an integer type code. Callers set the type, texts,
 * price data and listeners. Each setter stores its value and writes it to the view only once the
 * views are bound. onCreate inflates the layout, binds the views, then replays the stored type and
 * values in a fixed order. Button clicks go to the confirm or cancel listener, and the dialog
 * dismisses itself only when no listener is set.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.EditView.ContainEmojiEditText;
import com.renvitro.mobileticket.netcar.entity.PriceInfo;

public class CustomDialog extends Dialog {
    /**
     * Type codes read by applyDialogType; a value with no case there, such as 1, makes no section
     * visible and leaves the layout's own visibility defaults.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_EVALUATE = 2;
    public static final int TYPE_ESTIMATE = 3;
    // Shows how many characters of the evaluation have been typed, out of 200
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rewrites the counter after every edit, so typing "hello" shows "5/200"; the 200 is
            // only display text here and does not limit the input.
            dialogContentTextTextNum.setText(s.length() + "/200");
        }
    };
    @BindView(R.id.dialog_content_text_textNum)
    TextView dialogContentTextTextNum;
    @BindView(R.id.dialog_frame_image)
    FrameLayout dialogFrameImage;
    @BindView(R.id.dialog_frame_title_text)
    TextView dialogFrameTitleText;
    @BindView(R.id.dialog_frame_title)
    FrameLayout dialogFrameTitle;
    @BindView(R.id.dialog_content_text_message)
    TextView dialogContentTextMessage;
    @BindView(R.id.dialog_content_rtBar)
    RatingBar dialogContentRtBar;
    @BindView(R.id.dialog_content_edit_evaluate)
    ContainEmojiEditText dialogContentEditEvaluate;
    @BindView(R.id.dialog_content_layout_evaluate)
    LinearLayout dialogContentLayoutEvaluate;
    @BindView(R.id.dialog_frame_content)
    FrameLayout dialogFrameContent;
    @BindView(R.id.dialog_bt_cancel)
    Button dialogBtCancel;
    @BindView(R.id.dialog_bt_confirm)
    Button dialogBtConfirm;
    @BindView(R.id.dialog_frame_bt)
    LinearLayout dialogFrameBt;
    @BindView(R.id.dialog_root)
    LinearLayout dialogRoot;

    @BindView(R.id.dialog_content_estimate_text_Price)
    TextView dialogContentEstimateTextPrice;
    @BindView(R.id.dialog_content_estimate_text_lowPrice)
    TextView dialogContentEstimateTextLowPrice;
    @BindView(R.id.dialog_content_estimate_startPrice)
    TextView startPrice;
    @BindView(R.id.dialog_content_estimate_text_distance)
    TextView dialogContentEstimateTextDistance;
    @BindView(R.id.dialog_content_estimate_text_distance_add)
    TextView dialogContentEstimateTextDistanceAdd;
    @BindView(R.id.dialog_content_estimate_text_distancePrice)
    TextView dialogContentEstimateTextDistancePrice;
    @BindView(R.id.dialog_content_estimate_text_time)
    TextView dialogContentEstimateTextTime;
    @BindView(R.id.dialog_content_estimate_text_time_add)
    TextView dialogContentEstimateTextTimeAdd;
    @BindView(R.id.dialog_content_estimate_text_timePrice)
    TextView dialogContentEstimateTextTimePrice;
    @BindView(R.id.dialog_content_layout_estimate)
    LinearLayout dialogContentLayoutEstimate;
    /**
     * Held here so values given before show() survive until onCreate applies them to the freshly
     * bound views.
     */
    private int dialogType;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private PriceInfo priceInfo;

    /**
     * Uses the default dialog theme, leaves cancelable behaviour at the platform default, and
     * keeps dialogType at 0, which selects TYPE_MESSAGE.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    /**
     * Only switches sections to VISIBLE and never hides any, so whatever is hidden by default in
     * the layout stays hidden unless a case shows it; it dereferences the views without null
     * checks and so needs them bound.
     */
    private void applyDialogType(int dialogType) {
        switch (dialogType) {
            case TYPE_MESSAGE:
                dialogFrameTitleText.setVisibility(View.VISIBLE);
                dialogContentTextMessage.setVisibility(View.VISIBLE);
                dialogBtConfirm.setVisibility(View.VISIBLE);
                dialogBtCancel.setVisibility(View.VISIBLE);
                break;
            case TYPE_EVALUATE:
                dialogFrameTitleText.setVisibility(View.VISIBLE);
                dialogFrameTitleText.setText("订单已完成,请评价");
                dialogContentLayoutEvaluate.setVisibility(View.VISIBLE);

                // Each pass through this case adds the same watcher again; extra copies only
                // rewrite the counter with the same text.
                dialogContentEditEvaluate.addTextChangedListener(textWatcher);

                dialogBtConfirm.setVisibility(View.VISIBLE);
                dialogBtCancel.setVisibility(View.VISIBLE);
                break;
            // The title view is not made visible here, so its layout default decides whether the
            // estimate dialog has a title.
            case TYPE_ESTIMATE:
                dialogContentLayoutEstimate.setVisibility(View.VISIBLE);


                dialogBtConfirm.setVisibility(View.VISIBLE);
                dialogBtCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Applies the type at once, so it must run after onCreate has bound the views; before show(),
     * pass the type to the constructor instead.
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
        applyDialogType(dialogType);
    }

    public int getDialogType() {
        return dialogType;
    }

    /**
     * Returns 0 while the views are unbound, that is, before onCreate or after unbind.
     */
    public float getRating() {
        if (dialogContentRtBar != null) {
            return dialogContentRtBar.getRating();
        } else {
            return 0.0f;
        }
    }

    public String getEvaluateText() {
        if (dialogContentEditEvaluate != null) {
            return dialogContentEditEvaluate.getText().toString();
        } else {
            return "";
        }
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Dereferences the button directly, so it only works after onCreate.
     */
    public void setCancelButtonVisibility(int visibility) {
        dialogBtCancel.setVisibility(visibility);
    }

    public CustomDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * A null text is stored but leaves the button's current label, so the layout default remains.
     */
    public CustomDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (dialogBtCancel != null && cancelText != null) {
            dialogBtCancel.setText(cancelText);
        }
        return this;
    }

    public CustomDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (dialogBtConfirm != null && confirmText != null) {
            dialogBtConfirm.setText(confirmText);
        }
        return this;
    }

    public void setConfirmButtonVisibility(int visibility) {
        dialogBtConfirm.setVisibility(visibility);
    }

    public CustomDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Fills the estimate rows with unit suffixes for kilometres, yuan and minutes; with unbound
     * views or null data it only stores the object for onCreate to replay.
     */
    public CustomDialog setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
        if (priceInfo != null && dialogContentEstimateTextPrice != null) {
            dialogContentEstimateTextPrice.setText(priceInfo.money + "");

            dialogContentEstimateTextDistance.setText(priceInfo.mileage + "公里");
            dialogContentEstimateTextDistancePrice.setText(priceInfo.mileage_money + "元");
            // When mileage_add is 3 the add label reads "+3公里" and the distance price turns red;
            // when it is 0 neither the label nor the colour is reset.
            if (priceInfo.mileage_add != 0) {
                dialogContentEstimateTextDistanceAdd.setText("+" + priceInfo.mileage_add + "公里");
                dialogContentEstimateTextDistancePrice.setTextColor(Color.RED);
            }
            startPrice.setText(priceInfo.startingPrice + "元");
            dialogContentEstimateTextLowPrice.setText(priceInfo.money_low + "元");
            dialogContentEstimateTextTime.setText(priceInfo.time + "分钟");
            dialogContentEstimateTextTimePrice.setText(priceInfo.time_money + "元");

        }
        return this;
    }

    public void setRating(float rating) {
        if (dialogContentRtBar != null) {
            dialogContentRtBar.setRating(rating);
        }
    }

    public void setEvaluateText(String text) {
        if (dialogContentEditEvaluate != null) {
            dialogContentEditEvaluate.setText(text);
        }
    }

    /**
     * A set listener replaces the default dismiss, so the dialog stays open unless the listener
     * dismisses it itself.
     */
    @OnClick({R.id.dialog_bt_cancel, R.id.dialog_bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_bt_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.dialog_bt_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm(this);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding so the views exist; the replay below then relies on
        // them being non-null.
        setContentView(R.layout.content_dialog);
        ButterKnife.bind(this);
        // Applies the type given to the constructor, since setDialogType cannot reach the views
        // before this point.
        applyDialogType(dialogType);
        setTitleText(title);
        setMessage(message);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        setPriceInfo(priceInfo);
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        if (dialogContentTextMessage != null && message != null) {
            dialogContentTextMessage.setText(message);
        }
        return this;
    }

    public CustomDialog setTitleText(String title) {
        this.title = title;
        if (dialogFrameTitleText != null && title != null) {
            dialogFrameTitleText.setText(title);
        }
        return this;
    }

    /**
     * Not cancelable by the back key or an outside touch, so the buttons or an explicit dismiss
     * are the only ways to close it.
     */
    public CustomDialog(Context context, int dialogType) {
        super(context, R.style.dialog_custom_1);
        this.dialogType = dialogType;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface CancelListener {
        void onCancel(CustomDialog dialog);
    }

    public interface ConfirmListener {
        void onConfirm(CustomDialog dialog);
    }
}
