/*
 * Final step of account registration: it takes the mobile number and SMS code passed in by an
 * earlier screen, lets the user type a password, and posts all three with device and app details
 * to the register endpoint. A text watcher and a focus listener keep a clear-password button in
 * step with the field, and the watcher also strips Chinese ideographs as they are typed. On a
 * successful reply, the session ids and user info are written to preferences, and a taxi or netcar
 * login may be started. The register screens are then closed through the application's activity
 * manager, and a login event is posted on the event bus. Intent extras read in onCreate and
 * onResume set the state that the reply handler branches on.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.LoginResultBean;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.utils.AppVersionUtils;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * A single onClick below handles every view click, switching on the view id; initViews attaches
 * the listeners.
 */
public class SetPassWordActivity extends BaseActivity implements View.OnClickListener{
// ==========================================================================================||
//    常量与初始化变量
// ===========================================================================================||
    @BindView(R.id.toolbar_back)
    TextView        mTvBack;                                                                    //返回键
    @BindView(R.id.toolbar_title)
    TextView        mTvTitle;                                                                   //标题
    @BindView(R.id.toolbar_add)
    TextView        mTvMore;                                                                    //右侧按钮
    @BindView(R.id.et_password)
    EditText        mEtPwd;                                                                     //密码输入框
    @BindView(R.id.iv_clean_pwd)
    ImageButton     mIvCleanPwd;                                                                //清除密码
    @BindView(R.id.iv_hide)
    ImageButton     mIvHide;                                                                    //显示/隐藏密码
    @BindView(R.id.btn_compete)
    Button          mBtnCompete;                                                                //完成
    @BindView(R.id.tv_rule)
    TextView        mTvRule;
    @BindView(R.id.tv_privacy)
    TextView        tvPrivacy;
    /**
     * Filled from the "code" intent extra in onCreate. It is null when the extra is absent, and
     * register then rejects it with a toast before any request is made.
     */
    private String verifyCode; // verification code
    /**
     * Filled from the "mobile" extra in onCreate. It is sent as the account id and is also saved
     * as early_account after a successful register.
     */
    private String mobile ;   // mobile number
    private Dialog dialog;
    private long startTime = 0;
    /**
     * False while the field masks its input. togglePasswordVisibility flips it after swapping the
     * transformation method.
     */
    private boolean                             showPassword   = false;                         // 密码显示/隐藏标志
    /**
     * Re-read from the "logintype" extra on every onResume, so it may be null. The reply handler
     * acts on "taxi", "netcar" and "bus_ticket", and treats null or empty as no follow-up login.
     */
    private String  loginType         = "";                        // 判断接口类型：网约车接口；出租车接口；
    private String  startActivityName = "";
    /**
     * Equal to "message" when the screen is opened from the message entry; the user is then sent
     * to the in-app letters page after registering.
     */
    private String                              message        = ""; //消息入口标志
    private ImmersionBar immersionBar;
    /**
     * onResume keeps the current value when the "isOrder" extra is absent.
     */
    private boolean                             isOrder        = false;          //为 true 时登录成功后发送 orderLoginOK

// ==========================================================================================||
//    响应方法集合
// ===========================================================================================||

    private void clearPassword() {
        // Emptying the text fires the watcher from setupClearButton, which hides the clear button.
        mEtPwd.setText("");
        mEtPwd.setHint("请输入6~20位字符/数字密码");
    }

    // Helper method to initialize the status bar coloring
    private void initImmersionBar() {
        // Kept in a field so that onDestroy can release it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)  // Enable this to make the content below the status bar
                .navigationBarColor(R.color.black);  // Set the navigation bar color
        immersionBar.init();
    }

    // Helper method to initialize the password input field
    private void initPasswordInput() {
        // The watcher and the focus listener both drive the same button: the watcher on every
        // edit, and the focus listener when focus enters or leaves the field.
        setupClearButton(mEtPwd, mIvCleanPwd);
        // Listen for focus change events
        mEtPwd.setOnFocusChangeListener(new PasswordFocusListener(mEtPwd, mIvCleanPwd));
    }

