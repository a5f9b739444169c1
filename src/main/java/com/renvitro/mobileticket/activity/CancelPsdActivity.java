/*
 * Runs the password step of account cancellation. The user types the current password and may
 * reveal or clear it. The confirm button is enabled only while the field has text, and it opens a
 * confirmation dialog. Confirming reads the stored uid, encrypts the typed password with an
 * embedded public key through RsaUtils, and posts both through ApiRequests.applyLogout. A response
 * code of "1" returns to NewMainTabActivity and removes the stored early_account entry. The click
 * handler, the dialog callbacks and the text and focus listeners share the dialog, the visibility
 * flag and the bound views.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.dialog.CommonDialog3;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.RsaUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CancelPsdActivity extends BaseActivity {

    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_password_cancel)
    EditText etPasswordCancel;
    @BindView(R.id.iv_clean_pwd_cancel)
    ImageButton ivCleanPwdCancel;
    @BindView(R.id.iv_hide_cancel)
    ImageButton ivHideCancel;
    @BindView(R.id.tv_forget_password_cancel)
    TextView tvForgetPasswordCancel;
    @BindView(R.id.btn_compete_set_pwd_cancel)
    Button btnCompeteSetPwdCancel;
    private CommonDialog3 dialog;
    private String uid;
    private boolean passwordShown = false; // 密码是否显示

    /**
     * Reads passwordShown before flipping it: false switches the field to plain text with the show
     * icon, and true switches back to dots with the hide icon. The cursor then moves to the
     * trimmed text's length.
     */
    private void togglePasswordVisibility() {
        Log.i("showPwd", "isShowPwd===>" + passwordShown);
    if (!passwordShown) {
        // 显示密码
        etPasswordCancel.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ivHideCancel.setImageResource(R.drawable.btn_show_pwd); // 替换为显示密码的图标
    } else {
        // 隐藏密码
        etPasswordCancel.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ivHideCancel.setImageResource(R.drawable.btn_hide_pwd); // 替换为隐藏密码的图标
    }
    passwordShown = !passwordShown;
    etPasswordCancel.setSelection(etPasswordCancel.getText().toString().trim().length()); // 保持光标在末尾
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_psd);
        // Binding must come before initViews, which touches the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbarTitle.setText("注销账号");
        // passwordShown is false at this point, so the field starts masked.
        if (passwordShown) {
            etPasswordCancel.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            etPasswordCancel.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Stays disabled until the text watcher sees input.
        btnCompeteSetPwdCancel.setEnabled(false);
        dialog = new CommonDialog3(this);
        dialog.setOnCancelClickListener(new CommonDialog3.CancelClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmClickListener(new CommonDialog3.ConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Reads the uid from the ykxUserInfo store at confirm time, with an empty string
                // as the default.
                String uid = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo","ykx_uid","");
                Map<String,String> map=new HashMap<>();
                map.put("uid",uid);
                try {
                    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGSLRTXWzc2oZpyYA7PSlzGrSp35nZ8992f8VQVSavczU/7oQIVhpWMzQHsF0gP1pWs18tsMBzr9o6sG1CkUCM7ww3B7lJ6V88/X9TVcsfwAuhhHzAUQZGWOKeSeg/GOUPHYlm5rgthb8sAu2S98sC5cdVJWnsuk8zMuBW36t6+QIDAQAB";
                    // Encrypts the untrimmed field text. If this throws, the trace is printed and
                    // no password key is added to the map.
                    String encodeStr = RsaUtils.encryptString(etPasswordCancel.getText().toString(), publicKey);
                    map.put("password",encodeStr);
                }catch (Exception e){
                    e.printStackTrace();
                }

                ApiRequests.applyLogout(CancelPsdActivity.this,map)
                        .execute(new BaseStringCallback(CancelPsdActivity.this,"注销状态"){
                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                BaseResultData baseResultData = new Gson().fromJson(response, BaseResultData.class);
                                // Only code "1" counts as success; any other code leaves the user
                                // on this screen.
                                if(baseResultData.getCode().equals("1")){
                                    Intent intent = new Intent(CancelPsdActivity.this, NewMainTabActivity.class);
                                    // If a NewMainTabActivity is already in the task, CLEAR_TOP
                                    // finishes the activities above it, including this one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    UserInfoPrefs.removeValue(CancelPsdActivity.this,"ykxUserInfo","early_account");
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                            }
                        });


                // Runs as soon as the request is queued, without waiting for its response.
                CancelPsdActivity.this.dialog.dismiss();
            }
        });
        etPasswordCancel.setOnFocusChangeListener(new FocusListener(etPasswordCancel,ivCleanPwdCancel));
        etPasswordCancel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so a deletion gives 0 here even
                // when text remains. afterTextChanged then corrects the state: deleting one
                // character from "ab" hides and disables here, and the remaining length of 1 shows
                // and enables again.
                if(count > 0){
                    ivCleanPwdCancel.setVisibility(View.VISIBLE);
                    btnCompeteSetPwdCancel.setEnabled(true);
                }else {
                    ivCleanPwdCancel.setVisibility(View.GONE);
                    btnCompeteSetPwdCancel.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the full text length, so this call sets the final state after each edit.
                if (s.toString().length() > 0){
                    ivCleanPwdCancel.setVisibility(View.VISIBLE);
                    btnCompeteSetPwdCancel.setEnabled(true);
                }else {
                    ivCleanPwdCancel.setVisibility(View.GONE);
                    btnCompeteSetPwdCancel.setEnabled(false);
                }
            }
        });
        // Stored in a field when the screen is built, although onConfirm reads the uid again on
        // its own.
        uid = (String) UserInfoPrefs.getValue(activity,"ykxUserInfo","ykx_uid","");
    }

    @OnClick({R.id.iv_clean_pwd_cancel, R.id.iv_hide_cancel, R.id.tv_forget_password_cancel, R.id.btn_compete_set_pwd_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_pwd_cancel:
                etPasswordCancel.setText("");
                break;
            case R.id.iv_hide_cancel:
                togglePasswordVisibility();
                break;
            case R.id.tv_forget_password_cancel:
                Intent intent = new Intent(this, FindPwdActivity.class);
                intent.putExtra("isCancel",true);
                startActivity(intent);
                break;
            case R.id.btn_compete_set_pwd_cancel:
                // Prevents showing the dialog twice; its tip, content and service parts are
                // configured after show.
                if(!dialog.isShowing()){
                    dialog.show();
                    dialog.setTipsVisible(false);
                    dialog.setContentText("账号注销后您的信息将永久删除，是否确定注销？");
                    dialog.setServiceVisible(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the clear button only while the field has focus and holds text. Otherwise the button
     * is INVISIBLE and keeps its space, whereas the text watcher uses GONE.
     */
    class FocusListener implements View.OnFocusChangeListener {
        private EditText editText;
        private ImageView clearButton;
        public FocusListener(EditText contentText, ImageView ivShowHide){
            this.editText = contentText;
            this.clearButton = ivShowHide;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                if(!TextUtils.isEmpty(editText.getText().toString())){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }else{
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Closes only this screen; no request is sent.
     */
    @OnClick(R.id.toolbar_back_iv)
    public void onBackClicked() {
        finish();
    }
}
