/*
 * Shows one taxi order in a bottom-anchored popup card: the constructor inflates the card, fills
 * in the order number, start address and reserve time, wires up the ways to close it, and sizes
 * the window to four fifths of the screen width. The cancel button runs the listener the caller
 * passes in. The close button, the back key and a finger release above the card's top edge dismiss
 * the popup. Dimming is shared with the hosting activity: setBackgroundAlpha changes the activity
 * window's alpha, and the dismiss listener sets it back to 1.
 */
package com.renvitro.mobileticket.nettaxi.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;

import java.text.ParseException;

public class OrderInfoPopup extends PopupWindow {
    private mApplication app;
    private OrderInfo orderInfo;
    private CardView cardView;
    private Activity activity;

    /**
     * The activity is kept for setBackgroundAlpha, and its application must be an mApplication or
     * the cast throws.
     */
    public OrderInfoPopup(OrderInfo orderInfo, final Activity context, final View.OnClickListener clickListener) {
        this.orderInfo = orderInfo;
        this.activity = context;
        app = (mApplication) context.getApplication();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cardView = (CardView) layoutInflater.inflate(R.layout.taxi_popup_orderinfo, null);
        cardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("_log", "onKey: " + keyCode);
                // Returning true consumes the back key so the activity does not also get it; every
                // other key is passed on.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("_log", "ontouch: " + event.getAction());
                int height = cardView.getTop();
                int y = (int) event.getY();
                // Only a finger release counts, and only when it lands above the card's top
                // coordinate; every other touch returns false and is left to normal handling.
                if (MotionEvent.ACTION_UP == event.getAction() && y < height) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        View btnCancel = cardView.findViewById(R.id.popup_order_cancel);
        View btnClose = cardView.findViewById(R.id.popup_order_close);
        // The cancel action is left entirely to the caller's listener; the popup does not dismiss
        // itself here.
        btnCancel.setOnClickListener(clickListener);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ((TextView)cardView.findViewById(R.id.popup_order_num)).setText(orderInfo.getNum());
        ((TextView)cardView.findViewById(R.id.popup_order_staddress)).setText(orderInfo.getStAddress());
        // The reserve time is expected in the form yyMMddHHmmss and shown as yy/MM/dd HH:mm; if
        // parsing fails, the raw string is shown instead.
        try {
            Log.i("Taxi95128", "ReserveInfoPopup: time" + orderInfo.getReserveTime());
            ((TextView)cardView.findViewById(R.id.popup_order_time)).setText(
                    DateUtils.formatDate(DateUtils.parseDate(orderInfo.getReserveTime(), "yyMMddHHmmss"), "yy/MM/dd HH:mm"));
        } catch (ParseException e) {
            ((TextView)cardView.findViewById(R.id.popup_order_time)).setText(orderInfo.getReserveTime());
            e.printStackTrace();
        }

        setContentView(cardView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The screen width is divided by 5 before multiplying by 4, so integer division drops the
        // remainder first: 1080 px gives 216 and then 864. The width comes from the app's stored
        // phone-state info, or from display metrics when that is not set.
        int Width = 0;
        if (null == app.getPhoneStateInfo()){
            DisplayMetrics dm = new NetworkUtils().getDisplayMetrics(context);
            Width = dm.widthPixels / 5;
        } else {
            Width = app.getPhoneStateInfo().getScreenWidth() / 5;
        }
        setWidth(Width * 4);
        // A focusable popup with content that is focusable in touch mode lets the card receive the
        // back key handled above.
        setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        setAnimationStyle(R.style.AnimBottom);
        // Restores the activity to full opacity on every dismissal, whichever path closed the
        // popup.
        setOnDismissListener(new DismissAlphaListener());
    }

    /**
     * Changes the alpha of the whole activity window, not just the popup, so the page behind stays
     * dimmed while the value is below 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    class DismissAlphaListener implements OnDismissListener{
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);
        }
    }

}
