/*
 * Shows the signed-in user's profile summary and sends each row to an editing screen, reloading
 * the profile when any of them returns RESULT_OK. onResume checks the network and the stored
 * ykx_uid. It loads the profile when both are present, shows the no-network page when offline, and
 * otherwise closes. loadPersonalInfo stores the parsed reply in personalInfo, which updateViews
 * renders and the click handlers read to pre-fill their intents. Logout first asks the server,
 * clears stored session data only on reply code "1", and then closes this screen and starts login.
 */
package com.renvitro.mobileticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.PersonalInfoData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import okhttp3.Call;

/**
 * 我的信息
 */
public class PersonalInformationActivity extends BaseActivity implements BaseActivity.OnReloadListener {

    /**
     * 昵称
     */
    @BindView(R.id.nick_name_text)
    TextView mNickNameText;

    /**
     * 真实姓名
     */
    @BindView(R.id.real_name_text)
    TextView mRealNameText;

    /**
     * 密码登录
     */
    @BindView(R.id.pwd_login_text)
    TextView mPwdLoginText;

    /**
     * 绑定手机
     */
    @BindView(R.id.binding_phone_text)
    TextView mBindingText;

    /**
     * 绑定账户布局
     */
    @BindView(R.id.account_relating_layout)
    LinearLayout mAccountRelatingLayout;

    /**
     * Never created in the code shown here; onPause dismisses it only when it has been set.
     */
    private CommonDialog dialog;

    // 绑定手机号码
    private String phoneNumber;

    /**
     * All four child screens use this same code, so onActivityResult cannot tell which one
     * returned; any RESULT_OK with it triggers a full reload.
     */
    public final static int REQUEST_CODE = 22;

    /**
     * Stays null until a reply with non-null data arrives, so every handler below checks it and,
     * while it is null, starts its screen without the profile extras.
     */
    private PersonalInfoData.Data personalInfo;

