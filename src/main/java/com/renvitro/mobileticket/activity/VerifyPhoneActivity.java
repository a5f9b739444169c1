/*
 * Confirms a change of the user's phone number with an SMS code. The new number and the serial of
 * the current code come from the intent extras. A 60-second countdown keeps the resend text
 * disabled. Save sends the number and the typed code in the bind-mobile request. Resending first
 * invalidates the current code, and only when that succeeds and the user has not chosen to close
 * does it request a new code and restart the countdown. The cancelled flag is the state shared
 * between the back dialog and that invalidate-then-send chain.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.LoginByVerficationCodeBean;
import com.renvitro.mobileticket.appserver.resultBean.VerifyCodeData;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneActivity extends BaseActivity{

    @BindView(R.id.resend_text)
    TextView mResendText;
    @BindView(R.id.iv_clean_code)
    TextView mDeleteText;
    @BindView(R.id.verify_code_edit)
    EditText mEditText;

    private Activity activity;
    private String phoneNum;//要更换的新号码
    /**
     * Identifies the code already sent to phoneNum; it is passed when that code is invalidated.
     */
    private String codeSerial;
    /**
     * Replaced by each call to startResendCountdown.
     */
    private ResendCountdown resendTimer;
    //是否(点×键)取消
    private boolean cancelled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_phone_activity);
        ButterKnife.bind(this);
        activity = this;
        phoneNum = getIntent().getStringExtra("phoneNum");
        codeSerial = getIntent().getStringExtra("codeSerial");

        // The resend text starts disabled, because the countdown begins as soon as the screen
        // opens.
        startResendCountdown();

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button on any edit, even one that empties the field; only
                // delete() hides it again.
                if (mDeleteText.getVisibility() == View.GONE) {
                    mDeleteText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks no longer touch the views after the screen is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.resend_text)
    void resendVerifyCode() {
        //重发短信验证码
        disableVerifyCode();
    }

    @OnClick(R.id.iv_clean_code)
    void delete() {
        mEditText.setText("");
        // This must come after setText. Clearing the text fires onTextChanged, which makes the
        // button visible again.
        mDeleteText.setVisibility(View.GONE);
    }

    @OnClick(R.id.back_btn)
    void back() {
        // Asks before leaving. Confirm keeps the user on this screen; cancel closes it and
        // invalidates the outstanding code.
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        dialog.show();
        dialog.setContentText("短信验证码正在赶来的路上，请再等等吧~");
        dialog.setCancelText("仍要关闭");
        dialog.resetCancelTextColor();
        dialog.setConfirmText("再等等");
        dialog.setCancelClickListener(new CommonDialog.CancelListener() {
            @Override
            public void onCancel() {
                // This must be set before disableVerifyCode so the follow-up send is skipped. The
                // current code is still invalidated after the screen finishes.
                cancelled = true;
                finish();
                disableVerifyCode();
            }
        });
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.save_btn)
    void save() {
        //确认修改手机号
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        // The typed code is trimmed, and an empty field is still sent as an empty string.
        map.put("smsCode", mEditText.getText().toString().trim());
        ApiRequests.bindMobile(activity, map).execute(new BaseStringCallback(activity, "换绑手机", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                BaseResultData bindResult = new Gson().fromJson(response, BaseResultData.class);
                // A code of "1" marks success; any other code is not handled here, and the screen
                // stays open.
                if (bindResult.code.equals("1")) {
                    ToastUtil.showToast(activity, "手机号绑定成功");
                    //更新本地存储的手机号信息
                    LoginByVerficationCodeBean.UserInfo userInfo = new LoginByVerficationCodeBean.UserInfo();
                    // Only the mobile number is set on this object before it is saved to local
                    // storage.
                    userInfo.setMobile(phoneNum);
                    UserInfoPrefs.saveUserInfo(VerifyPhoneActivity.this, userInfo);

                    // RESULT_OK tells the screen that opened this one that the number changed.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    // Invalidates the current code, then requests a new one unless the user has cancelled
    private void disableVerifyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("codeSerial", codeSerial);
        params.put("type", "4");
        ApiRequests.disableSmsCode(activity, params)
                .execute(new BaseStringCallback(activity, "验证码失效") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        BaseResultData result = new Gson().fromJson(response, BaseResultData.class);
                        // Only a successful invalidation leads to a new send, and only while the
                        // user has not chosen to close. With cancelled set, this request just
                        // invalidates the code.
                        if (result.code.equals("1")) {
                            if (!cancelled) {
                                sendVerifyCode();
                            }
                        }
                    }
                });
    }

    /**
     * Counts down the resend wait and shows the whole seconds left. At the end it turns the resend
     * text back into a clickable label at the right edge.
     */
    class ResendCountdown extends CountDownTimer {

        public ResendCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: for example, 42,700 ms left shows "42S".
            mResendText.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Copying from the view's current params keeps only width and height, so the
            // right-alignment rule has to be added again.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mResendText.getLayoutParams());
            // The right margin drops from the 18 dp used during the countdown to 0.
            params.setMargins(0, 0, DensityUtils.dp2px(activity, 0f), 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mResendText.setLayoutParams(params);
            mResendText.setText("重新发送");
            mResendText.setEnabled(true);
            resendTimer.cancel();
        }
    }

    private void startResendCountdown() {
        // Same copy-and-realign as in onFinish, but with an 18 dp right margin while the seconds
        // are shown.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mResendText.getLayoutParams());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, DensityUtils.dp2px(activity, 18f), 0);
        mResendText.setLayoutParams(params);
        mResendText.setEnabled(false);
        // 60,000 ms with a tick every 1,000 ms gives about one label update per second.
        resendTimer = new ResendCountdown(1000 * 60, 1000);
        resendTimer.start();
    }

    private void sendVerifyCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("type", "4");
        ApiRequests.sendSmsCodeSalted(activity, params)
                .execute(new BaseStringCallback(activity, "发送验证码", true) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        VerifyCodeData codeData = new Gson().fromJson(response, VerifyCodeData.class);
                        // Nothing happens unless the response parses, carries data and has one of
                        // the two codes handled below.
                        if (codeData != null) {
                            if (codeData.data != null) {
                                if (codeData.code.equals("1")) {
                                    ToastUtil.showToast(activity, "短信验证码已发送");
                                    startResendCountdown();
                                } else if (codeData.code.equals("-102")) {
                                    // This branch keeps resend disabled and starts no countdown,
                                    // so the text stays unclickable on this screen.
                                    showDailyLimitDialog();
                                    mResendText.setEnabled(false);
                                }
                            }
                        }
                    }
                });
    }

    private void showDailyLimitDialog() {
        // Single-button notice whose only action dismisses it.
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.TYPE_SINGLE);
        dialog.show();
        dialog.setContentText("您今日获取短信验证码次数已达上限，请明天再尝试");
        dialog.setConfirmText("确定");

        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }
}
