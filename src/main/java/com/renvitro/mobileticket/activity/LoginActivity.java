/*
 * Drives a login screen with two modes, SMS code login and password login, which share one account
 * field and one code field and are told apart by the text of the mode-switch label. Sending a code
 * starts a 60-second countdown and records the mobile number and the returned serial, so that a
 * pending code can be invalidated if the user closes the screen. Either login builds a parameter
 * map, posts it, stores the returned session and profile values in user prefs, then routes onward
 * by the loginType extra and announces success on the event bus. Both login response handlers
 * finish by setting a push alias and clearing WebView cookies.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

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
import com.renvitro.mobileticket.dialog.AgreementDialog;
import com.renvitro.mobileticket.dialog.BindPhoneDialog;
import com.renvitro.mobileticket.dialog.CommonDialog2;
import com.renvitro.mobileticket.dialog.CommonDialog3;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.RsaUtils;
import com.renvitro.mobileticket.utils.ScreenUtil;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.AppVersionUtils;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.AccountEvent;
import com.renvitro.mobileticket.eventbus.event.BindBTPhoneEvent;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.framework.android.utils.SharedPrefsHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The current mode is read back from mTvMessageLogin's text. A label containing 密码 means SMS code
 * mode is showing and the label offers password login. onClick, clearUserNameInput,
 * toggleLoginMode and the back handling all test these exact strings, so changing a label set in
 * toggleLoginMode or resetLoginForm changes which request the login button sends.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call,
     * so nothing may touch them earlier.
     */
    @BindView(R.id.view_empty)
    View mViewEmpty;
    @BindView(R.id.toolbar_back)
    TextView mTvBack;
    @BindView(R.id.toolbar_add)
    TextView mTvMore;
    @BindView(R.id.et_username)
    EditText mEtUserName;
    @BindView(R.id.iv_clean_username)
    ImageButton mIvClean;
    @BindView(R.id.ll_need_check)
    LinearLayout mLlCheck;
    @BindView(R.id.cb_yszc_ck)
    CheckBox mCbLogin;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_clean_code)
    ImageButton mIvCleanCode;
    @BindView(R.id.iv_hide)
    ImageButton mIvHide;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPwd;
    @BindView(R.id.tv_send_verify_code)
    TextView mTvSendVerifyCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_message_login)
    TextView mTvMessageLogin;
    @BindView(R.id.tv_phone_register)
    TextView mTvPhoneRegister;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.ll_one_click_login)
    LinearLayout mLlOneClickLogin;
    @BindView(R.id.iv_one_click_login)
    ImageView mIvOneClickLogin;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;

    private Dialog loadingDialog;
    /**
     * Backed by the "config" prefs file and created at the end of onCreate. The login button uses
     * it to read and set the "loginFrist" flag.
     */
    private SharedPrefsHelper preferences;
    /**
     * A new timer is created on each send request, so this is null until the first send. onDestroy
     * cancels it so that ticks stop updating views after the screen is gone.
     */
    private SendCodeTimer sendCodeTimer;

    /**
     * Kept across mode switches: toggleLoginMode reads it to choose the transformation when it
     * re-enters password mode, so the eye icon state survives a round trip.
     */
    private boolean passwordVisible = false;
    private long lastClickTime = 0;

    private CommonDialog3 resetDialog;
    private CommonDialog2 noticeDialog;
    /**
     * These fields are overwritten from the launching intent in every onResume and forwarded to
     * the register and find-password screens. The success handlers use them to pick the next
     * screen and the event to post.
     */
    private String loginType = "";
    private String startFrom = "";
    private BindPhoneDialog bindDialog;
    private String bindType = "";
    private String startAddr = "";
    private String endAddr = "";
    private boolean isOrder = false;
    private boolean isMessage = false;
    private String message = "";

    /**
     * Serial returned by a successful send-code response. disableVerifyCode sends it back to
     * invalidate the code and does nothing while it is empty.
     */
    private String codeSerial;

    /**
     * Space-free number captured when a code is sent. disableVerifyCode uses it instead of the
     * field's current text, which the user may have edited since.
     */
    private String mobileNumber;

    private ImmersionBar immersionBar;

    /**
     * Exactly one of these two watchers should be attached to mEtUserName at a time.
     * toggleLoginMode swaps them so that phone spacing applies only in SMS code mode.
     */
    private PhoneTextWatcher phoneWatcher;

    private ClearButtonWatcher clearWatcher;
    /**
     * Serializable extra passed on to TaxiLoginHelper.startNetCarLogin. The success handlers
     * create it when absent and set its code from the password flag.
     */
    private NetCarInfoBean netCarInfo;
    /**
     * Set when a send-code request goes out. While it is true and SMS mode is showing, back and
     * close open the wait dialog instead of leaving.
     */
    private boolean codeSent = false;
    private Handler handler = new Handler();

    private WebView agreementWebView;

    /**
     * Taken from the "boxIsChecked" extra in onResume and pushed into the agreement checkbox, so
     * the caller decides the initial agreement state on every resume.
     */
    private boolean boxChecked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the content view must be set before ButterKnife.bind, and bind must
        // run before initImmersionBar and initViews, which use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The guard prevents a duplicate registration, which the event bus rejects, if this
        // activity is ever registered elsewhere first.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        mApplication.getInstance().addActivity(LoginActivity.this);
        ButterKnife.bind(this);
        initImmersionBar();
        initViews();
        // preferences is only created after initViews, so code run from initViews must not use it.
        // It is first read when the login button is clicked.
        preferences = new SharedPrefsHelper(this, "config");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep firing onTick and writing to mTvSendVerifyCode after
        // the activity is destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so setting the account text here is allowed. The setText
     * passes through whichever username watcher is attached, so in SMS mode the phone spacing
     * rules apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvent refreshAccount) {
        mEtUserName.setText(refreshAccount.getAccount());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here instead of by the superclass: it either asks the user to
        // wait for a pending SMS code or closes through removeActivity and the "loginFinish"
        // event. This mirrors the toolbar_back case in onClick, and the two must stay in step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 密码登录 is the label shown while in SMS code mode. Together with codeSent, this means a
            // code was requested on this screen and is still expected.
            if (codeSent && mTvMessageLogin.getText().toString().contains("密码登录")) {
                //已经发送了验证码且模式是验证码登录模式
                showWaitDialog();
            } else {
                // Callers whose loginType starts with "bus_ticket" get RESULT_OK even when the
                // user backs out without logging in.
                if (!TextUtils.isEmpty(loginType) && loginType.startsWith("bus_ticket")) {
                    setResult(RESULT_OK);
                }
                mApplication.getInstance().removeActivity(LoginActivity.this);
                EventBusProvider.getEventBus().post("loginFinish");
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        Intent intent = getIntent();
        // Extras are read on every resume rather than once in onCreate, so values from the current
        // intent replace those from a previous resume. Missing string extras become null here,
        // which is why later checks use TextUtils.isEmpty.
        loginType = intent.getStringExtra("logintype");
        bindType = intent.getStringExtra("bind_type");
        startFrom = intent.getStringExtra("startactivity");
        isOrder = intent.getBooleanExtra("isOrder", false);
        isMessage = intent.getBooleanExtra("isMessage", false);
        message = intent.getStringExtra("message");
        netCarInfo = (NetCarInfoBean) intent.getSerializableExtra("netcarinfo");
        boxChecked = intent.getBooleanExtra("boxIsChecked", false);
        // Overrides whatever the user ticked before pausing, because the extra is reapplied on
        // each resume.
        mCbLogin.setChecked(boxChecked);
        // Unlike the other strings, the address extras are normalised so that a missing extra
        // leaves an empty string instead of null.
        if (!TextUtils.isEmpty(intent.getStringExtra("startaddr"))) {
            startAddr = intent.getStringExtra("startaddr");
        } else {
            startAddr = "";
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("endaddr"))) {
            endAddr = intent.getStringExtra("endaddr");
        } else {
            endAddr = "";
        }
        // The extras are read before super.onResume, so they are already set when the superclass's
        // resume logic runs.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Inserts spaces so a mobile number reads as 3-4-4 groups. Combined with the 13-character
     * length filter, that holds 11 digits plus two spaces.
     */
    class PhoneTextWatcher implements TextWatcher {
        private EditText editText;
        private boolean formatPending;

        public PhoneTextWatcher(EditText etPhone) {
            this.editText = etPhone;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after == 1 marks a single character being typed or pasted. Deletions (after == 0)
            // and the whole-text replacement done by setText below leave the flag false, which
            // keeps the watcher from re-formatting its own change or re-adding a space the user
            // just deleted.
            if (after == 1) {
                formatPending = true;
            } else {
                formatPending = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters just inserted, so a deletion hides the clear
            // button here and afterTextChanged then restores it from the full length.
            if (count > 0) {
                mIvClean.setVisibility(View.VISIBLE);
            } else {
                mIvClean.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing the third digit gives "138", length 3, so it becomes "138 "; typing
            // up to "138 0000" (length 8) gives "138 0000 ". The setText call re-enters this
            // watcher with a multi-character change, so formatPending is false on that pass and
            // nothing is appended twice.
            if (formatPending && editText != null) {
                String origin = s.toString();
                if (!origin.endsWith(" ")) {
                    int len = s.length();//当前输入长度
                    if (len == 3 || len == 8) {
                        origin += " ";
                        editText.setText(origin);
                        editText.setSelection(origin.length());//光标的位置
                    }
                }
            }
            // The final visibility depends on the whole text, not on this edit, so an edit that
            // deletes characters while others remain still shows the button.
            if (s.toString().length() > 0) {
                mIvClean.setVisibility(View.VISIBLE);
            } else {
                mIvClean.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Used for the account field in password mode, where user names are free text and no phone
     * spacing must be inserted. It only keeps the clear button in step with whether the field has
     * text.
     */
    class ClearButtonWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count > 0) {
                mIvClean.setVisibility(View.VISIBLE);
            } else {
                mIvClean.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                mIvClean.setVisibility(View.VISIBLE);
            } else {
                mIvClean.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 账号编辑框只能输入数字、字母和部分符号
    private NumberKeyListener accountKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            char[] numberChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_.@#$%*&".toCharArray();
            return numberChars;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    };

    // 密码登录模式下账号框只能输入数字、字母和部分符号
    private NumberKeyListener passwordKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            // Installed on the account field in password mode so that user names may contain
            // letters, digits and the listed symbols, while the field reports a plain text input
            // type.
            char[] numberChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_.@#$%*&".toCharArray();
            return numberChars;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    };

    // 只能输入数字
    private NumberKeyListener digitKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            // Installed on the account field in SMS code mode. Together with the 13-character
            // filter it allows only a typed mobile number; the spaces come from PhoneTextWatcher.
            char[] numberChars = "0123456789".toCharArray();
            return numberChars;
        }

        @Override public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    };

    // 只能输入数字、字母和部分符号
    private NumberKeyListener mixedKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            char[] numberChars = "0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@_.#$%*".toCharArray();
            return numberChars;
        }

        @Override public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    };

    /**
     * Attaches one more watcher on each call, so calling it again on the same field stacks a
     * further scan. It is static and touches only the given field.
     */
    public static void blockChineseInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is re-read from the field instead of using s, so the scan sees the
                // current content. The pattern matches one character in the CJK Unified Ideographs
                // range U+4E00 to U+9FA5.
                char[] chars = editText.getText().toString().toCharArray();
                String regex = "[\u4e00-\u9fa5]";
                for (int i = 0; i < chars.length; i++) {
                    String sStr = new String(String.valueOf(chars[i]));
                    Pattern p = Pattern.compile(regex);
                    boolean b = p.matcher(sStr).matches();
                    if (b) {
                        // Removes the matched character. The setText call fires this watcher
                        // again, so the scan repeats until no character in the range is left.
                        String text = editText.getText().toString();
                        editText.setText(text.substring(0, i) + text.substring(i + 1));
                        // The cursor is put where the removed character was, so typing continues
                        // at the same place instead of jumping to the end.
                        editText.setSelection(i);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets up the initial SMS code mode: the account field takes digits with phone spacing and a
     * 13-character limit, and the code field takes up to six digits shown in plain text.
     * toggleLoginMode and resetLoginForm rebuild these same settings.
     */
    private void initViews() {
        // The spacer below the form is sized once the one-click-login block has been laid out,
        // leaving a 40dp gap.
        adjustEmptyViewHeight(mLlMain, mLlOneClickLogin, mViewEmpty, 40);
        mTvBack.setOnClickListener(this);
        mEtUserName.setOnClickListener(this);
        mIvClean.setOnClickListener(this);
        mLlCheck.setOnClickListener(this);
        mEtCode.setOnClickListener(this);
        mIvCleanCode.setOnClickListener(this);
        mIvHide.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mTvSendVerifyCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvMessageLogin.setOnClickListener(this);
        mTvPhoneRegister.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        // The code field starts readable because SMS mode shows codes in plain text. Password
        // masking is applied only on entering password mode.
        mEtCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mTvMore.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        mIvOneClickLogin.setOnClickListener(this);

        Drawable drawable = getResources().getDrawable(R.drawable.login_guanbi_selector);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvBack.setCompoundDrawables(drawable, null, null, null);
        // Both touch listeners return false, so the press styling does not consume the event and
        // the click listener set above still fires on release.
        mTvBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        Drawable drawable = getResources().getDrawable(
                                R.drawable.btn_guanbi_press);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case MotionEvent.ACTION_UP:
                        Drawable drawable1 = getResources().getDrawable(
                                R.drawable.btn_guanbi_normal);
                        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
                                drawable1.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable1, null, null, null);
                        break;
                }
                return false;
            }
        });

        mTvMore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mTvMore.setTextColor(Color.parseColor("#77c683"));
                        break;
                    case MotionEvent.ACTION_UP:
                        mTvMore.setTextColor(Color.parseColor("#23ac38"));
                        break;
                }
                return false;
            }
        });
        // The one-click login block stays hidden unless the environment check reports success, for
        // example when the phone cannot use that login.
        OneKeyLoginHelper.checkEnv(new OneKeyLoginHelper.OneKeyLoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed() {
                mLlOneClickLogin.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                mLlOneClickLogin.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancel() {
            }
        });
        //初始化监听器
        phoneWatcher = new PhoneTextWatcher(mEtUserName);
        clearWatcher = new ClearButtonWatcher();

        // Only the phone watcher is attached here because the screen starts in SMS code mode.
        // clearWatcher is attached later by toggleLoginMode.
        mEtUserName.addTextChangedListener(phoneWatcher);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code field uses GONE rather than INVISIBLE for its clear button, so the
                // row's layout changes when it appears.
                if (count > 0) {
                    mIvCleanCode.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mIvCleanCode.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanCode.setVisibility(View.GONE);
                }
            }
        });

        //设置焦点监听器
        mEtUserName.setOnFocusChangeListener(new FocusClearListener(mEtUserName, mIvClean));
        mEtCode.setOnFocusChangeListener(new FocusClearListener(mEtCode, mIvCleanCode));

        resetDialog = new CommonDialog3(LoginActivity.this);
        resetDialog.setOnConfirmClickListener(new CommonDialog3.ConfirmClickListener() {
            @Override
            public void onConfirm() {
                resetLoginForm();

            }
        });

        resetDialog.setOnCancelClickListener(new CommonDialog3.CancelClickListener() {
            @Override
            public void onCancel() {
                if (resetDialog.isShowing()) {
                    resetDialog.dismiss();
                }
            }
        });

        noticeDialog = new CommonDialog2(LoginActivity.this);

        // The last account that logged in successfully is pre-filled only when it is a valid
        // mobile number, because this mode accepts phone numbers only.
        String earlyAccount = (String) UserInfoPrefs.getValue(LoginActivity.this, "ykxUserInfo",
                "early_account", "");
        if (!TextUtils.isEmpty(earlyAccount) && isValidPhone(earlyAccount)) {
            //如果曾经有帐号登录,且帐户格式是合法手机号码
            mEtUserName.setText(formatPhone(earlyAccount));
        }

        // 13 characters are 11 digits plus the two spaces added by PhoneTextWatcher.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(13)};
        mEtUserName.setFilters(filters1);
        mEtUserName.setKeyListener(digitKeyListener);

        //设置验证码栏的hint
        mEtCode.setHint("请输入短信验证码");
        // The hint, input type and six-character limit must match what toggleLoginMode and
        // resetLoginForm set when returning to SMS mode.
        mEtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters2 = {new InputFilter.LengthFilter(6)};
        mEtCode.setFilters(filters2);

        //验证码栏不允许输入中文
        blockChineseInput(mEtCode);

        bindDialog = new BindPhoneDialog(LoginActivity.this);
        bindDialog.setOnCancelClickListener(new BindPhoneDialog.OnCancelClickListener() {
            @Override
            public void onCancel() {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
            }
        });
        bindDialog.setOnConfirmClickListener(new BindPhoneDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
                Intent intent = new Intent(LoginActivity.this, BindVerfiCommonActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Null and empty strings return false before the regex runs, so callers get false rather than
     * an exception for a missing value.
     */
    public boolean isDigitsOnly(String strNum) {
        if (strNum == null || strNum.length() == 0) {
            return false;
        }
        return strNum.matches("^[0-9]+$");
    }

    /**
     * 获得焦点且有内容时显示清除按钮,否则隐藏
     */
    class FocusClearListener implements View.OnFocusChangeListener {
        private EditText editText;

        private ImageView iconView;

        public FocusClearListener(EditText contentText, ImageView ivShowHide) {
            this.editText = contentText;
            this.iconView = ivShowHide;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.INVISIBLE);
                }
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only an EditText focus counts. For any other focus, or none, it returns false and the
     * keyboard stays up. Example: a field at window position (40, 300) sized 600x120 counts a
     * touch as inside only when 40 < x < 640 and 300 < y < 420; touches on the edge count as
     * outside.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left && event.getX() < right) && (event.getY() > top
                    && event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //点击输入框以外的区域时收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on afterwards, so a tap on
        // another field hides the keyboard and still gives that field focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null token, such as when nothing is focused, is ignored rather than passed to the input
     * method manager.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the username and code fields reach this switch but match no case, so they fall
        // through to default and do nothing.
        switch (v.getId()) {
            case R.id.toolbar_back:
                // Same decision as onKeyDown's back handling: with a code pending in SMS mode it
                // asks the user to wait, otherwise it closes.
                if (codeSent && mTvMessageLogin.getText().toString().contains("密码登录")) {
                    //已然发送验证码.且模式是验证码登录模式
                    showWaitDialog();
                } else {
                    if (!TextUtils.isEmpty(loginType) && loginType.startsWith("bus_ticket")) {
                        setResult(RESULT_OK);
                    }
                    mApplication.getInstance().removeActivity(LoginActivity.this);
                    EventBusProvider.getEventBus().post("loginFinish");
                }
                break;
            case R.id.toolbar_add:
                goToRegister();
                break;

            case R.id.tv_send_verify_code:
                // The network check runs before sendVerificationCode, so no countdown starts and
                // no code state changes while offline.
                if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                    sendVerificationCode();
                } else {
                    ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                }
                break;

            case R.id.btn_login:
                // With the agreement box unticked, the agreement dialog is shown and login runs
                // only from onAgree, which also ticks the box so the user does not have to press
                // login again.
                if (!mCbLogin.isChecked()) {
                    AgreementDialog agreementDialog = new AgreementDialog(LoginActivity.this,
                            new AgreementDialog.AgreementListener() {
                                @Override
                                public void onAgree() {
                                    mCbLogin.setChecked(true); //为了实现效果.免的大家再点一次登录

                                    // The "loginFrist" flag is set to "0" on the first login
                                    // attempt. Both branches then dispatch the same way, so the
                                    // flag affects nothing but its own stored value here.
                                    if (TextUtils.isEmpty(preferences.getString("loginFrist", ""))) {
                                        preferences.putString("loginFrist", "0");

                                        if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                                            // A label containing 密码 means SMS mode is showing (the
                                            // label offers password login), so the code login is
                                            // sent; otherwise the password login is sent.
                                            if (mTvMessageLogin.getText().toString().contains("密码")) {
                                                loginByVerificationCode();
                                            } else {
                                                loginByPassword();
                                            }
                                        } else {
                                            ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                                        }
                                    } else {
                                        //不是第一次登录
                                        if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                                            if (mTvMessageLogin.getText().toString().contains("密码")) {
                                                loginByVerificationCode();
                                            } else {
                                                loginByPassword();
                                            }
                                        } else {
                                            ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                                        }
                                    }

                                }
                            });
                    agreementDialog.show();
                } else {
                    if (TextUtils.isEmpty(preferences.getString("loginFrist", ""))) {
                        //第一次登录
                        preferences.putString("loginFrist", "0");

                        if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                            if (mTvMessageLogin.getText().toString().contains("密码")) {
                                loginByVerificationCode();
                            } else {
                                loginByPassword();
                            }
                        } else {
                            ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                        }
                    } else {
                        //不是第一次登录
                        if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                            if (mTvMessageLogin.getText().toString().contains("密码")) {
                                loginByVerificationCode();
                            } else {
                                loginByPassword();
                            }
                        } else {
                            ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                        }
                    }
                }
                break;

            case R.id.tv_rule:
                goToRule();
                break;

            case R.id.tv_privacy:
                goToPrivacy();
                break;
            case R.id.iv_clean_username:
                clearUserNameInput();
                break;
            case R.id.iv_clean_code:
                clearCodeInput();
                break;
            case R.id.iv_hide:
                togglePasswordVisibility();
                break;
            case R.id.tv_forget_password:
                goToFindPwd();
                break;
            case R.id.tv_message_login:
                toggleLoginMode();
                break;
            case R.id.iv_one_click_login:
                // The checkbox state is handed to the helper rather than checked here. On success
                // the screen finishes without the loginType routing and events that the other two
                // logins perform.
                OneKeyLoginHelper.loginWithCheckbox(activity, mCbLogin.isChecked(), new OneKeyLoginHelper.OneKeyLoginCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.showToast(LoginActivity.this, "请开启手机流量后再试！");
                    }

                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }

                });

                break;
            default:
                break;
        }
    }

    /**
     * Forwards the caller's context so the find-password flow can return to the same place after a
     * reset.
     */
    private void goToFindPwd() {
        Intent intent = new Intent(this, FindPwdActivity.class);
        intent.putExtra("isOrder", isOrder);
        intent.putExtra("logintype", "" + loginType);
        intent.putExtra("startactivity", startFrom);
        intent.putExtra("message", "" + message);
        intent.putExtra("isOrder", isOrder);
        intent.putExtra("isMessage", isMessage);
        startActivity(intent);
    }

    /**
     * The hint follows the mode: a label containing 验证码 means password mode, where user names are
     * accepted as well as phone numbers.
     */
    private void clearUserNameInput() {
        mEtUserName.setText("");
        if (mTvMessageLogin.getText().toString().contains("验证码")) {
            mEtUserName.setHint("请输入手机号/用户名");
        } else {
            mEtUserName.setHint("请输入手机号");
        }
    }

    private void clearCodeInput() {
        mEtCode.setText("");
        mEtCode.setText("");
    }

    /**
     * passwordVisible holds the state before this click, so false means the text is masked now and
     * is about to be revealed. The flag is flipped only after the icon and transformation change.
     */
    private void togglePasswordVisibility() {
        Log.i("showPwd", "isShowPwd===>" + passwordVisible);
        if (!passwordVisible) {
            mEtCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvHide.setImageResource(R.drawable.btn_show_pwd);
        } else {
            mEtCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvHide.setImageResource(R.drawable.btn_hide_pwd);
        }
        passwordVisible = !passwordVisible;
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the trimmed text.
        mEtCode.setSelection(mEtCode.getText().toString().trim().length());
    }

    /**
     * Switches between the two modes and rebuilds the account and code fields' filters, key
     * listeners, watchers, hints and buttons for the new mode. The code field is emptied first so
     * that a password is never left visible in SMS mode and a code is never carried into password
     * mode.
     */
    private void toggleLoginMode() {
        String earlyAccount = (String) UserInfoPrefs.getValue(LoginActivity.this, "ykxUserInfo",
                "early_account", "");
        mEtCode.setText("");
        if (mTvMessageLogin.getText().toString().contains("验证码")) {//切换为验证码登录
            mTvMessageLogin.setText("密码登录");
            // For SMS mode the typed number is kept if it is a valid mobile number; otherwise a
            // valid saved account is used; otherwise the field is cleared. Example: "13800000000"
            // becomes "138 0000 0000".
            if (isValidPhone(mEtUserName.getText().toString().replace(" ", ""))) {
                mEtUserName.setText(formatPhone(mEtUserName.getText().toString().replace(" ", "")));
            } else if (!TextUtils.isEmpty(earlyAccount) && isValidPhone(earlyAccount)) {
                mEtUserName.setText(formatPhone(earlyAccount));
            } else {
                mEtUserName.setText("");
                mEtUserName.setHint("请输入手机号");
            }

            //11位手机号加两个空格
            InputFilter[] filters = {new InputFilter.LengthFilter(13)};
            mEtUserName.setFilters(filters);
            // The key listener and watchers change together so that the field accepts digits only
            // and PhoneTextWatcher is the sole watcher on it.
            mEtUserName.setKeyListener(digitKeyListener);

            mEtUserName.removeTextChangedListener(clearWatcher);
            mEtUserName.addTextChangedListener(phoneWatcher);

            //设置验证码框hint为请输入验证码,最长输入6位,只允许输数字
            mEtCode.setHint("请输入短信验证码");
            mEtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters2 = {new InputFilter.LengthFilter(6)};
            mEtCode.setFilters(filters2);

            // 74dp is the idle width of the send button. The countdown shrinks it to 42dp and
            // onFinish sets 60dp for the resend text.
            mTvSendVerifyCode.setText("发送验证码");
            ViewGroup.LayoutParams layoutParams = mTvSendVerifyCode.getLayoutParams();
            layoutParams.width = DensityUtils.dipToPx(this, 74f);
            layoutParams.height = DensityUtils.dipToPx(this, 27f);
            mTvSendVerifyCode.setLayoutParams(layoutParams);
            mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);

            mTvSendVerifyCode.setVisibility(View.VISIBLE);
            mTvForgetPwd.setVisibility(View.GONE);
            mIvHide.setVisibility(View.GONE);
            mIvCleanCode.setVisibility(View.GONE);

            //明文显示验证码
            mEtCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else { //切换为密码登录
            // Entering password mode: any account may be typed, so a valid phone number loses its
            // spaces and an empty field falls back to the saved account whatever its format.
            mTvMessageLogin.setText("验证码登录");
            if (isValidPhone(mEtUserName.getText().toString().replace(" ", ""))) { //帐户框是手机号码
                mEtUserName.setText(mEtUserName.getText().toString().replace(" ", ""));
            } else if (!TextUtils.isEmpty(earlyAccount)) {
                mEtUserName.setText(earlyAccount); //曾经登录成功的账号回显
            } else {
                mEtUserName.setText("");
                mEtUserName.setHint("请输入手机号/用户名");
            }
            //设置只能输入20个字符
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            // Same array as is set on the code field below, so both fields are capped at 20
            // characters in password mode.
            mEtUserName.setFilters(filters);
            mEtUserName.setKeyListener(passwordKeyListener);

            mEtUserName.removeTextChangedListener(phoneWatcher);
            mEtUserName.addTextChangedListener(clearWatcher);

            //设置密码栏的hint为请输入密码
            mEtCode.setHint("请输入密码");
            // Setting TYPE_CLASS_TEXT after the filters clears the digits-only restriction from
            // SMS mode.
            mEtCode.setFilters(filters);
            mEtCode.setInputType(InputType.TYPE_CLASS_TEXT);
            blockChineseInput(mEtCode);
            //密码栏 忘记密码
            mTvSendVerifyCode.setVisibility(View.GONE);
            mTvForgetPwd.setVisibility(View.VISIBLE);

            mIvHide.setVisibility(View.VISIBLE);
            mIvCleanCode.setVisibility(View.GONE);
            // Reapplies the user's last eye-toggle choice, so a password revealed before a switch
            // stays revealed on return.
            if (passwordVisible) {
                mEtCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        }
    }

    /**
     * Forces SMS code mode whatever the current mode is, prefilling the saved account when it is a
     * valid mobile number. Used when the password login response asks for SMS login.
     */
    private void resetLoginForm() {
        String earlyAccount = (String) UserInfoPrefs.getValue(LoginActivity.this, "ykxUserInfo",
                "early_account", "");
        //切换为验证码登录
        mEtUserName.setText("");
        mEtCode.setText("");
        // This label contains 密码 but not 验证码, so onClick sends the code login and the next
        // toggleLoginMode call switches to password mode.
        mTvMessageLogin.setText("使用密码登录");
        mEtUserName.setHint("请输入手机号");
        InputFilter[] filters1 = {new InputFilter.LengthFilter(13)};
        mEtUserName.setFilters(filters1);
        mEtUserName.addTextChangedListener(phoneWatcher);
        if (!isValidPhone(earlyAccount)) {
            mEtUserName.setText("");
            mEtUserName.setHint("请输入手机号");
        } else {
            // The saved account is shown without the 3-4-4 spacing here, unlike toggleLoginMode,
            // which formats it.
            mEtUserName.setText(removeSpaces(earlyAccount));
        }
        mEtUserName.setKeyListener(digitKeyListener);

        //设置验证码框hint为请输入验证码,最长输入6位,只允许输数字
        mEtCode.setHint("请输入短信验证码");
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
        InputFilter[] filters2 = {lengthFilter};
        mEtCode.setFilters(filters2);
        mEtCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        //验证码栏 获取验证码
        mTvSendVerifyCode.setText("发送验证码");
        ViewGroup.LayoutParams layoutParams = mTvSendVerifyCode.getLayoutParams();
        layoutParams.width = DensityUtils.dipToPx(this, 74f);
        layoutParams.height = DensityUtils.dipToPx(this, 27f);
        mTvSendVerifyCode.setLayoutParams(layoutParams);
        mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);

        mTvSendVerifyCode.setVisibility(View.VISIBLE);
        mTvForgetPwd.setVisibility(View.GONE);
        mIvHide.setVisibility(View.GONE);
        mIvCleanCode.setVisibility(View.GONE);
        //明文显示验证码
        mEtCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        if (resetDialog.isShowing()) {
            resetDialog.dismiss();
        }
    }

    /**
     * Every finish, whatever triggered it, plays the login-close exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_no, R.anim.login_close);
    }

    private String removeSpaces(String oriText) {
        return oriText.replace(" ", "");
    }

    /**
     * Only 11-character input is grouped: "13800000000" becomes "138 0000 0000". Any other length
     * is returned as given.
     */
    private String formatPhone(String oriText) {
        String defaultText = "" + oriText;
        String before;
        String centre;
        if (oriText.length() == 11) {
            before = oriText.substring(0, 3);
            centre = oriText.substring(3, 7);
            String end = oriText.substring(7, 11);
            defaultText = before + " " + centre + " " + end;
        }
        return defaultText;
    }

    /**
     * Example: "13800000000" is valid because it starts with 1, has 11 characters and is all
     * digits; "23800000000" fails the prefix test and "1380000000" fails the length test. Empty or
     * null input returns false before any other test.
     */
    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String phoneNumber = phone.replace(" ", "");
        return phoneNumber.startsWith("1") && phoneNumber.length() == 11 && isDigitsOnly(phone);
    }

    private void goToPrivacy() {
        Intent intent = new Intent(LoginActivity.this, H5AdWebviewActivity.class);
        intent.putExtra("HttpUrl", "https://bus.transit-app.example/active/reginfo/privacy.html");
        startActivity(intent);
    }

    private void goToRule() {
        Intent intent = new Intent(LoginActivity.this, H5AdWebviewActivity.class);
        intent.putExtra("HttpUrl", "https://bus.transit-app.example/active/reginfo/user.html");
        startActivity(intent);

    }

    /**
     * Passes on the same caller context as goToFindPwd so that registration can complete the same
     * flow.
     */
    private void goToRegister() {
        Intent intent = new Intent(this, UserRegisterActivity.class);
        intent.putExtra("logintype", loginType);
        intent.putExtra("startactivity", startFrom);
        intent.putExtra("message", message);
        intent.putExtra("isOrder", isOrder);
        intent.putExtra("isMessage", isMessage);
        startActivity(intent);
    }

    /**
     * Removes spaces only. Other characters pass through unchanged.
     */
    private String normalizePhone(String raw) {
        return raw.replace(" ", "");
    }

    /**
     * Validates the number, starts the countdown and disables the button before the request goes
     * out, so a second tap cannot send another request during the wait.
     */
    private void sendVerificationCode() {
        String phone = mEtUserName.getText().toString().replace(" ", "");
        if (!isValidPhone(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }

        // 60 seconds in 1-second steps, so the button counts down from about 59s to 1s before
        // onFinish re-enables it.
        sendCodeTimer = new SendCodeTimer(60 * 1000, 1000);
        sendCodeTimer.start();
        Map<String, String> requestParams = new HashMap<>();

        // Saved here so that disableVerifyCode can later invalidate the code for the number it was
        // sent to, even if the field is edited afterwards.
        mobileNumber = normalizePhone(mEtUserName.getText().toString().replace(" ", ""));
        requestParams.put("mobile", normalizePhone(mEtUserName.getText().toString().replace(" ", "")));
        // codeSent is what makes back and close ask the user to wait. A response other than code 1
        // or a failed request sets it back to false.
        codeSent = true;
        // Type "2" is also sent by disableVerifyCode, so the invalidation targets the same kind of
        // code.
        requestParams.put("type", "2");
        mTvSendVerifyCode.setClickable(false);
        ApiRequests.sendSmsCodeSalted(LoginActivity.this, requestParams).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("sendVerificationCode", "sendVerificationCode===>" + response);
                // Gson returns null for an empty body, in which case nothing changes and the
                // countdown keeps running.
                VerificationCodeBean verificationCodeBean = new Gson().fromJson(response, VerificationCodeBean.class);
                try {
                    if (verificationCodeBean != null) {
                        if (verificationCodeBean.getCode() == 1) {
                            //发送成功
                            ToastUtil.showToast(LoginActivity.this, "短信验证码已发送");
                            // Kept for disableVerifyCode. Without a success response it stays
                            // unset and closing the screen invalidates nothing.
                            codeSerial = verificationCodeBean.getData().getCodeSerial();
                        } else {
                            //倒计时失效
                            sendCodeTimer.onFinish();
                            // Calling onFinish directly re-enables the button with the resend text
                            // and cancels the ticking countdown, so the user can retry at once.
                            codeSent = false;
                            if (verificationCodeBean.getCode() == 0) {
                                //发送失败
                                ToastUtil.showToast(LoginActivity.this, verificationCodeBean.getMsg());
                            } else if (verificationCodeBean.getCode() == -100) {
                                ToastUtil.showToast(LoginActivity.this, verificationCodeBean.getMsg());
                            } else if (verificationCodeBean.getCode() == -102) {
                                // Code -102 shows the message in a dialog instead of a toast.
                                // showMessageDialog resets the countdown button again.
                                showMessageDialog(verificationCodeBean.getMsg());
                            } else {
                                //其他错误
                                ToastUtil.showToast(LoginActivity.this, verificationCodeBean.getMsg());
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("sendVerificationCode", "onError");
                // Only connection failures produce a toast. Other errors unlock the button
                // silently.
                if (e.toString().contains("Failed to connect to")) {
                    ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                }
                // Any request error unlocks the button. The network toast appears only for connect
                // failures.
                sendCodeTimer.onFinish();
                codeSent = false;
            }
        });
    }

    /**
     * Midnight at the start of the current day in the default time zone. isFirstTip uses it as the
     * lower bound of its range.
     */
    public Date getTodayStart() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime();
    }

    /**
     * 23:59:59.999 of the current day, the last millisecond that isFirstTip counts as today.
     */
    public Date getTodayEnd() {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTime();
    }

    /**
     * 保存的时间戳不在给定区间内时记录当前时间并返回true
     */
    private boolean isFirstTip(Date start, Date end, String tip) {
        String savedTimestamp = (String) UserInfoPrefs.getValue(LoginActivity.this, "ykxUserInfo", tip,
                String.valueOf(0));
        Long lastUpdateTimestamp = new Long(Long.parseLong(savedTimestamp));
        Long todayEnd = new Long(end.getTime());
        Long todayStart = new Long(start.getTime());
        // Both bounds are inclusive. Example: a saved value of "0" lies before today's start, so
        // the current time is stored and true is returned; a second call on the same day then
        // finds the stored time inside the range and returns false.
        if (todayEnd.compareTo(lastUpdateTimestamp) >= 0 && todayStart.compareTo(lastUpdateTimestamp) <= 0) {
            return false;
        } else {
            UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo", tip,
                    String.valueOf(System.currentTimeMillis()));
            Log.i("isFirstTip", "return isFirstTip");
            return true;
        }
    }

    /**
     * The measurement is posted to the anchor's message queue so that it runs after layout, when
     * heights and screen positions are real. Example: a parent 2000px high and an anchor at y =
     * 1500 with height 100 leave 400px; with 40dp at density 3 (120px) the spacer becomes 280px
     * high.
     */
    private void adjustEmptyViewHeight(View parent, View anchor, View emptyView, int marginDp) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                int[] loc = new int[2];
                anchor.getLocationOnScreen(loc);
                int x = loc[0];
                int y = loc[1];
                int screenBottom = parent.getHeight();
                int marginTop = screenBottom - (y + anchor.getHeight());
                int screenWidth = ScreenUtil.getScreenWidth(LoginActivity.this);
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = marginTop - DensityUtils.dipToPx(LoginActivity.this, marginDp);
                emptyView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The navigation bar is coloured black. The instance is kept so that onDestroy can release it.
     */
    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black);
        immersionBar.init();
    }

    /**
     * Counts down the resend wait on the send button. Besides expiring normally, onFinish is
     * called directly by the response handlers to end the wait early.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the button to a 60dp-wide resend state and makes it clickable again. cancel
         * stops further ticks when onFinish is called early by hand.
         */
        @Override
        public void onFinish() {
            ViewGroup.LayoutParams layoutParams = mTvSendVerifyCode.getLayoutParams();
            layoutParams.width = DensityUtils.dipToPx(LoginActivity.this, 60f);
            layoutParams.height = DensityUtils.dipToPx(LoginActivity.this, 27f);
            mTvSendVerifyCode.setLayoutParams(layoutParams);
            mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);
            mTvSendVerifyCode.setText("重新发送");
            mTvSendVerifyCode.setClickable(true);
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ViewGroup.LayoutParams layoutParams = mTvSendVerifyCode.getLayoutParams();
            layoutParams.width = DensityUtils.dipToPx(LoginActivity.this, 42f);
            layoutParams.height = DensityUtils.dipToPx(LoginActivity.this, 27f);
            mTvSendVerifyCode.setLayoutParams(layoutParams);
            mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);

            // millisUntilFinished is cut down to whole seconds: 45200 ms shows as "45s".
            mTvSendVerifyCode.setText((millisUntilFinished / 1000) + "s");
        }
    }

    /**
     * Shows the dialog before filling it, so content and buttons are set on an open dialog. It
     * also resets the countdown so that the user can request again after reading the message.
     */
    private void showMessageDialog(String tip) {
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
        sendCodeTimer.onFinish();
        noticeDialog.setContent(tip);
        noticeDialog.setConfirmText("确定");
        noticeDialog.setCancelVisible(true);
        noticeDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                noticeDialog.dismiss();
            }
        });
    }

    private void showSmsLoginDialog() {
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
        noticeDialog.setCancelVisible(false);
        noticeDialog.setCancelText("取消");
        noticeDialog.setConfirmText("短信登录");
        noticeDialog.setOnCancelClickListener(new CommonDialog2.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });

        noticeDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });

    }

    /**
     * Offers a switch to SMS login when the password login returns -101. Confirming runs
     * resetLoginForm, which puts the screen in code mode, before closing the dialog.
     */
    private void showSmsLoginPrompt(String msg) {
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
        noticeDialog.setCancelVisible(false);
        noticeDialog.setContent(msg);
        noticeDialog.setCancelText("取消");
        noticeDialog.setConfirmText("短信登录");
        noticeDialog.setOnCancelClickListener(new CommonDialog2.OnCancelListener() {
            @Override
            public void onCancel() {
                noticeDialog.dismiss();
                //关闭
            }
        });

        noticeDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 切换为短信登录
                resetLoginForm();
                noticeDialog.dismiss();
            }
        });
    }

    /**
     * Shown when the user tries to leave while an SMS code is pending. The cancel button leaves
     * anyway and the confirm button only closes the dialog, keeping the user on the screen.
     */
    private void showWaitDialog() {
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
        noticeDialog.setCancelVisible(false);
        noticeDialog.setCancelText("仍要关闭");
        noticeDialog.setConfirmText("再等等");
        noticeDialog.setContent("短信验证码正在赶来的路上,请再等等吧~");
        noticeDialog.setOnCancelClickListener(new CommonDialog2.OnCancelListener() {
            @Override
            public void onCancel() {
                // Leaving anyway follows the same close path as back and close, and also
                // invalidates the code already sent so it cannot be used later.
                if (!TextUtils.isEmpty(loginType) && loginType.startsWith("bus_ticket")) {
                    setResult(RESULT_OK);
                }
                EventBusProvider.getEventBus().post("loginFinish");
                noticeDialog.dismiss();
                disableVerifyCode();
                mApplication.getInstance().removeActivity(LoginActivity.this);
            }
        });
        noticeDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                //再等等
                noticeDialog.dismiss();
            }
        });

    }

    private void loadAgreement() {

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("position", "1");
        ApiRequests.isNewUser(LoginActivity.this, requestParams).execute(new BaseStringCallback(LoginActivity.this, "查询注册协议内容") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                if (response == null || TextUtils.isEmpty(response)) {
                    return;
                }

                ConfirmMsgData confirmMsgData = new Gson().fromJson(response, ConfirmMsgData.class);
                if (confirmMsgData.code.equals("1")) {
                    String content = confirmMsgData.data.getAgreement();
                    agreementWebView.loadData(
                            "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                                    + content, "text/html; charset=UTF-8", null);
                    try {
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("lgoinjson", content);
                        edit.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(LoginActivity.this, confirmMsgData.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                String webjson = preferences.getString("json", "");
                if (!TextUtils.isEmpty(webjson)) {
                    agreementWebView.loadData("<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>"
                            + webjson, "text/html; charset=UTF-8", null);
                }
            }
        });
    }

    /**
     * Invalidates the last sent code on the server. It sends nothing unless a serial was received
     * from a successful send, so a failed send leaves nothing to cancel.
     */
    private void disableVerifyCode() {
        //作废已发送的短信验证码
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("mobile", mobileNumber);

        // The request carries the number captured at send time and the serial together, which ties
        // the invalidation to that one code.
        if (!StringUtils2.isEmptyObject ( codeSerial )) {
            requestParams.put("codeSerial", codeSerial);
            requestParams.put("type", "2");
            ApiRequests.disableSmsCode(LoginActivity.this, requestParams).execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("disableVerifyCode", "response===>" + response);
                    SimpleBean disableBean = new Gson().fromJson(response, SimpleBean.class);
                    if (disableBean != null) {
                        if (disableBean.getCode() == 1) {
                            ToastUtil.showToast(LoginActivity.this, disableBean.getMsg());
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
     * Validates the number and code, fills the device and app fields with fallbacks, and posts the
     * SMS login. All work sits in one try block, so an exception while building the request is
     * only logged and no request is sent.
     */
    private void loginByVerificationCode() {

        try {

            String pkgName = getApplicationInfo().packageName;
            String appVer = AppVersionUtils.getVersionName(getApplicationContext(), pkgName);
            Map<String, String> requestParams = new HashMap<>();


            // Spaces are stripped before validating, so a formatted "138 0000 0000" is checked as
            // "13800000000".
            if (TextUtils.isEmpty(mEtUserName.getText().toString().replace(" ", "")) ||
                    !isValidPhone(mEtUserName.getText().toString().replace(" ", ""))) {
                ToastUtil.showToast(this, "请输入正确的手机号");
                return;
            } else {
                requestParams.put("mobile", normalizePhone(mEtUserName.getText().toString().replace(" ", "")));
            }

            // Only emptiness is checked. The six-digit limit comes from the field's filter, not
            // from a check here.
            if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                ToastUtil.showToast(this, "请输入正确的短信验证码");
                return;
            } else {
                requestParams.put("smsCode", mEtCode.getText().toString());
            }

            // Each optional value gets a fixed fallback so that the request never carries an empty
            // field: "ykx" for the app name, "Android" for the OS version, "0.0.0" for the app
            // version and "Android_Model" for the model.
            if (!TextUtils.isEmpty(pkgName)) {
                requestParams.put("appName", pkgName);
            } else {
                requestParams.put("appName", "ykx");
            }

            String osVer = Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(osVer)) {
                requestParams.put("osVer", osVer);
            } else {
                requestParams.put("osVer", "Android");
            }

            if (!TextUtils.isEmpty(appVer)) {
                requestParams.put("appVer", appVer);
            } else {
                requestParams.put("appVer", "0.0.0");
            }

            String mobileModel = Build.MODEL;
            if (!TextUtils.isEmpty(mobileModel)) {
                requestParams.put("mobileModel", mobileModel);
            } else {
                requestParams.put("mobileModel", "Android_Model");
            }

            requestParams.put("macId", "123456789");
            requestParams.put("mobileImei", "123456789");
            requestParams.put("mobileImsi", "123456789");

            String appChannel = mApplication.getMetaData(getBaseContext(), "UMENG_CHANNEL");
            if (!TextUtils.isEmpty(String.valueOf(appChannel))) {
                requestParams.put("appChannel", String.valueOf(appChannel));
            } else {
                requestParams.put("appChannel", "0");
            }

            // Both response callbacks dismiss this progress dialog, so it cannot stay up after
            // either outcome.
            showProgressDialog(false);

            ApiRequests.loginByCodeAlt(LoginActivity.this, requestParams)
                    .execute(new StringCallback() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("loginByVerificationCode", "response received");
                            dismissProgressDialog();
                            LoginByVerficationCodeBean loginByVerficationCodeBean = new Gson().
                                    fromJson(response, LoginByVerficationCodeBean.class);
                            if (loginByVerficationCodeBean != null) {
                                // On success the session id, user id, profile, certificate fields
                                // and login time are stored under "ykxUserInfo" before any
                                // navigation, so that the next screen can read them. The login
                                // time is stored in whole seconds: 1234567 ms is stored as "1234".
                                if (loginByVerficationCodeBean.getCode() == 1) {
                                    //登录成功
                                    UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                            "ykx_sid", loginByVerficationCodeBean.getData().getSid());
                                    //存uid到sp
                                    UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                            "ykx_uid", loginByVerficationCodeBean.getData().getUid());
                                    //保存用户信息
                                    UserInfoPrefs.saveUserInfo(LoginActivity.this,
                                            loginByVerficationCodeBean.getData());
                                    //存登录时间
                                    UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                            "login_time", "" + System.currentTimeMillis() / 1000);
                                    //存证件类型
                                    UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                            "certificatetype",
                                            loginByVerficationCodeBean.getData().getCertificateType());

                                    // An empty string is written when the certificate number is
                                    // missing, so a value left by an earlier account is
                                    // overwritten.
                                    if (!TextUtils.isEmpty(loginByVerficationCodeBean.getData().getCertificateNo())) {
                                        //存证件号码:如果证件号码非空
                                        UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                                "certificateno",
                                                loginByVerficationCodeBean.getData().getCertificateNo());
                                    } else {
                                        UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                                "certificateno", "");
                                    }

                                    // The server's mobile number is preferred for early_account.
                                    // Otherwise the typed number without spaces is stored, which
                                    // is the form that isValidPhone accepts on the next visit.
                                    if (!TextUtils.isEmpty(loginByVerficationCodeBean.getData().getMobile())) {
                                        //早前登录账号
                                        UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                                "early_account",
                                                loginByVerficationCodeBean.getData().getMobile());
                                    } else {
                                        UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                                "early_account", normalizePhone(mEtUserName.getText().toString()
                                                        .replace(" ", "")));
                                    }

                                    //友盟推送设备
                                    if (!StringUtils2.isEmptyObject(mApplication.deviceToken)) {
                                        // Re-registers the push device token after login when one
                                        // is already known to the application.
                                        mApplication.updateDeviceToken(LoginActivity.this, mApplication.deviceToken);
                                    }

                                    // peekDecorView returns null before the window has a decor
                                    // view, hence the check before using its token.
                                    View currentFocus = getWindow().peekDecorView();
                                    if (currentFocus != null) {
                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                                INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                                                InputMethodManager.HIDE_NOT_ALWAYS);
                                    }

                                    Log.i("loginByVerificationCode", "loginType===>" + loginType);
                                    // Routing follows the loginType extra in order: "taxi",
                                    // "netcar", any value starting with "bus_ticket", "h5Login",
                                    // and otherwise the default path. Each branch except netcar
                                    // removes this activity.
                                    if (!TextUtils.isEmpty(loginType) && loginType.equals("taxi")) {
                                        // The second argument to autoLogin is true only when the
                                        // user came from "taxiactivity" and pwdFlag is 0.
                                        if (!TextUtils.isEmpty(startFrom) && startFrom.equals("taxiactivity")) {
                                            //判断是否设置了密码
                                            if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                                //未设置密码
                                                new TaxiLoginHelper(LoginActivity.this)
                                                        .autoLogin(startFrom, true);
                                            } else {
                                                new TaxiLoginHelper(LoginActivity.this)
                                                        .autoLogin(startFrom, false);
                                            }
                                        } else {
                                            new TaxiLoginHelper(LoginActivity.this)
                                                    .autoLogin("", false);
                                        }
                                        mApplication.getInstance().removeActivity(LoginActivity.this);
                                    } else if (!TextUtils.isEmpty(loginType) && loginType.equals("netcar")) { //网约车
                                        // Code 0 is passed on for pwdFlag 0 and code 1 otherwise,
                                        // so the net car flow can tell whether a password is set.
                                        // This branch does not remove the activity itself.
                                        if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                            //未设置密码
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
                                        new TaxiLoginHelper(LoginActivity.this).startNetCarLogin(netCarInfo);
                                    } else if (!TextUtils.isEmpty(loginType) && loginType.startsWith("bus_ticket")) {
                                        // With pwdFlag 0 the unset-password screen is opened as
                                        // well, but the result and broadcast below are still sent
                                        // and the activity is still removed.
                                        Log.i("bus_ticket", "loginType===>" + loginType);
                                        if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                            Intent intent = new Intent(LoginActivity.this, UnsetPwdActivity.class);
                                            intent.putExtra("type", "bus_ticket");
                                            intent.putExtra("userFlag",
                                                    loginByVerficationCodeBean.getData().getUserFlag());
                                            startActivity(intent);
                                        }
                                        Intent intent = new Intent();
                                        intent.putExtra("logintype", loginType);
                                        setResult(RESULT_OK, intent);
                                        //发广播给OrderDetailActivity
                                        Intent intent1 = new Intent(getPackageName() + ".orderDetail");
                                        // The broadcast action is the package name plus
                                        // ".orderDetail", so receivers must register that exact
                                        // action.
                                        sendBroadcast(intent1);
                                        mApplication.getInstance().removeActivity(LoginActivity.this);
                                    } else if (!TextUtils.isEmpty(loginType) && loginType.equals("h5Login")) {

                                        // With pwdFlag 0 the unset-password screen is opened
                                        // instead of posting "reload_H5", so the H5 page reloads
                                        // only when a password is already set.
                                        if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                            Intent intent = new Intent(LoginActivity.this, UnsetPwdActivity.class);
                                            intent.putExtra("type", "h5Login");
                                            intent.putExtra("userFlag",
                                                    loginByVerficationCodeBean.getData().getUserFlag());
                                            startActivity(intent);
                                        } else {
                                            //发通知H5页面刷新
                                            EventBusProvider.getEventBus().post("reload_H5");
                                            Log.i("h5Login", "h5Login_Login");
                                        }
                                        mApplication.getInstance().removeActivity(LoginActivity.this);
                                    } else {
                                        // A message extra equal to "message" either asks for a
                                        // password first or opens the station-letter page. Any
                                        // other value only opens the unset-password screen when
                                        // pwdFlag is 0.
                                        if (!TextUtils.isEmpty(message) && message.equals("message")) {
                                            if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                                Intent intent = new Intent(LoginActivity.this, UnsetPwdActivity.class);
                                                intent.putExtra("type", "message");
                                                intent.putExtra("userFlag",
                                                        loginByVerficationCodeBean.getData().getUserFlag());
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(LoginActivity.this, H5AdWebviewActivity.class)
                                                        .putExtra("HttpUrl",
                                                                "https://bus.transit-app.example/wapsite/control/stationLetter?status=0"));
                                                Log.i("message", "message");
                                            }
                                        } else {
                                            if (loginByVerficationCodeBean.getData().getPwdFlag() == 0) {
                                                Intent intent = new Intent(LoginActivity.this, UnsetPwdActivity.class);
                                                intent.putExtra("userFlag",
                                                        loginByVerficationCodeBean.getData().getUserFlag());
                                                startActivity(intent);
                                            }
                                        }
                                        mApplication.getInstance().removeActivity(LoginActivity.this);
                                    }
                                    // One success event is posted after every route:
                                    // "message_login_ok" wins over isOrder, and otherwise
                                    // "orderLoginOK" or "LoginOK" is posted depending on isOrder.
                                    if (isMessage) {
                                        EventBusProvider.getEventBus().post("message_login_ok");
                                    } else {
                                        if (!isOrder) {
                                            EventBusProvider.getEventBus().post("LoginOK");
                                        } else {
                                            EventBusProvider.getEventBus().post("orderLoginOK");
                                        }
                                    }
                                } else {
                                    //登录失败
                                    if (loginByVerficationCodeBean.getCode() == -100) {
                                        //系统异常
                                        ToastUtil.showToast(LoginActivity.this, loginByVerficationCodeBean.getMsg());
                                    } else {
                                        // Every failure code ends in a toast of the server
                                        // message, so the -100 branch differs only in its comment.
                                        ToastUtil.showToast(LoginActivity.this, loginByVerficationCodeBean.getMsg());
                                    }
                                }
                            }
                            //推送别名
                            PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);
                            // This runs for failed logins too and uses whatever uid is stored at
                            // this point, so after a failure it is the uid of an earlier login or
                            // an empty string.
                            mPushAgent.addAlias((String) UserInfoPrefs.getValue(LoginActivity.this, "ykxUserInfo",
                                            "ykx_uid", ""), "YKX_PUSH_UID",
                                    new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                            Log.i("友盟推送setAlias是否成功", "" + isSuccess);
                                        }
                                    });
                            //清除cookies
                            clearCookies();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Non-connection errors dismiss the dialog without any message to the
                            // user.
                            dismissProgressDialog();
                            if (e.toString().contains("Failed to connect to")) {
                                ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                            }
                        }
                    });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same request shape as loginByVerificationCode, but with loginName and an RSA-encrypted
     * password in place of mobile and smsCode. The default route here sets RESULT_OK and ends with
     * a once-a-day prompt when the account has no bound mobile.
     */
    private void loginByPassword() {
        try {
            String pkgName = getApplicationInfo().packageName;
            String appVer = AppVersionUtils.getVersionName(getApplicationContext(), pkgName);
            Map<String, String> requestParams = new HashMap<>();
            // Any account text is accepted apart from an empty one. Spaces are stripped, so "138
            // 0000 0000" is sent as "13800000000".
            if (TextUtils.isEmpty(mEtUserName.getText().toString().replace(" ", ""))) { //账号为空
                ToastUtil.showToast(this, "请输入用户名");
                return;
            } else {
                requestParams.put("loginName", mEtUserName.getText().toString().replace(" ", ""));
            }

            // A password containing a space is refused before encryption rather than sent.
            if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                //密码为空
                ToastUtil.showToast(this, "请输入密码");
                return;
            } else if (mEtCode.getText().toString().contains(" ") || mEtCode.getText().toString().contains(" ")) {
                //密码包含空格
                ToastUtil.showToast(this, "密码不能输入空格");
                return;
            } else {
                //rsa加密
                String cipherText =
                        RsaUtils.encryptString ( mEtCode.getText ().toString () ,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGSLRTXWzc2oZpyYA7PSlzGrSp35nZ8992f8VQVSavczU/7oQIVhpWMzQHsF0gP1pWs18tsMBzr9o6sG1CkUCM7ww3B7lJ6V88/X9TVcsfwAuhhHzAUQZGWOKeSeg/GOUPHYlm5rgthb8sAu2S98sC5cdVJWnsuk8zMuBW36t6+QIDAQAB" );
                // Only the ciphertext produced with the embedded public key goes into the request,
                // never the typed password.
                requestParams.put("password", cipherText);
            }

            if (!TextUtils.isEmpty(pkgName)) {
                requestParams.put("appName", pkgName);
            } else {
                requestParams.put("appName", "ykx");
            }

            String osVer = Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(osVer)) {
                requestParams.put("osVer", osVer);
            } else {
                requestParams.put("osVer", "Android");
            }

            if (!TextUtils.isEmpty(appVer)) {
                requestParams.put("appVer", appVer);
            } else {
                requestParams.put("appVer", "0.0.0");
            }

            String mobileModel = Build.MODEL;
            if (!TextUtils.isEmpty(mobileModel)) {
                requestParams.put("mobileModel", mobileModel);
            } else {
                requestParams.put("mobileModel", "Android_Model");
            }

            requestParams.put("macId", "123456789");
            requestParams.put("mobileImei", "123456789");
            requestParams.put("mobileImsi", "123456789");

            String appChannel = mApplication.getMetaData(getBaseContext(), "UMENG_CHANNEL");
            if (!TextUtils.isEmpty(String.valueOf(appChannel))) {
                requestParams.put("appChannel", String.valueOf(appChannel));
            } else {
                requestParams.put("appChannel", "0");
            }

            showProgressDialog(false);

            // The response has the same shape as the SMS login response and is parsed into the
            // same bean.
            ApiRequests.loginByPasswordSalted(LoginActivity.this, requestParams).execute(new StringCallback() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onResponse(String response, int id) {
                    Log.i("loginByPwd", "response received");
                    dismissProgressDialog();
                    LoginByVerficationCodeBean loginByVerficationCodeBean = new Gson().
                            fromJson(response, LoginByVerficationCodeBean.class);
                    if (loginByVerficationCodeBean != null) {
                        // The stored keys match the SMS login path, so later screens read the same
                        // values whichever way the user logged in.
                        if (loginByVerficationCodeBean.getCode() == 1) {
                            //登录成功
                            UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                    "ykx_sid", loginByVerficationCodeBean.getData().getSid());
                            //存uid到sp
                            UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                    "ykx_uid", loginByVerficationCodeBean.getData().getUid());
                            //保存用户信息
                            UserInfoPrefs.saveUserInfo(LoginActivity.this,
                                    loginByVerficationCodeBean.getData());
                            //存登录时间
                            UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                    "login_time", "" + System.currentTimeMillis() / 1000);
                            //存证件类型
                            UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                    "certificatetype", loginByVerficationCodeBean.getData().getCertificateType());
                            if (!TextUtils.isEmpty(loginByVerficationCodeBean.getData().getCertificateNo())) {
                                //存证件号码 证件号码非空
                                UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                        "certificateno", loginByVerficationCodeBean.getData().getCertificateNo());
                            } else {
                                //证件号码为空
                                UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                        "certificateno", "");
                            }

                            // Stores the field text as typed, which may be a user name, so
                            // toggleLoginMode may restore it in password mode while the SMS-mode
                            // checks reject it.
                            UserInfoPrefs.putValue(LoginActivity.this, "ykxUserInfo",
                                    "early_account", mEtUserName.getText().toString());

                            //友盟推送设备
                            if (!StringUtils2.isEmptyObject(mApplication.deviceToken)) {
                                mApplication.updateDeviceToken(LoginActivity.this, mApplication.deviceToken);
                            }
                            //关闭软键盘
                            View currentFocus = getWindow().peekDecorView();
                            if (currentFocus != null) {
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                Log.i("InputMethodManager===", "close");
                            }

                            // Password login passes false to autoLogin in every taxi case and has
                            // no unset-password branch, because a password is known to exist.
                            if (!TextUtils.isEmpty(loginType) && loginType.equals("taxi")) {
                                if (!TextUtils.isEmpty(startFrom) && startFrom.equals("taxiactivity")) {
                                    new TaxiLoginHelper(LoginActivity.this).autoLogin(startFrom, false);
                                } else {
                                    new TaxiLoginHelper(LoginActivity.this).autoLogin("", false);
                                }
                                mApplication.getInstance().removeActivity(LoginActivity.this);
                            } else if (!TextUtils.isEmpty(loginType) && loginType.equals("netcar")) { //网约车
                                if (netCarInfo == null) {
                                    netCarInfo = new NetCarInfoBean();
                                }
                                // Code 1 is always passed here, matching the password-set case of
                                // the SMS login.
                                netCarInfo.setCode(1);
                                new TaxiLoginHelper(LoginActivity.this).startNetCarLogin(netCarInfo);
                            } else if (!TextUtils.isEmpty(loginType) && loginType.equals("h5Login")) {
                                //发通知H5页面刷新
                                EventBusProvider.getEventBus().post("reload_H5");
                                Log.i("h5Login", "h5Login_Login");
                                mApplication.getInstance().removeActivity(LoginActivity.this);
                            } else {
                                // RESULT_OK is set for every default route. For bus tickets it is
                                // set again with the logintype extra, replacing this plain result.
                                setResult(RESULT_OK);
                                if (!TextUtils.isEmpty(message) && message.equals("message")) {
                                    startActivity(new Intent(LoginActivity.this,
                                            H5AdWebviewActivity.class).
                                            putExtra("HttpUrl",
                                                    "https://bus.transit-app.example/wapsite/control/stationLetter?status=0"));
                                    Log.i("message", "message");
                                }
                                else if (!TextUtils.isEmpty(loginType) && loginType.startsWith("bus_ticket")) {
                                    // Unlike the SMS path this branch opens no unset-password
                                    // screen; it only returns the result and sends the
                                    // order-detail broadcast.
                                    Log.i("bus_ticket", "loginType===>" + loginType);

                                    Intent intent = new Intent();
                                    intent.putExtra("logintype", loginType);
                                    setResult(RESULT_OK, intent);

                                    //发广播给OrderDetailActivity
                                    Intent intent1 = new Intent(getPackageName() + ".orderDetail");
                                    sendBroadcast(intent1);

                                    mApplication.getInstance().removeActivity(LoginActivity.this);
                                }

                                mApplication.getInstance().removeActivity(LoginActivity.this);
                            }
                            // The same success events as the SMS login, posted after routing.
                            if (isMessage) {
                                EventBusProvider.getEventBus().post("message_login_ok");
                            } else {
                                if (!isOrder) {
                                    EventBusProvider.getEventBus().post("LoginOK");
                                } else {
                                    EventBusProvider.getEventBus().post("orderLoginOK");
                                }
                            }

                            // The bind prompt appears at most once per calendar day, because
                            // isFirstTip stores the time of the first prompt under
                            // "update_timestamp_bind".
                            if (TextUtils.isEmpty(loginByVerficationCodeBean.getData().getMobile())) {
                                //登录账号没有绑定手机号码,每天提示一次
                                if (isFirstTip(getTodayStart(), getTodayEnd(), "update_timestamp_bind")) {
                                    Log.i("showBindDialog", "getMobile");
                                    // This test uses equals, so a loginType such as "bus_ticket_x"
                                    // that passed the startsWith routing above gets the bind
                                    // activity instead of BindBTPhoneEvent.
                                    if (!TextUtils.isEmpty(loginType) && loginType.equals("bus_ticket")) {
                                        Log.i("showBindDialog", "BindBTPhoneEvent");
                                        EventBusProvider.getEventBus().post(new BindBTPhoneEvent());
                                    } else {
                                        Log.i("showBindDialog", "BindMainPhoneEvent");
                                        startActivity(new Intent(LoginActivity.this,
                                                BindMessageDialogActivity.class));
                                    }
                                }
                            }


                        } else {
                            //登录失败
                            if (loginByVerficationCodeBean.getCode() == -100) {//程序异常
                                // Code -100 and unknown codes toast the server message, while -101
                                // opens the prompt to switch to SMS login.
                                ToastUtil.showToast(LoginActivity.this, loginByVerficationCodeBean.getMsg());
                            } else if (loginByVerficationCodeBean.getCode() == -101) {
                                //若错误码是-101 弹出短信登录的dialog
                                showSmsLoginPrompt(loginByVerficationCodeBean.getMsg());
                            } else {
                                ToastUtil.showToast(LoginActivity.this, loginByVerficationCodeBean.getMsg());
                            }
                        }
                    }
                    //推送别名
                    PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this);

                    // Set after every response, including failures, using the uid now in prefs.
                    mPushAgent.addAlias((String) UserInfoPrefs.getValue(LoginActivity.this, "ykxUserInfo",
                                    "ykx_uid", ""), "YKX_PUSH_UID",
                            new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    Log.i("友盟推送setAlias是否成功", "" + isSuccess);
                                }
                            });
                    clearCookies();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both the message and the cause are logged because the toast appears only for
                    // connection failures.
                    Log.i("loginByPwd", "Exceptionmessage===>" + e.getMessage());
                    Log.i("loginByPwd", "Exceptioncause===>" + e.getCause());
                    dismissProgressDialog();
                    if (e.toString().contains("Failed to connect to")) {
                        ToastUtil.showToast(LoginActivity.this, "网络开小差啦，请稍后再试");
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Removes session and persistent WebView cookies after each login response, so web pages start
     * without cookies from before this login.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void clearCookies() {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Passing null means no callback is needed for completion of the removal.
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }
}
