/*
 * Confirmation dialog with a configurable content text and confirm and cancel labels; onCreate
 * turns off back-press and outside-tap closing, so only its buttons can close it. The text, color
 * and visibility setters act on views found in onCreate, so they work only after the dialog has
 * been shown. Both buttons go through one inner listener that forwards to the optional confirm and
 * cancel callbacks. The callbacks do not close the dialog, which is left to the caller; only the
 * cancel path with no callback dismisses it.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.renvitro.mobileticket.R;

public class BindPhoneDialog extends Dialog {
    private TextView confirmText;
    private TextView cancelText;
    private TextView contentText;
    private Context context;
    /**
     * One shared handler for both buttons; it reads the callback fields at click time, so
     * callbacks set after show still take effect.
     */
    private BindPhoneClickListener clickHandler = new BindPhoneClickListener();

    private OnConfirmClickListener confirmClickListener;
    private OnCancelClickListener cancelClickListener;

    public BindPhoneDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BindPhoneDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }

    private void bindListeners() {
        cancelText.setOnClickListener(clickHandler);
        confirmText.setOnClickListener(clickHandler);
    }

    private void findViews() {
        cancelText = findViewById(R.id.bind_phone_number_btn_cancel);
        confirmText = findViewById(R.id.bind_phone_number_btn_confirm);
        contentText = findViewById(R.id.bind_phone_number_content);
    }

    //设置取消内容
    public void setCancelText(String cancle) {
        cancelText.setText(cancle);
    }

    public void setCancelTextColor(int cancelColor) {
        // cancelColor is a color resource id, not a color value; it is resolved through the
        // context's resources.
        cancelText.setTextColor(context.getResources().getColor(cancelColor));
    }

    /**
     * true hides the cancel button and frees its space (GONE); false shows it again.
     */
    public void setCancelHidden(boolean flag) {
        if (flag) {
            cancelText.setVisibility(View.GONE);
        } else {
            cancelText.setVisibility(View.VISIBLE);
        }
    }

    //设置确认内容
    public void setConfirmText(String confirm) {
        confirmText.setText(confirm);
    }

    public void setConfirmTextColor(int confirmClolor) {
        confirmText.setTextColor(context.getResources().getColor(confirmClolor));
    }

    //设置内容
    public void setContentText(String content) {
        contentText.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both flags are off, so back presses and outside touches cannot close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.bind_phone_number_dialog);
        findViews();
        bindListeners();
    }

    public void setOnCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * 处理用户所有的点击事件
     */
    class BindPhoneClickListener implements View.OnClickListener {

        public BindPhoneClickListener() {
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bind_phone_number_btn_cancel:
                    //取消按钮的处理
                    if (cancelClickListener == null) {
                        // With no cancel callback, the button simply closes the dialog if it is
                        // showing.
                        if (BindPhoneDialog.this.isShowing()) {
                            BindPhoneDialog.this.dismiss();
                        }
                    } else {
                        cancelClickListener.onCancel();
                        // The callback fires once and is then cleared, so a second cancel tap
                        // takes the no-callback branch and dismisses the dialog.
                        setOnCancelClickListener(null);
                    }
                    break;
                case R.id.bind_phone_number_btn_confirm:
                    //确认按钮的处理
                    if (confirmClickListener != null) {
                        // Confirm does nothing when no callback is set, and it never dismisses the
                        // dialog itself.
                        confirmClickListener.onConfirm();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
