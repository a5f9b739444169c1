/*
 * Shows a drop-down menu holding one of three actions, chosen by a status code. A tap on the
 * visible action becomes an event on the shared event bus. The PopupWindow and its content are
 * created on the first show and kept for later shows, and dismiss does nothing if show has never
 * run.
 */
package com.renvitro.mobileticket.netcar.view;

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

public class MorePopup {
    private PopupWindow popupWindow;

    private Activity activity;
    private View contentView;
    private LinearLayout firstActivityLayout;
    private LinearLayout cancelOrderLayout;
    private LinearLayout orderDetailLayout;

    public MorePopup(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * status 0, 1 or 2 picks the single visible item. Any other value leaves visibility as the
     * previous show (or the layout) left it.
     */
    public void show(int status, View dropDownView) {
        // Lazy creation means later calls reuse the same window and views, so visibility set by an
        // earlier show carries over.
        if (popupWindow == null) {
            contentView = activity.getLayoutInflater().inflate(R.layout.more_popup, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            firstActivityLayout = contentView.findViewById(R.id.first_activity);
            cancelOrderLayout = contentView.findViewById(R.id.cancel_order_layout);
            orderDetailLayout = contentView.findViewById(R.id.order_detail_layout);
        }
        // Listeners are reassigned on every show, replacing the previous ones. Each closes the
        // popup before posting its event, so event handlers run with the menu already gone.
        firstActivityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                EventBusProvider.getEventBus().post(new FirstActivityEvent());
            }
        });
        cancelOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                EventBusProvider.getEventBus().post(new CancelOrderEvent());
            }
        });
        orderDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                EventBusProvider.getEventBus().post(new OrderDetailEvent());
            }
        });
        switch (status) {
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
        // This overrides the true passed to the constructor, so the popup does not take key focus.
        // It is set before showAsDropDown, so it applies to this show.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The horizontal offset in pixels is half the display width plus 180: on a 1080-pixel-wide
        // display the menu sits 720 pixels right of the anchor's left edge.
        int width = wm.getDefaultDisplay().getWidth() / 2;
        int space = 180;
        popupWindow.showAsDropDown(dropDownView, width + space, 0);
    }
}
