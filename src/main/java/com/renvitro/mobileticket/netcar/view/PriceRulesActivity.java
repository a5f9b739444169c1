/*
 * Shows a fare-rules web page built from an area code and a car type, both read from the launching
 * Intent in onCreate. onCreate reads them before it calls initWebView, which builds the URL from
 * them. ButterKnife must bind the views before initWebView, because initWebView uses the bound
 * fields. If the page fails to load, the WebView is hidden and a fallback image is shown in its
 * place. The activity registers itself with the application instance and reports pause and resume
 * to the Umeng analytics agent.
 */
package com.renvitro.mobileticket.netcar.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

public class PriceRulesActivity extends AppCompatActivity {

    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.agreement_web)
    WebView agreementWeb;
    @BindView(R.id.agreement_image)
    ImageView agreementImage;
    @BindView(R.id.toolbar_back)
    TextView toolback;
    @BindView(R.id.toolbar_title)
    TextView tooltitle;

    /**
     * Zero means the Intent carried no area code; in that case initWebView loads no page at all.
     */
    private int areaCode;
    private int carType;

    private void initWebView() {
        agreementWeb.getSettings().setJavaScriptEnabled(true);
        agreementWeb.getSettings().setSupportMultipleWindows(true);
        agreementWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        agreementWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops loading and clears the view before swapping it out, so the failed page is
                // not left rendering behind the fallback image.
                view.stopLoading();
                view.clearView();
                agreementImage.setVisibility(View.VISIBLE);
                agreementWeb.setVisibility(View.GONE);
            }
        });
        // Without an area code the WebView stays blank, and only the toolbar is set up.
        if(areaCode != 0) {
            // For example, carType 2 and areaCode 3101 give ...price?carType=2&areaCode=3101.
            String url = "https://service.example/netcar/views/price?carType=" + carType + "&areaCode=" + areaCode;
            agreementWeb.loadUrl(url);
        }
        toolback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tooltitle.setText("计价规则");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        // Both extras default to 0 when absent.
        areaCode = getIntent().getIntExtra("area_code", 0);
        carType = getIntent().getIntExtra("car_type", 0);
        initWebView();
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onPause() {  //界面不可见
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {  //界面可交互
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
