/*
 * Shows an ad dialog whose button counts down and, when the count reaches zero, calls the confirm
 * listener and closes itself. onStart starts a Timer that ticks every second and runs each tick on
 * the UI thread of the Activity context. onStop cancels the timer, and so does a button tap when a
 * listener is set. It uses CommonDialog3's confirm listener type.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renvitro.mobileticket.R;

import java.util.Timer;
import java.util.TimerTask;

public class IntegralAdDialog extends Dialog {

    private Context context;
    private CommonDialog3.ConfirmClickListener confirmListener;
    /**
     * The first tick runs at once, so with 6 the button shows 5 down to 1. The sixth tick, about
     * five seconds after onStart, brings the count to 0 and closes the dialog.
     */
    private int countdown = 6;//倒计时秒数，结束后自动关闭
    private Button confirmButton;
    private Timer timer;

    public IntegralAdDialog(Context context) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
    }

    public IntegralAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public IntegralAdDialog(Context context, int themeResId, int resourse) {
        super(context, resourse);
        this.context = context;
    }

    private void initViews() {
        confirmButton = findViewById(R.id.integral_ad_dialog_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing: the timer keeps running and the dialog
                // still closes when the count ends. The tap itself never dismisses the dialog.
                if (confirmListener != null) {
                    timer.cancel();
                    confirmListener.onConfirm();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        if (countdown > 0) {
                            confirmButton.setText("知道了（" + countdown + "秒）");
                        }
                        // Reached on the tick that brings the count to 0. The timer is cancelled
                        // before the listener and dismiss, so no further tick can fire the
                        // listener again.
                        if (countdown < 1) {
                            timer.cancel();
                            if (confirmListener != null) {
                                confirmListener.onConfirm();
                            }
                            dismiss();
                        }
                    }
                });
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        /*点击返回键可关闭*/
        setCancelable(true);
        /*点击外部可关闭*/
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.integral_ad_dialog);
        initViews();
    }

    @Override
    protected void onStop() {
        // Stops the ticks once the dialog is no longer visible. It relies on onStart having
        // created the timer.
        timer.cancel();
        super.onStop();
    }

    public void setOnConfirmClickListener(CommonDialog3.ConfirmClickListener listener) {
        confirmListener = listener;
    }

}
