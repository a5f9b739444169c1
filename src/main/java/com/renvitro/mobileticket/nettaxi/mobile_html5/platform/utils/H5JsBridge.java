/*
 * Exposes native app features to JavaScript running in a WebView: every public method marked
 * @JavascriptInterface can be called from the page, and results reach the page as return values,
 * as broadcasts such as "com.mobile.platform.selector.Receiver", as event-bus posts, or as
 * messages 0 and 1 sent to the host's mainHandler. The bridge keeps one Context for every call, so
 * methods that cast it to Activity only work when the host passes an Activity. State shared across
 * calls includes the config store used by getConfig and setConfig, the upload flag set by selector
 * and read in its async callback, and per-channel return URLs that pay() saves to preferences
 * before payment. payResultHandler later reads the Alipay return URL back from those preferences.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ActivityNotificationActivity;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.activity.CustomPassengerDetailsActivity;
import com.renvitro.mobileticket.activity.H5AdWebviewActivity;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.NavigationActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.activity.OrderDetailsActivity;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.AliPayData;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.UnionData;
import com.renvitro.mobileticket.appserver.resultBean.WxPayData;
import com.renvitro.mobileticket.eventbus.event.StringTriple;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.taxi.util.MallMiniProgramLauncher;
import com.renvitro.mobileticket.taxi.util.TaxiMiniProgramLauncher;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.FunctionConfig;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.GalleryFinal;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.model.PhotoInfo;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.nettaxi.mobile_html5.zxing.activity.CaptureActivity;
import com.renvitro.mobileticket.utils.AppVersionUtils;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.CoordinateConverter2;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.PaymentUtils;
import com.renvitro.mobileticket.utils.PhoneUtil;
import com.renvitro.mobileticket.utils.ShareUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.utils.StatisticsReporter;
import com.by.utils.EmptyCheck;
import com.zaaach.citypicker.model.CityOrStation;
import com.zy.framework.android.utils.SharedPrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Context and one host Handler for its lifetime. Calls that cast context to Activity
 * (goBack, scan, selector, setStatusColor, ykxShare, the jump and login methods) throw
 * ClassCastException if the bridge was built with a non-Activity Context.
 */
public class H5JsBridge {
    /**
     * Used below as the request code for the scan screen, so the host Activity's onActivityResult
     * must match 8080 to receive scan results.
     */
    public static final int SERVER_PORT = 8080;
    /**
     * Request code for the system file picker when the chosen file should only be returned, not
     * uploaded; selector picks between this and the upload code from its isUpload argument.
     */
    public static final int FILE_REQUEST_CODE = 8090;
    public static final int FILE_REQUEST_CODE_UPLOAD = 8091;

