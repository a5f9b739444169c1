/*
 * A dialog that shows an order status line, a round progress bar sized to a countdown, and a
 * cancel text whose taps go to a CountDownListener. The views are only looked up in onCreate, so
 * the getters return null, and setMax and setStatus cannot be used, until the dialog has been
 * created, normally by showing it. The countdown length passed to a constructor becomes the
 * progress bar's maximum at that point, and setMax can change it afterwards.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Progress.RoundProgressBar;

/**
 * 订单状态变化对话框
 * 可显示订单状态变化顺序，等待倒计时
 */
public class CountDownDialog extends Dialog {

    private TextView statusText;
    private RoundProgressBar progressBar;
    private LinearLayout layout;
    private TextView cancelText;
    private CountDownListener listener;
    private Context context;
    /**
     * Initial maximum for the progress bar, applied in bindViews.
     */
    private int countDownTime;

    public CountDownDialog(Context context, int countDownTime) {
        super(context);
        this.context = context;
        this.countDownTime = countDownTime;
    }

    public CountDownDialog(Context context, int themeResId, int countDownTime) {
        super(context, themeResId);
        this.context = context;
        this.countDownTime = countDownTime;
    }


    public TextView getCancelText() {
        return cancelText;
    }


    public LinearLayout getLayout() {
        return layout;
    }

    public RoundProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getStatusText() {
        return statusText;
    }

    private void bindViews(){
        layout = findViewById(R.id.Layout_OrderStatus);
        statusText = findViewById(R.id.Text_OrderStatus);
        progressBar = findViewById(R.id.Progress_OrderStatus);
        cancelText = findViewById(R.id.cancle_callorder);
        progressBar.setMax(countDownTime);
    }

    public void setMax(int max){
        progressBar.setMax(max);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    private void bindListeners(){
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only when a listener is set; the dialog itself is not
                // dismissed here, so closing it is up to the listener.
                if (listener != null) {
                    listener.onCountDown();
                }
            }
        });

        // Shows the pressed background while the finger is down or moving, and restores the normal
        // one on up, outside or cancel. Returning false leaves the event to normal click handling,
        // so the click listener above still fires.
        cancelText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelText.setBackgroundResource(R.drawable.address_press);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        cancelText.setBackgroundResource(R.drawable.address_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelText.setBackgroundResource(R.drawable.address_normal);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_CANCEL:
                        cancelText.setBackgroundResource(R.drawable.address_normal);
                        break;
                }
                return false;
            }
        });
    }




    public void setStatus(String str) {
        statusText.setText(str);
    }


    /**
     * 取消按钮回调
     */
    public interface CountDownListener{
        void onCountDown();
    }


    // ----------------------------------------------------------------------------
    // lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_down_dialog);
        // bindViews must follow setContentView, since findViewById searches the content just set.
        // bindListeners must follow bindViews, because it attaches to the cancel view that
        // bindViews looks up.
        bindViews();
        bindListeners();
    }


}
