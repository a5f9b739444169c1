/*
 * Relays a broadcast's SelectorDataCache string to a WebView page by calling its global
 * selectorCallback function.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;

public class SelectorReceiver extends BroadcastReceiver {
    private WebView webView;

    public SelectorReceiver(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String selectorData = intent.getExtras().getString("SelectorDataCache");
        try {
            // String.valueOf turns a missing extra into the text "null"; quote makes the value a
            // JavaScript string literal so quotes inside it do not break the call.
            this.webView.loadUrl("javascript:selectorCallback(" + JSONObject.quote(String.valueOf(selectorData)) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
