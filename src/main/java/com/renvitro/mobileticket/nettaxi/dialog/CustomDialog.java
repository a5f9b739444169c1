/*
 * A dialog with a title, two buttons, and either a message or a rating-and-text evaluation form,
 * chosen by a type code. Setters store their values and apply them at once only if ButterKnife has
 * already bound the views. onCreate binds the views and then replays the stored type, title,
 * message and button texts, so the chained setters may be called before show(). Button taps go to
 * optional listeners, which then become responsible for dismissing.
 */
package com.renvitro.mobileticket.nettaxi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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

public class CustomDialog extends Dialog {
    /**
     * Any other type value makes updateLayoutForType change nothing.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_EVALUATE = 2;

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
    @BindView(R.id.dialog_content_text_textNum)
    TextView dialogContentTextTextNum;

    /**
     * Stays at 0 (TYPE_MESSAGE) when the protected constructor is used, since that constructor
     * never sets it.
     */
    private int dialogType;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    /**
     * Rewrites the counter as "n/200" after each edit; 15 characters shows 15/200. The watcher
     * itself does not cap the length.
     */
    TextWatcher evaluateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            dialogContentTextTextNum.setText(editable.length() + "/200");
        }
    };

    /**
     * Uses the default dialog theme and leaves the dialog cancelable, unlike the two-argument
     * constructor.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    /**
     * Only makes views visible and never hides any, so views hidden by the layout or shown by an
     * earlier call keep their state.
     */
    private void updateLayoutForType(int type) {
        switch (type) {
            case TYPE_MESSAGE:
                dialogFrameTitleText.setVisibility(View.VISIBLE);
                dialogContentTextMessage.setVisibility(View.VISIBLE);
                dialogBtCancel.setVisibility(View.VISIBLE);
                dialogBtConfirm.setVisibility(View.VISIBLE);
                break;
            case TYPE_EVALUATE:
                dialogFrameTitleText.setVisibility(View.VISIBLE);
                // onCreate calls setDialogTitle after this, so a non-null stored title replaces
                // this fixed text.
                dialogFrameTitleText.setText("订单已完成,请评价");
                dialogContentLayoutEvaluate.setVisibility(View.VISIBLE);
                // Each evaluation-type update registers the watcher again.
                dialogContentEditEvaluate.addTextChangedListener(evaluateWatcher);
                dialogBtCancel.setVisibility(View.VISIBLE);
                dialogBtConfirm.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Applies immediately, so it needs bound views: before onCreate the title view is still null.
     */
    public void setType(int type) {
        dialogType = type;
        updateLayoutForType(type);
    }

    public int getType() {
        return dialogType;
    }

    /**
     * Returns 0 before the views are bound.
     */
    public float getRating() {
        if (dialogContentRtBar != null)
            return dialogContentRtBar.getRating();
        return 0F;
    }

    public String getEvaluateText() {
        if (dialogContentEditEvaluate != null)
            return dialogContentEditEvaluate.getText().toString();
        return "";
    }

    public String getMessage() {
        return message;
    }

    public String getDialogTitle() {
        return title;
    }

    /**
     * Needs bound views, so call it only after the dialog has been created.
     */
    public void setCancelVisibility(int visibility) {
        dialogBtCancel.setVisibility(visibility);
    }

    public CustomDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CustomDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        // Null text leaves the current button label in place, but the value is still stored and
        // replayed by onCreate.
        if (dialogBtCancel != null) {
            if (cancelText != null)
                dialogBtCancel.setText(cancelText);
        }
        return this;
    }

    public void setConfirmVisibility(int visibility) {
        dialogBtConfirm.setVisibility(visibility);
    }

    public CustomDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CustomDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (dialogBtConfirm != null) {
            if (confirmText != null)
                dialogBtConfirm.setText(confirmText);
        }
        return this;
    }

    public void setRating(float rating) {
        if (dialogContentRtBar != null)
            dialogContentRtBar.setRating(rating);
    }

    public void setEvaluateText(String text) {
        if (dialogContentEditEvaluate != null)
            dialogContentEditEvaluate.setText(text);
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        if (dialogContentTextMessage != null) {
            if (message != null)
                dialogContentTextMessage.setText(message);
        }
        return this;
    }

    @OnClick({R.id.dialog_bt_cancel, R.id.dialog_bt_confirm})
    public void onClick(View v) {
        // With a listener set, the dialog stays open until that listener dismisses it; without
        // one, either button simply dismisses.
        switch (v.getId()) {
            case R.id.dialog_bt_cancel:
                if (cancelListener != null)
                    cancelListener.onCancelClick(this);
                else
                    dismiss();
                break;
            case R.id.dialog_bt_confirm:
                if (confirmListener != null)
                    confirmListener.onConfirmClick(this);
                else
                    dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_content_dialog);
        //自适应
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must come before the replay below, because the setters apply stored values only
        // when the views are non-null.
        ButterKnife.bind(this);
        updateLayoutForType(dialogType);
        setDialogTitle(title);
        setMessage(message);
        setConfirmText(confirmText);
        setCancelText(cancelText);
    }

    public CustomDialog setDialogTitle(String title) {
        this.title = title;
        if (dialogFrameTitleText != null) {
            if (title != null)
                dialogFrameTitleText.setText(title);
        }
        return this;
    }

    /**
     * Uses the custom dialog style and turns off cancelling by back press and by outside touch, so
     * only the buttons or code close the dialog.
     */
    public CustomDialog(Context context, int dialogType) {
        super(context, R.style.dialog_custom);
        this.dialogType = dialogType;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Listeners receive the dialog itself, so they can read getRating or getEvaluateText and then
     * dismiss it.
     */
    public interface ConfirmListener {
        void onConfirmClick(CustomDialog view);
    }

    public interface CancelListener {
        void onCancelClick(CustomDialog view);
    }
}
