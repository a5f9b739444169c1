/*
 * Drives the WebView of the activity passed to setupErrorView. It adds a hidden error overlay
 * beside the WebView and installs a WebViewClient that shows a progress dialog while a page loads,
 * writes a token cookie before each page, records finished URLs in the UrlHistory, and sends
 * Alipay and WeChat pay links to their SDKs. Main-frame load errors alternate between reloading
 * and showing the overlay, counted by errorCount. setupErrorView must run before the other
 * methods, because it sets context, which they cast to Activity, WebViewProvider or MainActivity.
 * LoadTimeoutTimer reads loadState to decide whether a slow load should show the overlay.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.activity.PayPlugin;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.wxapi.WXPayEntryActivity;
import com.zy.framework.android.utils.SharedPrefsHelper;
import com.zy.framework.core.utils.UrlUtils;
import com.zy.framework.core.utils.ValueConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class WebPageController {
	public static Boolean loadFlag;
	private Context context;
	private Button reloadButton;
	private TextView backText;
	/**
	 * Static, so shared by all instances; true while the error overlay is shown, so onPageFinished
	 * leaves it in place, and reset on each page start.
	 */
	private static boolean errorShown;
	private View loadingView;
	private View errorView;
	private int spareCounter = 1;
	private static final int DEFAULT_STATE = 1;
	/**
	 * DEFAULT_STATE (1) from onPageStarted until onPageFinished sets 2.
	 */
	private int loadState;
	private Dialog progressDialog;
	/**
	 * Starts at 1, so the first error reloads, the second shows the overlay, the third reloads,
	 * and so on.
	 */
	private int errorCount = 1;

	public WebPageController() {
		super();
	}

	/**
	 * Sets the cookie "ykx_token=<token>" for the page URL; below API 21 it is saved through
	 * CookieSyncManager, which createInstance sets up first, and from 21 through
	 * CookieManager.flush.
	 */
	private void syncCookie(String url, String token) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		String cookieString = "ykx_token=" + token;
		cookieManager.setCookie(url, cookieString);

		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.getInstance().sync();
		} else {
			CookieManager.getInstance().flush();
		}
	}

	private static boolean handleWechatPay(final WebView view, String url, final Activity activity) {

		// Concatenating with "" turns a null query into the string "null" instead of passing null
		// to parseQuery.
		final Map<String, String> map = UrlUtils.parseQuery("" + UrlUtils.getQuery(url));
		if (ValueConverter.asBoolean(map.get("wxapppay"))) {
			Log.e("xxxxxxx", "微信加载222 ");
			// The order is built on a background thread and the method returns true at once, so
			// the WebView never loads this URL whether or not the payment starts.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.e("xxxxx", "唤起微信准备:" + map.toString());
						final RequestMsg msg = new RequestMsg();
						String token_id = map.get("token_id");
						String appId = map.get("appid");
						// A missing or non-numeric amount throws here; the outer catch logs it and
						// no payment is started.
						double money = Double.parseDouble(map.get("amount"));
						msg.setMoney(money);
						msg.setTokenId(token_id);
						msg.setTradeType(MainApplication.WX_APP_TYPE);
						msg.setAppId(appId);
						Log.e("xxxxx", "token_id:" + msg.getTokenId());
						Log.e("xxxxx", "amount:" + msg.getMoney());
						Log.e("xxxxx", "appid:" + msg.getAppId());

				        String successUrl = map.get("successUrl");
				        try {
				            // A missing successUrl makes decode throw a NullPointerException,
				            // which only the outer catch handles, so payment is not started.
				            String decodedUrl = URLDecoder.decode(successUrl, "utf-8");
					        Log.e("xxxxx", "successUrl:" + decodedUrl);
					        UserInfoPrefs.putValue(activity, "wenxinUrl", "wenxinUrl", decodedUrl);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
				        
						// Hands the WebView to WXPayEntryActivity through its static field.
						WXPayEntryActivity.webView = view;

						Log.e("xxxx", "唤起支付消息:" + msg.getTokenId() + ":" + msg.getAppId());
						// The pay SDK is started on the UI thread, while the parsing above runs
						// off it.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("xxxxx", "唤起微信开始");
								PayPlugin.unifiedAppPay(activity, msg);
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("xxxxx", "唤起微信支付错误:" + e.getMessage());
					}
				}
			}).start();
			return true;
		}
		return false;
	}

	/**
	 * Gateway URLs are loaded straight into the WebView; for any other URL the Alipay SDK is asked
	 * for order info, and only a non-empty result starts a payment and returns true.
	 */
	private static boolean handleAlipay(final WebView view, String url, final Activity activity) {
		if (url.contains("mapi.alipay.com/gateway.do")) {
			view.loadUrl(url);
			return true;
		}
		final PayTask payTask = new PayTask(activity);
		final String payUrl = payTask.fetchOrderInfoFromH5PayUrl(url);
		if (!TextUtils.isEmpty(payUrl)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.e("xxxxx", "唤起支付宝:" + payUrl);
						// Payment runs on a background thread; a non-empty return URL from the
						// result is loaded on the UI thread.
						payTask.payInterceptorWithUrl(payUrl, true, new com.alipay.sdk.app.H5PayCallback() {
							@Override
							public void onPayResult(com.alipay.sdk.util.H5PayResultModel result) {
						final String payResult = result.getReturnUrl();
						Log.e("xxxxx", "唤起支付宝完成:" + result.getResultCode());
						if (!TextUtils.isEmpty(payResult)) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.e("xxxxx", "支付宝支付完成返回:" + payResult);
									view.loadUrl(payResult);
								}
							});

						}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("xxxxx", "唤起支付宝错误:" + e.getMessage());
					}
				}
			}).start();
			return true;
		}
		// Returning false lets shouldOverrideUrlLoading try the WeChat check next.
		return false;
	}

	/**
	 * Builds the dialog only when none exists; it is shown only if not already showing and the
	 * activity is not finishing.
	 */
	public void showProgress(boolean cancel) {
		if (progressDialog == null) {
			progressDialog = new Dialog(context, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.progress_dialog_new);
			progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		progressDialog.setCanceledOnTouchOutside(cancel);

		if (progressDialog != null && !progressDialog.isShowing()
				&& !((Activity) context).isFinishing()) {
			progressDialog.show();
		}
	}

	/**
	 * The dialog is always cleared, even if dismiss throws, so the next showProgress builds a new
	 * one.
	 */
	public void hideProgress() {
		if (progressDialog == null) {
			return;
		}
		try {
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (final Exception e) {
			// 关闭对话框失败时忽略
		} finally {
			progressDialog = null;
		}
	}

	/**
	 * mDialog becomes the current progress dialog. context must be an Activity that implements
	 * WebViewProvider and is a MainActivity, because later code casts it to each of these.
	 */
	public void setupErrorView(final Context context, final UrlHistory history,
			final SharedPrefsHelper sharedpreferences, final Dialog mDialog) {
		this.context = context;
		this.progressDialog = mDialog;
		errorView = View.inflate(context, R.layout.activity_web_error, null);
		RelativeLayout parent = (RelativeLayout) ((WebViewProvider) this.context).getWebView()
				.getParent();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Inserted at index 0 of the WebView's parent, so views added later draw above it, and
		// kept GONE until an error.
		parent.addView(errorView, 0, params);
		errorView.setVisibility(View.GONE);
		reloadButton = errorView.findViewById(R.id.btn_reload);
		backText = errorView.findViewById(R.id.toolbar_back);
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network connection the reload click does nothing.
				if (NetworkUtils.isNetworkAvailable(WebPageController.this.context)) {
					((WebViewProvider) WebPageController.this.context).getWebView().reload();
				}
			}
		});
		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mApplication.getInstance().removeActivity((MainActivity) WebPageController.this.context);
			}
		});
		((WebViewProvider) this.context).getWebView().setWebViewClient(new WebViewClient() {
			private int onlyOne;

			@Override
			public void onPageStarted(final WebView view, String url, Bitmap favicon) {
				loadState = DEFAULT_STATE;
				view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				showProgress(false);
				Log.i("ccm", "onPageStarted");
				errorShown = false;
				// Stores 1 under "only_one" the first time a page starts; later starts read 1 and
				// skip the write.
				onlyOne = sharedpreferences.getInt("only_one", 0);
				if (onlyOne != 1) {
					sharedpreferences.putInt("only_one", 1);
				}
				String ykx_uid = (String) UserInfoPrefs.getValue(WebPageController.this.context,
						"ykxUserInfo", "ykx_uid", "");
				String ykx_sid = (String) UserInfoPrefs.getValue(WebPageController.this.context,
						"ykxUserInfo", "ykx_sid", "");
				String ykx_token = UserInfoPrefs.getToken(WebPageController.this.context);

				// A token, or a uid and sid together, counts as logged in; with uid "u", sid "s"
				// and an empty token the cookie is "ykx_token=", and with none of them it is the
				// literal "loginOut".
				if (!TextUtils.isEmpty(ykx_token) || (!TextUtils.isEmpty(ykx_uid) && !TextUtils.isEmpty(ykx_sid))) {
					syncCookie(url, ykx_token);
				} else {
					syncCookie(url, "loginOut");
				}
			}

			@Override
			public void onPageFinished(final WebView view, String url) {
				loadState = 2;
				Log.i("ccm", "onPageFinished");
				// When an error overlay was shown during this load it stays visible instead of
				// revealing the WebView again.
				if (!errorShown) {
					errorView.setVisibility(View.GONE);
					view.setVisibility(View.VISIBLE);
				}
				hideProgress();
				history.pushUrl(url);
				if (url.contains("scanResultPage")) {
					view.post(new Runnable() {
						@Override
						public void run() {
							String result = ((MainActivity) WebPageController.this.context).getIntent()
									.getExtras().getString("result");
							// 扫描结果作为字符串字面量转义，防止注入脚本
							view.loadUrl("javascript:scaned("
									+ JSONObject.quote(result).replace("%", "\\u0025")
									+ ")");
							Log.i("scaned", ("result====>"
									+ ((MainActivity) WebPageController.this.context).getIntent().getExtras().getString("result")));
						}
					});
				}
				Log.i("history", "url===>" + url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// From API 23 the request-based overload below handles errors, so this one only
				// acts on older devices.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 版本 23 及以上由另一个 onReceivedError 处理
					return;
				}

				// errorCount 1 reloads and becomes 2; 2 shows the overlay and becomes 3.
				if (errorCount % 2 == 0) {
					errorView.setVisibility(View.VISIBLE);
					view.setVisibility(View.GONE);
					errorShown = true;
				} else {
					((WebViewProvider) WebPageController.this.context).getWebView().reload();
				}
				Log.i("ccm", "onReceivedError" + 1 + ":" + errorCount);
				errorCount++;

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				if (Build.VERSION.SDK_INT >= 21) {
					// From API 21, mixed HTTP and HTTPS content is allowed for later loads; the
					// failing load is still cancelled.
					view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 设置WebView混合内容模式：允许http与https的资源加载
				}
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) {
				// 非 http(s) 链接不加载
				if (!url.startsWith("http") && !url.startsWith("https")) {
					return true;
				}
				// Alipay is checked before WeChat, so the Alipay SDK inspects every http URL
				// first.
				if (handleAlipay(view, url, (Activity) WebPageController.this.context)) {
					return true;
				}
				// 微信处理
				if (handleWechatPay(view, url, (Activity) WebPageController.this.context)) {
					return true;
				}
				// Below API 26 the URL is loaded here and consumed; from 26 returning false lets
				// the WebView load it itself.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					view.loadUrl(url);
					return true;
				}
				return false;
			}

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request,
					WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Errors of sub-resources such as images are ignored; only the main page counts
				// toward errorCount.
				if (request.isForMainFrame()) {// 是主框架的请求出错了才处理
					if (errorCount % 2 == 0) {
						errorView.setVisibility(View.VISIBLE);
						view.setVisibility(View.GONE);
						errorShown = true;
					} else {
						((WebViewProvider) WebPageController.this.context).getWebView().reload();
					}
					Log.i("ccm", "onReceivedError" + 1 + ":" + errorCount);
					errorCount++;
				}
			}
		});

	}

	/**
	 * Counts down for millisInFuture; if the page is still loading and below 50 percent progress
	 * when it ends, the error overlay replaces the WebView.
	 */
	class LoadTimeoutTimer extends CountDownTimer {

		private WebView webView;

		public LoadTimeoutTimer(long millisInFuture, long countDownInterval, WebView webView) {
			super(millisInFuture, countDownInterval);
			this.webView = webView;
		}

		@Override
		public void onFinish() {
			Log.e("ccm", webView.getProgress() + "");
			try {
				if ((loadState == DEFAULT_STATE) && (webView.getProgress() < 50)) {
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					errorShown = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Logs the whole seconds remaining on each tick.
			Log.e("ccm", (millisUntilFinished / 1000) + "");
		}
	}
}
