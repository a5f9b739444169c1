/*
 * Shows the pricing rules for an area and car type in a WebView. onCreate reads the integer extras
 * area_code and car_type, each defaulting to 0. setupWebView then enables JavaScript, installs an
 * error handler that swaps the WebView for a fallback image, and loads the price page only when
 * the area code is nonzero. The toolbar back button finishes the activity.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.netcar.view.StatusBarUtil;
import com.renvitro.mobileticket.mApplication;

public class PriceRulesActivity extends BaseCompatActivity {
    @BindView(R.id.myProgressBar) ProgressBar myProgressBar;
    @BindView(R.id.agreement_web) WebView agreementWeb;
    @BindView(R.id.agreement_image) ImageView agreementImage;
    @BindView(R.id.toolbar_back) TextView toolback;
    @BindView(R.id.toolbar_title) TextView tooltitle;

    private int areaCode, carType;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        // Both extras default to 0 when absent. An area code of 0 means no page is requested at
        // all, while a car type of 0 is still sent as it is.
        areaCode = getIntent().getIntExtra("area_code", 0);
        carType = getIntent().getIntExtra("car_type", 0);
        setupWebView();
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void setupWebView() {
        agreementWeb.getSettings().setJavaScriptEnabled(true);
        agreementWeb.getSettings().setSupportMultipleWindows(true);
        agreementWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // On a load error the page is stopped and blanked, and the WebView is set to GONE with the
        // image shown instead, so the user sees the fallback image in place of the WebView's error
        // page.
        agreementWeb.setWebViewClient(new WebViewClient() {
            @Override public void onReceivedError(WebView view, int errorCode, String description,
                                                  String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.stopLoading();
                view.clearView();
                agreementImage.setVisibility(View.VISIBLE);
                agreementWeb.setVisibility(View.GONE);
            }

        });
        // Example: carType 2 and areaCode 500100 produce the query string
        // carType=2&areaCode=500100 after the price page path.
        if (areaCode != 0) {
            String url = "https://netcar.example/netcar/views/price?carType=" +
                    carType + "&areaCode=" + areaCode;
            agreementWeb.loadUrl(url);
        }
        toolback.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        tooltitle.setText("计价规则");
    }
}
