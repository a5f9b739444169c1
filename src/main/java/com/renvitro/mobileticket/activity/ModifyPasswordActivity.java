/*
 * Lets the user either set a first password or change an existing one, depending on the "isModify"
 * intent extra read in onCreate. In change mode the original-password row is shown, and update()
 * requires it to be filled before validateInput() runs. In both modes the new password is checked
 * against a pattern and against its repeat. setPwd() then encrypts the values with RsaUtils and
 * sends them through ApiRequests.updatePassword, and a server code of "1" returns RESULT_OK and
 * closes the screen. Each input's clear button is driven by two listeners: a TextWatcher that
 * tracks whether the field has text, and a focus listener that hides the button on blur.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.RsaUtils;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码界面
 */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * 是否是修改密码模式
     */
    private boolean modifyMode;
    /**
     * From here on the fields are filled by ButterKnife.bind in onCreate. They are package-visible
     * rather than private because the generated binding class assigns them directly.
     */
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.describe_text)
    TextView mTips;
    @BindView(R.id.origin_pwd_edit)
    EditText mOriginEdit;
    @BindView(R.id.first_pwd_edit)
    EditText mFirstEdit;
    @BindView(R.id.second_pwd_edit)
    EditText mSecondEdit;
    @BindView(R.id.first_delete_text)
    TextView mFirstDeleteText;
    @BindView(R.id.origin_delete_text)
    TextView mOriginDeleteText;
    @BindView(R.id.second_delete_text)
    TextView mSecondDeleteText;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.origin_layout)
    LinearLayout mOriginLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);

        // Defaults to set mode when the extra is absent. The flag is read once here and later
        // decides both the validation path in update() and the success toast.
        modifyMode = getIntent().getBooleanExtra("isModify", false);
        if (modifyMode) {
            mTitleText.setText("密码修改");
            mTips.setText(getResources().getString(R.string.modify_pwd_tips));
            mLineView.setVisibility(View.VISIBLE);
            mOriginLayout.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
            mOriginLayout.setVisibility(View.GONE);
            mTitleText.setText("密码设置");
            mTips.setText(getResources().getString(R.string.set_pwd_tips));
        }
        // Both listener types of a field share one clear button, so whichever fires last decides
        // its visibility.
        mFirstEdit.addTextChangedListener(new DeleteVisibilityWatcher(mFirstDeleteText));
        mSecondEdit.addTextChangedListener(new DeleteVisibilityWatcher(mSecondDeleteText));
        mOriginEdit.addTextChangedListener(new DeleteVisibilityWatcher(mOriginDeleteText));
        mFirstEdit.setOnFocusChangeListener(new FocusDeleteListener(mFirstEdit, mFirstDeleteText));
        mSecondEdit.setOnFocusChangeListener(new FocusDeleteListener(mSecondEdit, mSecondDeleteText));
        mOriginEdit.setOnFocusChangeListener(new FocusDeleteListener(mOriginEdit, mOriginDeleteText));
    }

    /**
     * 验证密码输入
     */
    private void validateInput() {
        // Both values are trimmed, so leading or trailing spaces are neither counted toward the
        // length nor sent.
        String pwdString = mFirstEdit.getText().toString().trim();
        String doubleCheckString = mSecondEdit.getText().toString().trim();
        // The checks run in order and stop at the first failure with a toast. For example, "abc12"
        // fails here because it has 5 characters, while "abc_123" with a repeat of "abc_124"
        // passes the first two checks and stops at the equality test.
        if (pwdString.length() == 0 || !isValidPassword(pwdString)) {
            ToastUtil.showToast(activity, "请输入6~20位字符/数字密码");
            return;
        }
        if (doubleCheckString.length() == 0) {
            ToastUtil.showToast(activity, "请再次输入您的密码");
            return;
        }
        if (!pwdString.equals(doubleCheckString)) {
            ToastUtil.showToast(activity, "两次输入的密码不一致，请重新输入");
            return;
        }
        // setPwd re-reads the fields itself rather than receiving these checked strings.
        setPwd();
    }

    /**
     * 验证密码的合法性
     * 字母、数字或下划线
     * 长度 6-20位
     */
    private boolean isValidPassword(String pwd) {
        // Matches the whole string against 6 to 20 ASCII letters, digits or underscores, so "pass
        // word1" or anything longer than 20 characters fails.
        return pwd.matches("^[a-z0-9A-Z_]{6,20}$");
    }

    private void setPwd() {
        try {
            Map<String, String> map = new HashMap<>();
            // The original password is read even in set mode, where its row is hidden. An empty
            // value is sent as an empty oldPassword instead of being encrypted.
            String originString = mOriginEdit.getText().toString().trim();
            String pwdString = mFirstEdit.getText().toString().trim();
            if (originString.length() > 0) {
                map.put("oldPassword", RsaUtils.encryptString(originString,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGSLRTXWzc2oZpyYA7PSlzGrSp35nZ8992f8VQVSavczU/7oQIVhpWMzQHsF0gP1pWs18tsMBzr9o6sG1CkUCM7ww3B7lJ6V88/X9TVcsfwAuhhHzAUQZGWOKeSeg/GOUPHYlm5rgthb8sAu2S98sC5cdVJWnsuk8zMuBW36t6+QIDAQAB"));
            } else {
                map.put("oldPassword", "");
            }
            // newPassword and verifyPassword carry the same value encrypted with the same key
            // string, since validateInput already required both inputs to match.
            map.put("newPassword",
                RsaUtils.encryptString(pwdString,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGSLRTXWzc2oZpyYA7PSlzGrSp35nZ8992f8VQVSavczU/7oQIVhpWMzQHsF0gP1pWs18tsMBzr9o6sG1CkUCM7ww3B7lJ6V88/X9TVcsfwAuhhHzAUQZGWOKeSeg/GOUPHYlm5rgthb8sAu2S98sC5cdVJWnsuk8zMuBW36t6+QIDAQAB"));
            map.put("verifyPassword",
                RsaUtils.encryptString(pwdString,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGSLRTXWzc2oZpyYA7PSlzGrSp35nZ8992f8VQVSavczU/7oQIVhpWMzQHsF0gP1pWs18tsMBzr9o6sG1CkUCM7ww3B7lJ6V88/X9TVcsfwAuhhHzAUQZGWOKeSeg/GOUPHYlm5rgthb8sAu2S98sC5cdVJWnsuk8zMuBW36t6+QIDAQAB"));
            // An exception thrown while encrypting or building the request falls into the catch
            // below and is only printed; no request is sent and no toast is shown.
            ApiRequests.updatePassword(activity, map).execute(new BaseStringCallback(activity, "设置密码", true) {
                @Override
                public void onResponse(String response, int id) {
                    // The base callback's own handling runs before the response is parsed here.
                    super.onResponse(response, id);
                    LogUtils.debug("stlog", response);
                    BaseResultData data = new Gson().fromJson(response, BaseResultData.class);
                    // Only a code of "1" counts as success. Any other code, or a null parse
                    // result, leaves the screen open with the inputs unchanged.
                    if (data != null && data.code.equals("1")) {
                        if (modifyMode) {
                            ToastUtil.showToast(ModifyPasswordActivity.this.activity, "密码修改成功");
                        } else {
                            ToastUtil.showToast(ModifyPasswordActivity.this.activity, "密码设置成功");
                        }
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // password changed.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.update_text)
    void update() {
        if (modifyMode) {
            String originString = mOriginEdit.getText().toString().trim();
            // Only change mode requires the original password; set mode goes straight to the
            // shared checks.
            if (originString.length() == 0) {
                ToastUtil.showToast(activity, "请输入原密码");
                return;
            }
            validateInput();
        } else {
            validateInput();
        }
    }

    @OnClick(R.id.first_delete_text)
    void deleteFirst() {
        // setText("") also fires the watcher with empty text, which hides the button again.
        mFirstDeleteText.setVisibility(View.GONE);
        mFirstEdit.setText("");
    }

    @OnClick(R.id.origin_delete_text)
    void deleteOrigin() {
        mOriginDeleteText.setVisibility(View.GONE);
        mOriginEdit.setText("");
    }

    @OnClick(R.id.second_delete_text)
    void deleteSecond() {
        mSecondDeleteText.setVisibility(View.GONE);
        mSecondEdit.setText("");
    }

    class FocusDeleteListener implements View.OnFocusChangeListener {

        private View deleteView;
        private EditText editText;

        FocusDeleteListener(EditText editText, View deleteView) {
            this.editText = editText;
            this.deleteView = deleteView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus, the button appears only if the field already has text. On losing
            // focus it is hidden even when text remains.
            if (hasFocus) {
                if (editText.getText().length() > 0) {
                    deleteView.setVisibility(View.VISIBLE);
                }
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    class DeleteVisibilityWatcher implements TextWatcher {
        private View deleteView;

        DeleteVisibilityWatcher(View deleteView) {
            this.deleteView = deleteView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the clear button whenever the field has text, regardless of focus, and hides
            // it once the field is emptied.
            if (s.length() > 0) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
