/*
 * Hosts an H5 page in a WebView inside a native title bar and an optional bottom menu. onCreate
 * configures the WebView and exposes H5JsBridge to page scripts as "javaToJs". It also registers
 * location and selector broadcast receivers that hold the WebView, then loads the "HttpUrl" extra.
 * Results for H5JsBridge's request codes, and for login code 20201, come back in onActivityResult.
 * They are answered by running JavaScript in the page or by broadcasting to the selector receiver.
 * The handler drives login: a what-0 message clears the stored user and starts one-key login, and
 * a successful login reloads the page. onDestroy unregisters both receivers.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ImmersionBarBaseWebviewActivity;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.data_cache.SystemConfigDataHandler;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.receiver.LocationReceiver;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.receiver.SelectorReceiver;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.H5JsBridge;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.MobilePlatformXMLUtil;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.UriPathResolver;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zy.framework.android.utils.SharedPrefsHelper;

import java.io.File;
import java.util.List;

import butterknife.ButterKnife;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5 页面容器: 加载 HttpUrl, 以 "javaToJs" 向页面提供 H5JsBridge
 */
public class MainActivity extends ImmersionBarBaseWebviewActivity implements WebViewProvider, DialogCallback {
    public WebView main_container;
    public RadioGroup rg_menu_group;
    public LinearLayout bottom_menu_layout;
    public ImageView toolbarBackIv;
    public TextView toolbarTitle;
    public TextView toolbarClose;
    public LinearLayout cpTitleBar;

    private LoadingPopup loadingPopup;
    private LocationReceiver locationReceiver;
    private SelectorReceiver selectorReceiver;
    /**
     * Set from the "isOpen" extra. When true, closing the page also starts NewMainTabActivity.
     */
    private boolean isOpen;
    /**
     * Title taken from the "title" or "Title" extra. While it is non-empty, page titles never
     * replace it.
     */
    private String fixedTitle;

