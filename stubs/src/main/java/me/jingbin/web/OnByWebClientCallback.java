// Stand-in for ByWebView (me.jingbin.web): page callbacks of the WebView client.
package me.jingbin.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class OnByWebClientCallback {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean isOpenThirdApp(String url) {
        return !url.startsWith("http:") && !url.startsWith("https:");
    }
}
