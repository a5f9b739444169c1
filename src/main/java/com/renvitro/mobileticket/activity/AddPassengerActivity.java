/*
 * Lets a user add a passenger contact, or edit or delete an existing one, checking the name,
 * certificate number and phone before posting them to the server. onCreate reads the passenger and
 * flags from the intent and seeds certificateInfo, either from the passenger or with a default of
 * code 1 and a fixed 18-character length. It then calls initViews, which fills the form and loads
 * the contact types, and loadIdTypes, which fetches the length limits for the current certificate
 * type. certificateInfo is shared state: setIdName replaces it when a CodeRangeEvent arrives on
 * the event bus, and both validation and submission read it. Masked values are kept in view tags,
 * so the real numbers are sent unless the user retypes them.
 */
package com.renvitro.mobileticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.PassengerTypeAdapter;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.ContactDescribeData;
import com.renvitro.mobileticket.appserver.resultBean.IDTypeData;
import com.renvitro.mobileticket.appserver.resultBean.PassengerData;
import com.renvitro.mobileticket.dialog.IdTypeSelectDialog;
import com.renvitro.mobileticket.entity.InputControlBean;
import com.renvitro.mobileticket.eventbus.event.CodeRangeEvent;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for the three clean buttons and OnReloadListener so the base activity
 * can call reload after a failed load.
 */
public class AddPassengerActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnReloadListener {

    /**
     * Result code for leaving by the back button or key. It differs from RESULT_OK, which is set
     * only after a successful save or delete, so the caller can tell the two outcomes apart.
     */
    public static final int RESULT_BACK = 1311;
    @BindView(R.id.title_text)
    TextView mTitle;
    @BindView(R.id.name_edit)
    EditText mNameEdit;

    @BindView(R.id.id_num_edit)
    EditText mIdNumEdit;

    @BindView(R.id.save_btn)
    Button mSaveBtn;

    @BindView(R.id.describe_text)
    TextView mDescribeText;

    @BindView(R.id.phone_edit)
    EditText mPhoneNumEdit;

    @BindView(R.id.delete_btn)
    Button mDeleteBtn;

    @BindView(R.id.rv_passenger_type)
    RecyclerView mRvPassengerType;

    @BindView(R.id.id_name)
    TextView mTvName;

    @BindView(R.id.add_passenger_msg)
    TextView addPassengerMsg;

    /**
     * These are filled by validateAndSubmit and then read by the submit methods and the edit
     * broadcast. contactPhone starts as "" so the length check in validateAndSubmit still works
     * when the phone field gives no text.
     */
    private String contactName;
    private String contactPhone = "";
    private String certificateNo;

    /**
     * isAdd picks the add or update request and the page title. selectType picks the title set and
     * whether bizCode is sent when loading certificate types.
     */
    private boolean isAdd;
    private boolean selectType;
    private String bizCode;
    /**
     * Stays null until loadContactTypes gets a response. The checked entry becomes the contactType
     * request parameter.
     */
    private List<ContactDescribeData.DataBean> contactTypes;
    private PassengerTypeAdapter passengerTypeAdapter;
    private PassengerData passenger;

    /**
     * Stays 0 when no passenger is passed, as in add mode.
     */
    private int contactId;

    private IdTypeSelectDialog moreDialog;

    /**
     * Holds the current certificate type code, its display name and its allowed length range.
     * onCreate sets it, so it is non-null from then on.
     */
    private CodeRangeEvent certificateInfo;

    private List<String> stringList = new ArrayList<>();

