/*
 * Builds a title-less dialog from the common_dialog layout; the type chosen at construction
 * decides which buttons and whether the second content line are visible. The constructor inflates
 * the layout, lets ButterKnife fill the view fields and attach the click handlers, then applies
 * the type's visibility and the optional content text. The setters change text and colour after
 * that. Cancel reports to an optional listener and closes the dialog, while confirm only reports,
 * so the confirm listener or the caller must dismiss it.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;

public class CommonDialog extends Dialog {

    private Context context;
    @BindView(R.id.confirm_text)
    TextView mConfirmText;
    @BindView(R.id.cancel_text)
    TextView mCancelText;
    @BindView(R.id.content_text)
    TextView mContentText;
    @BindView(R.id.content_two_text)
    TextView mTwoContentText;
    @BindView(R.id.vertical_line)
    View verticalLine;

    private View contentView;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private CharSequence contentText;
    /**
     * Holds one of the TYPE_ constants. Only applyTypeVisibility reads it, during construction, so
     * later visibility changes need showButtons or the text setters.
     */
    private int type;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_TRIPLE = 3;

    public CommonDialog(@NonNull Context context, int type) {
        this(context, type, null);
    }

    public CommonDialog(Context context, int type, CharSequence contentText) {
        super(context);

        this.context = context;
        this.type = type;
        this.contentText = contentText;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);

        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // Must follow ButterKnife.bind, because the view fields are null until binding fills them.
        applyTypeVisibility();

        if (this.contentText != null)
            setContentText(this.contentText);
    }

    private void applyTypeVisibility() {
        // A type outside 1 to 3 matches no case and leaves every view as the layout declares it.
        // TYPE_DOUBLE does not touch the vertical line, so the line keeps its layout visibility;
        // the other two types hide it.
        switch (type) {
            case TYPE_SINGLE:
                this.mCancelText.setVisibility(View.GONE);
                this.mTwoContentText.setVisibility(View.GONE);
                this.mConfirmText.setVisibility(View.VISIBLE);
                this.verticalLine.setVisibility(View.GONE);
                break;
            case TYPE_DOUBLE:
                this.mCancelText.setVisibility(View.VISIBLE);
                this.mTwoContentText.setVisibility(View.GONE);
                this.mConfirmText.setVisibility(View.VISIBLE);
                break;
            case TYPE_TRIPLE:
                this.mCancelText.setVisibility(View.GONE);
                this.mTwoContentText.setVisibility(View.VISIBLE);
                this.mConfirmText.setVisibility(View.VISIBLE);
                this.verticalLine.setVisibility(View.GONE);
                break;
        }
    }

    public void setCancelText(CharSequence text) {
        mCancelText.setText(text);
    }

    public void setCancelTextColor(int color) {
        // color is a colour resource id resolved through the context's resources, not a packed
        // colour value; setTwoContentTextColor takes the same kind of id.
        mCancelText.setTextColor(context.getResources().getColor(color));
    }

    @OnClick(R.id.cancel_text)
    void cancelDialog() {
        if (cancelListener != null)
            cancelListener.onCancel();

        dismiss();
    }

    @OnClick(R.id.confirm_text)
    void confirm() {
        if (confirmListener != null)
            confirmListener.onConfirm();
    }

    public void resetCancelTextColor() {
        mCancelText.setTextColor(context.getResources().getColor(R.color.color_666666));
    }

    public void setConfirmText(CharSequence text) {
        mConfirmText.setText(text);
    }

    public void setContentText(CharSequence text) {
        mContentText.setText(text);
    }

    public void setTwoContentText(CharSequence text) {
        mTwoContentText.setText(text);
    }

    public void setTwoContentTextColor(int color) {
        mTwoContentText.setTextColor(context.getResources().getColor(color));
    }

    /**
     * Shows both buttons whatever the type, but leaves the vertical line and the second content
     * line as they are.
     */
    public void showButtons() {
        mCancelText.setVisibility(View.VISIBLE);
        mConfirmText.setVisibility(View.VISIBLE);
    }

    public void setCancelClickListener(CancelListener cancelListener) {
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
