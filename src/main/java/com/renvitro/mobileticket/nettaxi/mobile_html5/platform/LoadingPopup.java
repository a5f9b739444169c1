/*
 * Shows a full-screen, focusable loading overlay over the anchor's window and removes it again.
 * show() and dismiss() share the one popupWindow field, which is null before the first show and
 * after each dismissal.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvitro.mobileticket.R;

public class LoadingPopup {
    private Context context;
    private View anchor;
    private PopupWindow popupWindow;

    public LoadingPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public void dismiss() {
        // The reference is cleared so the next show() inflates a fresh layout. A popup that exists
        // but is not showing is left as it is.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @SuppressLint("InflateParams")
    public void show() {
        // Guards against stacking a second overlay on top of a visible one.
        if (popupWindow != null && popupWindow.isShowing())
            return;

        LayoutInflater addInflater = LayoutInflater.from(context);
        View loadingView = addInflater.inflate(R.layout.on_loading_popupwindow, null);

        popupWindow = new PopupWindow(loadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.showAtLocation(anchor, Gravity.FILL, 0, 0);
    }
}
