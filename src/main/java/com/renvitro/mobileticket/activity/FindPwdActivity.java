/*
 * Drives a forgotten-password screen: the user types a phone number, requests an SMS code, types
 * the code and has the server check it before moving on to CompeteSetPwdActivity. sendVerifyCode
 * starts a 60-second countdown that locks the send button, records the number and keeps the code
 * serial the server returns. checkVerifyCode posts the number and typed code; on code 1 it
 * forwards them, with the launch extras read at start-up, and removes this activity from the
 * application's list. The codeSent flag is shared by the send callback, the hardware back key and
 * the toolbar back button, and decides whether leaving asks for confirmation; confirming the close
 * removes the activity and asks the server to void the code through disableVerifyCode. Two inner
 * watchers keep the clear icons in step with the fields and group the phone digits with spaces,
 * which are stripped again before every request.
 */
package com.renvitro.mobileticket.activity;

import android.content.Context;
import android.content.Intent;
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
import com.renvitro.mobileticket.appserver.resultBean.CheckVerificationCodeBean;
import com.renvitro.mobileticket.appserver.resultBean.SimpleBean;
import com.renvitro.mobileticket.appserver.resultBean.VerificationCodeBean;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.dialog.CommonDialog2;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Every click on the screen's views goes to the single onClick below, registered in initViews and
 * initListeners; the views are injected by ButterKnife.bind in onCreate, so no bound field may be
 * touched before that call.
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    private long initialMillis = 0;

    @BindView(R.id.toolbar_back) TextView mTvBack;
    @BindView(R.id.toolbar_title) TextView mTvTitle;
    @BindView(R.id.toolbar_add) TextView mTvMore;
    @BindView(R.id.et_phone) EditText mEtPhone;
    @BindView(R.id.iv_clean_phone) ImageButton mIvCleanPhone;
    @BindView(R.id.et_verify_code) EditText mEtVerifyCode;
    @BindView(R.id.iv_clean_code) ImageButton mIvCleanVerifyCode;
    @BindView(R.id.tv_send_verify_code) TextView mTvSendVerifyCode;
    @BindView(R.id.btn_set_pwd) Button mBtnSetPwd;
    @BindView(R.id.tv_rule) TextView mTvRule;
    @BindView(R.id.tv_privacy) TextView tvPrivacy;

    private ImmersionBar immersionBar;
    private LoadingDialog loadingDialog;
    private CommonDialog2 tipDialog;
    // 获取验证码倒计时
    private VerifyCountDown countDownTimer;

    /**
     * These launch values are never changed here; they are forwarded unchanged to
     * CompeteSetPwdActivity when the code check succeeds.
     */
    private boolean isOrder = false;
    private boolean isMessage = false;
    private boolean isCancel = false;
    private String loginType = "";
    private String message = "";
    private String startActivityName = "";

    /**
     * onKeyDown and the toolbar branch of onClick read this to choose between the confirm-close
     * dialog and removing the activity at once.
     */
    private boolean codeSent = false;
    /**
     * phoneNumber keeps the raw text, spaces included, as it was when the last send was issued;
     * codeSerial keeps the serial from the last successful send reply, and disableVerifyCode needs
     * both.
     */
    private String phoneNumber;
    private String codeSerial;

    /**
     * Emptying the text fires PhoneTextWatcher, which hides the phone clear icon because the field
     * is then empty.
     */
    private void clearPhone() {
        mEtPhone.setText("");
        mEtPhone.setHint("您的常用手机号");
    }

    /**
     * Emptying the text fires the code watcher in initListeners, which makes the code clear icon
     * invisible.
     */
    private void clearVerifyCode() {
        mEtVerifyCode.setText("");
        mEtVerifyCode.setHint("请输入短信验证码");
    }

    /**
     * 废弃验证码
     */
    private void disableVerifyCode() {
        // Asks the server to void the code from the last send, keyed by the stored phone and
        // serial; the type value 3 is the same one sendVerifyCode and checkVerifyCode pass.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", removeSpaces(phoneNumber));
        String codeSerial = this.codeSerial;  // 验证码序列号
        // The serial is set only on a code-1 send reply, so without one there is nothing to void
        // and no request is made.
        if (TextUtils.isEmpty(codeSerial)) {
            return;
        }
        params.put("codeSerial", codeSerial);
        params.put("type", "3");
        ApiRequests.disableSmsCode(this, params).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("disableVerifyCode", "response===>" + response);
                SimpleBean bean = new Gson().fromJson(response, SimpleBean.class);
                if (bean != null) {
                    // Only code 1 shows the server message; any other code, a null parse result
                    // and network errors end silently apart from the log.
                    if (bean.getCode() == 1) {
                        ToastUtil.showToast(FindPwdActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("disableVerifyCode", "Exception===>" + e.getMessage());
            }
        });
    }

    /**
     * remove the spaces of a phone
     */
    private String removeSpaces(String str) {
        // Only plain spaces are removed, which is what PhoneTextWatcher inserts; for example "138
        // 0000 0000" becomes "13800000000".
        return str.replace(" ", "");
    }

    /**
     * check if the phone number is a valid
     */
    private boolean isValidPhone(String mobiles) {
        // Checks shape only: after spaces are stripped the text must start with 1 and be exactly
        // 11 characters, with no digit check; "138 0000 0000" passes (13 characters, 11 once
        // stripped), while a 10-character number fails.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        String tmpMobile = mobiles.replace(" ", "");
        return tmpMobile.startsWith("1") && tmpMobile.length() == 11;
    }

    private boolean isMobileNumber(String mobileNumber) {
        // Stricter than isValidPhone because it also demands digits, but it does not strip spaces
        // first, so a grouped number such as "138 0000 0000" returns false here.
        if (mobileNumber.length() == 11 && mobileNumber.startsWith("1") && isDigits(mobileNumber)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDigits(String strNum) {
        // The pattern must cover the whole string with one or more ASCII digits, so an empty
        // string returns false.
        return strNum.matches("[0-9]{1,}");
    }

    private void sendVerifyCode() {

        // Nothing is sent and no countdown starts unless the typed number passes isValidPhone;
        // otherwise only the toast at the end is shown.
        if (isValidPhone(mEtPhone.getText().toString())) {
            //获取验证码倒计时控制
            countDownTimer = new VerifyCountDown(60000, 1000);
            countDownTimer.start();
            Map<String, String> params = new HashMap<>();
            phoneNumber = mEtPhone.getText().toString();
            // Set before the server answers, so back or close already asks for confirmation while
            // the send is in flight. It is reset to false when the server returns a code other
            // than 1 or the request fails.
            codeSent = true;
            params.put("mobile", removeSpaces(mEtPhone.getText().toString()));
            params.put("type", "3");
            // Blocks repeat sends while the timer runs; only VerifyCountDown.onFinish makes the
            // button clickable again, whether the timer reaches it or a failure path calls it
            // directly.
            mTvSendVerifyCode.setClickable(false);
            ApiRequests.sendSmsCodeSalted(this, params).execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("sendVerificationCode", "sendVerificationCode===>" + response);
                    // A null parse result skips all handling, so the countdown, the locked button
                    // and codeSent stay as they were set before the request.
                    VerificationCodeBean bean = new Gson().fromJson(response, VerificationCodeBean.class);
                    if (bean != null) {
                        try {
                            if (bean.getCode() == 1) {
                                ToastUtil.showToast(FindPwdActivity.this, "短信验证码已发送");
                                // This serial is what disableVerifyCode later sends; a code-1
                                // reply without a data object throws here and is caught below,
                                // leaving codeSerial unchanged.
                                codeSerial = bean.getData().getCodeSerial();
                            } else {
                                // Calling onFinish directly restores the resend label, makes the
                                // button clickable and cancels the timer, so the user can ask for
                                // another code at once.
                                countDownTimer.onFinish();
                                codeSent = false;
                                if (bean.getCode() == 0) {
                                    ToastUtil.showToast(FindPwdActivity.this, bean.getMsg());
                                } else if (bean.getCode() == -100) {
                                    ToastUtil.showToast(FindPwdActivity.this, bean.getMsg());
                                } else if (bean.getCode() == -102) {
                                    // Code -102 shows the message in the tip dialog; every other
                                    // non-1 code shows it as a toast.
                                    showErrorDialog(bean.getMsg());
                                } else {
                                    ToastUtil.showToast(FindPwdActivity.this, bean.getMsg());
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
                    // A failed request undoes the send in the same way as a rejected one: button
                    // reset and codeSent cleared.
                    countDownTimer.onFinish();
                    codeSent = false;
                }
            });
        } else {
            ToastUtil.showToast(this, "请输入正确的手机号");
        }
    }

    /**
     * Only an EditText can count as outside. Its box is its window position plus its size, with
     * strict comparisons, so a touch exactly on an edge also counts as outside; e.g. a field at
     * (40, 300) that is 600 by 120 spans x 40 to 640 and y 300 to 420, and a tap at (100, 500) is
     * outside.
     */
    private boolean isOutsideView(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);//获取在当前窗口内的绝对坐标
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            boolean isInEt = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;
            return !isInEt;
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token means the view is not attached to a window, and the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 确认关闭的提示
     */
    private void showConfirmCloseDialog() {
        // The shared tipDialog is shown first and then reconfigured each time, because
        // showErrorDialog sets its own content, texts and confirm listener on the same instance.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        tipDialog.setCancelVisible(false);
        tipDialog.setCancelText("仍要关闭");
        tipDialog.setConfirmText("再等等");
        tipDialog.setContent("短信验证码正在赶来的路上,请再等等吧~");
        tipDialog.setOnCancelClickListener(new CommonDialog2.OnCancelListener() {
            @Override
            public void onCancel() {
                // Choosing to close removes the activity from the application's list, then asks
                // the server to void the pending code.
                mApplication.getInstance().removeActivity(FindPwdActivity.this);
                tipDialog.dismiss();
                disableVerifyCode();
            }
        });
        tipDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Waiting only dismisses; codeSent stays true, so the next back press asks again.
                tipDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come before initViews and initListeners, which use the bound
        // views; initViews also creates tipDialog, which both dialog methods need.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        mApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initImmersionBar(); // 状态栏
        initViews();
        initListeners();
        readIntentExtras();
    }

    /**
     * 初始化状态栏
     */
    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(R.color.black);
        immersionBar.init();
    }

    /**
     * 读取Intent
     **/
    private void readIntentExtras() {
        // The boolean extras fall back to the current field values (false) and isCancel to false;
        // the string extras become null when absent, since getStringExtra takes no default here.
        isOrder = getIntent().getBooleanExtra("isOrder", isOrder);
        isMessage = getIntent().getBooleanExtra("isMessage", isMessage);
        loginType = getIntent().getStringExtra("logintype");
        message = getIntent().getStringExtra("message");
        startActivityName = getIntent().getStringExtra("startactivity");
        isCancel = getIntent().getBooleanExtra("isCancel", false);
    }

    private void initListeners() {
        // 手机号码输入框
        mEtPhone.addTextChangedListener(new PhoneTextWatcher(mEtPhone));
        // 验证码输入框
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count > 0 means characters were just inserted; afterTextChanged then decides
                // again from the whole text, so the final visibility follows only whether the
                // field is empty.
                if (count > 0) {
                    mIvCleanVerifyCode.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanVerifyCode.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mIvCleanVerifyCode.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanVerifyCode.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Each focus listener hides its field's clear icon on focus loss and shows it on focus
        // gain only when the field has text.
        mEtPhone.setOnFocusChangeListener(new FocusClearListener(mEtPhone, mIvCleanPhone));
        mEtVerifyCode.setOnFocusChangeListener(new FocusClearListener(mEtVerifyCode, mIvCleanVerifyCode));
        // The code clear icon is registered here and the phone clear icon in initViews; both
        // clicks end in onClick.
        mIvCleanVerifyCode.setOnClickListener(this);
    }


    /**
     * get verification code count down
     */
    class VerifyCountDown extends CountDownTimer {
        /**
         * Drives the send button label: each tick sets a 42 dp wide seconds label, and finishing
         * widens it to 60 dp with the resend text.
         */
        public VerifyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reached both when the timer ends and by direct calls from the send failure paths;
            // the cancel at the end stops further ticks when it is called early.
            ViewGroup.LayoutParams params = mTvSendVerifyCode.getLayoutParams();
            params.height = DensityUtils.dp2px(FindPwdActivity.this, 27.0F);
            params.width = DensityUtils.dp2px(FindPwdActivity.this, 60.0F);
            mTvSendVerifyCode.setLayoutParams(params);
            mTvSendVerifyCode.setText("重新发送");
            mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);
            mTvSendVerifyCode.setClickable(true);
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ViewGroup.LayoutParams params = mTvSendVerifyCode.getLayoutParams();
            params.height = DensityUtils.dp2px(FindPwdActivity.this, 27.0F);
            params.width = DensityUtils.dp2px(FindPwdActivity.this, 42.0F);
            mTvSendVerifyCode.setLayoutParams(params);
            // Whole seconds by integer division, e.g. 42500 ms left shows "42s".
            mTvSendVerifyCode.setText((millisUntilFinished / 1000) + "s");//计时显示
            mTvSendVerifyCode.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 检查验证码
     */
    private void checkVerifyCode() {
        // Validates before any request: an empty or malformed phone and an empty code each show a
        // toast and return, and the two phone branches show the same text.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mEtPhone.getText().toString()) && isValidPhone(mEtPhone.getText().toString())) {
            // Spaces are stripped, so "138 0000 0000" is sent and later forwarded as
            // "13800000000".
            params.put("mobile", "" + removeSpaces(mEtPhone.getText().toString()));
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        } else if (!isValidPhone(mEtPhone.getText().toString())) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }

        if (!TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
            // The code is sent as typed, with no length or digit check.
            params.put("smsCode", "" + mEtVerifyCode.getText().toString());
            params.put("type", "3");
        } else {
            ToastUtil.showToast(this, "请输入正确的短信验证码");
            return;
        }

        ApiRequests.checkSmsCodeUrl(this, params).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("checkVeriWithChannel", "response====>" + response);
                CheckVerificationCodeBean bean = new Gson().fromJson(response, CheckVerificationCodeBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    // On success the keyboard is hidden before the next screen starts; params
                    // comes from the enclosing method, so the phone and code forwarded are exactly
                    // those the server accepted.
                    final View view = getWindow().peekDecorView();
                    //隐藏软键盘
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) FindPwdActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Intent intent = new Intent(FindPwdActivity.this, CompeteSetPwdActivity.class);
                    intent.putExtra("mobile", params.get("mobile"));
                    intent.putExtra("isOrder", isOrder);
                    intent.putExtra("isMessage", isMessage);
                    intent.putExtra("logintype", loginType);
                    intent.putExtra("startactivity", startActivityName);
                    intent.putExtra("message", message);
                    intent.putExtra("smsCode", params.get("smsCode"));
                    intent.putExtra("isCancel", isCancel);
                    startActivity(intent);
                    // The activity is removed only after the next one has been started, so the
                    // user cannot return to this step.
                    mApplication.getInstance().removeActivity(FindPwdActivity.this);
                } else {
                    // Any other code shows the server message and keeps the user here; network
                    // errors are only logged.
                    ToastUtil.showToast(FindPwdActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("checkVeriWithChannel", "onError");
            }
        });
    }

    /**
     * 设置失败提示弹层
     */
    private void showErrorDialog(String errorMsg) {
        // Only content, confirm text, cancel visibility and confirm listener are set here; the
        // cancel text and cancel listener keep whatever an earlier showConfirmCloseDialog call
        // left on the shared dialog.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        tipDialog.setContent(errorMsg);
        tipDialog.setConfirmText("确定");
        tipDialog.setCancelVisible(true);
        tipDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * 点击隐私保护政策时
     */
    private void goToPrivacy() {
        // Both links open MainActivity with the page address in the HttpUrl extra; goToRule
        // differs only in the page.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("HttpUrl", "https://bus.app.example/active/reginfo/privacy.html");
        startActivity(intent);
    }

    /**
     * 点击服务协议时
     */
    private void goToRule() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("HttpUrl", "https://bus.app.example/active/reginfo/user.html");
        startActivity(intent);
    }

    /**
     * 完成控件初始化和监听注册
     */
    private void initViews() {
        // tipDialog is created here, so showConfirmCloseDialog and showErrorDialog depend on
        // initViews having run first.
        tipDialog = new CommonDialog2(this);// 提示确认框
        mTvBack.setOnClickListener(this);
        mEtPhone.setOnClickListener(this);
        mIvCleanPhone.setOnClickListener(this);
        mEtVerifyCode.setOnClickListener(this);
        mTvSendVerifyCode.setOnClickListener(this);
        mBtnSetPwd.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        mTvTitle.setText("忘记密码");

        // Swaps the back icon between the pressed and normal images and returns false, so the
        // touch is not consumed and the click still reaches onClick.
        mTvBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 获取相应的图片资源
                        Drawable drawable = getResources().getDrawable(R.drawable.btn_back_normal);
                        // 设置图标的大小
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        drawable = getResources().getDrawable(R.drawable.btn_back_press);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mTvBack.setCompoundDrawables(drawable, null, null, null);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the toolbar back button; returning false for back skips the default
        // handling, so leaving goes only through removeActivity or the confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (codeSent) {
                showConfirmCloseDialog();
            } else {
                mApplication.getInstance().removeActivity(FindPwdActivity.this);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /************************************* 点击事件的监听 *******************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                // Same choice as in onKeyDown: confirm when a code was sent, otherwise remove the
                // activity straight away.
                if (codeSent) {
                    showConfirmCloseDialog();
                } else {
                    mApplication.getInstance().removeActivity(FindPwdActivity.this);
                }
                break;
            case R.id.iv_clean_phone:
                clearPhone();
                break;
            case R.id.iv_clean_code:
                clearVerifyCode();
                break;
            case R.id.tv_send_verify_code: // 发送验证码
                sendVerifyCode();
                break;
            case R.id.btn_set_pwd: // 设置密码
                checkVerifyCode();
                break;
            case R.id.tv_rule: // 服务协议
                goToRule();
                break;
            case R.id.tv_privacy: // 隐私保护政策
                goToPrivacy();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is reported to the analytics agent, paired with the report in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is null until the first send; cancelling it stops later ticks from touching
        // the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked and the event is always passed on, so tapping outside the
        // focused field hides the keyboard without swallowing the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideView(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * focus change listener
     */
    class FocusClearListener implements View.OnFocusChangeListener {
        /**
         * One instance per field, holding the field and the clear icon it toggles.
         */
        private EditText editText;
        private ImageView clearIcon;

        public FocusClearListener(EditText contentText, ImageView ivShowHide) {
            editText = contentText;
            clearIcon = ivShowHide;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                clearIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void reserved() {
    }

    /**
     * 手机号码输入控制。
     */
    class PhoneTextWatcher implements TextWatcher {
        /**
         * Set in beforeTextChanged only when exactly one character is about to go in, as in
         * typing; pastes of several characters and deletions leave it false and are never
         * reformatted.
         */
        private boolean formatEnabled;
        private EditText editText;

        public PhoneTextWatcher(EditText etPhone) {
            super();
            editText = etPhone;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (after == 1) {
                formatEnabled = true;
            } else {
                formatEnabled = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count > 0) {
                mIvCleanPhone.setVisibility(View.VISIBLE);
            } else {
                mIvCleanPhone.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatEnabled) {
                if (editText != null) {
                    String temp = s.toString();
                    // A text already ending in a space is left alone; after the 3rd or 8th
                    // character a space is appended, so "138" becomes "138 " and "138 0000"
                    // becomes "138 0000 ", giving 13 characters once full. The nested setText
                    // re-enters this watcher with more than one character going in, which sets
                    // formatEnabled to false and stops recursion, and the cursor is moved to the
                    // end.
                    if (!temp.endsWith(" ")) {
                        int length = s.length();
                        // 按 3-4-4 分组插入空格
                        if (length == 3 || length == 8) {
                            temp = temp + " ";
                            editText.setText(temp);
                            editText.setSelection(temp.length());
                        }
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
}