    /**
     * Depends on the fields that validateAndSubmit has just filled, so it must be called only from
     * there. If more than one type were checked, the loop would keep the last one; the click
     * handler leaves only the tapped type checked. Only a response code of "1" counts as success:
     * it shows a toast, sets RESULT_OK and closes. Any other code leaves the form open.
     */
    private void submitNewContact() {
        Map<String, String> params = new HashMap<>();
        for (ContactDescribeData.DataBean dataBean : contactTypes) {
            if (dataBean.isChecked()) {
                params.put("contactType", "" + dataBean.getContactType());
            }
        }
        params.put("contactName", contactName);
        params.put("contactPhone", contactPhone);
        params.put("certificateType", String.valueOf(certificateInfo.getCode()));
        params.put("certificateNo", certificateNo);
        ApiRequests.addContact(activity, params).execute(new BaseStringCallback(activity, "添加乘车人", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                BaseResultData data = new Gson().fromJson(response, BaseResultData.class);

                if (data.code.equals("1")) {
                    ToastUtil.showToast(activity, "乘车人保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Reads the three fields, checks them in order (name, then certificate number, then phone) and
     * sends an add or update request. The first failing check shows its message and stops.
     */
    private void validateAndSubmit() {
        contactName = mNameEdit.getText().toString().trim();
        if (null!=mIdNumEdit.getText()) {
            // A '*' means the field still shows the masked text set in initViews, so the real
            // value is taken from the tag. A number the user typed contains no '*', so the text
            // itself is used.
            if (mIdNumEdit.getText().toString().trim().contains("*")) {
                certificateNo = mIdNumEdit.getTag().toString().trim();
            } else {
                certificateNo = mIdNumEdit.getText().toString().trim();
            }
        }
        InputControlBean inputControlBean = new InputControlBean();
        if (null!=mPhoneNumEdit.getText()) {
            if (mPhoneNumEdit.getText().toString().trim().contains("*")) {
                contactPhone = mPhoneNumEdit.getTag().toString().trim();
            } else {
                contactPhone = mPhoneNumEdit.getText().toString().trim();
            }
        }
        // The name must be non-empty and pass CommonUtils.isRealName; otherwise the user is asked
        // for the name as it appears on the certificate.
        if (!contactName.equals("") && CommonUtils.isRealName(contactName)) {
            // In both modes the number is checked against certificateInfo by validateIdNumber, and
            // a failure shows the message it returns.
            if (selectType) {
                //判断证件类型
                inputControlBean = validateIdNumber(certificateNo);
                if (!inputControlBean.isRight()) {
                    ToastUtil.showToast(activity, inputControlBean.getContent());
                    return;
                }
            } else {
                //判断证件类型
                inputControlBean = validateIdNumber(certificateNo);
                if (!inputControlBean.isRight()) {
                    ToastUtil.showToast(activity, inputControlBean.getContent());
                    return;
                }
            }
        } else {
            ToastUtil.showToast(activity, "请输入证件上的姓名");
            return;
        }

        // The phone is optional. An empty value passes, and a non-empty one must pass
        // CommonUtils.isPhoneNumber.
        if (contactPhone.length() > 0 && !CommonUtils.isPhoneNumber(contactPhone)) {
            ToastUtil.showToast(activity, "请输入正确的手机号");
        } else {
            // 防止重复点击
            if (System.currentTimeMillis() - lastSubmitTime > 1000) {
                if (isAdd) {
                    submitNewContact();
                } else {
                    submitEditContact();
                }
                lastSubmitTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Codes 1 and 24 get a format check through CommonUtils.isIdNumber. Other codes only compare
     * the length with certificateInfo's range: with min 6 and max 9, a length of 8 passes and 10
     * fails, while min equal to max requires that exact length. An empty number always fails with
     * a prompt to enter it. When minVal is greater than maxVal, neither branch sets the flag, so
     * it keeps InputControlBean's starting value.
     */
    private InputControlBean validateIdNumber(String certificateNo) {
        InputControlBean inputControlBean = new InputControlBean();
        int code = certificateInfo.getCode();
        String name = certificateInfo.getIdName();
        int maxVal = certificateInfo.getMaxVal();
        int minVal = certificateInfo.getMinVal();
        if (code == 1 || code == 24) {
            if (!TextUtils.isEmpty(certificateNo)) {
                boolean flag = CommonUtils.isIdNumber(certificateNo);
                inputControlBean.setRight(flag);
                // The error text is set even when the check passes. The caller shows it only when
                // isRight is false.
                inputControlBean.setContent("请输入正确的证件号码");
                return inputControlBean;
            } else {
                inputControlBean.setRight(false);
                inputControlBean.setContent("请输入证件号码");
                return inputControlBean;
            }
        } else {
            if (!TextUtils.isEmpty(certificateNo)) {
                inputControlBean.setContent("请输入正确的证件号码");
                // When a passenger is being edited, the range stays 0–0 until loadIdTypes fills
                // it. Until then, any non-empty number fails this exact-length test.
                if (minVal == maxVal) {
                    if (certificateNo.length() == maxVal) {
                        inputControlBean.setRight(true);
                    } else {
                        inputControlBean.setRight(false);
                    }
                } else if (minVal < maxVal) {
                    if (certificateNo.length() >= minVal && certificateNo.length() <= maxVal) {
                        inputControlBean.setRight(true);
                    } else {
                        inputControlBean.setRight(false);
                    }
                }
                return inputControlBean;
            } else {
                inputControlBean.setRight(false);
                inputControlBean.setContent("请输入证件号码");
                return inputControlBean;
            }
        }
    }

    /**
     * Sends the single contactId under the plural key contactIds. On code "1" it sets RESULT_OK
     * and closes the screen.
     */
    private void deleteSelectedContact() {
        Map<String, String> params = new HashMap<>();
        params.put("contactIds", "" + contactId);
        ApiRequests.deleteContact(activity, params).execute(new BaseStringCallback(activity, "删除乘车人", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                BaseResultData data = new Gson().fromJson(response, BaseResultData.class);

                if (data.code.equals("1")) {
                    ToastUtil.showToast(activity, "乘车人删除成功");

                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Works like submitNewContact but also sends contactId. On success it also sends a broadcast
     * with the saved values before closing.
     */
    private void submitEditContact() {
        Map<String, String> params = new HashMap<>();
        params.put("contactId", "" + contactId);
        for (ContactDescribeData.DataBean dataBean : contactTypes) {
            if (dataBean.isChecked()) {
                params.put("contactType", "" + dataBean.getContactType());
            }
        }
        params.put("contactName", contactName);
        params.put("contactPhone", contactPhone);
        params.put("certificateType", String.valueOf(certificateInfo.getCode()));
        params.put("certificateNo", certificateNo);
        ApiRequests.updateContact(activity, params).execute(new BaseStringCallback(activity, "编辑乘车人", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                BaseResultData data = new Gson().fromJson(response, BaseResultData.class);

                if (data.code.equals("1")) {
                    ToastUtil.showToast(activity, "乘车人保存成功");

                    // The action is built from the package name, and setPackage limits delivery to
                    // receivers in this app. Every extra is a String, contactId and
                    // certificateType included.
                    Intent intent = new Intent(getPackageName() + ".editContact");
                    intent.setPackage(getPackageName());
                    intent.putExtra("contactId", "" + contactId);
                    // Stays empty if no type is checked.
                    String contactType = "";
                    for (ContactDescribeData.DataBean dataBean : contactTypes) {
                        if (dataBean.isChecked()) {
                            contactType = "" + dataBean.getContactType();
                        }
                    }
                    intent.putExtra("contactType", contactType);
                    intent.putExtra("contactName", contactName);
                    intent.putExtra("contactPhone", contactPhone);
                    intent.putExtra("certificateType", String.valueOf(certificateInfo.getCode()));
                    intent.putExtra("certificateName", certificateInfo.getIdName());
                    intent.putExtra("certificateNo", certificateNo);
                    sendBroadcast(intent);

                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Requests the certificate type list, filtered by bizCode in selection mode. It finds the
     * entry whose certType matches the current code and copies its min and max into
     * certificateInfo. If nothing matches or the code is not 1, the limits are left unchanged. It
     * runs once, from onCreate, for the code that is current at that time.
     */
    private void loadIdTypes() {
        Map<String, String> params = new HashMap<>();
        if (selectType) {
            params.put("bizCode", bizCode);
        } else {
            params.put("", "");
        }
        ApiRequests.getCertTypeList(this, params).execute(new BaseStringCallback(this, "证件类型") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                IDTypeData idTypeData = new Gson().fromJson(response, IDTypeData.class);
                if (idTypeData.getCode() == 1) {
                    for (IDTypeData.DataBean dataBean : idTypeData.getData()) {
                        if (dataBean.getCertType() == certificateInfo.getCode()) {
                            certificateInfo.setMaxVal(dataBean.getMaxVal());
                            certificateInfo.setMinVal(dataBean.getMinVal());
                            // Passing false keeps a prefilled number while the new length cap is
                            // applied.
                            applyIdLength(certificateInfo.getMaxVal(), false);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Loads the passenger types, pre-checks one (type 1 when adding, the passenger's type when
     * editing), shows its description and builds a three-column grid. A failed request switches
     * the page to the error state, from which reload retries.
     */
    private void loadContactTypes() {
        ApiRequests.getContactDescribe(activity).execute(new BaseStringCallback(activity, "查询乘车人描述") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The page is set back to normal before parsing, even when the response has no
                // data.
                setPageState(PageState.NORMAL);
                if (response != null) {
                    ContactDescribeData data = new Gson().fromJson(response, ContactDescribeData.class);
                    if (data.getData() != null) {
                        contactTypes = data.getData();
                        if (isAdd) {
                            for (ContactDescribeData.DataBean dataBean : contactTypes) {
                                if (dataBean.getContactType() == 1) {
                                    dataBean.setChecked(true);
                                }
                            }
                            showDescribe(1);
                        } else {
                            for (ContactDescribeData.DataBean dataBean : contactTypes) {
                                // In edit mode this reads passenger.contactType, so it relies on
                                // the passenger passed through the intent.
                                if (dataBean.getContactType() == passenger.contactType) {
                                    dataBean.setChecked(true);
                                }
                            }
                            showDescribe(passenger.contactType);
                        }

                        mRvPassengerType.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        mRvPassengerType.setNestedScrollingEnabled(false);
                        passengerTypeAdapter = new PassengerTypeAdapter(contactTypes);
                        passengerTypeAdapter.openLoadAnimation();
                        passengerTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Tapping an already-checked item does nothing, so the selection
                                // can't be emptied by tapping. Tapping another item leaves only
                                // items of the tapped type checked and shows that type's
                                // description.
                                if (!contactTypes.get(position).isChecked()) {
                                    for (ContactDescribeData.DataBean dataBean : contactTypes) {
                                        if (dataBean.getContactType() == contactTypes.get(position).getContactType()) {
                                            dataBean.setChecked(true);
                                            showDescribe(contactTypes.get(position).getContactType());
                                        } else {
                                            dataBean.setChecked(false);
                                        }
                                    }
                                    passengerTypeAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        mRvPassengerType.setAdapter(passengerTypeAdapter);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Shows the description of the first entry with the given type. If the list is empty or
     * nothing matches, the text is left unchanged.
     */
    private void showDescribe(int contactType) {
        if (contactTypes != null && contactTypes.size() > 0) {
            for (ContactDescribeData.DataBean dataBean : contactTypes) {
                if (dataBean.getContactType() == contactType) {
                    mDescribeText.setText(dataBean.getDescribe());
                    break;
                }
            }
        }
    }

    private void applyIdLength(int length, boolean clearContent) {
        applyLengthFilter(mIdNumEdit, length, clearContent);
    }

    /**
     * Replaces every filter on the field with a single LengthFilter. When clearContent is true,
     * the field is emptied first.
     */
    private void applyLengthFilter(EditText editText, int length, boolean clearContent) {
        if (clearContent) {
            editText.setText("");
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Reads isAdd and selectType from the intent. loadIdTypes reads selectType too, so onCreate
     * must call this method first. It then sets the titles and buttons, starts loading the contact
     * types, prefills an edited passenger, attaches the listeners and builds the clickable notice.
     */
    private void initViews() {
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        selectType = getIntent().getBooleanExtra("isSelectType", false);
        bizCode = getIntent().getStringExtra("bizCode");
        if (selectType) {
            if (isAdd) {
                setTitleBar(true, "添加乘车人");
                mTitle.setText("添加乘车人");
                mDeleteBtn.setVisibility(View.GONE);
                mLlHint.setVisibility(View.VISIBLE);
            } else {
                setTitleBar(true, "编辑乘车人");
                mTitle.setText("编辑乘车人");
                mDeleteBtn.setVisibility(View.VISIBLE);
                mLlHint.setVisibility(View.GONE);
            }
            mSaveBtn.setText("提交");
            // This runs after the branch above, so in selection mode the delete button ends up
            // hidden even when editing.
            mDeleteBtn.setVisibility(View.GONE);
        } else {
            if (isAdd) {
                setTitleBar(true, "添加常用乘车人");
                mTitle.setText("添加常用乘车人");
                mDeleteBtn.setVisibility(View.GONE);
                mLlHint.setVisibility(View.VISIBLE);
            } else {
                setTitleBar(true, "编辑常用乘车人");
                mTitle.setText("编辑常用乘车人");
                mDeleteBtn.setVisibility(View.VISIBLE);
                mLlHint.setVisibility(View.GONE);
            }
            mSaveBtn.setText("保存");
        }

        loadContactTypes();
        // A passed passenger must have a non-null contactName and certificateNo, because their
        // lengths are read here.
        if (passenger != null) {

            mNameEdit.setText(passenger.contactName);
            mNameEdit.setSelection(passenger.contactName.length());
            mNameCleanText.setVisibility(View.VISIBLE);

            mTvName.setText(passenger.getCertificateName());
            mIdNumEdit.setText(MaskUtils.maskIdNumber(passenger.certificateNo));
            // The tag keeps the unmasked number. validateAndSubmit reads it for as long as the
            // text still contains '*'.
            mIdNumEdit.setTag(passenger.certificateNo);
            mIdNumEdit.setSelection(passenger.certificateNo.length());

            if (passenger.contactPhone != null && !passenger.contactPhone.equals("")) {
                mPhoneNumEdit.setText(MaskUtils.maskPhoneNumber(passenger.contactPhone));
                mPhoneNumEdit.setTag(passenger.contactPhone);
                mPhoneNumEdit.setSelection(passenger.contactPhone.length());
            }
        }
        // Each clean button is visible only while its field is non-empty.
        mNameEdit.addTextChangedListener(new CleanButtonWatcher(mNameCleanText));
        mIdNumEdit.addTextChangedListener(new CleanButtonWatcher(mIdNumCleanText));
        mPhoneNumEdit.addTextChangedListener(new CleanButtonWatcher(mPhoneCleanText));

        // On focus, the certificate and phone fields drop their masked content so a new value can
        // be typed.
        mNameEdit.setOnFocusChangeListener(new FocusClearListener(mNameEdit, mNameCleanText));
        mIdNumEdit.setOnFocusChangeListener(new FocusClearListener(mIdNumEdit, mIdNumCleanText));
        mPhoneNumEdit.setOnFocusChangeListener(new FocusClearListener(mPhoneNumEdit, mPhoneCleanText));

        mIdNumCleanText.setOnClickListener(this);
        mNameCleanText.setOnClickListener(this);
        mPhoneCleanText.setOnClickListener(this);

        // LinkMovementMethod is needed for the ClickableSpans below to receive taps.
        addPassengerMsg.setMovementMethod(LinkMovementMethod.getInstance());
        addPassengerMsg.setLinkTextColor(getResources().getColor(R.color.color_e47e3a));
        SpannableStringBuilder ssb = new SpannableStringBuilder("本页面所填写姓名、证件号码、手机号用于星途达平台下单及后续出行服务（注：不满十四周岁未成年人信息需在监护人同意情况下填写），详情查看《用户注册协议》及《隐私政策》");
        ClickableSpan agreeClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the user agreement page in H5AdWebviewActivity, passing its address in the
                // HttpUrl extra.
                Intent intent = new Intent(activity, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.ticketapp.example/active/reginfo/user.html");
                startActivity(intent);
            }
        };

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the privacy policy page the same way.
                Intent intent = new Intent(activity, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.ticketapp.example/active/reginfo/privacy.html");
                startActivity(intent);
            }
        };
        // These are character offsets into the notice string, with the end exclusive. They must be
        // updated whenever the text changes, or the links will cover the wrong characters.
        ssb.setSpan(agreeClickableSpan,66, 74,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(privacyClickableSpan,75,81,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        addPassengerMsg.setText(ssb);
    }

    /**
     * Back button in the title bar. It reports RESULT_BACK to the caller.
     */
    @OnClick(R.id.back_btn)
    void back() {
        setResult(RESULT_BACK);
        finish();
    }

    /**
     * Asks for confirmation first. On confirm, the delete request is sent and the dialog closes
     * right away, without waiting for the response.
     */
    @OnClick(R.id.delete_btn)
    void deleteContact() {
        CommonDialog deletePassengerDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        deletePassengerDialog.show();
        deletePassengerDialog.setContentText("确定删除该乘车人");
        deletePassengerDialog.resetCancelTextColor();
        deletePassengerDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelectedContact();
                deletePassengerDialog.dismiss();
            }
        });
    }

    /**
     * Called by the base activity on retry. It reloads only the contact types; the certificate
     * limits from loadIdTypes are not fetched again.
     */
    @Override
    public void reload() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            loadContactTypes();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    /**
     * A clean button empties its field and then hides itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_edit_clean_text:
                mNameEdit.setText("");
                break;
            case R.id.id_num_clean_text:
                mIdNumEdit.setText("");
                break;
            case R.id.phone_edit_clean_text:
                mPhoneNumEdit.setText("");
                break;
            default:
                break;
        }
        v.setVisibility(View.GONE);
    }

    /**
     * Ties a clean button's visibility to whether its field has text, re-evaluated on every
     * change.
     */
    private class CleanButtonWatcher implements TextWatcher {
        private View cleanView;

        public CleanButtonWatcher(View cleanView) {
            this.cleanView = cleanView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                cleanView.setVisibility(View.VISIBLE);
            } else {
                cleanView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * When the certificate or phone field gains focus while showing masked text, the field is
     * wiped and the keyboard is shown so a fresh value can be typed. The tag keeps the old value,
     * but validateAndSubmit reads it only while the text contains '*', so the typed value is used.
     * The name field is never wiped. Losing focus hides the clean button.
     */
    class FocusClearListener implements View.OnFocusChangeListener {
        private EditText editText;
        private View deleteView;

        FocusClearListener(EditText editText, View deleteView) {
            this.editText = editText;
            this.deleteView = deleteView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (editText.getText().length() > 0) {
                    // 姓名以外的输入框获得焦点时清空已脱敏的内容
                    if (editText.getId() != R.id.name_edit && editText.getText().toString().contains("*")) {
                        editText.setText("");
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        // The soft keyboard is requested explicitly after the text is wiped.
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                    deleteView.setVisibility(View.VISIBLE);
                }
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Save or submit button; all checks run in validateAndSubmit.
     */
    @OnClick(R.id.save_btn)
    void saveContact() {
        validateAndSubmit();
    }

    @BindView(R.id.id_name_more_text)
    TextView mTvNameMore;

    @BindView(R.id.ll_hint)
    LinearLayout mLlHint;

    @BindView(R.id.name_edit_clean_text)
    TextView mNameCleanText;

    @BindView(R.id.id_num_clean_text)
    TextView mIdNumCleanText;

    @BindView(R.id.phone_edit_clean_text)
    TextView mPhoneCleanText;

    /**
     * Opens the certificate type picker preset to the current code and filtered by selectType and
     * bizCode. The isShowing guard stops it opening twice. moreDialog is created in onCreate, so
     * the view must not be clicked before then.
     */
    @OnClick(R.id.id_name_more_ll)
    void showMore() {
        if (!moreDialog.isShowing()){
            moreDialog.setType(certificateInfo.getCode());
            moreDialog.setFilter(selectType, bizCode);
            moreDialog.show();
        }
    }

    /**
     * Runs on the main thread. An event with the same code as the current one is ignored, so
     * picking the same type keeps the typed number. Any other code replaces the name and range,
     * updates the label and clears the field under the new cap. For example, switching from code 1
     * (18–18) to a type with range 6–9 empties the field and limits it to 9 characters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setIdName(CodeRangeEvent info) {
        if (certificateInfo == null) {
            certificateInfo = new CodeRangeEvent();
        }
        if (certificateInfo.getCode() != info.getCode()) {
            certificateInfo.setCode(info.getCode());
            certificateInfo.setIdName(info.getIdName());
            certificateInfo.setMinVal(info.getMinVal());
            certificateInfo.setMaxVal(info.getMaxVal());
            mTvName.setText(info.getIdName());
            applyIdLength(info.getMaxVal(), true);
        }
    }

    /**
     * ButterKnife must bind the views before initViews uses them. certificateInfo must be seeded
     * before initViews and loadIdTypes read it. An edited passenger starts with a 0–0 range until
     * loadIdTypes finds its type.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_passenger_activity);
        ButterKnife.bind(this);

        passenger = (PassengerData) getIntent().getSerializableExtra("contact");
        bizCode = getIntent().getStringExtra("bizCode");
        if (passenger != null) {
            contactId = passenger.contactId;
        }

        // The isRegistered check avoids registering the same subscriber twice, which greenrobot
        // EventBus rejects.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }

        moreDialog = new IdTypeSelectDialog(this);
        certificateInfo = new CodeRangeEvent();
        if(passenger!=null){
            certificateInfo.setCode(passenger.getCertificateType());
            certificateInfo.setIdName(passenger.getCertificateName());
            certificateInfo.setMaxVal(0);
            certificateInfo.setMinVal(0);
        }else{
            certificateInfo.setCode(1);
            certificateInfo.setIdName("身份证");
            certificateInfo.setMinVal(18);
            certificateInfo.setMaxVal(18);
        }


        setReloadInterface(this);
        initViews();
        loadIdTypes();
    }

    /**
     * Unregistering stops the bus from holding on to, and posting to, the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().unregister(this);
        }
    }

    /**
     * The hardware back key also reports RESULT_BACK, then falls through to the default handling,
     * which closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_BACK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * description：有效地避免用户在短时间内点击，导致响应两次的问题。
     */
    long lastSubmitTime = 0;
}