    @OnClick(R.id.account_relating_layout)
    void relateAccount() {
        // 关联账户
        Intent intent = new Intent(activity, AccountRelatingActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.back_btn)
    void back() {
        // 返回
        finish();
    }

    @OnClick(R.id.exit_login)
    void exitLogin() {
        // 退出登录
        logout();
    }

    @OnClick(R.id.binding_layout)
    void bindingPhone() {
        // 绑定手机
        Intent intent = new Intent(activity, BindingPhoneActivity.class);
        // phoneNumber is set only by updateViews when mobile is non-empty; before a load, or for a
        // user with no phone, this extra is null.
        intent.putExtra("phoneNum", phoneNumber);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.nick_name_layout)
    void editNickname() {
        // 编辑昵称
        Intent intent = new Intent(activity, ModifyNicknameActivity.class);
        // The same ModifyNicknameActivity also serves identifyRealName; the boolean extra "type"
        // is true here and false there.
        if (null != personalInfo) {
            intent.putExtra("nickname", personalInfo.nickName);
        }
        intent.putExtra("type", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.pwd_login_layout)
    void setPwd() {
        // 编辑密码登录
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        if (null != personalInfo) {
            // isModify is true only when pwdFlag equals 1; with no profile loaded the extra is
            // left out entirely.
            intent.putExtra("isModify", personalInfo.pwdFlag == 1);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.real_name_layout)
    void identifyRealName() {
        // 编辑真实姓名
        Intent intent = new Intent(activity, ModifyNicknameActivity.class);
        if (null != personalInfo) {
            intent.putExtra("realName", personalInfo.userName);
            intent.putExtra("idNum", personalInfo.certificateNo);
            // Added only when non-null, so the receiving screen sees a missing extra rather than a
            // null value.
            if (null != personalInfo.certificateType) {
                intent.putExtra("certificateType", personalInfo.certificateType);
            }
        }
        intent.putExtra("type", false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);

        // 设置标题
        setTitleBar(true, "我的信息");
        setReloadInterface(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled child screen or a different request code leaves the page untouched; a
        // successful return with no network switches to the no-network page instead of loading.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                setPageState(PageState.NORMAL);
                loadPersonalInfo();
            } else {
                setPageState(PageState.NONETWORK);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the profile is fetched again each time. With
        // network but an empty ykx_uid, control falls through to finish() and the screen closes.
        // Without network it stays open in the no-network state.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            String uid = (String) UserInfoPrefs.getValue(this, "ykxUserInfo", "ykx_uid", "");
            if (!TextUtils.isEmpty(uid)) {
                loadPersonalInfo();
                return;
            }
        } else {
            setPageState(PageState.NONETWORK);
            return;
        }

        PersonalInformationActivity.this.finish();
    }

    /**
     * 加载个人信息数据
     */
    private void loadPersonalInfo() {
        // Both callbacks dismiss the progress dialog. Any parsed reply returns the page to NORMAL,
        // even one whose data is null, and in that case the views keep their previous text.
        showProgressDialog(false);
        ApiRequests.getUserInfo(activity).execute(
                new BaseStringCallback(activity, "获取个人信息") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        setPageState(PageState.NORMAL);
                        dismissProgressDialog();

                        Gson gson = new Gson();
                        PersonalInfoData baseResultData = gson.fromJson(response, PersonalInfoData.class);
                        if (null != baseResultData && baseResultData.data != null) {
                            personalInfo = baseResultData.data;
                            updateViews();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        setPageState(PageState.ERROR);
                        dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * 更新视图
     */
    private void updateViews() {
        if (null == personalInfo) {
            return;
        }

        // A null or empty nickname leaves the text view with whatever it already shows.
        if (null != personalInfo.nickName &&
                !personalInfo.nickName.equals("")) {
            mNickNameText.setText(personalInfo.nickName);
        }

        // Completion is judged only by certificateNo; userName does not affect this label.
        if (null != personalInfo.certificateNo &&
                !personalInfo.certificateNo.equals("")) {
            mRealNameText.setText("已完善");
        } else {
            mRealNameText.setText("立即完善");
        }

        // Only 0 shows "not set"; every other flag value shows "go modify".
        if (personalInfo.pwdFlag == 0) {
            mPwdLoginText.setText("未设置");
        } else {
            mPwdLoginText.setText("去修改");
        }

        if (null != personalInfo.mobile &&
                !personalInfo.mobile.equals("")) {
            // Keeps the first three and the characters from index 7 on; for example "12345678901"
            // becomes "123" + "****" + "8901" = "123****8901".
            String maskingPhone = personalInfo.mobile.substring(0, 3) +
                    "****" + personalInfo.mobile.substring(7);
            mBindingText.setText(maskingPhone);
            phoneNumber = personalInfo.mobile;
        } else {
            mBindingText.setText("立即绑定");
        }

        // Reached only after a reply with non-null data has been applied, so the account-linking
        // row becomes visible only after a successful load.
        mAccountRelatingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            loadPersonalInfo();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Read before the request and kept final so the push alias can be removed with it after
        // the session keys are cleared; with no stored uid, no logout request is sent.
        final String uid = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "ykx_uid", "");
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        ApiRequests.logout(activity).execute(
                new BaseStringCallback(activity, "退出登录", true) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Gson gson = new Gson();
                        Context context = activity;
                        BaseResultData baseResultData = gson.fromJson(response, BaseResultData.class);
                        // Any code other than "1" shows the server message and keeps every stored
                        // value.
                        if (baseResultData.getCode().equals("1")) {
                            // 清除登录信息
                            UserInfoPrefs.clearLoginInfo(activity);

                            // Both uid/sid pairs are blanked, login_time is reset to "0" and
                            // certificatetype to -1.
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "uid", "");
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "sid", "");
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "ykx_uid", "");
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "ykx_sid", "");
                            UserInfoPrefs.clearBusInfo(activity);
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "login_time", "0");
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "certificateno", "");
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "certificatetype", -1);
                            UserInfoPrefs.clearPrefs(activity, "red_point");
                            // Sent after the red_point prefs are cleared, so receivers of this
                            // action see the cleared state.
                            sendBroadcast(new Intent(getPackageName() + ".redPoint"));

                            ((mApplication) context.getApplicationContext()).setTaxiUserInfo(null);
                            UserInfoPrefs.clearBusInfo(activity);
                        } else {
                            // 提示错误信息
                            ToastUtil.showToast(activity, baseResultData.getMsg());
                            return;
                        }

                        // Everything from here runs only after code "1": the push alias is
                        // removed with the uid read before the request, the screen closes and
                        // login is offered.
                        PushAgent.getInstance(activity).deleteAlias(uid, "YKX_PUSH_UID", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.e("XMZ", "删除友盟Alias" + message);
                            }
                        });
                        ToastUtil.showToast(activity, "已退出当前账号");
                        PersonalInformationActivity.this.finish();
                        final Intent loginIntent = new Intent(activity, LoginActivity.class);
                        // LoginActivity is started explicitly only in onLoginFailed; success,
                        // fallback and cancel do nothing here.
                        OneKeyLoginHelper.login(PersonalInformationActivity.this, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                            @Override
                            public void onLoginSuccess() {}

                            @Override
                            public void onLoginFailed() {
                                // Applied on this already-finishing activity just before the login
                                // screen starts, using the login_open animation.
                                PersonalInformationActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                                startActivity(loginIntent);
                            }

                            @Override
                            public void onFallbackRequired() {}

                            @Override
                            public void cancel() {}
                        });

                    }
                }
        );
    }
}
