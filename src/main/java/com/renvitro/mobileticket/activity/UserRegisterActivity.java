/*
 * Drives a phone-number registration screen that shows an agreement dialog, sends an SMS code and
 * submits it for sign-up. onCreate binds the views, then builds the dialog and its WebView before
 * the agreement is requested, because the request's callbacks render into that WebView. A
 * countdown timer and the codeSent flag tie sending to closing: while a code is pending, back and
 * the toolbar arrow open a confirm dialog whose cancel path asks the server to disable the code.
 * On a successful sign-up the session is saved and the next screen is chosen from the intent
 * extras read in onResume.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.ConfirmMsgData;
import com.renvitro.mobileticket.appserver.resultBean.LoginByVerficationCodeBean;
import com.renvitro.mobileticket.appserver.resultBean.SimpleBean;
import com.renvitro.mobileticket.appserver.resultBean.VerificationCodeBean;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.dialog.CommonDialog2;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.AppVersionUtils;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Views are injected by ButterKnife in onCreate, so every bound field is null until
 * ButterKnife.bind runs.
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.iv_clean_phone)
    ImageButton mIvCleanPhone;
    @BindView(R.id.toolbar_back)
    TextView mTvBack;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.iv_register_clean_code)
    ImageButton mIvRegisterCleanCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_send_verify_code)
    TextView mTvSendVerifyCode;
    @BindView(R.id.btn_set_next_pwd)
    Button mBtnSetPwd;
    private ImmersionBar immersionBar;

    /**
     * Created anew on each send request; the previous instance is only overwritten, not cancelled.
     */
    private SendCodeTimer sendCodeTimer;
    /**
     * Space-free phone number captured when a code is sent; disableVerifyCode sends this value,
     * not the field's current text.
     */
    private String mobile;
    private long lastClickTime = 0;
    /**
     * Filled from the intent in onResume and may be null, so each comparison in submitRegister
     * checks isEmpty before equals.
     */
    private String loginType = "";
    private String messageType = "";
    private boolean isOrder = false;
    private boolean isMessage = false;
    /**
     * Created lazily in the "netcar" branch of submitRegister and reused on later successes.
     */
    private NetCarInfoBean netCarInfo;
    /**
     * Assigned in showRegisterDialog; loadAgreement's callbacks render into it.
     */
    private WebView webView;
    private String startActivityName = "";
    /**
     * Store named "confirmmsg" that caches the last agreement HTML under the key "json".
     */
    private SharedPreferences preferences;
    /**
     * Set true when a send starts and back to false when sending fails; it stays true after a
     * successful send and decides whether leaving asks for confirmation.
     */
    private boolean codeSent = false;
    private CommonDialog2 confirmDialog;
    /**
     * Serial of the last code the server reported as sent; empty until then, which makes
     * disableVerifyCode skip its request.
     */
    private String codeSerial = "";

    /**
     * The order matters: initViews creates preferences and confirmDialog, and showRegisterDialog
     * assigns webView, both before loadAgreement can fire its callbacks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        mApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initImmersionBar();
        initViews();
        initListeners();
        showRegisterDialog();
        loadAgreement();
    }


    /**
     * The dialog field here is the agreement dialog created in showRegisterDialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != immersionBar) {
            immersionBar.destroy();
        }
        // Cancelling stops onTick from updating the send button after the activity is gone.
        if (null != sendCodeTimer) {
            sendCodeTimer.cancel();
        }
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * The back key is handled here without calling the superclass, so leaving goes through the
     * confirm dialog or removeActivity rather than the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (codeSent) {
                showCancelVerifyDialog();
            } else {
                mApplication.getInstance().removeActivity(this);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Extras are read before super.onResume on every resume, so submitRegister sees the values of
     * the intent current at the last resume; a missing string extra gives null, a missing boolean
     * gives false.
     */
    @Override
    protected void onResume() {
        loginType = getIntent().getStringExtra("logintype");
        startActivityName = getIntent().getStringExtra("startactivity");
        messageType = getIntent().getStringExtra("message");
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        isMessage = getIntent().getBooleanExtra("isMessage", false);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            // currentFocus may be null. isTouchOutsideEditText returns false for null, so
            // getWindowToken is only reached on a focused EditText.
            if (isTouchOutsideEditText(currentFocus, ev)) {
                hideKeyboard(currentFocus.getWindowToken());
            }
        }
        // The event is passed on whether or not the keyboard was hidden, so the touch still
        // reaches its target view.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * All clickable views from initViews come here; the title, phone field and code field fall
     * into the default branch and do nothing extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_phone:  //点击清除手机号
                clearPhoneText();
                break;
            case R.id.iv_register_clean_code://清除输入的验证码
                clearVerifyCodeText();
                break;
            case R.id.tv_send_verify_code://发送验证码
                // Both network actions check connectivity first and show a network error toast
                // instead of sending when the device is offline.
                if (NetworkUtils.isNetworkAvailable(UserRegisterActivity.this)) {
                    sendVerifyCode();
                } else {
                    ToastUtil.showToast(UserRegisterActivity.this, "网络开小差啦，请稍后再试");
                }
                break;
            case R.id.btn_set_next_pwd: //注册

                if (NetworkUtils.isNetworkAvailable(UserRegisterActivity.this)) {
                    submitRegister();
                } else {
                    ToastUtil.showToast(UserRegisterActivity.this, "网络开小差啦，请稍后再试");
                }
                break;
            case R.id.toolbar_back:
                // Same rule as the hardware back key: a pending code asks for confirmation,
                // otherwise the activity is handed to the application's removeActivity.
                if (codeSent) {
                    showCancelVerifyDialog();
                } else {
                    mApplication.getInstance().removeActivity(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the text also resets the hint, which the field shows while empty.
     */
    private void clearPhoneText() {
        mEtPhone.setText("");
        mEtPhone.setHint("您的常用手机号");
    }

    private void clearVerifyCodeText() {
        mEtVerifyCode.setText("");
        mEtVerifyCode.setHint("请输入短信验证码");
    }

    /**
     * Agreement dialog; kept as a field so onDestroy and the button listeners can dismiss it.
     */
    private Dialog dialog;

    /**
     * Builds the agreement dialog around a WebView that loadAgreement later fills. The dialog
     * cannot be dismissed by back or an outside touch, so the user must press one of its two
     * buttons.
     */
    private void showRegisterDialog() {
        dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.register_dialog_layout, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This assignment must happen before loadAgreement's response arrives, since both its
        // callbacks call webView.loadDataWithBaseURL.
        webView = inflate.findViewById(R.id.register_dialog_webview);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        // 协议中的链接在新页面中打开
        webView.setWebViewClient(new WebViewClient() {
            // Returning true keeps the dialog's WebView on the agreement; the tapped URL is opened
            // in H5AdWebviewActivity under the "HttpUrl" extra instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(UserRegisterActivity.this,H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl",url);
                startActivity(intent);
                return true;
            }
        });

        ((Button) inflate.findViewById(R.id.btn_cancel)).setText("不同意");
        ((Button) inflate.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining the agreement closes the whole registration screen.
                finish();
            }
        });
        ((Button) inflate.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting only dismisses the dialog and leaves the form usable.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to invalidate the pending code for the number captured at send time. Nothing
     * is sent when codeSerial is empty, which is the case until a send succeeded.
     */
    private void disableVerifyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        if (!TextUtils.isEmpty(codeSerial)) {
            params.put("codeSerial", codeSerial);
            params.put("type", "1");
            ApiRequests.disableSmsCode(this, params).execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("disableVerifyCode", "response===>" + response);
                    SimpleBean simpleBean = new Gson().fromJson(response, SimpleBean.class);
                    if (simpleBean != null) {
                        // Only code 1 gives feedback, a toast with the server message; other codes
                        // and failures are only logged.
                        if (simpleBean.getCode() == 1) {
                            ToastUtil.showToast(UserRegisterActivity.this, simpleBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("disableVerifyCode", "Exception===>" + e.getMessage());
                }
            });
        }

    }

    /**
     * A null token means no focused window, so nothing is done.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds; a null or
     * non-EditText view gives false, which keeps dispatchTouchEvent from dereferencing it.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch on the exact edge counts as outside. Example:
            // a field at (40, 300) of size 600x120 keeps touches with 40 < x < 640 and 300 < y <
            // 420.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示取消验证弹窗
     */
    private void showCancelVerifyDialog() {
        // The dialog is shown first and its texts and listeners set afterwards, so each call
        // rewrites them, including after showErrorDialog has used the same dialog.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        confirmDialog.setCancelVisible(false);
        confirmDialog.setCancelText("仍要关闭");
        confirmDialog.setConfirmText("再等等");
        confirmDialog.setContent("短信验证码正在赶来的路上,请再等等吧~");

        confirmDialog.setOnCancelClickListener(new CommonDialog2.OnCancelListener() {
            @Override
            public void onCancel() {
                // Closing while a code is pending first asks the server to disable the code, then
                // dismisses and hands the activity to removeActivity; the disable request is not
                // awaited.
                disableVerifyCode();
                confirmDialog.dismiss();
                mApplication.getInstance().removeActivity(UserRegisterActivity.this);
            }
        });

        confirmDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });

    }

    /**
     * 沉浸式状态栏
     */
    private void initImmersionBar() {
        // Kept in a field so onDestroy can call destroy on it.
        immersionBar = ImmersionBar.with(UserRegisterActivity.this);
        //设置底部导航栏颜色
        immersionBar.navigationBarColor(R.color.black);
        immersionBar.init();
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // The phone field uses PhoneNumberWatcher for spacing and its clear button; the code field
        // only toggles its clear button.
        mEtPhone.addTextChangedListener(new PhoneNumberWatcher(mEtPhone));
        //注册按钮验证码输入框内容改变监听
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this edit, so a single deletion
                // hides the button here; afterTextChanged then shows it again if any text remains.
                if (count > 0) {
                    mIvRegisterCleanCode.setVisibility(View.VISIBLE);
                } else {
                    mIvRegisterCleanCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The final visibility comes from the whole text length, which overrides the
                // per-edit result of onTextChanged.
                if (s.toString().length() > 0) {
                    mIvRegisterCleanCode.setVisibility(View.VISIBLE);
                } else {
                    mIvRegisterCleanCode.setVisibility(View.GONE);
                }
            }
        });

        //设置输入框的焦点改变监听事件
        mEtPhone.setOnFocusChangeListener(new ClearButtonFocusListener(mEtPhone, mIvCleanPhone));
        // Focus changes use INVISIBLE while the text watchers use GONE, so the two listeners leave
        // the clear button with different layout space.
        mEtVerifyCode.setOnFocusChangeListener(new ClearButtonFocusListener(mEtVerifyCode, mIvRegisterCleanCode));

        //toolbar返回箭头加上手势点击效果
        mTvBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE show the pressed arrow, UP restores the normal one; a CANCEL falls
                // into default and leaves the pressed image showing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_back_press);
                        // setCompoundDrawables draws with the drawable's existing bounds, so the
                        // bounds are set to the intrinsic size first.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        Drawable drawable1 = getResources().getDrawable(R.drawable.btn_back_normal);
                        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable1, null, null, null);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Drawable drawable2 = getResources().getDrawable(R.drawable.btn_back_press);
                        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable2, null, null, null);
                        break;
                    default:
                        break;
                }
                // Returning false lets the touch continue to the click listener, so onClick still
                // handles the tap.
                return false;
            }
        });
    }


    /**
     * Shows the clear button only while its field has focus and holds text; losing focus hides it
     * regardless of content.
     */
    class ClearButtonFocusListener implements View.OnFocusChangeListener {
        private EditText editText;
        private ImageButton clearButton;

        public ClearButtonFocusListener(EditText editText, ImageButton clearButton) {
            this.editText = editText;
            this.clearButton = clearButton;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                //获取到焦点
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            } else {
                //失去焦点
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Inserts a space after the third and seventh digits as the user types, and shows or hides the
     * phone clear button with the text.
     */
    class PhoneNumberWatcher implements TextWatcher {
        private EditText phoneEdit;
        /**
         * Set in beforeTextChanged and read in afterTextChanged of the same edit.
         */
        private boolean isInserting;

        public PhoneNumberWatcher(EditText editText) {
            this.phoneEdit = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // after is the number of characters replacing the old range; one means a single typed
            // character, while pastes, deletions and the setText in afterTextChanged set this to
            // false.
            if (after == 1) //after==1表示正在添加
            {
                isInserting = true;
            } else {
                isInserting = false;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same per-edit count rule as the code field: a deletion hides the button here until
            // afterTextChanged checks the full length.
            if (count > 0) {
                mIvCleanPhone.setVisibility(View.VISIBLE);
            } else {
                mIvCleanPhone.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Formatting runs only for single-character inserts into text that does not already
            // end with a space.
            if (isInserting && phoneEdit != null) //正在添加
            {
                String string = s.toString();
                if (!string.endsWith(" ")) {
                    int length = s.length();
                    // Example: typing "138" gives length 3 and the text becomes "138 "; typing
                    // "1234" after it gives "138 1234" at length 8 and another space is added, so
                    // a full number reads "138 1234 5678" with 13 characters.
                    if (length == 3 || length == 8) {
                        // setText re-enters this watcher; its beforeTextChanged sees after larger
                        // than one, so isInserting is false and no second space is added. The
                        // cursor is then moved to the end after the new space.
                        phoneEdit.setText(string + " ");
                        phoneEdit.setSelection(string.length() + 1);
                    }
                }
            }
            if (s.toString().length() > 0) {
                mIvCleanPhone.setVisibility(View.VISIBLE);
            } else {
                mIvCleanPhone.setVisibility(View.GONE);
            }

        }
    }


    //后台维护协议
    private void loadAgreement() {
        // Fetches the agreement HTML, shows it in the dialog's WebView and caches it; on a request
        // error the cached copy, if any, is shown instead.
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", "1");
        ApiRequests.isNewUser(this, params).execute(new BaseStringCallback(this, "查询注册协议内容") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null && !TextUtils.isEmpty(response)) {
                    ConfirmMsgData confirmMsgData = new Gson().fromJson(response, ConfirmMsgData.class);
                    // Any code other than "1" shows the server message and leaves the WebView and
                    // cache untouched.
                    if (confirmMsgData.code.equals("1")) {
                        // The prepended script runs on page load and stretches every img to full
                        // width with automatic height, so wide images fit the dialog.
                        String data = "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>" + confirmMsgData.data.getAgreement();
                        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        try {
                            // Only the raw agreement is cached, without the script; onError
                            // prepends the script again before loading it.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("json", confirmMsgData.data.getAgreement());
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(UserRegisterActivity.this, confirmMsgData.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // An empty cached value means no agreement was ever stored, so the WebView is left
                // blank.
                String cachedAgreement = preferences.getString("json", "");
                if (!TextUtils.isEmpty(cachedAgreement)) {
                    String data = "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>" + cachedAgreement;
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                }
            }
        });
    }

    /**
     * Example: "138 1234 5678" becomes "13812345678"; the server receives the number in this form.
     */
    private String removeSpaces(String phone) {
        return phone.replace(" ", "");
    }

    /**
     * Validates the form, collects app and device details and posts the registration. On success
     * it stores the session, binds the push alias and routes by loginType; exceptions thrown while
     * building the request are caught and printed.
     */
    private void submitRegister() {
        try {
            String packname = this.getApplicationInfo().packageName;
            String version = AppVersionUtils.getVersionName(
                    getApplicationContext(), packname
            );

            Map<String, String> params = new HashMap<String, String>();

            // Both else-paths show the same toast and return, so the request goes out only when
            // the field is non-empty and passes isMobileFormat.
            if (!TextUtils.isEmpty(mEtPhone.getText().toString())) {
                if (isMobileFormat(mEtPhone.getText().toString())) {
                    params.put("mobile", removeSpaces(mEtPhone.getText().toString()));
                } else if (TextUtils.isEmpty(mEtPhone.getText().toString()) || !isMobileFormat(mEtPhone.getText().toString())) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                    return;
                }
            } else if (TextUtils.isEmpty(mEtPhone.getText().toString()) || !isMobileFormat(mEtPhone.getText().toString())) {
                ToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }

            // The code field is only checked for emptiness; its contents are sent as typed.
            if (TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
                ToastUtil.showToast(this, "请输入正确的短信验证码");
                return;
            }
            params.put("smsCode", mEtVerifyCode.getText().toString());

            // Each device field falls back to a fixed placeholder when its source is empty, so
            // every key is present in the request.
            if (!TextUtils.isEmpty(packname))
                params.put("appName", packname);
            else
                params.put("appName", "ykx");

            String osVersion = android.os.Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(osVersion))
                params.put("osVer", osVersion);
            else
                params.put("osVer", "Android");

            if (!TextUtils.isEmpty(version))
                params.put("appVer", version);
            else
                params.put("appVer", "0.0.0");
            String model = android.os.Build.MODEL;
            if (!TextUtils.isEmpty(model))
                params.put("mobileModel", model);
            else
                params.put("mobileModel", "Android_Model");

            // 其他设备信息使用固定值
            String macId = "123456789";
            String mobileImei = "123456789";
            String mobileImsi = "123456789";
            params.put("macId", macId);
            params.put("mobileImei", mobileImei);
            params.put("mobileImsi", mobileImsi);

            // Channel comes from the manifest meta-data "UMENG_CHANNEL", with "0" when absent.
            String umengChannel = mApplication.getMetaData(getBaseContext(), "UMENG_CHANNEL");
            if (!TextUtils.isEmpty(umengChannel)) {
                params.put("appChannel", umengChannel);
            } else {
                params.put("appChannel", "0");
            }
            // Both callbacks call dismissProgressDialog first, so the progress dialog closes on
            // success and on error.
            showProgressDialog(false);
            ApiRequests.registerAlt(this,
                    params).execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("checkVerificationCode", "response received");
                    Log.i("checkVerificationCode", "logintype===>" + loginType);
                    dismissProgressDialog();
                    // Only code 1 and code -100 are handled; other codes close the progress dialog
                    // and show nothing.
                    LoginByVerficationCodeBean loginByVerficationCodeBean = new Gson().fromJson(response, LoginByVerficationCodeBean.class);
                    if (loginByVerficationCodeBean != null) {
                        if (loginByVerficationCodeBean.getCode() == 1) {
                            // Session values go to the "ykxUserInfo" store; ykx_uid must be
                            // written before the push alias below, which reads it back from the
                            // store.
                            UserInfoPrefs.putValue(UserRegisterActivity.this, "ykxUserInfo", "ykx_sid", loginByVerficationCodeBean.getData().getSid());
                            UserInfoPrefs.putValue(UserRegisterActivity.this, "ykxUserInfo", "ykx_uid", loginByVerficationCodeBean.getData().getUid());
                            UserInfoPrefs.saveUserInfo(UserRegisterActivity.this, loginByVerficationCodeBean.getData());
                            // Stored in whole seconds: 12345678 ms becomes "12345".
                            UserInfoPrefs.putValue(UserRegisterActivity.this, "ykxUserInfo", "login_time", System.currentTimeMillis() / 1000 + "");
                            UserInfoPrefs.putValue(UserRegisterActivity.this, "ykxUserInfo", "certificatetype", loginByVerficationCodeBean.getData().getCertificateType());
                            // A missing certificate number is stored as an empty string,
                            // overwriting any earlier value.
                            if (!TextUtils.isEmpty(loginByVerficationCodeBean.getData().getCertificateNo())) {
                                UserInfoPrefs.putValue(UserRegisterActivity.this, "ykxUserInfo", "certificateno", loginByVerficationCodeBean.getData().getCertificateNo());
                            } else {
                                UserInfoPrefs.putValue(UserRegisterActivity.this, "ykxUserInfo", "certificateno", "");
                            }
                            // The stored account is the space-free phone number taken from the
                            // field at response time.
                            UserInfoPrefs.putValue(UserRegisterActivity.this, "ykxUserInfo", "early_account", removeSpaces(mEtPhone.getText().toString()));

                            // The device token is uploaded only when present; the push alias call
                            // then binds the stored uid under the alias type "YKX_PUSH_UID" and
                            // only logs the result.
                            if (!StringUtils2.isEmptyObject(mApplication.deviceToken)) {
                                mApplication.updateDeviceToken(UserRegisterActivity.this, mApplication.deviceToken);
                            }
                            //  按用户ID绑定推送别名
                            PushAgent.getInstance(UserRegisterActivity.this).addAlias((String) UserInfoPrefs.getValue(UserRegisterActivity.this, "ykxUserInfo", "ykx_uid", ""), "YKX_PUSH_UID", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    //isSuccess 调用结果、Message 服务器返回信息
                                    Log.i("友盟推送setAlias是否成功", "" + isSuccess);
                                }
                            });
                            // peekDecorView may return null before the window has a view, in which
                            // case there is no keyboard to hide.
                            View view = getWindow().peekDecorView();
                            if (view != null) {
                                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }

                            // Routing by entry point: "taxi", "netcar", "bus_ticket" and "h5Login"
                            // have their own paths, anything else falls through to the message or
                            // default path. Every path except "netcar" calls
                            // finishLoginAndRegisterActivitiesNoResult.
                            if (!TextUtils.isEmpty(loginType) && loginType.equals("taxi")) {
                                if (!TextUtils.isEmpty(startActivityName) && startActivityName.equals("taxiactivity")) {
                                    boolean needSetPassword;
                                    // A pwdFlag of 0 maps to needSetPassword true, and only when
                                    // started from "taxiactivity"; other taxi entries pass an
                                    // empty name and false.
                                    if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                        needSetPassword = true;
                                    } else {
                                        needSetPassword = false;
                                    }
                                    TaxiLoginHelper taxiLoginHelper = new TaxiLoginHelper(UserRegisterActivity.this);
                                    taxiLoginHelper.autoLogin(startActivityName, needSetPassword);
                                } else {
                                    TaxiLoginHelper taxiLoginHelper = new TaxiLoginHelper(UserRegisterActivity.this);
                                    taxiLoginHelper.autoLogin("", false);
                                }
                                mApplication.getInstance().finishLoginAndRegisterActivitiesNoResult();
                            } else if (!TextUtils.isEmpty(loginType) && loginType.equals("netcar")) { //去网约车
                                // pwdFlag 0 gives netCarInfo code 0, any other value gives 1,
                                // before startNetCarLogin receives it.
                                if (loginByVerficationCodeBean.getData().getPwdFlag() == 0)
                                {
                                    if (netCarInfo == null) {
                                        netCarInfo = new NetCarInfoBean();
                                    }
                                    netCarInfo.setCode(0);
                                } else {
                                    if (netCarInfo == null) {
                                        netCarInfo = new NetCarInfoBean();
                                    }
                                    netCarInfo.setCode(1);
                                }
                                TaxiLoginHelper taxiLoginHelper = new TaxiLoginHelper(UserRegisterActivity.this);
                                taxiLoginHelper.startNetCarLogin(netCarInfo);
                            } else if (!TextUtils.isEmpty(loginType) && loginType.equals("bus_ticket")) {
                                // With pwdFlag 0, UnsetPwdActivity is opened; the broadcast below
                                // is sent in both cases.
                                if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                    Intent mIntent = new Intent(UserRegisterActivity.this, UnsetPwdActivity.class);
                                    mIntent.putExtra("title", "change");
                                    mIntent.putExtra("type", "bus_ticket");
                                    startActivity(mIntent);
                                }
                                // Implicit broadcast whose action is the package name plus
                                // ".orderDetail".
                                Intent intent = new Intent(getPackageName() + ".orderDetail");
                                sendBroadcast(intent);
                                mApplication.getInstance().finishLoginAndRegisterActivitiesNoResult();

                            } else if (!TextUtils.isEmpty(loginType) && loginType.equals("h5Login")) {
                                // Both branches post "reload_H5"; pwdFlag 0 additionally opens
                                // UnsetPwdActivity with type "h5Login".
                                if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                    Intent mIntent = new Intent(UserRegisterActivity.this, UnsetPwdActivity.class);
                                    mIntent.putExtra("type", "h5Login");
                                    startActivity(mIntent);
                                    EventBusProvider.getEventBus().post("reload_H5");
                                } else {
                                    EventBusProvider.getEventBus().post("reload_H5");
                                }
                                mApplication.getInstance().finishLoginAndRegisterActivitiesNoResult();
                            } else {
                                // For the message entry, pwdFlag 0 opens UnsetPwdActivity and any
                                // other value opens the station letter page in
                                // H5AdWebviewActivity.
                                if (!TextUtils.isEmpty(messageType) && messageType.equals("message")) {
                                    if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                        Intent mIntent = new Intent(UserRegisterActivity.this, UnsetPwdActivity.class);
                                        mIntent.putExtra("title", "change");
                                        mIntent.putExtra("type", "message");
                                        startActivity(mIntent);
                                    } else {
                                        startActivity(new Intent(UserRegisterActivity.this, H5AdWebviewActivity.class).putExtra("HttpUrl", "https://bus.ticketing.example/wapsite/control/stationLetter" + "?status=0"));
                                        Log.i("message", "message");
                                    }
                                } else {
                                    if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                        Intent mIntent = new Intent(UserRegisterActivity.this, UnsetPwdActivity.class);
                                        mIntent.putExtra("title", "change");
                                        startActivity(mIntent);
                                    }
                                }
                                mApplication.getInstance().finishLoginAndRegisterActivitiesNoResult();

                            }
                            // One event is posted after every route: "message_login_ok" when
                            // isMessage, else "orderLoginOK" when isOrder, else "LoginOK".
                            if (isMessage) {
                                EventBusProvider.getEventBus().post("message_login_ok");
                            } else {
                                if (!isOrder) {
                                    EventBusProvider.getEventBus().post("LoginOK");
                                } else {
                                    EventBusProvider.getEventBus().post("orderLoginOK");
                                }
                            }
                        } else if (loginByVerficationCodeBean.getCode() == -100) {
                            // Shows the server message for this code; success fields are not
                            // touched.
                            ToastUtil.showToast(UserRegisterActivity.this, loginByVerficationCodeBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    // Only errors whose text contains "Failed to connect to" produce a toast;
                    // other failures just close the progress dialog.
                    if (e.toString().contains("Failed to connect to")) {
                        ToastUtil.showToast(UserRegisterActivity.this, "网络开小差啦，请稍后再试");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires one or more ASCII digits, so an empty string returns false.
     */
    public boolean isNumeric(String strNum) {
        return strNum.matches("[0-9]{1,}");
    }

    /**
     * Stricter than isMobileFormat: exactly 11 characters, a leading "1" and digits only, with no
     * space stripping.
     */
    private boolean isMobileValid(String phone) {
        return (phone.length() == 11)
                && phone.startsWith("1")
                && isNumeric(phone);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Starts the 60-second countdown, records the number, marks a code as pending and disables
        // the send button before the request goes out; a failed send undoes this through the
        // timer's onFinish.
        if (isMobileFormat(mEtPhone.getText().toString())) {
            // 60000 ms in 1000 ms steps gives one onTick per second until onFinish.
            sendCodeTimer = new SendCodeTimer(60000, 1000);
            sendCodeTimer.start();
            Map<String, String> params = new HashMap<String, String>();
            mobile = removeSpaces(mEtPhone.getText().toString());
            // Set before the response, so pressing back during the request already asks for
            // confirmation.
            codeSent = true;
            params.put("mobile", removeSpaces(mEtPhone.getText().toString()));
            params.put("type", "1");
            // Clickability is restored only by SendCodeTimer.onFinish.
            mTvSendVerifyCode.setClickable(false);
            ApiRequests.sendSmsCodeSalted(this, params).execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("sendVerificationCode", "sendVerificationCode===>" + response);
                    VerificationCodeBean verificationCodeBean = new Gson().fromJson(response, VerificationCodeBean.class);
                    if (verificationCodeBean != null) {
                        try {
                            // On code 1 the serial is saved so disableVerifyCode can later cancel
                            // this code.
                            if (verificationCodeBean.getCode() == 1) {
                                ToastUtil.showToast(UserRegisterActivity.this, "短信验证码已发送");
                                codeSerial = verificationCodeBean.getData().getCodeSerial();
                            } else {
                                // Calling onFinish directly resets the button to resend and
                                // cancels the countdown.
                                sendCodeTimer.onFinish();
                                codeSent = false;
                                if (verificationCodeBean.getCode() == 0) {
                                    ToastUtil.showToast(UserRegisterActivity.this, verificationCodeBean.getMsg());
                                } else if (verificationCodeBean.getCode() == -100) {
                                    ToastUtil.showToast(UserRegisterActivity.this, verificationCodeBean.getMsg());
                                } else if (verificationCodeBean.getCode() == -102) {
                                    showErrorDialog(verificationCodeBean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("sendVerificationCode", "onError");
                    // A network failure resets the button and the pending flag like a rejected
                    // send.
                    sendCodeTimer.onFinish();
                    codeSent = false;
                    if (e.toString().contains("Failed to connect to")) {
                        ToastUtil.showToast(UserRegisterActivity.this, "网络开小差啦，请稍后再试");
                    }
                }
            });
        } else {
            ToastUtil.showToast(this, "请输入正确的手机号");
        }
    }

    /**
     * 显示服务端返回的提示信息
     */
    private void showErrorDialog(String errMsg) {
        // Reuses the shared confirm dialog with the server message and a single "确定" confirm text;
        // the cancel listener from an earlier showCancelVerifyDialog call is not replaced here.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        confirmDialog.setContent(errMsg);
        confirmDialog.setConfirmText("确定");
        // The cancel button is made visible here, while showCancelVerifyDialog hides it.
        confirmDialog.setCancelVisible(true);

        confirmDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });

    }

    /**
     * 验证码倒计时
     */
    class SendCodeTimer extends CountDownTimer {
        /**
         * Drives the send button's countdown text; onFinish is also called directly by
         * sendVerifyCode to reset the button early.
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button is widened to 60dp for the longer "重新发送" label and made clickable again.
            ViewGroup.LayoutParams layoutParams = mTvSendVerifyCode.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(UserRegisterActivity.this, 27f);
            layoutParams.width = DensityUtils.dip2px(UserRegisterActivity.this, 60f);
            mTvSendVerifyCode.setLayoutParams(layoutParams);
            mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);
            mTvSendVerifyCode.setText("重新发送");
            mTvSendVerifyCode.setClickable(true);
            // cancel stops the countdown when onFinish is invoked early; after a natural finish it
            // has nothing left to stop.
            cancel();
        }

        /**
         * The button shrinks to 42dp for the seconds text; integer division floors, so 42500 ms
         * shows "42s".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            ViewGroup.LayoutParams layoutParams = mTvSendVerifyCode.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(UserRegisterActivity.this, 27f);
            layoutParams.width = DensityUtils.dip2px(UserRegisterActivity.this, 42f);
            mTvSendVerifyCode.setLayoutParams(layoutParams);
            mTvSendVerifyCode.setText((millisUntilFinished / 1000) + "s");
            mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Opens the privacy page in H5AdWebviewActivity through the "HttpUrl" extra.
     */
    private void goToPrivacy() {
        Intent mIntent = new Intent(this, H5AdWebviewActivity.class);
        mIntent.putExtra("HttpUrl", "https://bus.ticketing.example/active/reginfo/privacy.html");
        startActivity(mIntent);
    }

    /**
     * Opens the user agreement page in H5AdWebviewActivity through the "HttpUrl" extra.
     */
    private void goToRule() {
        Intent mIntent = new Intent(this, H5AdWebviewActivity.class);
        mIntent.putExtra("HttpUrl", "https://bus.ticketing.example/active/reginfo/user.html");
        startActivity(mIntent);
    }


    /**
     * Must run before loadAgreement and before any send or back press, since preferences and
     * confirmDialog are first created here.
     */
    private void initViews() {
        preferences = getSharedPreferences("confirmmsg", MODE_PRIVATE);
        confirmDialog = new CommonDialog2(this);
        // Every listed view uses this activity's onClick; views without a case there are ignored.
        mTvBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mEtPhone.setOnClickListener(this);
        mIvCleanPhone.setOnClickListener(this);
        mEtVerifyCode.setOnClickListener(this);
        mTvSendVerifyCode.setOnClickListener(this);
        mBtnSetPwd.setOnClickListener(this);
        mIvRegisterCleanCode.setOnClickListener(this);
        mTvTitle.setText("会员注册");
    }

    /**
     * Strips spaces and accepts any 11-character string starting with "1"; digits are not checked.
     */
    private boolean isMobileFormat(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        String tel = mobiles.replace(" ", "");
        // Example: "138 1234 5678" becomes "13812345678", which passes; "138 1234" has 7
        // characters and fails.
        return (tel.startsWith("1") && tel.length() == 11);
    }
}
