/*
 * Declares two methods, one taking a JSON string and one taking nothing, that page scripts can
 * call once an instance is registered as a WebView JavaScript interface.
 */
package com.renvitro.mobileticket.webbridge;

import android.webkit.JavascriptInterface;

public class WebAppBridge {
    @JavascriptInterface
    public void changeNetCarCouponInfo(String newJson) {
    }

    @JavascriptInterface
    public void back() {
    }
}
