/*
 * Forwards location broadcasts into a WebView page: each intent's latitude, longitude and location
 * text are packed into a JSON object and handed to the page's global locationCallback function.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;

public class LocationReceiver extends BroadcastReceiver {
    private WebView webView;

    public LocationReceiver(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without extras are ignored; a bundle missing a coordinate key yields 0.0 from
        // getDouble.
        if (intent.getExtras() == null) {
            return;
        }
        double latitude = intent.getExtras().getDouble("latitude");
        double longitude = intent.getExtras().getDouble("longitude");
        String addressStr = intent.getExtras().getString("location");
        JSONObject location = new JSONObject();
        try {
            location.put("latitude", latitude);
            location.put("longitude", longitude);
            location.put("location", addressStr);
            // JSONObject.quote turns the JSON text into a JavaScript string literal, so the page
            // receives a string it must parse, not an object.
            this.webView.loadUrl("javascript:locationCallback(" + JSONObject.quote(location.toString()) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