    /**
     * Request code handed to GalleryFinal for multi-image picking; the library echoes it back to
     * the success and failure callbacks, and the failure toast shows it.
     */
    private final int requestCode = 1001;
    @SuppressLint("HandlerLeak")
    Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 11 is handled, and its obj must be a Map<String, String> of
            // payment result fields; any other obj type fails the cast.
            if (msg.what == 11) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                String resultStatus = "";
                // Scans every key for "resultStatus"; if the map has no such key, resultStatus
                // stays "" and the failure branch runs.
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = map.get(key);
                    }
                }
                // Only the exact string "9000" counts as success; for example "6001" or "" both
                // show the failure toast and save nothing.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(context, "支付成功");
                    // Action is the package name plus ".orderDetail", the same broadcast that
                    // toBusList, transportStation and notifyRefreshCustomOrderList send, so order
                    // screens listening for it can react.
                    Intent intent = new Intent(context.getPackageName() + ".orderDetail");
                    context.sendBroadcast(intent);
                    // Reads the URL that pay() stored under "aliReturnUrl" for channel "1". The
                    // WeChat and UnionPay URLs are saved under other keys and are not read here.
                    String returnUrl = (String) UserInfoPrefs.getValue(context, "returnUrl", "aliReturnUrl", "");
                    if(returnUrl!=null&&!returnUrl.equals("")){

                        // Runs 100 ms later on this same handler. It closes the main and H5
                        // activities, then opens a fresh MainActivity on the stored return URL;
                        // the success toast and broadcast above have already been issued by then.
                        payResultHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mApplication.getInstance().finishMainAndH5Activities();
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("HttpUrl", returnUrl);
                                context.startActivity(intent);
                            }
                        },100);

                    }
                } else {
                    ToastUtil.showToast(context, "支付失败");
                    //支付失败
                }
            }
        }
    };
    private String pendingMessage = "";
    /**
     * Written by selector before the picker opens and read inside the picker's async callback, so
     * a second selector call before the first callback finishes changes how the earlier result is
     * handled.
     */
    private boolean uploadEnabled = false;
    private Context context;
    private Handler mainHandler;
    /**
     * Replaced on every location() call; the listener stops the client it was registered on, not
     * whatever this field holds later.
     */
    private LocationClient locationClient;
    /**
     * Read once from string resources in the constructor; both selector's image upload and
     * upload() post their multipart requests to this URL.
     */
    private final String uploadUrl;
    private String lastStatus;
    @SuppressLint("MissingPermission")
    public H5JsBridge(Context ctx, Handler handler) {
        mainHandler = handler;
        this.context = ctx;
        // configStore is assigned here; its declaration's "= null" initializer further down runs
        // before this constructor body, so this assignment is the one that sticks.
        uploadUrl = ctx.getString(R.string.h5_upload_url);
        configStore = new SharedPrefsHelper(ctx, "config");

    }

    /**
     * Static helper that reads the MAC address from the Wi-Fi service's current connection info;
     * it uses only the Context passed in, not the bridge's own.
     */
    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Activity.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();

    }

    /**
     * 保存授权成功地址
     *
     * @param authSuccessUrl
     * @return true
     */
    @JavascriptInterface
    public boolean authSuccess(String authSuccessUrl) {
        // Saves the URL under "authSuccessUrl" in the private "authSuccess" preferences using
        // commit, which writes synchronously before returning. The page always receives true,
        // because the boolean from commit is not passed on.
        Log.e("authSuccessUrl", authSuccessUrl);
        SharedPreferences preferences = context.getSharedPreferences("authSuccess", Activity.MODE_PRIVATE);
        SharedPreferences.Editor payPassAuthIdEditor = preferences.edit();
        payPassAuthIdEditor.putString("authSuccessUrl", authSuccessUrl);
        payPassAuthIdEditor.commit();
        return true;
    }

    @JavascriptInterface
    public void callPhone(String str) {
        PhoneUtil.callPhone(context, str);
    }

    @JavascriptInterface
    public void finshH5Activity() {
        // Closes the main and H5 activities through the application object rather than only the
        // Activity hosting this bridge.
        mApplication.getInstance().finishMainAndH5Activities();
    }

    @JavascriptInterface
    public String getConfig(String key) {
        Log.e("xx", "进行获取:" + key + "=>" + configStore.getString(key, ""));
        // Missing keys come back as the empty string, never null; values are whatever setConfig
        // last stored under the same key in the "config" store.
        return configStore.getString(key, "");
    }

    /**
     * 获取状态栏高度(px)
     *
     * @return 返回状态栏高度
     */
    @JavascriptInterface
    public double getStatusBarHeight() {
        // Looks up the platform's own status_bar_height dimension. If it is not found, the
        // fallback is 20 dp rounded up, e.g. density 2.75 gives ceil(55.0) = 55.0 px.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return Math.ceil(20 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 获取当前应用版本
     *
     * @return 返回版本
     */
    @JavascriptInterface
    public int getVersion() {
        int version = 1;
        try {
            // Falls back to 1 when the package lookup throws NameNotFoundException, so the page
            // always gets a number.
            version = AppVersionUtils.getVersionCode(context, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 返回上个页面
     */
    @JavascriptInterface
    public void goBack() {
        Log.i("goBack", "goBack");
        // Removes the hosting Activity through the application's activity registry; this needs
        // context to be an Activity.
        mApplication.getInstance().removeActivity((Activity) context);
    }

    @JavascriptInterface
    public void goShoppingMall() {
        MallMiniProgramLauncher mallMiniProgramLauncher = new MallMiniProgramLauncher();
        mallMiniProgramLauncher.init(context);
        // The mini program opens only when WeChat is installed; otherwise the call does nothing
        // and the page gets no signal.
        if(mallMiniProgramLauncher.isWxInstalled(context)){
            mallMiniProgramLauncher.launch();

        }
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void goToCall(String telphone) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, e.g.
        // "10086" becomes the URI "tel:10086".
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + telphone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 跳转登录页面
     *
     * @param activityName
     */
    @JavascriptInterface
    public void gotoLoginActivityForJS(final String activityName) {
        try {
            // Any class name can be resolved here, but only LoginActivity or a subclass of it is
            // started; other names return silently, and unknown names are caught and logged.
            Class<?> target = Class.forName(activityName);
            if (!LoginActivity.class.isAssignableFrom(target)) {
                return;
            }
            Intent intent = new Intent(context, target);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean hasClass(String className) {
        try {
            // Returns true whenever the name can be loaded by Class.forName, whatever kind of
            // class it is.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Log.e("xx", "不存在类名:" + className);
            return false;
        }
    }

    /**
     * 判断用户是否登录
     *
     * @return true - 已登录, false - 未登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        // Logged in means a non-empty "ykx_uid" in the "ykxUserInfo" preferences; an absent key
        // reads as "".
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        if (TextUtils.isEmpty(uid))
            return false;
        else
            return true;
    }

    @JavascriptInterface
    public void jumpToAdwebview(String adurl) {
        // Same target as jumpToInnerWebview; only the H5Type extra differs, "2" here and "1"
        // there, and H5AdWebviewActivity decides what each value means.
        Intent intent = new Intent(context, H5AdWebviewActivity.class);
        intent.putExtra("HttpUrl", adurl);
        intent.putExtra("H5Type", "2");
        context.startActivity(intent);
    }

    //跳转到首页
    @JavascriptInterface
    public void jumpToIndexPage() {
        // Sends the ".close" broadcast, then posts a StringTriple whose first is "0" plus the
        // string "noPage" to the event bus, and only then removes this Activity and finishes the
        // main and H5 activities.
        StringTriple finish = new StringTriple();
        finish.first = "0";
        Intent intent = new Intent(context.getPackageName() + ".close");
        context.sendBroadcast(intent);
        EventBusProvider.getEventBus().post(finish);
        EventBusProvider.getEventBus().post("noPage");
        mApplication.getInstance().removeActivity((Activity) context);
        mApplication.getInstance().finishMainAndH5Activities();
    }

    @JavascriptInterface
    public void jumpToInnerWebview(String adurl) {
        LogUtils.error("@@@@@@@",adurl);
        Intent intent = new Intent(context, H5AdWebviewActivity.class);
        intent.putExtra("HttpUrl", adurl);
        intent.putExtra("H5Type", "1");
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void jumpToLoginPage() {
        // Hands control to the host by sending message 0 to mainHandler; showBasicDialog uses
        // message 1, so the host's handler must keep these two codes distinct.
        mainHandler.sendEmptyMessage(0);
    }

    @JavascriptInterface
    public void jumpToMePage() {
        // Event-bus subscribers decide what the codes mean; here first is "3", while
        // jumpToIndexPage uses "0", jumpToMessagePage "1" and jumpToOrderPage "2".
        StringTriple finish = new StringTriple();
        finish.first = "3";
        EventBusProvider.getEventBus().post(finish);
        mApplication.getInstance().removeActivity((Activity) context);
    }

    @JavascriptInterface
    public void jumpToMessagePage() {
        StringTriple finish = new StringTriple();
        finish.first = "1";
        EventBusProvider.getEventBus().post(finish);
        // Finishes the order-detail and custom-passenger screens through their static instance
        // fields, but only when those fields are non-null at the time of the call.
        if(OrderDetailsActivity.instance != null){
            OrderDetailsActivity.instance.finish();
        }
        if(CustomPassengerDetailsActivity.instance != null){
            CustomPassengerDetailsActivity.instance.finish();
        }
        mApplication.getInstance().removeActivity((Activity) context);
    }

    @JavascriptInterface
    public void jumpToOrderDetailPage(String orderId, String type) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromPush", false);
        intent.putExtra("orderType", type);
        context.startActivity(intent);


    }

    @JavascriptInterface
    public void jumpToOrderPage(String type, String workType) {
        StringTriple finish = new StringTriple();
        // The only triple that also fills second and third, carrying the order type and work type
        // from the page to subscribers.
        finish.first = "2";
        finish.second = type;
        finish.third = workType;
        EventBusProvider.getEventBus().post(finish);
        mApplication.getInstance().removeActivity((Activity) context);
    }


    @JavascriptInterface
    public void jumpToShiftPage(String pageType, String fromCityNmae, String toCityName, String fromTelecode, String toTelecode, String date,String ykxCode) {
        Log.e("@@@@@@@@@@@",ykxCode);
        Intent intent;
        intent = new Intent(context, ChooseFlightActivity.class);
        CityOrStation fromCity = new CityOrStation("", fromCityNmae, "1", fromTelecode);
        CityOrStation toCity = new CityOrStation("", toCityName, "1", toTelecode);
        // A pageType of "0" sets the origin type to "1"; any other value, including null, sets it
        // to "2". The destination always keeps the "1" given to its constructor.
        if ("0".equals(pageType)) {
            fromCity.setType("1");
        } else {
            fromCity.setType("2");
        }
        intent.putExtra("from", fromCity);
        intent.putExtra("to", toCity);
        intent.putExtra("timesTamp", date);
        intent.putExtra("bizCode", ykxCode);

        context.startActivity(intent);
    }

    // 定位功能
    @JavascriptInterface
    public void location() {
        try {
            // Built from the application context so the location client does not hold on to the
            // hosting Activity.
            final LocationClient client = new LocationClient(context.getApplicationContext());
            locationClient = client;
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // A 1000 ms scan interval is requested, but the listener stops the client on its first
            // fix, so each call reports at most one location.
            option.setScanSpan(1000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.start();
            // The listener is registered after start(); it stops the captured client, so an older
            // client is still stopped even if a later call has replaced locationClient.
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append(" latitude : ");
                    sb.append(location.getLatitude());
                    sb.append(" lontitude : ");
                    sb.append(location.getLongitude());
                    sb.append(" addr : ");
                    sb.append(location.getAddrStr());
                    Log.i("地理位置：", sb.toString());
                    client.stop();
                    Intent i_location = new Intent();
                    // The page side listens for this action and reads latitude and longitude as
                    // doubles and the address string under "location".
                    i_location.setAction("com.mobile.platform.location.Receiver");
                    i_location.putExtra("latitude", location.getLatitude());
                    i_location.putExtra("longitude", location.getLongitude());
                    i_location.putExtra("location", location.getAddrStr());
                    context.sendBroadcast(i_location);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void notifyRefreshCustomOrderList() {
        // Logged-in users trigger the order-list refresh broadcasts and the closing of the main
        // and H5 activities; everyone else goes through the one-key login flow.
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        if (!TextUtils.isEmpty(uid)) {
            Log.i("GXL", "城际快客跳转订单列表");
            EventBusProvider.getEventBus().post("orderLoginOK");
            Intent intent = new Intent(context.getPackageName() + ".orderDetail");
            intent.putExtra("toAll", true);
            context.sendBroadcast(intent);
            mApplication.getInstance().finishMainAndH5Activities();
            Intent intent2 = new Intent(context.getPackageName() + ".close");
            context.sendBroadcast(intent2);

        } else {
            final Intent loginIntent = new Intent(context, LoginActivity.class);
            ((Activity) context).setResult(Activity.RESULT_OK);
            // Only onLoginFailed acts: it falls back to LoginActivity for result code 20201 with
            // the login_open animation. Success, the fallback-required case and cancel leave the
            // page as it is.
            OneKeyLoginHelper.login((Activity) context, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailed() {
                    ((Activity) context).overridePendingTransition(R.anim.login_open,
                            R.anim.anim_no);
                    ((Activity) context).startActivityForResult(loginIntent,
                            20201);

                }

                @Override
                public void onFallbackRequired() {
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    @JavascriptInterface
    public void openADjumpToIndex() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing NewMainTabActivity in the task and
        // finishes the activities above it, instead of stacking a new one.
        Intent intent = new Intent(context, NewMainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openCustomerService(String url, String corpId) {
        IWXAPI api = WXAPIFactory.createWXAPI(
                context, "YOUR_WECHAT_APP_ID");

        int wxSdkVersion = api.getWXAppSupportAPI();

        // The customer-service chat is opened only when the installed WeChat reports an API level
        // at or above the SDK's required constant; otherwise nothing happens.
        if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {

            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();

            req.corpId = corpId; // 企业ID

            req.url = url; // 客服URL

            api.sendReq(req);

        }
    }

    /**
     * 保存图片选择数量
     *
     * @param photoCount 选择图片数量
     */
    @JavascriptInterface
    public int openPhotos(int photoCount) {
        // Stores the requested count under "chooseNum" in the "choosephoto" preferences and echoes
        // it back; selector below uses its own fixed limit of 8.
        SharedPreferences preferences = context.getSharedPreferences("choosephoto", Activity.MODE_PRIVATE);
        SharedPreferences.Editor photoEditor = preferences.edit();
        photoEditor.putInt("chooseNum", photoCount);
        photoEditor.commit();
        return photoCount;
    }

    @JavascriptInterface
    public void openWX(String appid, String path) {
        // The launcher object is created only to check whether WeChat is installed; the request
        // itself goes through the separately created API, always to the release build of the mini
        // program.
        MallMiniProgramLauncher mallMiniProgramLauncher = new MallMiniProgramLauncher();
        IWXAPI api = WXAPIFactory.createWXAPI(
                context, "YOUR_WECHAT_MINI_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appid; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        if(mallMiniProgramLauncher.isWxInstalled(context)){
            api.sendReq(req);

        }
    }

    @JavascriptInterface
    public void pay(String orderId, String payChannel) {
        // Asks the server to pay the order through the chosen channel, then hands the response to
        // the matching payment SDK. Channel "1" parses AliPayData, "3" and "11" share the WeChat
        // path, "5" parses UnionData, and any other value is ignored.
        Map<String, String> params = new HashMap();
        params.put("orderId", orderId);
        params.put("payChannel", payChannel);
        ApiRequests.payOrder(context, params).execute(new BaseStringCallback(context, "订单支付") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                switch (payChannel) {
                    case "1":// 支付宝
                        AliPayData aliPayData = new Gson().fromJson(response, AliPayData.class);
                        if (aliPayData != null) {
                            // Each channel acts only when the server's code is "1"; it saves that
                            // channel's returnUrl before starting the SDK so that result handling
                            // can read it back.
                            if (aliPayData.code.equals("1")) {
                                UserInfoPrefs.putValue(context, "returnUrl", "aliReturnUrl", aliPayData.data.returnUrl);
                                // Alipay results come back through payResultHandler as message 11,
                                // which reads the "aliReturnUrl" saved on the line above.
                                PaymentUtils.payAlipay(context, aliPayData.data.aliPay, payResultHandler);
                            }
                        }
                        break;
                    case "3":// 微信
                    case "11":
                        WxPayData wxPayData = new Gson().fromJson(response, WxPayData.class);
                        if (wxPayData != null) {
                            if (wxPayData.code.equals("1")) {
                                UserInfoPrefs.putValue(context, "returnUrl", "wxReturnUrl", wxPayData.data.returnUrl);
                                UserInfoPrefs.putValue(context, "wexin", "wexinWebPrepayId",wxPayData.data.prepayid);
                                // The WeChat API is created with the appid taken from the server
                                // response, and the prepay id is saved under "wexinWebPrepayId"
                                // before the payment is sent.
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxPayData.data.appid);
                                PaymentUtils.payWeChat(context, wxPayData.data, wxapi);
                            }
                        }
                        break;

                    case "5":// 银联
                        UnionData unionData = new Gson().fromJson(response, UnionData.class);
                        if (unionData != null) {
                            if (unionData.code.equals("1")) {

                                UserInfoPrefs.putValue(context, "returnUrl", "unionReturnUrl", unionData.data.returnUrl);

                                // Starting the UnionPay flow needs the hosting Activity.
                                PaymentUtils.payUnionPay((Activity) context, unionData.data.tn);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @JavascriptInterface
    public void refreshMessageCenter() {
        EventBusProvider.getEventBus().post("message_fragment_refresh");
    }

    @JavascriptInterface
    public void returnBaseWebView(String url) {
        // Opens a new MainActivity on the given URL without closing the current screens, unlike
        // the return path in payResultHandler.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("HttpUrl", url);
        context.startActivity(intent);

    }

    @JavascriptInterface
    public void returnCustomerService() {
        // Same support check and request as openCustomerService, but the corp ID and chat URL are
        // fixed in the code instead of coming from the page.
        IWXAPI api = WXAPIFactory.createWXAPI(
                context, "YOUR_WECHAT_APP_ID");

        int wxSdkVersion = api.getWXAppSupportAPI();

        if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {

            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();

            req.corpId = "YOUR_WECOM_CORP_ID"; // 企业ID

            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL

            api.sendReq(req);
        }
    }

    @JavascriptInterface
    public void returnMessageCenter() {
        // Opens the notification list with message type id 1 and a fixed title.
        Intent intent = new Intent(context, ActivityNotificationActivity.class);
        intent.putExtra("title", "通知消息");
        intent.putExtra("msgTypeId", 1);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void scan() {
        // Requires an Activity host; the scan result arrives in its onActivityResult under request
        // code 8080.
        Intent openCameraIntent = new Intent(context, CaptureActivity.class);
        Activity activity = (Activity) context;
        activity.startActivityForResult(openCameraIntent, SERVER_PORT);
    }

    /**
     * 文件选择模块
     *
     * @param type :image图片; file文件;
     * @param isUpload 是否选择后直接上传(true: 直接上传 ;false: 不上传)
     */
    @JavascriptInterface
    public void selector(final String type, final boolean isUpload) {
        // Saved in a field rather than only captured, so the picker callback reads the value at
        // the time the result arrives.
        uploadEnabled = isUpload;
        if ("image".equals(type)) {


            // Caps multi-selection at 8 images, whatever count openPhotos stored.
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(8)
                    .build();

            GalleryFinal.openGalleryMuti(requestCode, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    Log.i(H5JsBridge.class.getName(), "List<PhotoInfo> Size " + resultList.size());
                    //isUpload == true 如果选择后直接上传

                    if (uploadEnabled) {
                        try {
                            List<File> files = new ArrayList<File>();
                            for (PhotoInfo info : resultList) {
                                files.add(new File(info.getPhotoPath()));
                            }
                            AsyncHttpClient client = new AsyncHttpClient();

                            RequestParams params = new RequestParams();
                            params.put("attachment", files.toArray(new File[files.size()]));
                            //使用loopj框架上传文件
                            client.post(uploadUrl, params, new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    ToastUtil.showToast(context, "图片上传失败" + responseString);
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    //发送上传后的地址
                                    Intent intent = new Intent();
                                    intent.setAction("com.mobile.platform.selector.Receiver");
                                    intent.putExtra("SelectorDataCache", responseString);
                                    context.sendBroadcast(intent);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {  //直接获取路径
                        try {
                            // Builds e.g.
                            // {"status":true,"data":[{"name":"a.jpg","path":"/sdcard/DCIM/a.jpg"}]},
                            // with name taken as the last segment of each path.
                            JSONObject object = new JSONObject();
                            object.put("status", true);
                            JSONArray list = new JSONArray();
                            for (PhotoInfo info : resultList) {
                                JSONObject detail = new JSONObject();
                                detail.put("name", new File(info.getPhotoPath()).getName());
                                detail.put("path", info.getPhotoPath());
                                list.put(detail);
                            }
                            object.put("data", list);

                            //发送选择后的文件的路径
                            Intent intent = new Intent();
                            intent.setAction("com.mobile.platform.selector.Receiver");
                            intent.putExtra("SelectorDataCache", object.toString());
                            context.sendBroadcast(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    ToastUtil.showToast(context, "requestCode: " + requestCode + "  " + errorMsg);
                }
            });
        } else if ("file".equals(type)) {
            // Opens the system picker for any openable file; the Activity receives the result
            // under 8091 when upload was requested, otherwise 8090. Types other than "image" and
            // "file" do nothing.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            Activity activity = (Activity) context;
            if (uploadEnabled) {
                activity.startActivityForResult(intent, FILE_REQUEST_CODE_UPLOAD);
            } else {
                activity.startActivityForResult(intent, FILE_REQUEST_CODE);
            }
        }
    }

    /**
     * Declared after the methods, but Java runs all field initializers before the constructor
     * body, so this null is overwritten by the constructor.
     */
    private SharedPrefsHelper configStore = null;

    //设置配置
    @JavascriptInterface
    public void setConfig(String key, String value) {
        Log.e("xx", "进行设置:" + key + "=>" + value);
        configStore.putString(key, value);
    }


    @JavascriptInterface
    public void setStatusColor( String color) {
        // Passes the page's color string straight to ImmersionBar for the status bar and fixes the
        // navigation bar to black; fitsSystemWindows(true) keeps content below the status bar.
        ImmersionBar.with((Activity) context).fitsSystemWindows(true).navigationBarColor(R.color.black).statusBarColor(color).init();
    }

    @JavascriptInterface
    public void showBasicDialog() {
        mainHandler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public void startNetCar() {
        // A logged-in user with a stored mobile number starts the net-car login with code 1;
        // logged in without a mobile number starts nothing; not logged in opens the net-car map
        // screen.
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        if (!TextUtils.isEmpty(uid)) {
            NetCarInfoBean netCarInfo = new NetCarInfoBean();
            netCarInfo.setCode(1);
            if (!TextUtils.isEmpty(UserInfoPrefs.getMobile(context))) {
                TaxiLoginHelper loginhelper = new TaxiLoginHelper(context);
                loginhelper.startNetCarLogin(netCarInfo);
            }
        } else {
            Intent intent = new Intent(context, com.renvitro.mobileticket.netcar.ui.map.MainActivity.class);
            context.startActivity(intent);
        }

        // Removes the hosting Activity one second later, whichever branch ran above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mApplication.getInstance().removeActivity((Activity) context);
            }
        }, 1000);

        // Reports one click with modelId "0401" for this entry; startTaxi sends "0402". The user
        // id comes from the "uid" key, not the "ykx_uid" key used for the login check.
        Map<String, String> params  = new HashMap<>();
        params.put("type", "1");
        params.put("modelId", "0401");
        params.put("clickChannel", "1001");
        CommonUtils.putCommonParams(context,params);
        String userId = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", "");
        String sid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_sid", "");
        StatisticsReporter.report(context,"https://stats.example/inlet/collectClickTimes", params,userId, sid);
    }

    @JavascriptInterface
    public void startTaxi() {

        // The mini program opens only when WeChat is installed, but the click report below is sent
        // either way.
        TaxiMiniProgramLauncher taxiMiniProgramLauncher = new TaxiMiniProgramLauncher();
        taxiMiniProgramLauncher.init(context);
        if(taxiMiniProgramLauncher.isWxInstalled(context)){
            taxiMiniProgramLauncher.launch();

        }
        Map<String, String> params  = new HashMap<>();
        params.put("type", "1");
        params.put("modelId", "0402");
        params.put("clickChannel", "1001");
        CommonUtils.putCommonParams(context,params);
        String userId = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", "");
        String sid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_sid", "");
        StatisticsReporter.report(context,"https://stats.example/inlet/collectClickTimes", params,userId, sid);

    }

    @JavascriptInterface
    public void toBusList() {
        // Sends three broadcasts in this order: ".close", ".toList", then ".orderDetail" with
        // toAll set to true.
        Intent intent = new Intent(context.getPackageName() + ".close");
        context.sendBroadcast(intent);
        Intent intent3 = new Intent(context.getPackageName() + ".toList");
        context.sendBroadcast(intent3);
        Intent intent2 = new Intent(context.getPackageName() + ".orderDetail");
        intent2.putExtra("toAll", true);
        context.sendBroadcast(intent2);

    }

    //打开接送站地址
    @JavascriptInterface
    public void toBusStation(String address, String stationId, double lat, double lng, String stationName, String mobile) {
        //接送站
        Intent ic = new Intent(context, NavigationActivity.class);
        // Latitude and longitude are turned into strings by concatenation, e.g. 31.2 becomes
        // "31.2", because the station bean stores them as strings.
        ChooseFlightData.DataBean.StationBean si = new ChooseFlightData.DataBean.StationBean();
        si.setStationAddress(address);
        si.setStationCode(stationId);
        si.setStationLat(lat + "");
        si.setStationLng(lng + "");
        si.setStationName(stationName);
        si.setStationPhone(mobile);
        ic.putExtra("station_info", si);
        context.startActivity(ic);
    }

    //唤醒默认的地图app
    @JavascriptInterface
    public void toMapAPP(String mapName, String stationName, String stationLat, String stationLng) {
        // Accepts only the three exact names checked below; any other name does nothing. The
        // coordinates arrive as strings, so Double.parseDouble throws on text that is not a
        // number.
        if (mapName.equals("百度")) {
            //百度默认地图
            if (CoordinateConverter2.isAppInstalled("com.baidu.BaiduMap")) {
                CoordinateConverter2.navigateBaiduMap(context,
                        stationName,
                        Double.parseDouble(stationLat),
                        Double.parseDouble(stationLng));
            } else {
                ToastUtil.showToast(context, "您尚未安装百度地图");
            }
        } else if (mapName.equals("高德")) {
            //高德默认地图
            if (CoordinateConverter2.isAppInstalled("com.autonavi.minimap")) {
                CoordinateConverter2.navigateAmap(context,
                        stationName,
                        Double.parseDouble(stationLat),
                        Double.parseDouble(stationLng));
            } else {
                ToastUtil.showToast(context, "您尚未安装高德地图");
            }
        } else if (mapName.equals("腾讯")) {
            //腾讯默认地图
            if (CoordinateConverter2.isAppInstalled("com.tencent.map")) {
                CoordinateConverter2.navigateQqMap(context,
                        stationName,
                        Double.parseDouble(stationLat),
                        Double.parseDouble(stationLng));
            } else {
                ToastUtil.showToast(context, "您尚未安装腾讯地图");
            }
        }
    }

    @JavascriptInterface
    public void transportStation() {
        Log.i("GXL", "接送站返回");
        // Same steps as the logged-in branch of notifyRefreshCustomOrderList, with "orderCode"
        // "0204" also added to the ".orderDetail" broadcast.
        EventBusProvider.getEventBus().post("orderLoginOK");
        Intent intent = new Intent(context.getPackageName() + ".orderDetail");
        intent.putExtra("orderCode", "0204");
        intent.putExtra("toAll", true);
        context.sendBroadcast(intent);
        mApplication.getInstance().finishMainAndH5Activities();
        Intent intent2 = new Intent(context.getPackageName() + ".close");
        context.sendBroadcast(intent2);
    }

    @JavascriptInterface
    public void upload(String strList) {
        try {
            AsyncHttpClient client = new AsyncHttpClient();

            RequestParams params = new RequestParams();
            // Expects JSON such as {"list":[{"item":"/storage/emulated/0/Download/a.pdf"}]}; a
            // missing "list" or "item" throws and lands in the catch below.
            JSONObject list = new JSONObject(strList);
            JSONArray data = list.getJSONArray("list");
            List<File> files = new ArrayList<File>(data.length());
            // 只上传共享存储(选择器所选文件所在目录)下的文件
            String storage = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                String dataFile = item.getString("item");
                File file = new File(dataFile);
                // Canonical paths resolve ".." and symbolic links before the prefix test, so
                // "/storage/emulated/0/../../data/x" is dropped rather than uploaded.
                if (file.getCanonicalPath().startsWith(storage)) {
                    files.add(file);
                }
            }
            // When no listed file passes the filter, the method returns with no request, no toast
            // and no broadcast.
            if (EmptyCheck.isEmpty(files)) {
                return;
            }
            params.put("attachment", files.toArray(new File[files.size()]));

            //使用loopj框架上传文件
            client.post(uploadUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ToastUtil.showToast(context, "文件上传失败");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ToastUtil.showToast(context, "文件上传完成");
                    //发送上传后的地址
                    Intent intent = new Intent();
                    intent.setAction("com.mobile.platform.selector.Receiver");
                    intent.putExtra("SelectorDataCache", responseString);
                    context.sendBroadcast(intent);
                }
            });
        } catch (Exception e) {
            // Any exception while building the request, including malformed JSON, shows the same
            // connection-failure toast.
            ToastUtil.showToast(context, "服务器连接失败");
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void ykxShare(String link,String sharetitle, String imageUrl, String content,String platform) {
        // The share content is built before the platform is checked; platform values other than
        // "qq", "weixin", "weixin_circle" and "qzone" share nothing.
        UMWeb web = new UMWeb(link);
        web.setTitle(sharetitle);//标题
        web.setThumb(new UMImage(context, imageUrl));  //缩略图
        web.setDescription(content);//描述
        if(platform.equals("qq")){
            ShareUtils.shareWeb((Activity) context, web, SHARE_MEDIA.QQ);
        }else if(platform.equals("weixin")){
            ShareUtils.shareWeb((Activity) context, web, SHARE_MEDIA.WEIXIN);
        }else if(platform.equals("weixin_circle")){
            ShareUtils.shareWeb((Activity) context, web, SHARE_MEDIA.WEIXIN_CIRCLE);
        }else if(platform.equals("qzone")){
            ShareUtils.shareWeb((Activity) context, web, SHARE_MEDIA.QZONE);
        }

    }

    @JavascriptInterface
    public void jumpToShiftPage(String pageType, String fromCityNmae, String toCityName, String fromTelecode, String toTelecode, String date) {
        // Six-argument variant: same origin-type rule and extras as the seven-argument one, but
        // without "bizCode".
        Intent intent = new Intent(context, ChooseFlightActivity.class);
        CityOrStation fromCity = new CityOrStation("", fromCityNmae, "1", fromTelecode);
        CityOrStation toCity = new CityOrStation("", toCityName, "1", toTelecode);
        if ("0".equals(pageType)) {
            fromCity.setType("1");
        } else {
            fromCity.setType("2");
        }
        intent.putExtra("from", fromCity);
        intent.putExtra("to", toCity);
        intent.putExtra("timesTamp", date);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoOtherMainActivityForJS(final String activityName, final String jsonString) {
        try {
            // Starts whatever Activity class the page names. A null or empty jsonString adds no
            // extras, and names() returns null for an empty object, which the loop condition
            // allows for.
            Intent intent = new Intent(context, Class.forName(activityName));
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject extras = new JSONObject(jsonString);
                JSONArray names = extras.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    // Every value is passed as a String extra because getString converts numbers
                    // and booleans, e.g. {"id":5,"vip":true} gives "id"="5" and "vip"="true".
                    intent.putExtra(names.getString(i), extras.getString(names.getString(i)));
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
