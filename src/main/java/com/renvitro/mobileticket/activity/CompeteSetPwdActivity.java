/*
 * Screen where a user who already has a verified mobile number and SMS code sets a new password.
 * readIntentExtras stores the caller's mobile number, SMS code and flow flags in fields, and
 * submitNewPwd later reads them when the submit button is clicked. submitNewPwd checks the input
 * locally, RSA-encrypts it and sends it with the mobile number and SMS code to the reset endpoint.
 * On a success code it records the account, posts event-bus messages, optionally starts a one-key
 * login, and closes every registered activity. The other methods handle the show/hide toggle, the
 * clear button, keyboard hiding and the two web links.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ForgetPwdBean;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.AccountEvent;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.RsaUtils;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

public class CompeteSetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_back)
    TextView mTvBack;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.et_password)
    EditText mEtPwd;
    @BindView(R.id.iv_clean_pwd)
    ImageButton mIvCleanPwd;
    @BindView(R.id.iv_hide)
    ImageButton mIvHideShow;
    @BindView(R.id.btn_compete_set_pwd)
    Button mBtnCompeteSetPwd;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    /**
     * Caller-supplied values read by readIntentExtras; they stay null until onCreate has run it.
     */
    private String mobileNumber;
    private String smsCode;
    private boolean fromOrder;
    private boolean pwdVisible = false;
    private String loginType = "";
    private String message = "";
    private String startActivityName = "";

    private ImmersionBar immersionBar;
    private Dialog dialog;
    /**
     * Set from the "isCancel" extra; when true, a successful reset also clears stored user info
     * and starts a one-key login.
     */
    private boolean redirectToLogin = false;

    /**
     * 清空密码栏
     */
    private void clearPwd() {
        mEtPwd.setText("");
        // Resets the hint as well as the text, so the field shows the format rule again after
        // clearing.
        mEtPwd.setHint("6~20位字符/数字密码");
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token means nothing currently holds focus, so there is no window to close the
        // keyboard for.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 接收前一个activity传过来的intent
     */
    private void readIntentExtras() {
        // Each value is read once here and is not refreshed if a new intent arrives later; missing
        // string extras leave the field null.
        mobileNumber = getIntent().getStringExtra("mobile");
        smsCode = getIntent().getStringExtra("smsCode");
        fromOrder = getIntent().getBooleanExtra("isOrder", false);
        loginType = getIntent().getStringExtra("logintype");
        message = getIntent().getStringExtra("message");
        startActivityName = getIntent().getStringExtra("startactivity");
        redirectToLogin = getIntent().getBooleanExtra("isCancel", false);
    }

    /**
     * 判断密码是否合法
     * 6~20位 仅限数字、字母和下划线
     *
     * @param password
     * @return
     */
    private boolean isValidPassword(String password) {
        // The character check runs first and the length check only after it, so "abc_12" passes,
        // "abc-12" fails on the hyphen, and "abc12" fails on length 5.
        String regex = "^[a-z0-9A-Z_]*$";
        boolean matches = password.matches(regex);
        if (matches) {
            return password.length() >= 6 && password.length() <= 20;
        }
        return false;
    }

    /**
     * 判断触摸位置是否位于EditText内部
     *
     * @param v
     * @param event
     * @return 位于EditText内部，返回false；位于EditText外部返回ture
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only an EditText can report "outside"; null or any other view returns false, so the
        // caller never hides the keyboard for them.
        if (v != null && (v instanceof EditText)) {
            int leftTop[] = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch on the edge counts as outside: left 40 and width 200
            // give right 240, and x = 240 returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交密码
     */
    private void submitNewPwd() {
        try {
            // Holds the request parameters mobile, password and smsCode.
            Map<String, String> map = new HashMap<>();
            Log.i("restPwdWithChannle", "mobile===>" + mobileNumber);
            map.put("mobile", mobileNumber);
            // Any failure shows the format toast and returns before the progress dialog is shown,
            // so no dialog is left open.
            if (StringUtils2.isEmptyObject(mEtPwd.getText().toString()) || mEtPwd.getText().toString().length() < 6 || !isValidPassword(mEtPwd.getText().toString())) {
                ToastUtil.show(this, "请输入6~20位字符/数字密码");
                return;
            } else {
                map.put("password", RsaUtils.encryptString(mEtPwd.getText().toString(), "MIGfMA0GCSoNAUe2GCVFJOBGF1VLJDPQjIIByVLTZENFELwv9dOfwLV3XBtnEeBx38uS1889p7PBUKoqkzJ/3yKLWpiXHxLNjQ9tP0dCl95qdWUsx4i3rW0IpKSK6fd1F0cQ2I44/T4ALijbfFsbeQnBZOTATPCzNll/FQXBGQbg9fkjhe5qGo9N79tN5lyIUUfqxd1hAsTN08e6+WIKTUZH"));
            }
            // Shown only after validation has passed; each callback below dismisses it first.
            showProgressDialog(false);
            map.put("smsCode", smsCode);
            // The request runs asynchronously, so this try block does not cover code inside the
            // callbacks.
            ApiRequests.resetPasswordWithUid(this, map).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgressDialog();
                    ToastUtil.show(CompeteSetPwdActivity.this, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("", "");
                    dismissProgressDialog();
                    ForgetPwdBean bean = new Gson().fromJson(response, ForgetPwdBean.class);
                    // Code 1 is the success case; any other code shows the server's message and
                    // leaves this screen open.
                    if (bean.getCode() == 1) {
                        // Remembers the mobile number as the last account used, and the
                        // AccountEvent passes the same number to subscribers.
                        UserInfoPrefs.putValue(CompeteSetPwdActivity.this, "ykxUserInfo", "early_account", mobileNumber);
                        EventBusProvider.getEventBus().post(new AccountEvent(mobileNumber));
                        if (!TextUtils.isEmpty(loginType)) {
                            // Only an "h5Login" login type triggers a web-page reload; a null or
                            // empty type skips this check.
                            if (loginType.equals("h5Login")) {
                                EventBusProvider.getEventBus().post("reload_H5");
                            }
                        }
                        // Exactly one of "LoginOK" and "orderLoginOK" is posted, chosen by the
                        // "isOrder" extra.
                        if (!fromOrder) {
                            EventBusProvider.getEventBus().post("LoginOK");
                        } else {
                            EventBusProvider.getEventBus().post("orderLoginOK");
                        }
                        if (redirectToLogin) {
                            // Stored user info is cleared before the one-key attempt, and
                            // LoginActivity is opened only if that attempt reports failure.
                            final Intent intent = new Intent(CompeteSetPwdActivity.this, LoginActivity.class);
                            UserInfoPrefs.clearAll(CompeteSetPwdActivity.this);
                            OneKeyLoginHelper.login(CompeteSetPwdActivity.this, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                }

                                @Override
                                public void onLoginFailed() {
                                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFallbackRequired() {
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                        // Runs right after the one-key login call returns, whether or not
                        // redirectToLogin was set.
                        mApplication.getInstance().finishAllActivities();
                    } else {
                        ToastUtil.show(CompeteSetPwdActivity.this, bean.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定清空编辑框按钮
     *
     * @param editText
     * @param clearButton
     */
    public static void bindClearButton(final EditText editText, ImageButton clearButton) {
        // Static and driven only by its arguments, so any EditText and clear-button pair can use
        // it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                char[] chars = s.toString().toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    String character = String.valueOf(chars[i]);
                    Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                    if (pattern.matcher(character).matches()) {
                        // Drops the matched character. setText fires this
                        // watcher again, so the scan repeats until no such character remains.
                        String text = editText.getText().toString();
                        editText.setText(text.substring(0, i) + text.substring(i + 1));
                        editText.setSelection(i);
                        // Returning here skips the visibility update for this pass; the nested
                        // pass caused by setText updates it instead.
                        return;
                    }
                }
                // Shows the clear button while there is text and removes it from layout (GONE)
                // when the field is empty.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the same visibility rule after each edit, so the button matches the
                // final text.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * pwdVisible holds the state before the click, so the first click reveals the text and shows
     * the btn_show_pwd icon.
     */
    private void togglePwdVisibility() {
        Log.i("showPwd", "isShowPwd===>" + pwdVisible);
        if (!pwdVisible) {
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvHideShow.setImageResource(R.drawable.btn_show_pwd);
        } else {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvHideShow.setImageResource(R.drawable.btn_hide_pwd);
        }
        pwdVisible = !pwdVisible;
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
    }

    private void goToPrivacy() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("HttpUrl", "https://bus.ticket-service.example/active/reginfo/privacy.html");
        startActivity(intent);
    }

    private void goToRule() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("HttpUrl", "https://bus.ticket-service.example/active/reginfo/user.html");
        startActivity(intent);
    }

    private void initViews() {
        // Starts masked, matching pwdVisible = false.
        mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mTvBack.setOnClickListener(this);
        mIvCleanPwd.setOnClickListener(this);
        mIvHideShow.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        mBtnCompeteSetPwd.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        // The focus listener and the text watcher both change the same clear button, each by its
        // own rule.
        mEtPwd.setOnFocusChangeListener(new ClearButtonFocusListener(mEtPwd, mIvCleanPwd));
        mTvTitle.setText("忘记密码");
        bindClearButton(mEtPwd, mIvCleanPwd);
        // Swaps the back arrow to its pressed image on down or move and back on up; returning
        // false lets the normal click still fire.
        mTvBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下返回
                    case MotionEvent.ACTION_MOVE:
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_back_press);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case MotionEvent.ACTION_UP://抬起返回
                        Drawable drawable2 = getResources().getDrawable(R.drawable.btn_back_normal);
                        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable2, null, null, null);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so hiding happens once per touch; the event is always
        // passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//隐藏键盘
            View view = getCurrentFocus();
            // A null current focus is covered because isTouchOutsideEditText returns false for it
            // before getWindowToken is reached.
            if (isTouchOutsideEditText(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the clear button whenever the field loses focus, even with text present, and on focus
     * shows it only if text exists.
     */
    class ClearButtonFocusListener implements View.OnFocusChangeListener {

        private ImageView clearButton;

        private EditText editText;

        public ClearButtonFocusListener(EditText contentText, ImageView ivShowHide) {
            this.editText = contentText;
            this.clearButton = ivShowHide;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        // Uses INVISIBLE, unlike the text watcher's GONE, so this path keeps the
                        // button's layout space.
                        clearButton.setVisibility(View.INVISIBLE);
                    }

            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each of the six bound controls is routed to its own handler; other ids are ignored.
        switch (v.getId()) {
            case R.id.toolbar_back://返回
                // Closes through the application's activity list, matching the addActivity
                // registration in onCreate.
                mApplication.getInstance().finishActivity(this);
                break;
            case R.id.btn_compete_set_pwd://完成提交
                submitNewPwd();
                break;
            case R.id.iv_clean_pwd://清空
                clearPwd();
                break;
            case R.id.iv_hide://显示/隐藏
                togglePwdVisibility();
                break;
            case R.id.tv_privacy:
                goToPrivacy();
                break;
            case R.id.tv_rule:
                goToRule();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must exist before ButterKnife.bind fills the @BindView
        // fields, and initViews needs those fields to be non-null.
        setContentView(R.layout.activity_compete_set_pwd);
        mApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key uses the same close path as the toolbar back button; returning false after
        // that skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mApplication.getInstance().finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume report this screen's session to the analytics library as a pair.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
