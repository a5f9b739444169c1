/*
 * Launch screen that decides, on each app start, between a first-run consent flow, a basic-mode
 * agreement page, a guide page, a timed splash advert, or going straight to the main tab. onCreate
 * reads the consent flags in the "kaipinconfirmmsg" preferences and either opens the agreement
 * page, shows the consent dialog, or posts gotoNextPage after a delay. The three consent dialogs
 * chain into each other, and each fills its WebView from a server agreement request with a locally
 * saved fallback. loadAdInfo downloads the current advert image and stores its path, link, type
 * and id in the "config" store, which gotoNextPage and onClick read back.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.appserver.resultBean.ConfirmMsgData;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.LoginSession;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.CacheUtils;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.GlideUtils;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.utils.StatisticsReporter;
import com.zy.framework.android.utils.SharedPrefsHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jingbin.web.ByWebView;

import okhttp3.Call;

/**
 * Listens to its own two bound views: a tap on the advert image opens the advert link, and a tap
 * on the countdown label skips to the main tab.
 */
public class AdvertisingStartActivity extends Activity implements View.OnClickListener {

    /**
     * Full-screen advert image, filled from the stored advert file path; taps only act while the
     * skip label is visible.
     */
    @BindView(R.id.advertising_start_iv)
    ImageView advertisingStartIv;
    /**
     * Skip label that shows the remaining countdown; it becomes visible only when gotoNextPage
     * finds a stored advert image.
     */
    @BindView(R.id.advertising_start_tv)
    TextView advertisingStartTv;

    /**
     * Held so inner callbacks and Glide can use the activity as a Context without writing the
     * outer-class qualifier.
     */
    private Context context = this;

    /**
     * Decrements skipCountdown once per second on the UI thread and cancels timer when it reaches
     * zero; created in onCreate and scheduled only by gotoNextPage.
     */
    private TimerTask countdownTask;
    /**
     * Pending jump to the main tab; kept as a field so both click branches can remove it from
     * handler before navigating themselves, stopping a second launch.
     */
    private Runnable mainTabRunnable;
    private Handler handler;

    /**
     * Seconds shown on the skip label; starting at 3, ticks show 2 and then 1, and the tick that
     * reaches 0 cancels the timer.
     */
    private int skipCountdown = 3;

    /**
     * Drives countdownTask; cancelled in onClick and onDestroy so no tick runs after the activity
     * has gone.
     */
    Timer timer = new Timer();

    /**
     * 协议 webview
     */
    private WebView position2WebView, position5WebView, position4WebView;
    /**
     * Not used by any of the methods in this class.
     */
    private ByWebView webHelper;
    /**
     * 协议确认 dialog
     */
    private Dialog disagreeDialog;
    /**
     * 注册协议 dialog
     */
    private Dialog registerDialog;
    /**
     * 退出程序 dialog
     */
    private Dialog exitDialog;

    /**
     * Store named "config" holding the advert keys advImg, advUrl, advType and adId, plus the
     * isFrist and cleaninfo flags that gotoNextPage reads.
     */
    private SharedPrefsHelper configStore;

    /**
     * 协议存储
     */
    private SharedPreferences preferences;

    private final int permissionRequestCode = 200;
    /**
     * Delay before gotoNextPage runs; onCreate sets it to 2000 ms when no advert image is stored
     * and 1000 ms otherwise.
     */
    private int delayMs = 1000;
    /**
     * Base delay before the main tab opens while an advert is shown; gotoNextPage adds 2000 ms,
     * giving 2000 ms in total, or 3000 ms if onCreate found no image.
     */
    private int extraDelay = 0;

