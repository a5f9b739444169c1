/*
 * A dialog asking the user to complete their information; its single button only closes it. The
 * layout and the button's handlers are set up in onCreate, so the button exists only once the
 * dialog has been created.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvitro.mobileticket.R;

/**
 * 信息完善对话框
 */
public class CreditDialog extends Dialog {

    private TextView competeButton;
    private Context context;
    private int timeout;

    public CreditDialog(Context context) {
        super(context);
    }

    public CreditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CreditDialog(Context context, int layoutRes, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_credit);
        competeButton = findViewById(R.id.credit_dialog_compete);
        // Closes the dialog without reporting anything back to the caller.
        competeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditDialog.this.dismiss();
            }
        });
        // Shows the pressed background while the finger is down or moving, and the normal one on
        // up, outside or cancel. Returning false lets the click listener above still fire.
        competeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        competeButton.setBackgroundResource(R.drawable.address_press);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        competeButton.setBackgroundResource(R.drawable.address_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        competeButton.setBackgroundResource(R.drawable.address_normal);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_CANCEL:
                        competeButton.setBackgroundResource(R.drawable.address_normal);
                        break;
                }
                return false;
            }
        });
    }
}
