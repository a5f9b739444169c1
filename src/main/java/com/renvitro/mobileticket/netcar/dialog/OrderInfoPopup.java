/*
 * Shows a card popup with an order's number, start address, reservation time, driver and car
 * details. The constructor writes every view from the OrderInfo at once and never reads it again.
 * The driver is shown as the first character of the name plus 师傅, so the name must be non-empty.
 * The cancel button runs the caller's click listener, while the close button, the back key and a
 * release above the card dismiss the popup. Every dismissal resets the host window's alpha to 1
 * through DismissListener, undoing any dimming done with setWindowAlpha.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.renvitro.mobileticket.netcar.entity.OrderInfo;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;

import java.text.ParseException;
import java.util.Date;

public class OrderInfoPopup extends PopupWindow {
    private CardView rootView;
    private mApplication app;
    private Activity activity;
    private OrderInfo order;

    public OrderInfoPopup(OrderInfo orderInfo, Activity activity, View.OnClickListener onClickListener) {
        this.order = orderInfo;
        this.activity = activity;
        app = (mApplication) activity.getApplication();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = (CardView) inflater.inflate(R.layout.popup_orderinfo, null);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("_log", "onKey: "+keyCode);
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                Log.i("_log", "ontouch: "+event.getAction());
                int height = rootView.getTop();
                int y = (int) event.getY();
                // Only a release counts: a y in the card's own coordinates that is less than the
                // card's top offset in its parent dismisses and consumes the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        // The caller's listener decides what cancelling does; the popup is not dismissed here.
        rootView.findViewById(R.id.popup_order_cancel).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.popup_order_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) rootView.findViewById(R.id.popup_order_num)).setText(orderInfo.getNum());
        ((TextView) rootView.findViewById(R.id.popup_order_staddress)).setText(orderInfo.getStAddress());
        ((TextView) rootView.findViewById(R.id.popup_order_phone)).setText(orderInfo.getDriverPhone());

        rootView.findViewById(R.id.popup_order_Image_CallDriver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CALL_PHONE granted, the number is called directly. Otherwise the dialer
                // opens with the number filled in, which needs no permission. NEW_TASK is set on
                // both intents.
                if (activity.getPackageManager().checkPermission(android.Manifest.permission.CALL_PHONE, activity.getPackageName()) ==
                        PackageManager.PERMISSION_GRANTED) {
                    activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.getDriverPhone())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfo.getDriverPhone())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });

        ((TextView) rootView.findViewById(R.id.popup_order_driverName)).setText(orderInfo.getDriverName().charAt(0) + "师傅");
        ((TextView) rootView.findViewById(R.id.popup_order_carNumber)).setText(orderInfo.getTaxiNum());
        ((TextView) rootView.findViewById(R.id.popup_order_carColour)).setText(orderInfo.getArColour());
        String carType = "";
        // Levels 0, 1 and 2 map to their own labels; any other value, including a negative one,
        // falls through to 豪华.
        if (orderInfo.getCarLevel() == 0) {
            carType = "经济";
        } else if (orderInfo.getCarLevel() == 1) {
            carType = "舒适";
        } else if (orderInfo.getCarLevel() == 2) {
            carType = "商务";
        } else {
            carType = "豪华";
        }
        ((TextView) rootView.findViewById(R.id.popup_order_carType)).setText(carType);
        ((TextView) rootView.findViewById(R.id.popup_order_carBrand)).setText(orderInfo.getCarBrand());
        // Concatenating with an empty string turns a null photo into the text null, so both a null
        // value and a literal null string show the placeholder. Any other value is shown as text.
        String photo = ("" + orderInfo.getDriverPhoto()).equals("null") ? "暂无\n头像" : orderInfo.getDriverPhoto();
        ((TextView) rootView.findViewById(R.id.popup_order_driverPhoto)).setText(photo);

        try {
            Log.i("Taxi95128", "ReserveInfoPopup: time" + orderInfo.getReserveTime());
            Date date = null;
            // Expects twelve digits in yyMMddHHmmss and renders them as yy/MM/dd HH:mm. If parsing
            // throws ParseException, the raw string is shown instead.
            date = DateUtils.parseDate(orderInfo.getReserveTime(), "yyMMddHHmmss");
            String time = DateUtils.formatDate(date, "yy/MM/dd HH:mm");
            ((TextView) rootView.findViewById(R.id.popup_order_time)).setText(time);
        } catch (ParseException e) {
            ((TextView) rootView.findViewById(R.id.popup_order_time)).setText(orderInfo.getReserveTime());
            e.printStackTrace();
        }


        this.setContentView(rootView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The base width comes from the stored phone state when present, else from the display
        // metrics. The popup gets four fifths of it after integer division: 1080 gives 216, then
        // 864.
        int screenWidth = (app.getPhoneStateInfo() == null) ? new NetworkUtils().getDisplayMetrics(activity).widthPixels / 5 : app.getPhoneStateInfo().getScreenWidth() / 5;
        this.setWidth(screenWidth * 4);
        this.setFocusable(true);
        rootView.setFocusableInTouchMode(true); // 使view可获得输入焦点
        this.setAnimationStyle(R.style.AnimBottom);
        this.setOnDismissListener(new DismissListener());
    }

    /**
     * Changes the alpha of the whole host activity window, not just the popup's background; the
     * value is applied as given.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Registered in the constructor, so a dismissal from any path restores full opacity.
     */
    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }
}
