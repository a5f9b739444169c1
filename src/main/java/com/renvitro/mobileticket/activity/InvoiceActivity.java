/*
 * Loads the invoice detail for the orderId extra, fills in the form and state text, and enables
 * the commit button only while the state is 0. The radio group shows the tax id row and its
 * divider only for the company choice. showTipDialog checks the required fields and asks for
 * confirmation; applyInvoice then posts the form and, on success, reloads the detail so the new
 * state and the disabled button show.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.InvoiceDetailsData;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.ServerUrls;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 申请电子发票：抬头类型为企业(1)时需填写税号
 */
public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.invoice_state_text)
    TextView mStateText;
    @BindView(R.id.head_edit)
    EditText mHeadEdit;
    @BindView(R.id.invoice_id_edit)
    EditText mInvoiceIdEdit;
    @BindView(R.id.tax_id_layout)
    LinearLayout mInvoiceIdLayout;
    @BindView(R.id.money_text)
    TextView mMoneyText;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.head_delete_text)
    TextView mHeadDelText;
    @BindView(R.id.tax_delete_text)
    TextView mInvoiceIdDelText;
    @BindView(R.id.phone_delete_text)
    TextView mPhoneDelText;
    @BindView(R.id.invoice_content)
    TextView mContentText;
    @BindView(R.id.tip_tv)
    TextView mTips;
    @BindView(R.id.title_content_text)
    TextView mTitleContentText;
    @BindView(R.id.company_radio)
    RadioButton mCompanyRadio;
    @BindView(R.id.personal_radio)
    RadioButton mPersonalRadio;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.commit_text)
    TextView mCommitText;
    @BindView(R.id.title_text)
    TextView mTitle;
    @BindView(R.id.line_view)
    View line;

    /**
     * Taken from the orderId extra; the key for both the detail request and the application.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        mTitle.setText("申请发票");
        orderId = getIntent().getStringExtra("orderId");
        // The listener also fires when loadInvoiceDetail checks a radio in code, so the tax row
        // follows the title type the server returns.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than company_radio hides the tax row and its line.
                int visibility = checkedId == R.id.company_radio ? View.VISIBLE : View.GONE;
                mInvoiceIdLayout.setVisibility(visibility);
                line.setVisibility(visibility);
            }
        });
        loadInvoiceDetail();
    }

    private void loadInvoiceDetail() {
        showProgressDialog(true);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.getInvoiceDetail(this, map).execute(new BaseStringCallback(this, "发票详情") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                InvoiceDetailsData bean = new Gson().fromJson(response, InvoiceDetailsData.class);
                // A code other than "1", or a missing data object, shows the server message and
                // leaves the form as it was.
                if (!"1".equals(bean.code) || bean.data == null) {
                    ToastUtil.showToast(InvoiceActivity.this, bean.msg);
                    return;
                }
                // State 2 shows as issued, 1 as in progress, and any other value, 0 included, as
                // not issued.
                mStateText.setText(bean.data.invoiceState == 2 ? "已开票" : bean.data.invoiceState == 1 ? "开票中" : "未开票");
                mMoneyText.setText("¥" + bean.data.invoicePrice);
                mContentText.setText(bean.data.invoiceContent);
                mHeadEdit.setText(bean.data.invoiceTitle);
                mInvoiceIdEdit.setText(bean.data.taxNumber);
                mPhoneEdit.setText(bean.data.contactPhone);
                // titleType "2" checks personal; any other value, a missing one included, checks
                // company.
                if ("2".equals(bean.data.titleType)) {
                    mPersonalRadio.setChecked(true);
                } else {
                    mCompanyRadio.setChecked(true);
                }
                // Only state 0 allows applying; once the state is 1 or 2 the commit button stays
                // disabled.
                mCommitText.setEnabled(bean.data.invoiceState == 0);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(InvoiceActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }

    void showTipDialog() {
        // Captured once and passed to applyInvoice, so the type confirmed is the one sent even if
        // the radio changes while the dialog is open.
        final boolean company = mCompanyRadio.isChecked();
        // Title and phone are always required; the tax id is required only for a company title.
        if (TextUtils.isEmpty(mHeadEdit.getText()) || (company && TextUtils.isEmpty(mInvoiceIdEdit.getText())) || TextUtils.isEmpty(mPhoneEdit.getText())) {
            ToastUtil.showToast(this, company ? "请填写发票抬头、税号和手机号" : "请填写发票抬头和手机号");
            return;
        }
        // The title is repeated in the message so the user checks it before a submit that cannot
        // be changed later.
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.TYPE_DOUBLE, "请确认发票抬头" + mHeadEdit.getText() + "，提交后不可修改");
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                applyInvoice(company);
            }
        });
        dialog.show();
    }

    private void applyInvoice(boolean company) {
        // Not closable by an outside touch while the application is being sent.
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // "1" means company and "2" personal, the same codes the detail response uses for
        // titleType.
        map.put("titleType", company ? "1" : "2");
        map.put("invoiceTitle", mHeadEdit.getText().toString());
        // A personal title sends an empty tax number, whatever the hidden field still holds.
        map.put("taxNumber", company ? mInvoiceIdEdit.getText().toString() : "");
        map.put("contactPhone", mPhoneEdit.getText().toString());
        ApiRequests.applyInvoice(this, map).execute(new BaseStringCallback(this, "申请发票") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                BaseResultData bean = new Gson().fromJson(response, BaseResultData.class);
                // The server message is shown whether the application succeeded or not.
                ToastUtil.showToast(InvoiceActivity.this, bean.msg);
                if ("1".equals(bean.code)) {
                    // Reloading refreshes the state text and disables commit once the state leaves
                    // 0.
                    loadInvoiceDetail();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(InvoiceActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }

    void delHeadStr() {
        mHeadEdit.setText("");
    }

    void delTaxId() {
        mInvoiceIdEdit.setText("");
    }

    void delPhone() {
        mPhoneEdit.setText("");
    }

    void back() {
        finish();
    }

    void toInvoiceNote() {
        Intent intent = new Intent(this, RuleActivity.class);
        // Passes the notes page address and its heading to RuleActivity as extras.
        intent.putExtra("HttpUrl", ServerUrls.invoiceNoteUrl);
        intent.putExtra("title", "开票说明");
        startActivity(intent);
    }
}