    /**
     * On gaining focus it shows the clear button only if the field already holds text. On losing
     * focus it hides the button with INVISIBLE, which keeps its layout space, unlike the GONE used
     * by the text watcher.
     */
    class PasswordFocusListener implements View.OnFocusChangeListener {

        private EditText  editText;
        private ImageView clearButton;

        public PasswordFocusListener(EditText editText, ImageView clearButton) {
            this.editText = editText;
            this.clearButton = clearButton;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // If the EditText has focus
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // If the text is not empty, show the clear button
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // If the text is empty, hide the clear button
                    clearButton.setVisibility(View.INVISIBLE);
                }
            } else {
                // If the EditText loses focus, hide the clear button
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Accepts only ASCII letters, digits and underscore. The * also lets an empty string match, so
     * register checks emptiness and minimum length separately. For example, "abc 123" fails on the
     * space.
     */
    private boolean isValidPassword(String pwd){
        return pwd.matches("^[a-z0-9A-Z_]*$");
    }
    /**
     * Checks the inputs in a fixed order (mobile, code, password, package name, version name) and
     * stops at the first failure with a toast. Only then does it post the form and handle the
     * reply asynchronously. The progress dialog appears only once every check has passed, and both
     * callbacks dismiss it.
     */
    private void register() {
        LogUtils.info("Register","Register begin");
        try{

            // Package and version are read before validation because both are sent in the form;
            // each is checked for emptiness further down.
            String packageName = this.getApplicationInfo().packageName;
            String currentVersionName = AppVersionUtils.getVersionName(getApplicationContext(), packageName);
            LogUtils.info("Register","getVersionName");
            LogUtils.info("Register","netAddress");
            Map<String,String> map = new HashMap<>();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showToast(this,"请输入正确的手机号");
                return;
            }
            map.put("mobile",mobile);
            if (TextUtils.isEmpty(verifyCode)){
                ToastUtil.showToast(this,"请输入正确的短信验证码");
                return;
            }
            map.put("code",verifyCode);

            // Every rejection shows the same 6~20 hint, so the nested checks only decide where to
            // return. For example, "abc12" fails on length and "abcdef!" fails on the pattern.
            if (TextUtils.isEmpty(mEtPwd.getText().toString())||mEtPwd.getText().toString().length()<6||!isValidPassword(mEtPwd.getText().toString())){
                if (TextUtils.isEmpty(mEtPwd.getText().toString())){
                    ToastUtil.showToast(this,"请输入6~20位字符/数字密码");
                    return;
                }
                if (mEtPwd.getText().toString().length()<6){
                    ToastUtil.showToast(this,"请输入6~20位字符/数字密码");
                    return;
                }

                if (mEtPwd.getText().toString().contains(" ")||mEtPwd.getText().toString().contains(" ")){
                    ToastUtil.showToast(this,"请输入6~20位字符/数字密码");
                    return;
                }
                ToastUtil.showToast(this,"请输入6~20位字符/数字密码");
                return;
            }else{
                map.put("pwd",mEtPwd.getText().toString());
            }

            if (TextUtils.isEmpty(packageName)) {
                ToastUtil.showToast(this, "包名不能为空");
                return;
            }
            map.put("appname",packageName);
            map.put("osType", "2");      // 2 Android
            map.put("osVer", android.os.Build.VERSION.RELEASE); // 操作系统版本号

            if (TextUtils.isEmpty(currentVersionName)) {
                ToastUtil.showToast(this,"版本号不能为空");
                return;
            }
            map.put("appVer", currentVersionName);
            map.put("mobileModel", android.os.Build.MODEL); // 手机型号
            LogUtils.info("Register","netAddress[0]");
            map.put("macId", "123456789");      // MAC ID
            map.put("mobileImei", "123456789");      // 手机IMEI
            map.put("mobileImsi", "123456789");  // 手机IMSI
            // Appending "" turns a null metadata value into the text "null" instead of throwing.
            map.put("channel", mApplication.getMetaData(getBaseContext(), "UMENG_CHANNEL") + "");

            // 创建Loding开始
            showProgressDialog(false);
            // 调用注册接口：
            ApiRequests.register(this, map)
                    .execute(new StringCallback() {
                        // Runs after register has returned, so exceptions here fall outside the
                        // enclosing try/catch. If the body does not parse, or the code is anything
                        // other than "1", nothing happens beyond the dialog being dismissed.
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.info("Register","response====>" + response);
                            dismissProgressDialog();
                            Gson gson = new Gson();
                            LoginResultBean loginResultBean;
                            try {
                                // A JsonParseException leaves the bean null, which takes the same
                                // path as a failed register.
                                loginResultBean = gson.fromJson(response,LoginResultBean.class);
                            } catch (JsonParseException e) {
                                loginResultBean = null;
                            }
                            if (loginResultBean!=null){
                                // Only code "1" counts as success. The event-bus post below
                                // happens even when data is null; in that case the server's msg is
                                // shown and no session is stored.
                                if (loginResultBean.getCode()!=null&&loginResultBean.getCode().equals("1")){
                                    // 存储需要操作的数据
                                    if(loginResultBean.getData()!=null){
                                        // Every value goes into the "ykxUserInfo" preference file
                                        // under fixed keys; sid and uid come from the reply's data
                                        // object.
                                        UserInfoPrefs.putValue(SetPassWordActivity.this,"ykxUserInfo","ykx_sid",loginResultBean.getData().getSid());
                                        UserInfoPrefs.putValue(SetPassWordActivity.this,"ykxUserInfo","ykx_uid",loginResultBean.getData().getUid());
                                        UserInfoPrefs.saveBusUserInfo(SetPassWordActivity.this,loginResultBean.getData().getUserinfo());
                                        // The login time is stored in whole seconds; for example,
                                        // 12345678 ms becomes "12345".
                                        UserInfoPrefs.putValue(SetPassWordActivity.this,"ykxUserInfo","login_time",System.currentTimeMillis()/1000+"");
                                        UserInfoPrefs.putValue(SetPassWordActivity.this,"ykxUserInfo","early_account",mobile);

                                        // peekDecorView() returns null if the window has no decor
                                        // yet. The keyboard is hidden before other screens are
                                        // opened.
                                        View decorView = getWindow().peekDecorView();
                                        if (decorView != null) {
                                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            LogUtils.info("InputMethodManager===","close");
                                        }
                                        // 判断是否需要进行登录
                                        if (!TextUtils.isEmpty(loginType)){
                                            // For taxi, the start-activity name is forwarded only
                                            // when it is exactly "taxiactivity"; otherwise
                                            // auto-login gets an empty name.
                                            if (loginType.equals("taxi")){                            // 启动出租车接口登录
                                                LogUtils.info("AutomLoginUtils","SetPassWord====>" + startActivityName);
                                                if (!TextUtils.isEmpty(startActivityName)&&startActivityName.equals("taxiactivity")){
                                                    new TaxiLoginHelper(SetPassWordActivity.this).autoLogin(startActivityName,false);
                                                }else {
                                                    new TaxiLoginHelper(SetPassWordActivity.this).autoLogin("",false);
                                                }
                                            }else if (loginType.equals("netcar")){
                                                // A fresh bean with only its code set to 1 is handed
                                                // to the netcar single sign-on.
                                                NetCarInfoBean netCarInfoBean = new NetCarInfoBean();
                                                netCarInfoBean.setCode(1);
                                                new TaxiLoginHelper(SetPassWordActivity.this).startNetCarLogin(netCarInfoBean); // 启动网约车接口的单点登录
                                            }
                                        }
                                        // 来自消息入口时跳转至站内信页面
                                        if (!TextUtils.isEmpty(message)&&message.equals("message")){
                                            // These checks are independent of the login branch
                                            // above. With loginType "taxi" or "netcar" and no
                                            // message entry, none of them closes the register
                                            // screens.
                                            mApplication.getInstance().finishRegisterActivities();
                                            startActivity(new Intent(SetPassWordActivity.this, MainActivity.class).putExtra("HttpUrl","https://bus.ticketing.example/wapsite/control/stationLetter?status=0"));
                                        }
                                        if (!TextUtils.isEmpty(loginType)&& loginType.equals("bus_ticket")){
                                            mApplication.getInstance().finishRegisterActivities();
                                        }
                                        // A plain registration, with no login type and no message
                                        // entry, just closes the register screens.
                                        if (TextUtils.isEmpty(loginType) && TextUtils.isEmpty(message)){
                                            LogUtils.info("SetPassWordActivity","finishSpecificActivity");
                                            mApplication.getInstance().finishRegisterActivities();
                                        }
                                    }else {
                                        ToastUtil.showToast(SetPassWordActivity.this, loginResultBean.getMsg());
                                    }
                                    if (!isOrder){                                                                                  // 通知登录成功
                                        EventBusProvider.getEventBus().post("LoginOK");
                                    }else {
                                        EventBusProvider.getEventBus().post("orderLoginOK");
                                    }
                                    // Alias 设置结果的回调
                                    if (loginResultBean.getData()!=null){
                                        // Registers the returned uid as a push alias under the
                                        // "YKX_PUSH_UID" type; the callback only logs whether this
                                        // succeeded.
                                        PushAgent.getInstance(SetPassWordActivity.this).addAlias(loginResultBean.getData().getUid(),"YKX_PUSH_UID",new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean b, String s) {
                                                LogUtils.error("GXL","友盟推送setAlias是否成功：:" +b);
                                                LogUtils.error("GXL",s);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the dialog is dismissed and a generic network
                            // toast is shown. The password stays in the field, so the user can tap
                            // complete again.
                            LogUtils.info("Register","onError==>"+e.getCause());
                            ToastUtil.showToast(SetPassWordActivity.this, "网络出现异常，请检查您的网络");
                            dismissProgressDialog();
                        }
                    });
        }catch (Exception e){
            // Catches exceptions raised while building the form or starting the request; such a
            // failure only prints the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * Static, so any EditText and ImageButton pair can share this behavior. Each call adds another
     * watcher to the field.
     */
    public static void setupClearButton(final EditText editText, ImageButton clearButton) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                char[] ctemp = s.toString().toCharArray();
                for (int i = 0; i < ctemp.length; i++) {
                    String tmp = new String(String.valueOf(ctemp[i]));
                    Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher m = p.matcher(tmp);
                    // 含有汉字时删除该字符
                    if (m.matches()) {
                        // setText re-enters this listener, so removal repeats until no such
                        // character remains. For example, typing "a中b" leaves "ab".
                        String text = editText.getText().toString();
                        editText.setText(text.substring(0, i) + text.substring(i + 1));
                        // setText moves the cursor to the start, so it is put back where the
                        // character was.
                        editText.setSelection(i);
                        return;
                    }
                }
                // Reached only when no ideograph was found. The button shows for any text and is
                // removed from the layout when the field is empty.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the rule after each change, which also covers an edit on which
                // onTextChanged returned early after removing a character.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }
    private void initData() {
    }
    private void initEvent() {
    }
    /**
     * Swaps between masked and plain display and updates the eye icon to match. It flips the flag
     * last, so the flag describes the state just applied.
     */
    private void togglePasswordVisibility() {
        // Log the current state of the password visibility
        LogUtils.info("showPwd", "isShowPwd===>" + showPassword);

        // If the password is currently hidden
        if (!showPassword) {
            // Change the input type to visible password and update the icon to "show"
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // btn_show_pwd marks the plain-text state and btn_hide_pwd the masked one.
            mIvHide.setImageResource(R.drawable.btn_show_pwd);
        } else {
            // If the password is currently visible, change the input type to hidden password and update the icon to "hide"
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvHide.setImageResource(R.drawable.btn_hide_pwd);
        }

        // Toggle the state of the showPwd flag
        showPassword = !showPassword;

        // Set the cursor to the end of the text
        mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
    }

    /**
     * Passes the page address to MainActivity as the "HttpUrl" extra, the same key used for the
     * letters page after registering.
     */
    private void goToPrivacy() {
        // Define the URL for the privacy policy page
        String privacyPolicyUrl = "https://bus.ticketing.example/active/reginfo/privacy.html";

        // Create an intent to start the MainActivity and pass the URL
        Intent privacyIntent = new Intent(SetPassWordActivity.this, MainActivity.class);
        privacyIntent.putExtra("HttpUrl", privacyPolicyUrl);

        // Start the activity
        startActivity(privacyIntent);
    }

    /**
     * Same pattern as goToPrivacy, but with the user agreement address.
     */
    private void goToRule() {
        // Define the URL for the user agreement page
        String userAgreementUrl = "https://bus.ticketing.example/active/reginfo/user.html";

        // Create an intent to start the MainActivity and pass the URL
        Intent ruleIntent = new Intent(SetPassWordActivity.this, MainActivity.class);
        ruleIntent.putExtra("HttpUrl", userAgreementUrl);

        // Start the activity
        startActivity(ruleIntent);
    }

    /**
     * Must run after ButterKnife.bind, because every field used here is injected there.
     */
    private void initViews() {
        // Set visibility and properties for the 'mTvMore' TextView (right toolbar button)
        mTvMore.setVisibility(View.VISIBLE);
        // The back arrow is hidden, so the user leaves through the right-hand button or the
        // hardware back key; the arrow's click listener stays attached.
        mTvBack.setVisibility(View.GONE);
        mTvMore.setText("下次再说");  // "Maybe later"
        mTvMore.setTextColor(getResources().getColor(R.color.greenColor));

        // Set title for this screen
        mTvTitle.setText("设置密码");  // "Set Password"

        // Set the transformation method for mEtPwd to hide the entered password
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Set click listeners for various views
        mTvBack.setOnClickListener(this);   // Back button
        mEtPwd.setOnClickListener(this);    // Password input field
        mIvCleanPwd.setOnClickListener(this);  // Clear password button
        mIvHide.setOnClickListener(this);   // Eye button (showing/hiding password)
        mBtnCompete.setOnClickListener(this); // Register button
        mTvRule.setOnClickListener(this);    // Terms and conditions link
        mTvMore.setOnClickListener(this);    // Right toolbar button
        tvPrivacy.setOnClickListener(this);  // Privacy policy link

    }

    /**
     * Dispatches by view id; any id not listed falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_compete:
                register();
                break;
            case R.id.toolbar_back:
                // Removes this screen from the application's activity manager, the same call the
                // hardware back key makes in onKeyDown.
                mApplication.getInstance().removeActivity(this);
                break;                                           // 返回上一页面
            case R.id.iv_clean_pwd:
                clearPassword();
                break;                                        // 清空密码内容
            case R.id.iv_hide:
                togglePasswordVisibility();
                break;                                          // 显示隐藏密码
            case R.id.tv_privacy:
                goToPrivacy();
                break;                                       // 跳转到个人隐私页面
            case R.id.tv_rule:
                goToRule();
                break;                                          // 跳转到用户协议页面
            case R.id.toolbar_add:
                // The right-hand button closes every register screen without calling the register
                // endpoint.
                mApplication.getInstance().finishRegisterActivities();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_set_password);
        // 将当前activity存入管理器
        mApplication.getInstance().addActivity(this);
        // The layout must be set before this bind, which looks the views up in it. The bind must
        // in turn come before initViews and initPasswordInput, which use the bound fields.
        ButterKnife.bind(this);
        // Initialize the status bar coloring and view elements
        initImmersionBar();
        initViews();
        initPasswordInput();
        // Mobile and code come from the launching intent. Since register only checks them for
        // emptiness when it runs, a missing extra surfaces only when the user taps complete.
        verifyCode = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
        LogUtils.info("SetPassWordActivity","mCode===>" + verifyCode);
        LogUtils.info("SetPassWordActivity","mMobile===>" + mobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁沉浸式状态栏库
        if (immersionBar!=null){
            // immersionBar is null only if onCreate never reached initImmersionBar.
            immersionBar.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back removes this screen from the activity manager and returns false without calling
        // super.onKeyDown; other keys get the default handling.
        if(event.KEYCODE_BACK == keyCode){
            mApplication.getInstance().removeActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause here is paired with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Extras are re-read on every resume, before super.onResume, so register's reply handler
        // sees them. getStringExtra yields null for a missing key, which the TextUtils.isEmpty
        // checks absorb.
        loginType          = getIntent().getStringExtra("logintype");                           // 接收需要登录的类型
        startActivityName  = getIntent().getStringExtra("startactivity");                       // 判断是否需要登录后再次启动相应的activity
        isOrder            = getIntent().getBooleanExtra("isOrder", isOrder);
        message            = getIntent().getStringExtra("message");
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
