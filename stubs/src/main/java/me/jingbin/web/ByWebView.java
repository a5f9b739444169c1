// Stand-in for ByWebView (me.jingbin.web): a WebView placed in a parent, with its client callback and lifecycle calls.
package me.jingbin.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ByWebView {
    private final WebView webView;

    private ByWebView(Builder builder) {
        webView = new WebView(builder.activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        final OnByWebClientCallback callback = builder.callback;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return callback != null && callback.isOpenThirdApp(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callback != null) callback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) callback.onPageFinished(view, url);
            }
        });
        if (builder.jsName != null) webView.addJavascriptInterface(builder.jsObject, builder.jsName);
        builder.parent.addView(webView, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public ByWebView loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) parent.removeView(webView);
        webView.destroy();
    }

    public static class Builder {
        private final Activity activity;
        private OnByWebClientCallback callback;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private String jsName;
        private Object jsObject;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The flag is ignored and no progress bar is added, whereas ByWebView shows a loading
         * progress bar when this is enabled.
         */
        public Builder useWebProgress(boolean isUse) {
            return this;
        }

        public Builder setOnByWebClientCallback(OnByWebClientCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setWebParent(ViewGroup webContainer, ViewGroup.LayoutParams layoutParams) {
            this.parent = webContainer;
            this.layoutParams = layoutParams;
            return this;
        }

        @SuppressLint("JavascriptInterface")
        public Builder addJavascriptInterface(String interfaceName, Object interfaceObj) {
            this.jsName = interfaceName;
            this.jsObject = interfaceObj;
            return this;
        }

        public ByWebView loadUrl(String url) {
            return new ByWebView(this).loadUrl(url);
        }
    }
}