    /**
     * Only what == 0 is acted on: it clears the saved user info, then tries one-key login with a
     * LoginActivity intent marked "h5Login". Any other message is dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                return;
            }
            final Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra("logintype", "h5Login");
            UserInfoPrefs.clearAll(MainActivity.this);
            OneKeyLoginHelper.login(MainActivity.this, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // Reloads the page once one-key login succeeds.
                    main_container.reload();
                }

                @Override
                public void onLoginFailed() {
                    // Falls back to the full login screen. Its result, whatever the result code,
                    // reloads the page through request code 20201 in onActivityResult.
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    startActivityForResult(intent, 20201);
                }

                @Override
                public void onFallbackRequired() {
                }

                @Override
                public void cancel() {
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_main_activity);
        ButterKnife.bind(this);
        loadingPopup = new LoadingPopup(this, main_container);
        // "HttpUrl" may be absent. In that case nothing is loaded, and domainOf gives "" for
        // UrlHistory.
        String httpUrl = getIntent().getStringExtra("HttpUrl");
        isOpen = getIntent().getBooleanExtra("isOpen", false);

        WebSettings webSettings = main_container.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Page scripts call H5JsBridge through the name javaToJs. The same handler is also given
        // to the bridge built for uploads in onActivityResult.
        main_container.addJavascriptInterface(new H5JsBridge(this, handler), "javaToJs");
        new WebPageController().setupErrorView(this, new UrlHistory(domainOf(httpUrl)),
                new SharedPrefsHelper(this, "config"), null);
        main_container.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title fills the toolbar only when no fixed title was passed and the title
                // does not start with "http", so a bare URL reported as the title is skipped.
                if (TextUtils.isEmpty(fixedTitle) && title != null && !title.startsWith("http")) {
                    toolbarTitle.setText(title);
                }
            }
        });
        // Runs before loadUrl, so fixedTitle is already set when the page first reports a title.
        setupActionBar();
        setupBottomMenu();

        locationReceiver = new LocationReceiver(main_container);
        // The action strings must match the senders' broadcasts; sendSelected below uses the
        // selector action to reach selectorReceiver.
        registerReceiver(locationReceiver, new IntentFilter("com.mobile.platform.location.Receiver"));
        selectorReceiver = new SelectorReceiver(main_container);
        registerReceiver(selectorReceiver, new IntentFilter("com.mobile.platform.selector.Receiver"));

        if (!TextUtils.isEmpty(httpUrl)) {
            main_container.loadUrl(httpUrl);
        }
    }

    private static String domainOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /**
     * 标题栏: 标题取 title 参数, 否则取页面标题; 返回键回退页面, 关闭键关闭容器
     */
    public void setupActionBar() {
        // The lowercase "title" extra wins; "Title" is used only when "title" is null or empty.
        fixedTitle = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("Title") : getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(fixedTitle)) {
            toolbarTitle.setText(fixedTitle);
        }
        toolbarBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    /**
     * 底部菜单: 取默认接入系统主配置文件中的 bottom 菜单, 没有时隐藏
     */
    public void setupBottomMenu() {
        // Clears the old buttons first, so refresh() can rebuild the menu without duplicates.
        rg_menu_group.removeAllViews();
        MobilePlatformXMLUtil.PlatformConfig2 config = SystemConfigDataHandler.getPlatformConfig();
        // config may be null. When it is, or when there are no bottom menus, the bar is hidden and
        // no listener is set.
        List<MobilePlatformXMLUtil.MenuItem2> menus = config == null ? null : config.getMenuGroup().getBottomMenus();
        if (menus == null || menus.isEmpty()) {
            bottom_menu_layout.setVisibility(View.GONE);
            return;
        }
        bottom_menu_layout.setVisibility(View.VISIBLE);
        for (MobilePlatformXMLUtil.MenuItem2 item : menus) {
            RadioButton button = new RadioButton(this);
            // The button id is the item's hashCode, which MenuGroup.getMenuUrl matches to find the
            // URL when the button is checked.
            button.setId(item.hashCode());
            button.setText(item.getMenuName());
            Bitmap icon = SystemConfigDataHandler.loadMenuIcon(item.getMenuCode(),
                    MobilePlatformXMLUtil.MenuIconUseType.DISPLAY.get(), this);
            if (icon != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
            }
            // Width 0 with weight 1 gives every button an equal share of the row.
            rg_menu_group.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        rg_menu_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the platform config again at click time. If no item there has the checked
                // id, getMenuUrl returns null and nothing loads; otherwise the item's URL goes
                // through the default system's buildUrl.
                String url = SystemConfigDataHandler.getPlatformConfig().getMenuGroup().getMenuUrl(checkedId);
                if (url != null) {
                    main_container.loadUrl(SystemConfigDataHandler.getDefaultSystem().buildUrl(url));
                }
            }
        });
    }

    /**
     * Steps back through the WebView history first; only when there is no history does it close
     * the page.
     */
    private void goBack() {
        if (main_container.canGoBack()) {
            main_container.goBack();
        } else {
            closePage();
        }
    }

    private void closePage() {
        if (isOpen) {
            startActivity(new Intent(this, NewMainTabActivity.class));
        }
        mApplication.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back so the default handling does not run. Back then walks page
        // history the same way as the toolbar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Broadcasts {"status":true,"data":[{"name":…,"path":…}]} on the selector action under
     * "SelectorDataCache"; for example, "/sdcard/a.jpg" gives name "a.jpg". A null path makes new
     * File throw NullPointerException, which the catch absorbs, so nothing is sent.
     */
    private void sendSelected(String path) {
        try {
            JSONObject json = new JSONObject();
            json.put("status", true);
            JSONArray dataArray = new JSONArray();
            JSONObject fileObj = new JSONObject();
            fileObj.put("name", new File(path).getName());
            fileObj.put("path", path);
            dataArray.put(fileObj);
            json.put("data", dataArray);
            Intent intent = new Intent("com.mobile.platform.selector.Receiver");
            intent.putExtra("SelectorDataCache", json.toString());
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen's result reloads the page whatever its result code, and no other branch
        // runs for it.
        if (requestCode == 20201) {
            main_container.reload();
            return;
        }
        try {
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == H5JsBridge.SERVER_PORT) {
                    // JSONObject.quote turns the text into a quoted, escaped JavaScript string, so
                    // quotes in the scan cannot break the call. A missing "result" extra becomes
                    // the text "null".
                    main_container.loadUrl("javascript:scaned(" + JSONObject.quote(String.valueOf(data.getStringExtra("result"))) + ")");
                } else if (requestCode == H5JsBridge.FILE_REQUEST_CODE) {
                    sendSelected(UriPathResolver.getPath(this, data.getData()));
                } else if (requestCode == H5JsBridge.FILE_REQUEST_CODE_UPLOAD) {
                    JSONObject asset = new JSONObject();
                    asset.put("item", UriPathResolver.getPath(this, data.getData()));
                    // Wraps the path as {"list":[{"item":path}]} and hands it to the upload method
                    // of a new H5JsBridge.
                    new H5JsBridge(this, handler).upload(new JSONObject().put("list", new JSONArray().put(asset)).toString());
                }
            } else {
                // Cancelled or empty results send {"status":false}. For a scan it goes to scaned;
                // for either file request code, "data":"" is added and it goes to
                // selectorCallback. Other codes get no answer.
                JSONObject json = new JSONObject();
                json.put("status", false);
                if (requestCode == H5JsBridge.SERVER_PORT) {
                    main_container.loadUrl("javascript:scaned(" + JSONObject.quote(json.toString()) + ")");
                } else if (requestCode == H5JsBridge.FILE_REQUEST_CODE || requestCode == H5JsBridge.FILE_REQUEST_CODE_UPLOAD) {
                    json.put("data", "");
                    main_container.loadUrl("javascript:selectorCallback(" + JSONObject.quote(json.toString()) + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers registered in onCreate and dismisses the popup before the
        // superclass tears down.
        unregisterReceiver(locationReceiver);
        unregisterReceiver(selectorReceiver);
        loadingPopup.dismiss();
        super.onDestroy();
    }

    @Override
    public WebView getWebView() {
        return main_container;
    }

    /**
     * Hands out the LoadingPopup created in onCreate.
     */
    @Override
    public LoadingPopup getWebClient() {
        return loadingPopup;
    }

    /**
     * Rebuilds only the bottom menu from the current platform config; the page is not reloaded.
     */
    @Override
    public void refresh() {
        setupBottomMenu();
    }

    /**
     * Creates a new SystemConfigMenu anchored on the title bar on each call and toggles it.
     */
    @Override
    public void openEditor() {
        new SystemConfigMenu(this, cpTitleBar).toggleMenu();
    }
}
