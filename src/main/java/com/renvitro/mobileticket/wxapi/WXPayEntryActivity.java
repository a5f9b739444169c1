/*
 * Receives payment results from the WeChat open SDK and sends each one either into a WebView page
 * or to native listeners. onCreate and onNewIntent hand the launching intent to the SDK, which
 * then calls onResp. If outside code has set the static webView, the error code decides between a
 * JavaScript error call and loading a saved URL, and the reference is then cleared. For pay
 * responses, the prepay id is compared with two ids saved in preferences: a native match posts an
 * event, a web match restarts MainActivity with a saved return URL, and any other id posts a
 * generic ResultEvent. Each of these pay branches finishes the activity.
 */
package com.renvitro.mobileticket.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvitro.mobileticket.activity.BaseActivity;
import com.renvitro.mobileticket.eventbus.event.ResultEvent;
import com.renvitro.mobileticket.eventbus.event.ResultCodeEvent;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CustomDialog;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    /**
     * Outside code sets this before payment starts; onResp sets it back to null after one use, so
     * a later result with no new assignment skips the WebView step.
     */
    public static WebView webView;
    private IWXAPI api;
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        // Registering here lets finishAllActivities in the web-pay branch close this activity
        // along with the others.
        mApplication.getInstance().addActivity(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent in step with the latest result when an existing instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests sent from WeChat need no handling; only responses are routed.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Per the case comments, 0 is success and -2 is user cancel, and -1 shares the error path;
        // any other code skips the switch but still clears webView.
        int huiDiaocode = baseResp.errCode;

        if (webView != null) {


            switch (huiDiaocode) {

                case -1:
                case -2://用户取消

                    // Calls payError on the page's PhoneUtil object so the page can show the
                    // failure.
                    webView.loadUrl("javascript:PhoneUtil.payError()");


                    break;

                case 0://支付成功

                    // The success URL defaults to empty if none was saved, and it is removed right
                    // after reading, so a repeated callback finds nothing to reload.
                    String url = (String) UserInfoPrefs.getValue(WXPayEntryActivity.this, "wenxinUrl", "wenxinUrl", "");
                    UserInfoPrefs.removeValue(WXPayEntryActivity.this, "wenxinUrl", "wenxinUrl");

                    webView.loadUrl(url);
                    Log.e("GXL", "回调成功URL：" + url);
                    break;

            }

            webView = null;
        }


        // Checking both the type and the class keeps the PayResp casts below from failing on other
        // response kinds.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp instanceof PayResp) {


            String wexinPrepayId = (String) UserInfoPrefs.getValue(this.getApplicationContext(), "wexin", "wexinPrepayId", "");
            String wexinWebPayId = (String) UserInfoPrefs.getValue(this.getApplicationContext(), "wexin", "wexinWebPrepayId", "");

            if (((PayResp) baseResp).prepayId.equals(wexinPrepayId)) {

                // On the native path only success posts ResultCodeEvent; for a failure the
                // activity just closes.
                if (huiDiaocode == 0) {

                    EventBusProvider.getEventBus().post((new ResultCodeEvent(huiDiaocode)));
                }

                finish();
            } else if (((PayResp) baseResp).prepayId.equals(wexinWebPayId)) {

                if (huiDiaocode == 0) {

                    String returnUrl = (String) UserInfoPrefs.getValue(WXPayEntryActivity.this, "returnUrl", "wxReturnUrl", "");
                    UserInfoPrefs.removeValue(WXPayEntryActivity.this, "returnUrl", "wxReturnUrl");

                    // The other activities are closed first so that MainActivity opens fresh with
                    // returnUrl as its "HttpUrl" extra; the broadcast action is the package name
                    // plus ".orderDetail".
                    mApplication.getInstance().finishAllActivities();

                    Intent mainIntent = new Intent(this, MainActivity.class);

                    mainIntent.putExtra("HttpUrl", returnUrl);

                    startActivity(mainIntent);

                    sendBroadcast(new Intent(getPackageName() + ".orderDetail"));
                }

                finish();

            } else {

                // Here the event is posted for every code, for example -2 on cancel.
                EventBusProvider.getEventBus().post((new ResultEvent(huiDiaocode)));

                finish();

            }


        }


    }


}
