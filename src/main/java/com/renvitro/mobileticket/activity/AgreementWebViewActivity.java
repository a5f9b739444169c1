/*
 * Shows an agreement page in a web view and lets the page drive login and leaving basic mode.
 * onCreate binds views, registers with the app-wide activity list, and loads the "HttpUrl" extra
 * with a JavaScript bridge that is given the handler. Message 0 on that handler clears stored user
 * info and starts one-key login; message 1 opens the basic-mode dialog. On a page whose URL has
 * "status=disagree", the back key needs two presses within two seconds, and the second closes
 * every registered activity.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.utils.H5JsBridge;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import me.jingbin.web.ByWebTools;
import me.jingbin.web.ByWebView;
import me.jingbin.web.OnByWebClientCallback;

public class AgreementWebViewActivity extends BaseActivity {

    @BindView(R.id.wb_agreement)
    RelativeLayout mWbAgreement;

    private ByWebView webHelper;
    /**
     * Starts at 0, so the first back press falls outside the two-second window and only shows the
     * prompt.
     */
    private long lastBackPressTime = 0;
    @BindView(R.id.circle_button2)
    Button circleButton2;
    /**
     * Last dialog built by showBasicModeDialog; onDestroy dismisses it.
     */
    private Dialog dialog;
    private SharedPreferences sharedPreferences;

    private OnByWebClientCallback webViewClient = new OnByWebClientCallback() {
        @Override
        public boolean isOpenThirdApp(String url) {
            return ByWebTools.handleThirdApp(AgreementWebViewActivity.this, url);
        }

        // Runs after each page load and overrides the preference-based visibility set in onCreate:
        // a URL containing "disagree" shows the button, any other hides it.
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!url.contains("disagree")) {
                circleButton2.setVisibility(View.GONE);
            } else {
                circleButton2.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Messages arrive through the handler given to H5JsBridge; what values other than 0 and 1 do
     * nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // If one-key login reports failure, this intent opens LoginActivity with
                    // logintype "h5Login" and the login_open animation; success, fallback and
                    // cancel do nothing here.
                    final Intent intent = new Intent(AgreementWebViewActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "h5Login");
                    UserInfoPrefs.clearAll(AgreementWebViewActivity.this);
                    OneKeyLoginHelper.login(AgreementWebViewActivity.this, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {

                        }

                        @Override
                        public void onLoginFailed() {
                            startActivity(intent);
                            AgreementWebViewActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                        }

                        @Override
                        public void onFallbackRequired() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 1:
                    showBasicModeDialog();
                    break;
            }
        }
    };

    /**
     * Non-cancelable dialog with a transparent window; confirm leaves basic mode by deleting
     * "basicMode" and restarting the app.
     */
    private void showBasicModeDialog() {
        dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.basic_mode_dialog_layout, null);
        //去掉dialog的标题，一定要在setContentView之前
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView cancel = view.findViewById(R.id.cancel_text);
        TextView confirm = view.findViewById(R.id.confirm_text);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setClickable(true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SharedPreferences.Editor edits = sharedPreferences.edit();
                edits.remove("basicMode");
                // commit writes synchronously, so the removal is stored before the process is
                // killed below; an asynchronous apply could be lost.
                edits.commit();
                // CLEAR_TASK with NEW_TASK starts the launcher activity in a fresh task; killing
                // the process after makes the relaunch read preferences anew.
                Intent intent = getPackageManager()
                        .getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        dialog.show();
    }

    private void setStatusBarColor(int statusColor){
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(statusColor)
                .keyboardEnable(true)
                .init();
    }

    /**
     * With lastBackPressTime 0, a press at 10,000 ms (gap over 2000) only prompts and records the
     * time; a press at 11,500 ms (gap 1,500) unregisters this activity and finishes all still
     * registered.
     */
    public void exitAppOnDoubleBack() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showMessage(getApplicationContext(), "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            mApplication.getInstance().removeActivity(this);
            mApplication.getInstance().finishAllActivities();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the decor view.
        setContentView(R.layout.activity_agreement_webview);
        setStatusBarColor(R.color.colorPrimary);
        ButterKnife.bind(this);
        mApplication.getInstance().addActivity(this);
        // The page fills mWbAgreement with no progress bar; its scripts reach H5JsBridge as
        // "javaToJs".
        webHelper = ByWebView.with(this)
                .useWebProgress(false)
                .setOnByWebClientCallback(webViewClient)
                .setWebParent(mWbAgreement, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .addJavascriptInterface("javaToJs", new H5JsBridge(this, handler))
                .loadUrl(getIntent().getStringExtra("HttpUrl"));
        sharedPreferences = getSharedPreferences("kaipinconfirmmsg", MODE_PRIVATE);
        String basicMode = sharedPreferences.getString("basicMode", "");
        if (!TextUtils.isEmpty(basicMode)) {
            circleButton2.setVisibility(View.VISIBLE);
        }
        circleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBasicModeDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A still-open dialog is dismissed so its window is not left on a destroyed activity.
        webHelper.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web helper gets keys first; if it consumes one, nothing else runs.
        if (webHelper.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            // On a disagree page, back goes to the two-press exit and super is skipped, so the
            // default back handling does not start.
            if (keyCode == KeyEvent.KEYCODE_BACK && webHelper.getWebView().getUrl().contains("status=disagree")) {
                exitAppOnDoubleBack();
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webHelper.onResume();
    }

}
