/*
 * Shows a message page from a fixed home URL in a WebView, after writing the stored login token
 * into the WebView cookie store. A WebViewClient drives the screen: each page start shows a
 * progress dialog and refreshes the cookie for the home host, each finish hides the dialog, and
 * main-frame errors blank the page and show either a no-network or a server-error panel. When the
 * no-network panel was shown, a connectivity receiver registered in onStart reloads the page once
 * a network returns. Event bus strings reload the page, and the JavaScript bridge's handler starts
 * a new login. Analytics page timing is reported on resume and pause.
 */
package com.renvitro.mobileticket.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.H5JsBridge;
import com.renvitro.mobileticket.receiver.IntCallback;
import com.renvitro.mobileticket.receiver.NetBroadcastReceiver;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zy.framework.android.utils.SharedPrefsHelper;

import me.yokeyword.fragmentation.SupportFragment;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IntCallback so the network broadcast receiver can report connectivity changes through
 * onResult.
 */
@SuppressLint({"SetJavaScriptEnabled", "InflateParams", "JavascriptInterface"})
public class MessageCenterFragment extends SupportFragment implements IntCallback {

    // These view fields are filled by ButterKnife.bind in onCreateView, so none of them can be
    // used before that call.
    @BindView(R.id.msg_center_webview)
    WebView msgCenterWebview;
    @BindView(R.id.titlebar_color)
    View titleBarColor;
    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.state_layout_nonetwork_bt)
    Button stateLayoutNonetworkBt;
    @BindView(R.id.state_layout_nonetwork)
    LinearLayout stateLayoutNonetwork;
    @BindView(R.id.state_layout_maintain)
    LinearLayout stateLayoutMaintain;
    @BindView(R.id.msg_center_nonet)
    LinearLayout msgCenterNonet;
    @BindView(R.id.state_layout_error_bt)
    Button stateLayoutErrorBt;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;

    // Counted up by the request-based and the legacy onReceivedError callbacks respectively,
    // starting from 1.
    private int mainErrorCount = 1;
    private int subErrorCount = 1;

    // Preferences file named config, created in onCreateView; page starts keep the only_one key in
    // it.
    private SharedPrefsHelper configCache;

    // The host of this URL decides what stays in the WebView: links to other hosts are opened
    // outside the app, and page starts refresh the token cookie only on this host.
    private String homeUrl = "https://h5.ticket.example/home/index.html";

    // Created on the first showProgressDialog call and reused for every later page load.
    public Dialog progressDialog;
    // Set to 1 when a page starts and to 2 when it finishes.
    private int pageState;
    // Lets the picture listener hide the dialog on the first rendered picture only; nothing sets
    // it back to true.
    private boolean firstPicture = true;
    //此对象负责接受手机网络状态变化的广播
    private NetBroadcastReceiver netReceiver;
    // Static, so every instance shares it. It is set when an error is shown with no network,
    // cleared on each page start and by onPageFinished while a state panel is up, and read by
    // onResult to decide on a reload.
    private static boolean needReload;


    // Value stored under the only_one key once a page has started.
    private static final int DEFAULT_VALUE = 1;


    /**
     * H5通知重新登录的Handler
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("logintype", "h5Login");
            UserInfoPrefs.clearAll(getActivity());
            OneKeyLoginHelper.login(getActivity(), intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                @Override
                public void onLoginSuccess() {
                    msgCenterWebview.reload();

                }

                @Override
                public void onLoginFailed() {
                    // The intent built above is started only when one-key login fails.
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.login_open, R.anim.anim_no);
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


    /**
     * 加载首页
     */
    private void loadHomePage() {
        //每次加载都需要进行一次cookie同步
        if (UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_uid", "") != null) {
            String uuid = (String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_uid", "");
            String usid = (String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_sid", "");
            String ykxToken = UserInfoPrefs.getToken(getActivity());
            if (!TextUtils.isEmpty(ykxToken)) {
                syncCookie(homeUrl, ykxToken);
            } else if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(usid)) {
                // Reached only when the token is empty. syncCookie adds the prefix again, so an
                // empty token here gives the cookie ykx_token=ykx_token=.
                syncCookie(homeUrl, "ykx_token=" + UserInfoPrefs.getToken(getActivity()));
            } else {
                syncCookie(homeUrl, "loginOut");
            }
        }
        msgCenterWebview.loadUrl(homeUrl);
    }


    // Attaches an empty argument bundle; nothing in this class reads arguments.
    public static MessageCenterFragment newInstance() {
        Bundle args = new Bundle();
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示断网界面
     */
    private void showNoNetworkView() {
        msgCenterNonet.setVisibility(View.VISIBLE);
        msgCenterWebview.setVisibility(View.GONE);
        stateLayoutNonetwork.setVisibility(View.VISIBLE);
        stateLayoutError.setVisibility(View.GONE);
    }

    /**
     * 显示服务器报错界面
     */
    private void showErrorView() {
        // Same container as the no-network view, but with the error child that has the refresh
        // button.
        msgCenterNonet.setVisibility(View.VISIBLE);
        msgCenterWebview.setVisibility(View.GONE);
        stateLayoutNonetwork.setVisibility(View.GONE);
        stateLayoutError.setVisibility(View.VISIBLE);
    }


    private boolean isHomeHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(homeUrl).getHost());
    }

    /**
     * cookie同步
     */
    private void syncCookie(String url, String ykxToken) {
        // On older platforms createInstance must run before CookieSyncManager.getInstance is used,
        // or getInstance throws.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "ykx_token=" + ykxToken);
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    // The flag only controls whether a touch outside the dialog closes it. The dialog is shown
    // only while the host activity exists and is not finishing.
    public void showProgressDialog(boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
            progressDialog.setContentView(R.layout.progress_dialog_new);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        if (!progressDialog.isShowing() && (null != getActivity()) && !getActivity().isFinishing()) {
            progressDialog.show();
        }
    }

    // Does nothing if the dialog was never created or is already hidden, so several callbacks can
    // call it for the same load.
    public void dismissProgressDialog() {
        if (progressDialog == null)
            return;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    // Every String event reaches both this method and reLoad on the main thread, and each checks
    // its own key. message_fragment_refresh reloads the home page with a fresh cookie, while
    // reload_H5 only reloads the current page.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(String activityName) {
        if (activityName.equals("message_fragment_refresh")) {
            loadHomePage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_msg, container, false);
        ButterKnife.bind(this, view);
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }

        toolbarTitle.setText("消息");
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar layout.
        toolbarBackIv.setVisibility(View.INVISIBLE);

        // 标题栏色块高度设置为状态栏高度
        ViewGroup.LayoutParams lp = titleBarColor.getLayoutParams();
        Resources mResources = getActivity().getResources();
        // Looks up the status_bar_height dimension by name in the android package.
        lp.height = mResources.getDimensionPixelSize(mResources.getIdentifier("status_bar_height", "dimen", "android"));
        titleBarColor.setLayoutParams(lp);

        configCache = new SharedPrefsHelper(getActivity(), "config");

        msgCenterWebview.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as javaToJs, and the bridge gets loginHandler, which is
        // how a page asks the app for a new login.
        msgCenterWebview.addJavascriptInterface(new H5JsBridge(getActivity(), loginHandler), "javaToJs");

        // 支持应用缓存
        msgCenterWebview.getSettings().setAppCacheEnabled(true);
        // 设置缓存模式
        msgCenterWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        msgCenterWebview.getSettings().setUseWideViewPort(true);
        //实现网页自适应
        msgCenterWebview.getSettings().setLoadWithOverviewMode(true);
        //设置编码格式
        msgCenterWebview.getSettings().setDefaultTextEncodingName("utf-8");
        //支持自动加载图片
        msgCenterWebview.getSettings().setLoadsImagesAutomatically(true);
        // 提高渲染优先级
        msgCenterWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //开启DOM存储
        msgCenterWebview.getSettings().setDomStorageEnabled(true);
        //设置应用缓存大小
        msgCenterWebview.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        msgCenterWebview.getSettings().setDatabaseEnabled(true);
        // App cache files go under the app's internal cache directory.
        String cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        msgCenterWebview.getSettings().setAppCachePath(cacheDirPath);
        //设置可以访问文件
        msgCenterWebview.getSettings().setAllowFileAccess(true);
        //支持应用缓存
        msgCenterWebview.getSettings().setAppCacheEnabled(true);
        //开启DOM存储
        msgCenterWebview.getSettings().setDomStorageEnabled(true);

        // Lets the dialog go away as soon as the first picture is drawn, before onPageFinished
        // arrives.
        msgCenterWebview.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                if (firstPicture) {
                    dismissProgressDialog();
                    firstPicture = false;
                }
            }
        });
        msgCenterWebview.setWebViewClient(new WebViewClient() {

            // Copy of the only_one preference as read at the latest page start.
            private int onlyOne = 0;

            @Override
            public void onPageStarted(WebView webView, final String url, Bitmap favicon) {
                showProgressDialog(true);
                pageState = 1;
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                Log.i("ccm", "onPageStarted");
                needReload = false;

                //记录only_one标记
                onlyOne = configCache.getInt("only_one", 0);
                // Writes only when the stored value differs, so after the first page start the
                // preference already holds 1 and is not written again.
                if (onlyOne != DEFAULT_VALUE) {
                    configCache.putInt("only_one", DEFAULT_VALUE);
                }

                // Only URLs on the home host get the token cookie; the three-way choice below
                // matches loadHomePage.
                if (isHomeHost(url) && UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_uid", "") != null) {
                    String uuid = (String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_uid", "");
                    String usid = (String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_sid", "");
                    String ykxToken = UserInfoPrefs.getToken(getActivity());
                    if (!TextUtils.isEmpty(ykxToken)) {
                        syncCookie(url, ykxToken);
                    } else if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(usid)) {
                        syncCookie(url, "ykx_token=" + UserInfoPrefs.getToken(getActivity()));
                    } else {
                        syncCookie(url, "loginOut");
                    }
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (msgCenterNonet.getVisibility() == View.VISIBLE) {
                        needReload = false;
                    }
                }
                pageState = 2;
                Log.i("ccm", "onPageFinished");
                dismissProgressDialog();
                Log.i("history", "url===>" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 设置开启混合模式
                    view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (!isHomeHost(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissProgressDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                // Loading about:blank replaces the WebView's own error page behind the panel.
                view.loadUrl("about:blank");
                // With no network, the settings panel is shown and needReload is set so onResult
                // reloads once connectivity returns. Otherwise the server-error panel is shown.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showNoNetworkView();
                    needReload = true;
                } else {
                    showErrorView();
                }

                Log.i("ccm", "onReceivedError1:" + subErrorCount);
                subErrorCount++;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dismissProgressDialog();
                // Failures of other resources, such as an image, only hide the dialog and are
                // logged; a main-frame failure switches to a state panel.
                if (request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        showNoNetworkView();
                        needReload = true;
                    } else {
                        showErrorView();
                    }
                } // 对于其它资源的错误，不切换页面
                Log.i("ccm", "onReceivedError:" + error.getErrorCode());
                mainErrorCount++;
            }

        });


        //无网络的点击跳转至网络设置页面
        stateLayoutNonetworkBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            }
        });

        //服务器异常点击刷新
        stateLayoutErrorBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgCenterNonet.setVisibility(View.GONE);
                msgCenterWebview.setVisibility(View.VISIBLE);
                loadHomePage();

            }
        });



        return view;
    }

    @Override
    public void onDestroyView() {
        EventBusProvider.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the single registration made in onStart.
        getActivity().unregisterReceiver(netReceiver);//取消监听
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so analytics can pair the two
        // calls.
        MobclickAgent.onPageEnd("MyTabFragment onResume");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyTabFragment onResume");
        MobclickAgent.onResume(getActivity());
    }

    // The null check registers only once per fragment instance, even though onStart runs each time
    // the fragment returns to the foreground. The receiver stays registered until onDestroy.
    @Override public void onStart() {
        super.onStart();
        //在onStart中注册网络广播接收者
        if (netReceiver == null) {
            netReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(netReceiver, filter);
            //接口回调处理网络状态的变化
            netReceiver.setCallback(this);
        }
    }

    @Override
    public void onResult(int networkType) {
        if (networkType != 0) {
            if (needReload) {
                msgCenterNonet.setVisibility(View.GONE);
                msgCenterWebview.setVisibility(View.VISIBLE);
                msgCenterWebview.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoad(String act) {
        // Reloads whatever page is current, without rewriting the cookie first.
        if ("reload_H5".equals(act)) {
            msgCenterWebview.reload();
        }
    }

    // Fragmentation calls this the first time the fragment becomes visible, so the home page loads
    // only when the tab is first shown, after onCreateView has set up the WebView.
    @Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadHomePage();
    }

}
