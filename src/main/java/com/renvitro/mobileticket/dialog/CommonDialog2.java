/*
 * Shows a title-less dialog with a content text and confirm and cancel buttons, and callers can
 * change the text and colour of each. The dialog ignores the back key and outside touches. Views
 * are looked up only in onCreate, so the text, colour and visibility setters must run after the
 * dialog has been created, usually after show(). One shared click listener serves both buttons.
 * Confirm calls its listener and leaves the dialog open; cancel calls a one-shot cancel listener,
 * or dismisses the dialog when none is set.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

public class CommonDialog2 extends Dialog {

    /**
     * Kept so the colour setters can resolve colour resource ids.
     */
    private Context context;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    /**
     * One instance is attached to both buttons and tells them apart by view id.
     */
    private ButtonClickListener clickListener = new ButtonClickListener();

    public CommonDialog2(Context context) {
        // Uses the full-screen dialog style unless the caller passes a theme.
        super(context, R.style.dialog_fullscreen);
        this.context = context;
    }

    public CommonDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public CommonDialog2(Context context, int themeResId, int resourse) {
        super(context, resourse);
        this.context = context;
    }

    private void bindClicks() {
        confirmView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    private void initViews() {
        confirmView = findViewById(R.id.btn_confirm);
        cancelView = findViewById(R.id.btn_cancel);
        contentView = findViewById(R.id.tv_content);
    }

    public interface ValueGetter {
        void get();
    }

    /**
     * cancelView is null until onCreate has run, so calling this earlier throws
     * NullPointerException.
     */
    public void setCancelText(String cancle) {
        cancelView.setText(cancle);
    }

    /**
     * color is a colour resource id, not an ARGB value; it is resolved through the stored
     * context's resources.
     */
    public void setCancelTextColor(int color) {
        cancelView.setTextColor(context.getResources().getColor(color));
    }

    public void setCancelVisible(boolean flag) {
        if (flag) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmText(String confirm) {
        confirmView.setText(confirm);
    }

    public void setConfirmTextColor(int color) {
        confirmView.setTextColor(context.getResources().getColor(color));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        // Back key and outside touches are both ignored, so the dialog closes only through the
        // cancel button or a caller's dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.login_register_common_dialog);
        // initViews must run before bindClicks, because bindClicks uses the view fields that
        // initViews fills.
        initViews();
        bindClicks();
    }

    public void setOnCancelClickListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    class ButtonClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    if (confirmListener != null) {
                        // Confirm never dismisses the dialog here; the listener has to close it if
                        // that is wanted.
                        confirmListener.onConfirm();
                    }
                    break;
                case R.id.btn_cancel:
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                        // The listener is cleared after one call, so a second cancel tap falls
                        // into the else branch and dismisses the dialog instead.
                        setOnCancelClickListener(null);
                    } else {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                    break;
            }
        }
    }
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Interface definition for callback for confirming
     */
    public interface OnConfirmListener {
        /**
         * Called when the confirm button has been clicked.
         */
        void onConfirm();
    }

}
