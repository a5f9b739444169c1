/*
 * Exposes a WebView together with its LoadingPopup for callers needing both.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.webkit.WebView;

/**
 * 提供 WebView 的接口
 */
public interface WebViewProvider {
  public WebView getWebView();

  public LoadingPopup getWebClient();
}