    /**
     * Pins fontScale to 1 so the system font-size setting cannot enlarge the text in this screen's
     * layouts; the configuration is only rewritten when the scale differs.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Both branches cancel the pending main-tab jump before starting their own activity, so only
     * one next screen is launched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertising_start_iv:
                // Only acts while the advert is on screen, which is when the skip label is
                // visible, and only if an advert link has been stored.
                if (advertisingStartTv.getVisibility() == View.VISIBLE) {
                    if (!StringUtils2.isEmptyObject(configStore.getString("advUrl", ""))) {
                        if (mainTabRunnable != null && handler!=null) {
                            handler.removeCallbacks(mainTabRunnable);
                        }
                        Intent intent = new Intent(context, MainActivity.class);
                        // Links containing "ticketapp" get an isopen=true flag, joined with '&' if
                        // a query is already there and with '?' otherwise; for example "page?x=1"
                        // becomes "page?x=1&isopen=true".
                        if (configStore.getString("advUrl", "").contains("ticketapp")) {
                            if (configStore.getString("advUrl", "").contains("?")) {
                                intent.putExtra("HttpUrl", configStore.getString("advUrl", "")+"&isopen=true");
                            }else {
                                intent.putExtra("HttpUrl", configStore.getString("advUrl", "")+"?isopen=true");
                            }
                        }else {
                            intent.putExtra("HttpUrl", configStore.getString("advUrl", ""));
                        }
                        intent.putExtra("H5Type", configStore.getString("advType", ""));
                        intent.putExtra("isOpen", true);
                        // Click report carries the stored adId, or "-1" when none was saved, with
                        // type "2", plus the common parameters and the stored uid and ykx_sid.
                        Map<String, String> map = new HashMap<>();
                        map.put("adId", configStore.getString("adId", "-1"));
                        map.put("type", "2");
                        CommonUtils.putCommonParams(this, map);
                        String userId = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", "");
                        String token = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_sid", "");
                        StatisticsReporter.report(context, "https://inlet.ticketapp.example/inlet/collectClickTimes", map, userId, token);
                        startActivity(intent);
                        // Stops the countdown before finishing so no tick touches the label after
                        // the activity closes.
                        if (timer != null) {
                            timer.cancel();
                        }
                        finish();
                    }
                }
                break;
            case R.id.advertising_start_tv:
                // Skipping leaves the timer running until onDestroy, which cancels it after
                // finish.
                if (mainTabRunnable != null&& handler!=null) {
                    handler.removeCallbacks(mainTabRunnable);
                }
                startActivity(new Intent(context, NewMainTabActivity.class));
                finish();
                break;
        }
    }

    /**
     *  主界面初始化
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: ButterKnife.bind must run after setContentView so the bound views
        // exist before any click listener or callback uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertising_start_main);
        ButterKnife.bind(this);

        ImmersionBar.with(this).init();

        /**
         * 协议判断
         */
        preferences = getSharedPreferences("kaipinconfirmmsg",MODE_PRIVATE);
        // A stored basicMode value means the user chose basic mode earlier, so the agreement page
        // opens directly and gotoNextPage is not scheduled on this path.
        if (!TextUtils.isEmpty(preferences.getString("basicMode", ""))){
            Intent intent = new Intent(this, AgreementWebViewActivity.class);
            intent.putExtra("HttpUrl","https://bus.ticketapp.example/#/bus?status=disagree");
            startActivity(intent);
        }else {
            // An empty isKaipin flag means consent was never given: the dialog is built first
            // because loadAgreementPosition2's callback writes into the WebView that the dialog
            // creates.
            if (TextUtils.isEmpty(preferences.getString("isKaipin", ""))){
                showDisagreeDialog();
                loadAgreementPosition2();
            }else {
                // This posts gotoNextPage with delayMs as it is now, before it is recomputed
                // below; configStore is assigned further down, before the delayed run reads it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gotoNextPage();
                    }
                }, delayMs);
            }
        }
        // Fetched on every launch so the stored advert is refreshed for the current or a later
        // start; the callback arrives asynchronously, after configStore is assigned below.
        loadAdInfo();
        configStore = new SharedPrefsHelper(this, "config");
        // With no stored advert image the splash waits longer before moving on (2000 ms) and keeps
        // a 1000 ms base delay for the main tab.
        if (StringUtils2.isEmptyObject(configStore.getString("advImg", ""))) {
            delayMs = 1 * 1000 * 2;
            extraDelay = 10 * 100;
        }else {
            delayMs = 1 * 1000;
            extraDelay = 0;
        }

        // 首次启动时清除缓存
        try {
            // The flag is written only after clearCache returns, so a failing clear leaves it
            // empty and the clear is tried again on the next launch.
            String Cache_tag=(String)UserInfoPrefs.getValue(context,"cleanCache","cleanCache_tag","");
            if (TextUtils.isEmpty(Cache_tag)){
                CacheUtils.clearCache(context);
                UserInfoPrefs.putValue(context,"cleanCache","cleanCache_tag","CLEAN");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // A second one-time cache clear with its own flag, so installs that already set the
            // first flag still get this clear once.
            String Cache_tag = (String) UserInfoPrefs.getValue(context, "cleanCache", "cleanCache_tag_home", "");
            if (TextUtils.isEmpty(Cache_tag)) {
                CacheUtils.clearCache(context);
                UserInfoPrefs.putValue(context, "cleanCache", "cleanCache_tag_home", "CLEANHOME");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login check only runs when a user id is stored, so signed-out starts make no session
        // call.
        String ykxUid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        if (!TextUtils.isEmpty(ykxUid)) {
            LoginSession.checkExpiry(context);
        }
        // Reset to empty on every launch; other screens read this key from the "adinfo" store.
        UserInfoPrefs.putValue(context, "adinfo", "isShowAD", "");

        configStore = new SharedPrefsHelper(this, "config");

        // The task posts to the UI thread because TimerTask runs on the Timer's background thread,
        // while the label may only be changed from the main thread.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        skipCountdown--;
                        // The label is updated only while time remains; when skipCountdown reaches
                        // 0 the text keeps its last value of 1 and the timer stops.
                        if (skipCountdown > 0) {
                            advertisingStartTv.setText("跳过广告 " + skipCountdown);
                        }
                        if (skipCountdown < 1) {
                            timer.cancel();
                        }
                    }
                });
            }
        };

        advertisingStartTv.setOnClickListener(this);
        advertisingStartIv.setOnClickListener(this);

        // The "historyList" preferences are wiped on every launch; commit writes synchronously
        // before onCreate returns.
        SharedPreferences historyPrefs = context.getSharedPreferences("historyList", Activity.MODE_PRIVATE);
        SharedPreferences.Editor historyEditor = historyPrefs.edit();
        historyEditor.clear();
        historyEditor.commit();
    }

    /**
     * 协议界面警示框
     */
    private void showDisagreeDialog() {
        // First consent dialog: not cancelable, so the user must press one of its two buttons, and
        // with back also ignored the app waits for a choice.
        disagreeDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.register_dialog_layout, null);
        disagreeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disagreeDialog.setCancelable(false);
        disagreeDialog.setContentView(view);
        Window window = disagreeDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WebSettings settings;
        position2WebView = view.findViewById(R.id.register_dialog_webview);
        settings = position2WebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Any link tapped inside the agreement text opens in AgreementWebViewActivity instead of
        // replacing the dialog's content.
        position2WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(AdvertisingStartActivity.this, AgreementWebViewActivity.class);
                intent.putExtra("HttpUrl", url);
                startActivity(intent);
                return true;
            }
        });
        // 重置 button 标签文案
        Button btnCancle = view.findViewById(R.id.btn_cancel);
        btnCancle.setText("不同意");
        // Rejecting leads to the exit dialog, and its agreement text is requested only after that
        // dialog has created position4WebView.
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disagreeDialog.dismiss();
                showExitDialog();
                loadAgreementPosition4();
            }
        });
        Button btnOK = view.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores isKaipin so later launches skip this dialog, broadcasts the
                // package's ".init" action, and moves on after delayMs.
                disagreeDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gotoNextPage();
                    }
                }, delayMs);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("isKaipin", "ok");
                editor.commit();

                Intent mIntent = new Intent(getPackageName() + ".init");
                sendBroadcast(mIntent);
            }
        });
        disagreeDialog.show();
    }

    /**
     * 基本模式确认框
     */
    private void showRegisterDialog() {
        // Basic-mode dialog, reached only from a "basic" link in the exit dialog; it shares the
        // layout of the other two dialogs.
        registerDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.register_dialog_layout, null);
        registerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        registerDialog.setCancelable(false);
        registerDialog.setContentView(view);
        Window window = registerDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WebSettings settings;
        position5WebView = view.findViewById(R.id.register_dialog_webview);
        settings = position5WebView.getSettings();
        settings.setJavaScriptEnabled(true);
        position5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(AdvertisingStartActivity.this, AgreementWebViewActivity.class);
                intent.putExtra("HttpUrl", url);
                startActivity(intent);
                return true;
            }
        });
        // 重置 button 标签文案
        Button btnCancle = view.findViewById(R.id.btn_cancel);
        btnCancle.setText("返回");
        // Going back reopens a fresh exit dialog and reloads its agreement text rather than
        // reusing the earlier dialog.
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一步
                registerDialog.dismiss();
                showExitDialog();
                loadAgreementPosition4();
            }
        });
        Button btnOK = view.findViewById(R.id.btn_ok);
        btnOK.setText("启用");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling basic mode opens the agreement page with isbasicMode and stores
                // basicMode, so onCreate on later launches goes straight to that page.
                registerDialog.dismiss();
                Intent resultIntent = new Intent(AdvertisingStartActivity.this, AgreementWebViewActivity.class);
                resultIntent.putExtra("isbasicMode",true);
                resultIntent.putExtra("HttpUrl","https://bus.ticketapp.example/#/bus?status=disagree");
                startActivity(resultIntent);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("basicMode", "true");
                editor.commit();
            }
        });
        registerDialog.show();
    }

    /**
     * 退出程序的提示框
     */
    private void showExitDialog() {
        // Last-chance dialog shown after a rejection: leaving finishes the activity, while
        // accepting takes the same path as the first dialog's accept button.
        exitDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.register_dialog_layout, null);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.setContentView(view);
        Window window = exitDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WebSettings settings;
        position4WebView = view.findViewById(R.id.register_dialog_webview);
        settings = position4WebView.getSettings();
        settings.setJavaScriptEnabled(true);
        position4WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links whose URL contains "basic" switch to the basic-mode dialog in place of
                // opening a page, so the agreement text can offer that choice.
                if (url.contains("basic")){
                    exitDialog.dismiss();
                    showRegisterDialog();
                    loadAgreementPosition5();
                }else {
                    Intent intent = new Intent(AdvertisingStartActivity.this, AgreementWebViewActivity.class);
                    intent.putExtra("HttpUrl", url);
                    startActivity(intent);
                }
                return true;
            }
        });
        // 重置 button 标签文案
        Button btnCancle = view.findViewById(R.id.btn_cancel);
        btnCancle.setText("不同意并退出");
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity is finished; the task is not ended in any other way here.
                exitDialog.dismiss();
                finish();
            }
        });
        Button btnOK = view.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gotoNextPage();
                    }
                }, delayMs);
                // Same consent write and ".init" broadcast as the first dialog's accept button, so
                // either path leaves the same stored state.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("isKaipin", "ok");
                editor.commit();
                Intent mIntent = new Intent(getPackageName() + ".init");
                sendBroadcast(mIntent);
            }
        });
        exitDialog.show();
    }

    /**
     * 加载位置 5 的注册协议
     */
    private void loadAgreementPosition5(){
        // Each agreement position has its own cache key: position 5 is saved as kaipin3, position
        // 4 as kaipin2, and position 2 as kaipin1.
        Map<String, String> params = new HashMap<>();
        params.put("position","5");
        ApiRequests.isNewUser(this, params).execute(new BaseStringCallback(this, "查询注册协议内容") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Only a reply with code "1" is shown and saved; any other code shows the server's
                // msg in a toast, and an empty reply is ignored.
                if (response != null && !TextUtils.isEmpty(response)) {
                    ConfirmMsgData bean = new Gson().fromJson(response, ConfirmMsgData.class);
                    if (bean.code.equals("1")) {
                        // 协议
                        position5WebView.loadDataWithBaseURL(null,
                                "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                                        + bean.data.getAgreement(),
                                "text/html", "utf-8", null);
                        /**
                         * 存储协议
                         */
                        try {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("kaipin3",bean.data.getAgreement());
                            editor.commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(AdvertisingStartActivity.this, bean.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the last saved copy for this position is shown; if none was
                // ever saved the WebView stays empty.
                super.onError(call, e, id);
                /**
                 * 加载本地存储
                 */
                String saveKaipin = preferences.getString("kaipin3", "");
                if (!TextUtils.isEmpty(saveKaipin)){
                    position5WebView.loadDataWithBaseURL(null,
                            "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                                    + saveKaipin,
                            "text/html", "utf-8", null);
                }
            }
        });
    }

    /**
     * 加载位置 4 的协议
     */
    private void loadAgreementPosition4(){
        // Fills the exit dialog; it runs after showExitDialog so that position4WebView already
        // exists when the reply arrives.
        Map<String, String> params = new HashMap<>();
        params.put("position","4");
        ApiRequests.isNewUser(this, params).execute(new BaseStringCallback(this, "查询注册协议内容") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The injected script stretches every image to the full width with automatic
                // height once the page loads, before the agreement HTML follows it.
                if (response != null && !TextUtils.isEmpty(response)) {
                    ConfirmMsgData bean = new Gson().fromJson(response, ConfirmMsgData.class);
                    if (bean.code.equals("1")) {
                        // 协议
                        position4WebView.loadDataWithBaseURL(null,
                                "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                                        + bean.data.getAgreement(),
                                "text/html", "utf-8", null);
                        /**
                         * 存储协议
                         */
                        try {
                            // Saved under kaipin2 so the error branch below can show this text
                            // when a later request fails.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("kaipin2",bean.data.getAgreement());
                            editor.commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(AdvertisingStartActivity.this, bean.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Fallback reads kaipin2, the same key the success branch writes, so it shows the
                // last agreement received for position 4.
                super.onError(call, e, id);
                /**
                 * 加载本地存储
                 */
                String saveKaipin = preferences.getString("kaipin2", "");
                if (!TextUtils.isEmpty(saveKaipin)){
                    position4WebView.loadDataWithBaseURL(null,
                            "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                                    + saveKaipin,
                            "text/html", "utf-8", null);
                }
            }
        });
    }

    /**
     * 加载位置 2 的协议
     */
    private void loadAgreementPosition2(){
        // Fills the first consent dialog; it runs after showDisagreeDialog so that
        // position2WebView already exists when the reply arrives.
        Map<String, String> params = new HashMap<>();
        params.put("position","2");
        ApiRequests.isNewUser(this, params).execute(new BaseStringCallback(this, "查询注册协议内容") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The reply is parsed with Gson into ConfirmMsgData, and the agreement HTML is
                // loaded with a null base URL.
                if (response != null && !TextUtils.isEmpty(response)) {
                    ConfirmMsgData bean = new Gson().fromJson(response, ConfirmMsgData.class);
                    if (bean.code.equals("1")) {
                        // 协议
                        position2WebView.loadDataWithBaseURL(null,
                                "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                                        + bean.data.getAgreement(),
                                "text/html", "utf-8", null);
                        /**
                         * 存储协议
                         */
                        try {
                            SharedPreferences.Editor editor = preferences.edit();
                            // Cached as kaipin1 so that first-run consent text can still be shown
                            // offline on a later failed request.
                            editor.putString("kaipin1",bean.data.getAgreement());
                            editor.commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(AdvertisingStartActivity.this, bean.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // If kaipin1 was never saved, for example on a first launch with no network, the
                // dialog's WebView stays blank.
                super.onError(call, e, id);
                /**
                 * 加载本地存储
                 */
                String saveKaipin = preferences.getString("kaipin1", "");
                if (!TextUtils.isEmpty(saveKaipin)){
                    position2WebView.loadDataWithBaseURL(null,
                            "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                                    + saveKaipin,
                            "text/html", "utf-8", null);
                }
            }
        });
    }

    /**
     * 加载 广告信息
     */
    private void loadAdInfo() {
        // Requests advert position "5" and uses only the first entry of the returned list.
        Map<String, String> params = new HashMap<>();
        String ykxUid = (String) UserInfoPrefs.getValue(this, "ykxUserInfo", "ykx_uid", "");
        params.put("position", "5");
        ApiRequests.getAdInfo(this, params).execute(new BaseStringCallback(this, "广告查询") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    // Only a code of "1" changes stored state: a non-empty list refreshes the
                    // advert and an empty list clears it.
                    AdInfoData adInfoData = new Gson().fromJson(response, AdInfoData.class);
                    if (adInfoData.code.equals("1")) {
                        if (adInfoData.data.size() > 0) {
                            // Skipped once the activity is destroyed so Glide is not started with
                            // a dead Context.
                            if (!AdvertisingStartActivity.this.isDestroyed()) {
                                // The image is downloaded as a file; the four advert keys are
                                // written together only when that file is ready, so the path and
                                // the link stay in step.
                                GlideUtils.withContext(context).asFile().load(adInfoData.data.get(0).getPic()).into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        configStore.putString("advImg", resource.getAbsolutePath());
                                        configStore.putString("advUrl", adInfoData.data.get(0).getUrl());
                                        configStore.putString("advType", adInfoData.data.get(0).getType());
                                        configStore.putString("adId", Integer.toString(adInfoData.data.get(0).getId()));
                                    }
                                });
                                // Reads whatever path is stored at this moment, which may be the
                                // one saved by an earlier launch, and only loads it while the skip
                                // label shows.
                                if (!StringUtils2.isEmptyObject(configStore.getString("advImg", ""))) {
                                    if(advertisingStartTv.getVisibility() == View.VISIBLE) {
                                        GlideUtils.withContext(context).load(new File(configStore.getString("advImg", "")))
                                                .dontAnimate()
                                                .placeholder(R.drawable.welcome)
                                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                                .centerCrop()
                                                .error(R.drawable.def_home_ad)
                                                .into(advertisingStartIv);
                                    }
                                }
                            }
                        } else {
                            // An empty advert list clears the stored advert, with adId reset to
                            // "-1", so gotoNextPage skips the advert and goes straight to the main
                            // tab.
                            configStore.putString("advImg", "");
                            configStore.putString("advUrl", "");
                            configStore.putString("advType", "");
                            configStore.putString("adId", "-1");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are passed only to the base callback; the previously stored advert stays
                // in place.
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 请求权限
     */
    private void requestStoragePermission() {
        // The request code must equal the value in @PermissionYes and @PermissionNo below.
        // permissionRequestCode has to stay a final field with a constant initializer to be
        // usable in those annotations.
        AndPermission.with(this)
                .requestCode(permissionRequestCode)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(this)
                .start();
    }

    /**
     * The analytics resume and pause calls are paired so this screen's visit is timed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(AdvertisingStartActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(AdvertisingStartActivity.this);
    }

    /**
     * 页面跳转到下一页要实现的事件
     */
    private void gotoNextPage() {
        // Called from delayed Handler posts, which can fire after the activity finished, so it
        // returns early rather than touching views or starting screens.
        if (isDestroyed()) {
            return;
        }
        // An empty isFrist value sends the user to the guide page; this method does not set the
        // flag.
        if (TextUtils.isEmpty(configStore.getString("isFrist",""))) {
            Intent intent = new Intent(context, GuidePageActivity.class);
            startActivity(intent);
            finish();
        } else {
            // With a stored advert the label and countdown start and the main tab opens after
            // extraDelay; without one the main tab opens at once.
            if (!StringUtils2.isEmptyObject(configStore.getString("advImg", ""))) {
                advertisingStartTv.setVisibility(View.VISIBLE);
                // Ticks start one second after showing, in step with the 3-second label.
                timer.schedule(countdownTask, 1000, 1000);
                if (!isDestroyed()) {
                    GlideUtils.withContext(context).load(new File(configStore.getString("advImg", "")))
                            .dontAnimate()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .centerCrop()
                            .placeholder(R.drawable.welcome)
                            .error(R.drawable.def_home_ad)
                            .into(advertisingStartIv);
                    // extraDelay becomes 2000 ms, or 3000 ms when onCreate found no stored image,
                    // setting how long the advert stays before the main tab opens.
                    extraDelay+=2000;
                }
                mainTabRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, NewMainTabActivity.class);
                        startActivity(intent);
                        finish();
                    }
                };
                // Stored in a field so onClick can cancel this exact runnable when the user taps
                // the image or the skip label.
                handler = new Handler();
                handler.postDelayed(mainTabRunnable, extraDelay);
            } else {
                Intent intent = new Intent(context, NewMainTabActivity.class);
                startActivity(intent);
                finish();
            }
        }

        // 第一次进来清除数据偏好
        if (TextUtils.isEmpty(configStore.getString("cleaninfo",""))) {
            UserInfoPrefs.clearAll(context);
            configStore.putString("cleaninfo", "done");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if something registered this activity, since unregistering an object
        // that is not registered is avoided here.
        if (EventBusProvider.getEventBus().isRegistered(this)){
            EventBusProvider.getEventBus().unregister(this);
        }
        // Stops the countdown so its next tick does not run after destruction.
        if (timer != null) {
            timer.cancel();
        }
        // 销毁弹框
        if (disagreeDialog != null) {
            disagreeDialog.dismiss();
        }
        if (registerDialog != null) {
            registerDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Back is ignored so the user cannot leave during the consent dialogs or the advert countdown.
     */
    @Override
    public void onBackPressed() {
        //屏蔽物理返回键
    }

    /**
     * 权限申请结果回调
     */
    @PermissionNo(permissionRequestCode)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // Denied storage access still continues to the next page after delayMs, the same as a
        // grant.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                gotoNextPage();
            }
        }, delayMs);
    }

    /**
     * Granted access takes the same delayed path as denial, so the permission result does not
     * change navigation.
     */
    @PermissionYes(permissionRequestCode)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                gotoNextPage();
            }
        }, delayMs);
    }
}
