/*
 * Shows the second step of binding a phone number: the user enters the SMS code sent to a number
 * passed in the intent, then the number is bound to the account. onCreate must run initViews
 * before bindListeners and readIntentExtras, because both use the views and the shared
 * confirmDialog. readIntentExtras starts a 60-second countdown with resend disabled. A resend
 * through sendVerifyCode restarts the timer and sets codeSending, which makes both back paths ask
 * for confirmation instead of leaving. submitBindPhone posts the mobile number and code; on server
 * code 1 it saves the number locally, continues a taxi or net-car login chosen by the "type"
 * extra, and removes the activity.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.BindPhoneNumberBean;
import com.renvitro.mobileticket.appserver.resultBean.VerificationCodeBean;
import com.renvitro.mobileticket.dialog.CommonDialog2;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindPhoneNumberActivity extends BaseActivity {
    private TextView backButton;
    private EditText codeEdit;
    private ImageButton clearCodeButton;
    private Button nextButton;
    private TextView sendCodeButton;
    /**
     * Created in readIntentExtras, restarted by each resend, and cancelled in onDestroy so no tick
     * touches the views after the activity is gone.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * mobile comes from the "mobile" extra; when launched from BindVerfiCommonActivity it holds
     * the 11 digits with the separator spaces removed.
     */
    private String mobile, codeSerial;
    /**
     * Overwritten by the "type" extra in readIntentExtras, so it can become null; the checks in
     * submitBindPhone test for empty first, which covers null.
     */
    private String loginType = "";
    private BindPhoneClickHandler clickHandler = new BindPhoneClickHandler();
    /**
     * Starts false, so during the first countdown back leaves at once. It turns true when a resend
     * starts and false again only when that request fails or is rejected, so it stays true after a
     * successful resend.
     */
    private boolean codeSending = false;
    private CommonDialog2 confirmDialog;
    private VerificationCodeBean verificationBean;

    class BindPhoneClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Routes the four controls that bindListeners attaches to this handler.
            switch (v.getId()) {
                case R.id.bind_phone_back_btn:
                    // While a resent code is pending, leaving needs the user's confirmation.
                    if (codeSending) {
                        confirmExit();
                    } else {
                        // Leaves through the application-level activity registry that onCreate
                        // added this screen to.
                        mApplication.getInstance().removeActivity(BindPhoneNumberActivity.this);
                    }
                    break;
                case R.id.bind_phone_iv_clean_code:
                    clearCodeInput();
                    break;
                case R.id.bind_send_verify_code:
                    sendVerifyCode();
                    break;
                case R.id.bind_phone_next_btn:
                    submitBindPhone();
                    break;
            }

        }

    }

    private void clearCodeInput() {
        // codeEdit holds the SMS code, which is at most 6 digits because of the
        // length filter.
        codeEdit.setText("");
        codeEdit.setHint("请输入短信验证码");
    }

    // 绑定手机号
    private void submitBindPhone() {
        // The code text is sent as typed, with no length check, so a code shorter than 6 digits
        // still reaches the server.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsCode", codeEdit.getText().toString());
        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog(false);
        ApiRequests.bindMobile(this, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(BindPhoneNumberActivity.this, "绑定失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("bindingPhoneNum", "response===>" + response);
                dismissProgressDialog();
                BindPhoneNumberBean bindData = new Gson().fromJson(response, BindPhoneNumberBean.class);
                // Only code 1 counts as success; any other code shows the server's message and
                // keeps the screen open for another try.
                if (bindData.getCode() == 1) {
                    ToastUtil.showToast(BindPhoneNumberActivity.this, bindData.getMsg());
                    // 绑定成功，把手机号保存本地
                    UserInfoPrefs.saveMobile(BindPhoneNumberActivity.this, mobile);
                    // 保存缓存
                    UserInfoPrefs.putValue(BindPhoneNumberActivity.this, "ykxUserInfo", "early_account", mobile);
                    // "taxi" runs the taxi auto-login, "netcar" starts the net-car login, and any
                    // other or null type skips login and only closes the screen.
                    if (!TextUtils.isEmpty(loginType) && loginType.equals("taxi")) {
                        // 出租车登录
                        new TaxiLoginHelper(BindPhoneNumberActivity.this).autoLogin("", false);
                    } else if (!TextUtils.isEmpty(loginType) && loginType.equals("netcar")) {
                        // 网约车登录
                        NetCarInfoBean info = new NetCarInfoBean();
                        // The bean passed to the net-car login carries only code 1 and no other
                        // fields.
                        info.setCode(1);
                        new TaxiLoginHelper(BindPhoneNumberActivity.this).startNetCarLogin(info);
                    }
                    // Runs after either login start and in the no-type case, so every successful
                    // bind closes this screen.
                    mApplication.getInstance().removeActivity(BindPhoneNumberActivity.this);
                } else {
                    ToastUtil.showToast(BindPhoneNumberActivity.this, bindData.getMsg());
                }
            }
        });
    }

    /**
     * Asks the server to disable the pending code, using the same type "4" as the send request. It
     * is skipped when codeSerial is empty, and both callbacks ignore the result.
     */
    private void cancelVerifyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        if (!TextUtils.isEmpty(codeSerial)) {
            params.put("codeSerial", codeSerial);
            params.put("type", "4");
            ApiRequests.disableSmsCode(this, params).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {

                }
            });
        }
    }

    /**
     * confirmExit shares confirmDialog with showErrorDialog, so the text and both listeners are
     * set again on each call. Because this happens after show(), the dialog is refreshed even when
     * it is already visible.
     */
    private void confirmExit() {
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
                // Closing removes the screen, posts the "loginFinish" string on the event bus, and
                // then tries to disable the pending code.
                mApplication.getInstance().removeActivity(BindPhoneNumberActivity.this);
                EventBusProvider.getEventBus().post("loginFinish");
                cancelVerifyCode();
            }
        });
        confirmDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Waiting only dismisses the dialog; the countdown keeps running and codeSending
                // stays true.
                confirmDialog.dismiss();
            }
        });
    }


    private void readIntentExtras() {
        mobile = getIntent().getStringExtra("mobile");
        loginType = getIntent().getStringExtra("type");
        // The timer runs 60,000 ms with a tick every 1,000 ms. The screen starts with the button
        // locked because the previous screen already requested a code.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        sendCodeButton.setClickable(false);
    }

    private void bindListeners() {
        backButton.setOnClickListener(clickHandler);
        clearCodeButton.setOnClickListener(clickHandler);
        nextButton.setOnClickListener(clickHandler);
        // Opens the numeric keyboard; together with the 6-character filter, this shapes the code
        // input.
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        sendCodeButton.setOnClickListener(clickHandler);
        // 限制最大输入长度为6位
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        codeEdit.setFilters(filters);
        // While the field has focus, the clear icon shows only if text is present.
        codeEdit.setOnFocusChangeListener(new ClearButtonFocusListener(codeEdit, clearCodeButton));
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of inserted characters, so a deletion hides the button even
                // when text remains. afterTextChanged runs next and sets the final state from the
                // whole length.
                if (count > 0) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 判断手机号码是否正确
     *
     * @return true 正确，false 不正确
     */
    private boolean isValidPhoneNumber(String phone) {
        // Accepts only the spaced form "1xx xxxx xxxx": 13 characters split into groups of 3, 4
        // and 4 digits. For example, "138 0013 8000" is true and "13800138000" is false.
        String[] phoneString = phone.split(" ");
        boolean isPhoneRight = false;
        if (phone.startsWith("1") && phone.length() == 13 && phoneString.length == 3) {
            if (phoneString[0].length() == 3 && isDigits(phoneString[0])
                    && phoneString[1].length() == 4 && isDigits(phoneString[1])
                    && phoneString[2].length() == 4 && isDigits(phoneString[2])) {
                isPhoneRight = true;
            }
        }
        return isPhoneRight;
    }

    public boolean isDigits(String strNum) {
        // Needs one or more ASCII digits, so an empty group fails.
        return strNum.matches("[0-9]{1,}");
    }

    /**
     * Joins the three groups of a valid number, e.g. "138 0013 8000" gives "13800138000"; an
     * invalid number gives "".
     */
    private String stripPhoneSpaces(String phone) {
        String phoneInfo = "";
        if (isValidPhoneNumber(phone)) {
            String[] phoneStrings = phone.split(" ");
            for (int i = 0; i < 3; i++) {
                phoneInfo += phoneStrings[i];
            }
        }
        return phoneInfo;
    }

    private void sendVerifyCode() {
        // Restarting the timer before the request locks the button at once, so repeated taps
        // cannot send a second request.
        countDownTimer.start();
        sendCodeButton.setClickable(false);
        Map<String, String> params = new HashMap<>();
        codeSending = true;
        params.put("mobile", mobile);
        // Type "4" matches the type BindVerfiCommonActivity uses for the first code and the type
        // cancelVerifyCode uses.
        params.put("type", "4");
        ApiRequests.sendSmsCodeSalted(this, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Calling onFinish directly restores the "resend" label at once, and its cancel()
                // stops the ticking timer.
                countDownTimer.onFinish();
                codeSending = false;
            }

            @Override
            public void onResponse(String response, int id) {
                // This local shadows the field of the same name, so the field is never assigned
                // here.
                VerificationCodeBean verificationBean = new Gson().fromJson(response, VerificationCodeBean.class);
                if (verificationBean.getCode() == 1) {
                    //获取到验证码后的处理
                    ToastUtil.showToast(BindPhoneNumberActivity.this, "短信验证码已发送");
                } else {
                    // Stopping and finishing the timer unlocks resend now instead of after 60 s.
                    // Code -100 gets a toast, -102 gets a dialog, and any other code gets no
                    // message.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    codeSending = false;
                    if (verificationBean.getCode() == -100) {
                        ToastUtil.showToast(BindPhoneNumberActivity.this, verificationBean.getMsg());
                    } else if (verificationBean.getCode() == -102) {
                        showErrorDialog(verificationBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * showErrorDialog reuses the shared dialog and replaces only its content, confirm text, cancel
     * visibility and confirm listener.
     */
    private void showErrorDialog(String content) {
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        confirmDialog.setContent(content);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setCancelVisible(true);
        confirmDialog.setOnConfirmClickListener(new CommonDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ViewGroup.LayoutParams layoutParams = sendCodeButton.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(BindPhoneNumberActivity.this, 27.0F);
            layoutParams.width = DensityUtils.dpToPx(BindPhoneNumberActivity.this, 60.0F);
            sendCodeButton.setLayoutParams(layoutParams);
            sendCodeButton.setGravity(Gravity.CENTER_VERTICAL);
            sendCodeButton.setText("重新发送");
            sendCodeButton.setClickable(true);
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ViewGroup.LayoutParams layoutParams = sendCodeButton.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(BindPhoneNumberActivity.this, 27.0F);
            layoutParams.width = DensityUtils.dpToPx(BindPhoneNumberActivity.this, 42.0F);
            sendCodeButton.setLayoutParams(layoutParams);
            sendCodeButton.setGravity(Gravity.CENTER_VERTICAL);
            long seconds = millisUntilFinished / 1000;
            sendCodeButton.setText(seconds + "s");
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.bind_phone_back_btn);
        // The field under the phone-number id holds the SMS code on this screen.
        codeEdit = findViewById(R.id.bind_phone_phone_num_edit);
        clearCodeButton = findViewById(R.id.bind_phone_iv_clean_code);
        nextButton = findViewById(R.id.bind_phone_next_btn);
        sendCodeButton = findViewById(R.id.bind_send_verify_code);
        // confirmDialog is created once here and shared by confirmExit and showErrorDialog.
        confirmDialog = new CommonDialog2(this);
    }

    /**
     * Uses INVISIBLE, which keeps the icon's space in the layout, while the text watcher uses
     * GONE.
     */
    class ClearButtonFocusListener implements View.OnFocusChangeListener {

        private ImageView clearIcon;
        private EditText contentEdit;

        public ClearButtonFocusListener(EditText contentText, ImageView ivShowHide) {
            contentEdit = contentText;
            clearIcon = ivShowHide;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                clearIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_phone_common_activity);
        mApplication.getInstance().addActivity(this);
        initViews();
        bindListeners();
        // Reading the extras last starts the countdown only after the button and its listener
        // exist.
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        // Cancel before super so no further tick or finish updates the views.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is not called, so leaving follows the same codeSending rule as
        // the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (codeSending) {
                confirmExit();
            } else {
                mApplication.getInstance().removeActivity(BindPhoneNumberActivity.this);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
