/*
 * Hosts a WebView that loads a bundled test page and links it to native code in both directions.
 * The page calls native code through an H5JsBridge exposed as javaToJs, and native code answers by
 * calling global JavaScript functions such as scaned, selectorCallback and locationCallback
 * through javascript: URLs. Results of activities started for result arrive in onActivityResult
 * and go either straight to the page or, for request 8090, out as a broadcast that the registered
 * SelectorReceiver forwards. Both receivers are registered in onCreate and unregistered in
 * onDestroy, and back presses walk the WebView's history before leaving the activity.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.receiver.LocationReceiver;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.receiver.SelectorReceiver;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.H5JsBridge;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.UriPathResolver;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//测试_
public class TestActivity extends Activity {
    /**
     * Created in onCreate; both receivers and the result handlers write into this same view.
     */
    private WebView webView = null;
    private LocationReceiver locationReceiver;
    private SelectorReceiver selectorReceiver;

    //初始化IMAGELOADER
    private void initImageLoader(Context context) {
        // Configures and initialises the global ImageLoader: MD5-hashed disk cache file names, a
        // disk cache cap of 50 * 1024 * 1024 = 52,428,800 bytes, LIFO ordering so the most
        // recently queued image loads first, one cached size per image in memory, and debug
        // logging.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Maps each request code to a JavaScript callback; data is only read on RESULT_OK, so a
     * cancelled result with null data never reaches the getExtras or getData calls.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8080:
                    // The scanned text is quoted as a JavaScript string literal; a missing extra
                    // becomes the text "null".
                    String result = data.getExtras().getString("result");
                    webView.loadUrl("javascript:scaned(" + JSONObject.quote(String.valueOf(result)) + ")");
                    break;
                case 8090:
                    // Resolves the picked content URI to a file path, then wraps it as
                    // {"status":true,"data":[{"name":...,"path":...}]}; for example
                    // "/sdcard/a.jpg" gives name "a.jpg". The JSON goes out as a broadcast on the
                    // selector action, which the SelectorReceiver registered in onCreate turns
                    // into a selectorCallback call.
                    String filePath = UriPathResolver.getPath(TestActivity.this, data.getData());
                    Log.i(TestActivity.class.getName(), filePath);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("status", true);
                        JSONArray dataArray = new JSONArray();
                        JSONObject fileObj = new JSONObject();
                        fileObj.put("name", new File(filePath).getName());
                        fileObj.put("path", filePath);
                        dataArray.put(fileObj);
                        json.put("data", dataArray);
                        Intent intent = new Intent();
                        intent.setAction("com.mobile.platform.selector.Receiver");
                        intent.putExtra("SelectorDataCache", json.toString());
                        TestActivity.this.sendBroadcast(intent);
                    } catch (Exception e) {
                        Log.i(TestActivity.class.getName(), e.getMessage());
                    }
                    break;
                case 8091:
                    String filePath2 = UriPathResolver.getPath(TestActivity.this, data.getData());
                    Log.i(TestActivity.class.getName(), filePath2);
                    try {
                        // A fresh bridge with a null second argument, separate from the one
                        // exposed to the page, receives {"list":[{"item":path}]} through upload.
                        H5JsBridge h5JsBridge = new H5JsBridge(TestActivity.this, null);
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        JSONObject asset = new JSONObject();
                        asset.put("item", filePath2);
                        jsonArray.put(asset);
                        jsonObject.put("list", jsonArray);
                        h5JsBridge.upload(jsonObject.toString());
                    } catch (JSONException e) {
                        Log.i(TestActivity.class.getName(), e.getMessage());
                    }
                    break;
            }
        } else {
            // Failures are reported directly to the page rather than by broadcast, with the JSON
            // wrapped in single quotes instead of passed through JSONObject.quote;
            // {"status":false} contains no single quote, so the call stays well formed.
            switch (requestCode) {
                case 8080:
                    try {
                        JSONObject json = new JSONObject();
                        json.put("status", false);
                        webView.loadUrl("javascript:scaned(" + "'" + json.toString() + "'" + ")");
                    } catch (Exception e) {
                        webView.loadUrl("javascript:scaned(" + "'" + e.getMessage() + "'" + ")");
                    }
                    break;
                case 8090:
                    try {
                        JSONObject json = new JSONObject();
                        json.put("status", false);
                        // The 8090 and 8091 failures both send {"status":false,"data":""} to
                        // selectorCallback, so the page cannot tell from this payload which
                        // request failed.
                        json.put("data", "");
                        webView.loadUrl("javascript:selectorCallback(" + "'" + json.toString() + "'" + ")");
                    } catch (Exception e) {
                        webView.loadUrl("javascript:selectorCallback(" + "'" + e.getMessage() + "'" + ")");
                    }
                    break;
                case 8091:
                    try {
                        JSONObject json = new JSONObject();
                        json.put("status", false);
                        json.put("data", "");
                        webView.loadUrl("javascript:selectorCallback(" + "'" + json.toString() + "'" + ")");
                    } catch (Exception e) {
                        webView.loadUrl("javascript:selectorCallback(" + "'" + e.getMessage() + "'" + ")");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.test_activity);
        webView = super.findViewById(R.id.testWebview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The bridge is added before the first loadUrl so the initial page already sees
        // window.javaToJs; WebView makes an added interface visible only from the next page load
        // on.
        webView.addJavascriptInterface(
                new H5JsBridge(TestActivity.this, null), "javaToJs");
        // 恢复状态或加载assets目录下的html文件
        if (savedInstanceState != null) {
            // Restores the saved history and page instead of reloading the bundled test page when
            // the activity is recreated with saved state.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl("file:///android_asset/www/enginetest.html");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("file:///android_asset/www/")) {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            // 监听变化
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        //监听位置广播
        this.locationReceiver = new LocationReceiver(webView);
        //位置广播过滤器
        IntentFilter filter = new IntentFilter("com.mobile.platform.location.Receiver");
        //注册位置广播
        this.registerReceiver(locationReceiver, filter);
        //注册业务选择器
        this.selectorReceiver = new SelectorReceiver(webView);
        // This action string must match the one broadcast from the 8090 result handler, or
        // selected files never reach the page.
        IntentFilter selectorFilter = new IntentFilter("com.mobile.platform.selector.Receiver");
        //注册业务选择器
        this.registerReceiver(selectorReceiver, selectorFilter);
        //初始化imageloader
        this.initImageLoader(this);
        mApplication.getInstance().addActivity(this);
    }

    //销毁_
    @Override
    protected void onDestroy() {
        // Unregistering both receivers pairs with their registration in onCreate and stops
        // broadcasts from calling into this WebView after the activity is gone.
        super.onDestroy();
        //取消位置广播
        this.unregisterReceiver(locationReceiver);
        //取消注册业务选择器
        this.unregisterReceiver(selectorReceiver);
    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; only when there is none does the
        // default handling run, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
