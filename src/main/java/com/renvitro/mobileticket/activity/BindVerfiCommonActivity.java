/*
 * Handles the first step of binding a phone number: it collects the number, asks the server to
 * send an SMS code, and hands over to BindPhoneNumberActivity. PhoneNumberWatcher inserts spaces
 * while the user types, so the field reads "1xx xxxx xxxx". A digits-only key listener and a
 * 13-character filter hold the input to that shape. submitPhone sends a request only for a number
 * in that spaced form. On server code 1 the screen removes itself and starts the code-entry
 * screen, passing the 11 digits and the "type" extra it was given.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.VerificationCodeBean;
import com.renvitro.mobileticket.dialog.CommonDialog2;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindVerfiCommonActivity extends BaseActivity {
    private TextView backButton, titleText;
    private EditText phoneEdit;
    private Button nextButton;
    private CommonDialog2 confirmDialog;
    private ImageButton clearButton;
    private BindVerfiClickHandler clickHandler = new BindVerfiClickHandler();
    /**
     * Set from the "type" extra in initViews, possibly to null, and passed unchanged to the next
     * screen.
     */
    private String loginType = "";
    /**
     * Holds an empty string and is not read anywhere in this class.
     */
    private String emptyText = "";

    class BindVerfiClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bind_phone_back_btn:
                    mApplication.getInstance().removeActivity(BindVerfiCommonActivity.this);
                    break;
                case R.id.bind_phone_next_btn:
                    submitPhone();
                    break;
                case R.id.bind_phone_iv_clean_code:
                    clearPhoneInput();
                    break;
            }
        }

    }

    private void clearPhoneInput() {
        phoneEdit.setText("");
        phoneEdit.setHint("请输入您常用的手机号");
    }

    private void bindListeners() {
        backButton.setOnClickListener(clickHandler);
        nextButton.setOnClickListener(clickHandler);
        clearButton.setOnClickListener(clickHandler);
        // 限制最大输入长度为13位
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        phoneEdit.setFilters(filters);
        // 限制输入只能是数字
        phoneEdit.setKeyListener(phoneKeyListener);
        // The clear button shows only while the field has focus and holds text.
        phoneEdit.setOnFocusChangeListener(new BindVerfiFocusListener(phoneEdit, clearButton));
        phoneEdit.addTextChangedListener(new PhoneNumberWatcher(phoneEdit));
    }

    /**
     * 判断手机号码是否正确
     *
     * @return true 正确，false 不正确
     */
    private boolean isValidPhone(String phone) {
        boolean isPhoneRight = false;
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            String[] phoneString = phone.split(" ");
            if (phone.startsWith("1") && phone.length() == 13 && phoneString.length == 3) {
                if (phoneString[0].length() == 3 && isDigits(phoneString[0]) && phoneString[1].length() == 4 && isDigits(phoneString[1]) && phoneString[2].length() == 4 && isDigits(phoneString[2])) {
                    isPhoneRight = true;
                }
            }
            return isPhoneRight;
        }
    }

    /**
     * Returns "" for invalid input, so callers must validate first; submitPhone does this before
     * any request.
     */
    private String stripPhoneSpaces(String phone) {
        String phoneInfo = "";
        if (isValidPhone(phone)) {
            String[] phoneStrings = phone.split(" ");
            for (int i = 0; i < 3; i++) {
                phoneInfo += phoneStrings[i];
            }
        }
        return phoneInfo;
    }

    private void requestVerifyCode() {
        Map<String, String> params = new HashMap<>();
        // Sends digits only, e.g. "138 0013 8000" becomes "13800138000".
        params.put("mobile", stripPhoneSpaces(phoneEdit.getText().toString()));
        params.put("type", "4");
        ApiRequests.sendSmsCodeSalted(this, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(BindVerfiCommonActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                VerificationCodeBean verificationBean = new Gson().fromJson(response, VerificationCodeBean.class);
                if (verificationBean.getCode() == 1) {
                    //获取验证码成功,进入下一页
                    ToastUtil.showToast(BindVerfiCommonActivity.this, "短信验证码已发送");
                    // Removes this screen before starting the next one, which opens with its own
                    // 60-second countdown because this code has already been sent.
                    mApplication.getInstance().removeActivity(BindVerfiCommonActivity.this);
                    Intent intent = new Intent(BindVerfiCommonActivity.this, BindPhoneNumberActivity.class);
                    // Recomputed from the current field text when the response arrives, so edits
                    // made while waiting change the number passed on.
                    intent.putExtra("mobile", stripPhoneSpaces(phoneEdit.getText().toString()));
                    intent.putExtra("type", loginType);
                    startActivity(intent);
                } else {
                    // Codes other than 1, -100 and -102 give the user no feedback.
                    if (verificationBean.getCode() == -100) {
                        ToastUtil.showToast(BindVerfiCommonActivity.this, verificationBean.getMsg());
                    } else if (verificationBean.getCode() == -102) {
                        showErrorDialog(verificationBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * A malformed number gets a toast and no network call.
     */
    private void submitPhone() {
        if (isValidPhone(phoneEdit.getText().toString())) {
            requestVerifyCode();
        } else {
            ToastUtil.showToast(this, "请输入正确的手机号");
        }
    }

    /**
     * Reuses the single confirmDialog and makes its cancel control visible, which differs from the
     * exit-confirmation setup on the next screen.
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

    private void initViews() {
        backButton = findViewById(R.id.bind_phone_back_btn);
        titleText = findViewById(R.id.bind_phone_title_text);
        phoneEdit = findViewById(R.id.bind_phone_phone_num_edit);
        nextButton = findViewById(R.id.bind_phone_next_btn);
        clearButton = findViewById(R.id.bind_phone_iv_clean_code);
        confirmDialog = new CommonDialog2(this);
        // Reading the extra here, before bindListeners runs, keeps loginType ready before any
        // click.
        loginType = getIntent().getStringExtra("type");

    }

    /**
     * 输入类型设置成只能输入数字
     */
    private NumberKeyListener phoneKeyListener = new NumberKeyListener() {
        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        protected char[] getAcceptedChars() {
            return "0123456789".toCharArray();
        }
    };

    public boolean isDigits(String strNum) {
        return strNum.matches("[0-9]{1,}");
    }

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_phone_verifi_activity);
        mApplication.getInstance().addActivity(BindVerfiCommonActivity.this);
        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no pending state on this screen, back always leaves through the registry.
            mApplication.getInstance().removeActivity(BindVerfiCommonActivity.this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    class BindVerfiFocusListener implements View.OnFocusChangeListener {
        private EditText contentEdit;
        private ImageView clearIcon;

        public BindVerfiFocusListener(EditText contentText, ImageView ivShowHide) {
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

    /**
     * Formats the number while typing. Only single-character insertions are reformatted, so paste
     * and deletion keep their text, and deleting a space does not bring it back.
     */
    class PhoneNumberWatcher implements TextWatcher {

        private boolean inserting;
        private EditText phoneEdit;

        public PhoneNumberWatcher(EditText etPhone) {
            phoneEdit = etPhone;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after is the number of characters about to replace the old ones; exactly 1 means a
            // single keystroke.
            if (after == 1) {
                inserting = true;
            } else {
                inserting = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The setText calls below re-enter this watcher. In that nested call after is the full
            // new length, 4 or 10, not 1, so inserting is false and no further reformatting
            // happens.
            if (inserting && phoneEdit != null) {
                String content = s.toString();
                if (!content.endsWith(" ")) {
                    int length = s.length();
                    // After the third or eighth character a space is appended, e.g. "138" becomes
                    // "138 " and "138 0013" becomes "138 0013 ".
                    if (length == 3 || length == 8) {
                        content = content + " ";
                        phoneEdit.setText(content);
                        // Replacing the whole text moves the cursor, so it is set after the last
                        // character.
                        phoneEdit.setSelection(content.length());
                    } else if ((length == 4 || length == 9) && content.charAt(length - 2) != ' ') {
                        content = content.substring(0, length - 1) + " " + content.substring(length - 1);
                        phoneEdit.setText(content);
                        phoneEdit.setSelection(content.length());
                    }
                }
            }
            // Decides the final clear-button state from the full length after any reformatting.
            if (s.toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
