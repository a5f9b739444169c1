/*
 * Lets the user edit either their nickname or their real-name identity details, chosen by the
 * boolean "type" extra, which is read once in onCreate into isNicknameMode. onCreate fills the
 * fields from intent extras and wires clear buttons that appear only while a field holds text.
 * upload validates the input for the current mode and calls uploadNickname or uploadRealName.
 * Their success callbacks save the new value locally, set RESULT_OK and finish. In nickname mode
 * the second field and its divider are hidden, so only the first field is used.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.renvitro.mobileticket.appserver.resultBean.LoginByVerficationCodeBean;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNicknameActivity extends BaseActivity {

    @BindView(R.id.first_edit)
    EditText mFirstEditText;
    @BindView(R.id.first_text)
    TextView mFirstText;
    @BindView(R.id.first_delete_text)
    TextView mFirstDeleteText;
    @BindView(R.id.second_edit)
    EditText mSecondEditText;
    @BindView(R.id.second_delete_text)
    TextView mSecondDeleteText;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.id_layout)
    LinearLayout mIdLayout;
    @BindView(R.id.line_view)
    View lineView;

    /**
     * True for nickname editing and false for real-name editing; it is fixed for the life of the
     * activity.
     */
    private boolean isNicknameMode;
    private String nickname;
    private String realName;
    private String idNumber;
    /**
     * Sent to the server with the real-name update. It defaults to "1" unless the intent supplies
     * a non-empty value.
     */
    private String certificateType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        // A missing "type" extra falls back to false, which means real-name mode.
        isNicknameMode = getIntent().getBooleanExtra("type", false);
        certificateType = "1";
        // Caps the first field at 20 characters in both modes; the ID field gets no length filter
        // here.
        mFirstEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mFirstEditText.addTextChangedListener(new ClearButtonTextWatcher(mFirstDeleteText));
        if (isNicknameMode) {
            mTitleText.setText("昵称修改");
            mFirstText.setText("昵称");
            mIdLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            nickname = getIntent().getStringExtra("nickname");
            // A null nickname leaves the field empty with a hint. An empty string is still set and
            // makes the delete button visible.
            if (nickname != null) {
                mFirstEditText.setText(nickname);
                mFirstDeleteText.setVisibility(View.VISIBLE);
                mFirstEditText.setSelection(nickname.length());
            } else
                mFirstEditText.setHint("请输入您的昵称");
        } else {
            mFirstText.setText("真实姓名");
            realName = getIntent().getStringExtra("realName");
            // This local variable shadows the field; only a non-null, non-empty value replaces the
            // default held in this.certificateType.
            String certificateType = getIntent().getStringExtra("certificateType");
            if (certificateType!=null&&!certificateType.equals("")){
                this.certificateType=certificateType;
            }
            idNumber = getIntent().getStringExtra("idNum");
            if (realName != null && !realName.equals("")) {
                mFirstEditText.setText(realName);
                mFirstDeleteText.setVisibility(View.VISIBLE);
                mFirstEditText.setSelection(realName.length());
            }
            if (idNumber!=null&&!idNumber.equals("")){
                mSecondEditText.setText(idNumber);
                mSecondEditText.setSelection(idNumber.length());
            }
            mTitleText.setText("实名信息");
            mIdLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            mFirstEditText.setHint("请输入证件上的姓名");
            mSecondEditText.setHint("请输入您的身份证号码");
            mSecondEditText.addTextChangedListener(new ClearButtonTextWatcher(mSecondDeleteText));
            // The focus listeners exist only in real-name mode. A field's delete button hides when
            // the field loses focus and reappears on focus only if the field holds text.
            mFirstEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    //得到焦点
                    if (hasFocus) {
                        if (mFirstEditText.getText().length() > 0) {
                            mFirstDeleteText.setVisibility(View.VISIBLE);
                        }
                    }
                    //失去焦点
                    else {
                        mFirstDeleteText.setVisibility(View.GONE);
                    }
                }
            });
            mSecondEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    //得到焦点
                    if (hasFocus) {
                        if (mSecondEditText.getText().length() > 0) {
                            mSecondDeleteText.setVisibility(View.VISIBLE);
                        }
                    }
                    //失去焦点
                    else {
                        mSecondDeleteText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 文字改变监听器
     */
    class ClearButtonTextWatcher implements TextWatcher{

        /**
         * The clear button this watcher shows or hides; each field gets its own watcher instance.
         */
        private View deleteButton;

        ClearButtonTextWatcher(View view) {
            this.deleteButton = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the button. Emptying the field hides it and restores the first
            // field's hint for the current mode.
            if (s.length() > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                if (isNicknameMode) {
                    mFirstEditText.setHint("请输入您的昵称");
                } else {
                    mFirstEditText.setHint("请输入证件上的姓名");
                }
                deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.first_delete_text)
    void delete() {
        mFirstDeleteText.setVisibility(View.GONE);
        // Setting "" also fires the text watcher, which hides the button and resets the hint as
        // well.
        mFirstEditText.setText("");
        if (isNicknameMode) {
            mFirstEditText.setHint("请输入您的昵称");
        } else {
            mFirstEditText.setHint("请输入证件上的姓名");
        }
    }

    @OnClick(R.id.second_delete_text)
    void deleteSecond() {
        mSecondDeleteText.setVisibility(View.GONE);
        mSecondEditText.setText("");
        mSecondEditText.setHint("请输入您的身份证号码");
    }

    @OnClick(R.id.update_text)
    void upload() {
        if (isNicknameMode) {
            // The emptiness check trims first, so "   " is rejected. The special-character check
            // below runs on the untrimmed text, while the request sends the trimmed text.
            if (mFirstEditText.getText().toString().trim().equals("")) {
                ToastUtil.showToast(activity, "请输入您的昵称");
                return;
            }
            String nickName=mFirstEditText.getText().toString();
            if (hasSpecialChars(nickName)){
                ToastUtil.showToast(activity, "昵称中不能含有特殊符号");
                return;
            }
            uploadNickname();
        } else {
            // The name checks run on the untrimmed text, while uploadRealName sends the trimmed
            // name.
            if (mFirstEditText.getText().toString().equals("") || !CommonUtils.isRealName(mFirstEditText.getText().toString())) {
                ToastUtil.showToast(activity, "请输入证件上的姓名");
                return;
            }

            if (!CommonUtils.isIdNumber(mSecondEditText.getText().toString().trim())) {
                ToastUtil.showToast(activity, "请输入正确的身份证号码");
                return;
            }
            uploadRealName();
        }
    }

    /**
     * 判断是否含有特殊字符
     */
    private boolean hasSpecialChars(String nickName) {
        // The character class lists ASCII and full-width punctuation, and one match anywhere
        // rejects the name. For example, "Tom!" fails and "Tom_1" passes, because "_", "-", digits
        // and spaces are not in the class.
        String pattern = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(nickName);
        if (m.find()) {
            return true;
        } else
            return false;
    }

    /**
     * 上传修改过的昵称
     */
    private void uploadNickname() {
        Map<String, String> params = new HashMap<>();
        // The trimmed text is sent, and the same trimmed text is cached locally on success.
        params.put("nickName", mFirstEditText.getText().toString().trim());

        ApiRequests.updateNick(activity, params).execute(new BaseStringCallback(activity,"修改昵称",true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                BaseResultData data = gson.fromJson(response, BaseResultData.class);
                if (data != null) {
                    // Only code "1" updates the cached user info and closes the screen. Any other
                    // outcome leaves the screen open with the input intact.
                    if (data.code.equals("1")) {
                        // Loads the whole stored user info, changes only the nickname and saves it
                        // back, so the other stored fields keep their values.
                        LoginByVerficationCodeBean.UserInfo userInfo=UserInfoPrefs.getUserInfo(activity);
                        userInfo.setNickName(mFirstEditText.getText().toString().trim());
                        UserInfoPrefs.saveUserInfo(activity,userInfo);
                        ToastUtil.showToast(activity,"昵称修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 上传修改过的实名信息
     */
    private void uploadRealName() {
        Map<String, String> params = new HashMap<>();
        params.put("userName", mFirstEditText.getText().toString().trim());
        params.put("certificateType", certificateType);
        params.put("certificateNo", mSecondEditText.getText().toString().trim());
        ApiRequests.updateName(activity, params).execute(new BaseStringCallback(activity,"修改实名",true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                BaseResultData data = gson.fromJson(response, BaseResultData.class);
                if (data != null) {
                    if (data.code.equals("1")) {
                        ToastUtil.showToast(activity,"实名信息修改成功");
                        // Only the ID number is cached locally here; the new name is not stored.
                        UserInfoPrefs.putValue(ModifyNicknameActivity.this,"ykxUserInfo","certificateno",mSecondEditText.getText().toString().trim());
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }
}
