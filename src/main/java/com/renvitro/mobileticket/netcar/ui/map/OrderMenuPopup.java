/*
 * Shows a small drop-down menu under an anchor view in which only one of three entries is visible,
 * chosen by an integer state passed to show. Tapping the visible entry closes the popup and then
 * posts its matching event on the shared event bus, so subscribers act after the menu is gone. The
 * window and its content are inflated on the first show call and reused on later calls. dismiss
 * does nothing before that first show.
 */
package com.renvitro.mobileticket.netcar.ui.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.CancelOrderEvent;
import com.renvitro.mobileticket.eventbus.event.FirstActivityEvent;
import com.renvitro.mobileticket.eventbus.event.OrderDetailEvent;

public class OrderMenuPopup {

    private Activity activity;
    /**
     * Null until the first show call, which is why dismiss checks it before dismissing.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private LinearLayout firstActivityLayout, cancelOrderLayout, orderDetailLayout;

    public OrderMenuPopup(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public void show(int state, View view) {
        // Inflation and the view lookups happen only once, so the three layout fields are assigned
        // only in this block and every later call reuses them.
        if (popupWindow == null) {
            contentView = activity.getLayoutInflater().inflate(R.layout.more_popup, null);
            // The last argument makes the window focusable when it is built, but
            // setFocusable(false) below overrides that before each showing.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            firstActivityLayout = contentView.findViewById(R.id.first_activity);
            cancelOrderLayout = contentView.findViewById(R.id.cancel_order_layout);
            orderDetailLayout = contentView.findViewById(R.id.order_detail_layout);
        }
        // Listeners are set again on every show, replacing the previous ones. Each one closes the
        // window before posting, so a handler that opens another screen does not find the menu
        // still showing.
        firstActivityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBusProvider.getEventBus().post(new FirstActivityEvent());
            }
        });
        cancelOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBusProvider.getEventBus().post(new CancelOrderEvent());
            }
        });
        orderDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBusProvider.getEventBus().post(new OrderDetailEvent());
            }
        });
        // each state shows only its own menu entry
        switch (state) {
            // A state other than 0, 1 or 2 changes no visibility, so the entries stay as the
            // previous show left them, or as the layout defines them on the first show.
            case 0:
                firstActivityLayout.setVisibility(View.VISIBLE);
                cancelOrderLayout.setVisibility(View.GONE);
                orderDetailLayout.setVisibility(View.GONE);
                break;
            case 1:
                firstActivityLayout.setVisibility(View.GONE);
                cancelOrderLayout.setVisibility(View.VISIBLE);
                orderDetailLayout.setVisibility(View.GONE);
                break;
            case 2:
                firstActivityLayout.setVisibility(View.GONE);
                cancelOrderLayout.setVisibility(View.GONE);
                orderDetailLayout.setVisibility(View.VISIBLE);
                break;
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        // shift the drop-down to the right half of the screen
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The x offset is half the display width plus 180 pixels. For example, on a display 1080
        // pixels wide the offset is 1080 / 2 + 180 = 720.
        int width = wm.getDefaultDisplay().getWidth() / 2 + 180;

        // The popup opens below the anchor, shifted right by that offset from the anchor's left
        // edge.
        popupWindow.showAsDropDown(view, width, 0);
    }
}
