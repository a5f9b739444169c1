/*
 * Shows a web page whose title and address come from the Intent's title and HttpUrl extras.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;

/**
 * 规则说明页（如开票说明），HttpUrl 为页面地址，title 为标题
 */
public class RuleActivity extends BaseActivity {

    @BindView(R.id.webview_rule)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // Must follow setContentView so that mWebView can be found in the layout.
        ButterKnife.bind(this);
        setTitleBar(true, getIntent().getStringExtra("title"));
        // Keeps followed links inside this web view instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("HttpUrl"));
    }
}
