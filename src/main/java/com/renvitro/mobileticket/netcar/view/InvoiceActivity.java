/*
 * Collects invoice details for one trip order and submits them to the server. The order arrives as
 * the "order_info" serializable extra and supplies the displayed amount and the order id. Four
 * text watchers record field lengths and enable the submit button only when all four meet minimum
 * lengths; submitInvoice then validates the fields again, including an email format check, before
 * sending the request behind a loading dialog. Any server reply closes the screen, while a network
 * error only hides the dialog and leaves the form in place.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.entity.OrderListInfo;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 发票界面
 */
public class InvoiceActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbar;
    @BindView(R.id.tax_id_edit)
    EditText invoiceTaxIdEdit;

    @BindView(R.id.invoice_explain)
    TextView invoiceExplain;
    @BindView(R.id.invoice_money_tv)
    TextView invoiceMoneyTv;
    @BindView(R.id.invoice_rise_ed)
    EditText invoiceRiseEdit;
    @BindView(R.id.invoice_select_tv)
    TextView invoiceSelectTv;
    @BindView(R.id.invoice_submit_bt)
    Button invoiceSubmitBt;

    @BindView(R.id.invoice_useraddr)
    EditText invoiceUserAddr;
    @BindView(R.id.invoice_userphone)
    EditText invoiceUserPhone;
    @BindView(R.id.invoice_username)
    EditText invoiceUserName;

    private String TAG = "Invoice";

    private Activity activity;
    /**
     * Set from the launching intent in loadOrderInfo; submitInvoice reads its orderId, so the
     * activity expects to be started with that extra.
     */
    private OrderListInfo orderInfo;

    private List<String> typeOptions;

    private LoadingDialog loadingDialog;

    /**
     * Current lengths of the title, contact name, phone and email fields, kept in sync by the text
     * watchers and read by updateSubmitButton.
     */
    private int riseLength = 0;
    private int nameLength = 0;
    private int phoneLength = 0;
    private int addressLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        activity = this;
        initViews();
        loadOrderInfo();
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }


    /**
     * 清空填写数据
     */
    private void clearForm() {
        // Resets the four editable invoice fields to empty and the type label to the first type
        // option; the tax id field is left as it is.
        invoiceRiseEdit.setText("");
        invoiceSelectTv.setText("类型1");
        invoiceUserName.setText("");
        invoiceUserPhone.setText("");
        invoiceUserAddr.setText("");
    }

    /**
     * 提交发票信息
     */
    private void submitInvoice() {
        String orderId = orderInfo.orderId;
        // Only the title is trimmed; the contact fields are sent as typed, so a name made of
        // spaces passes the empty check below.
        String billTitle = invoiceRiseEdit.getText().toString().trim();
        String contactName = invoiceUserName.getText().toString();
        String contactMobile = invoiceUserPhone.getText().toString();
        String contactAddr = invoiceUserAddr.getText().toString();
        String taxCode = invoiceTaxIdEdit.getText().toString();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        // 发票抬头
        if (!TextUtils.isEmpty(billTitle)) {
            paramsMap.put("billTitle", billTitle);
        } else {
            ToastUtil.showToast(this, "发票抬头不能为空");
            return;
        }
        // The bill type is fixed rather than taken from invoiceSelectTv.
        paramsMap.put("billType", "约车服务费");
        // 联系人
        if (!TextUtils.isEmpty(contactName)) {
            paramsMap.put("contactName", contactName);
        } else {
            ToastUtil.showToast(this, "联系人不能为空");
            return;
        }
        // 联系人手机号
        if (!TextUtils.isEmpty(contactMobile)) {
            paramsMap.put("contactMobile", contactMobile);
        } else {
            ToastUtil.showToast(this, "联系人电话不能为空");
            return;
        }
        // 联系人邮箱地址
        if (!TextUtils.isEmpty(contactAddr)) {
            if (isValidEmail(contactAddr)) {
                paramsMap.put("contactAddr", contactAddr);
            } else {
                ToastUtil.showToast(this, "请正确填写邮箱地址");
                return;
            }
        } else {
            ToastUtil.showToast(this, "邮箱地址不能为空");
            return;
        }
        // The tax code is optional and only sent when non-empty.
        if (!taxCode.equals("")) {
            paramsMap.put("taxCode", taxCode);
        }
        showProgress("");
        ApiRequests.requestBill(InvoiceActivity.this, paramsMap) .execute(new BaseStringCallback(activity, "发票") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                hideProgress();
                BaseResultData resultData = new Gson().fromJson(response, BaseResultData.class);
                // Code "1" means success and "1001" carries a server message to show; every reply,
                // including a failure, closes the screen afterwards.
                if (resultData.code.equals("1")) {
                    ToastUtil.showToast(InvoiceActivity.this, "提交发票信息成功");
                } else if (resultData.code.equals("1001")){
                    ToastUtil.showToast(InvoiceActivity.this, resultData.msg);
                } else {
                    ToastUtil.showToast(InvoiceActivity.this, "提交发票信息失败");
                }
                InvoiceActivity.this.finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On a network error the screen stays open with the form intact so the user can
                // submit again.
                hideProgress();
            }
        });

    }

    /**
     * 加载订单信息
     */
    private void loadOrderInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, orderInfo stays null and the amount text keeps its layout
            // default; with realMoney 36.5 the label reads "¥ 36.5元".
            orderInfo = (OrderListInfo) intent.getSerializableExtra("order_info");
            if (orderInfo != null) {
                invoiceMoneyTv.setText("¥ " + orderInfo.realMoney + "元");
            }
        }
    }

    private void initViews() {
        toolbar.setText("发票");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceActivity.this.finish();
            }
        });

        // Four invoice type labels; the first matches the default that clearForm restores.
        typeOptions = new ArrayList<>();
        typeOptions.add("类型1");
        typeOptions.add("类型2");
        typeOptions.add("类型3");
        typeOptions.add("类型4");

        // Each watcher updates one length field and re-evaluates the submit button on every edit.
        invoiceRiseEdit.addTextChangedListener(riseWatcher);
        invoiceUserName.addTextChangedListener(nameWatcher);
        invoiceUserPhone.addTextChangedListener(phoneWatcher);
        invoiceUserAddr.addTextChangedListener(addressWatcher);

        invoiceSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInvoice();
            }
        });

        invoiceExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvoiceActivity.this, InvoiceExplainActivity.class));
            }
        });
    }

    private void showProgress(String ShowText) {
        // The dialog is created on first use and again after each hideProgress, which discards it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
        }
        loadingDialog.setMessage(ShowText);
        loadingDialog.show();
    }


    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showProgress build a fresh dialog.
            loadingDialog = null;
        }
    }


    TextWatcher riseWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            riseLength = s.toString().length();
            updateSubmitButton();
        }
    };

    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            nameLength = s.toString().length();
            updateSubmitButton();
        }
    };

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneLength = s.toString().length();
            updateSubmitButton();
        }
    };

    TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            addressLength = s.toString().length();
            updateSubmitButton();
        }
    };

    private void updateSubmitButton() {
        // Minimums are title 2, name 2, phone 11 and email 4 characters: "Ab", "Xy", an 11-digit
        // number and "a@bc" enable the button, and any shorter field disables it. Passing here
        // does not mean the email format check in submitInvoice will pass, since "a@bc" fails it.
        if (riseLength >= 2 && nameLength >= 2 && phoneLength >= 11 && addressLength >= 4) {
            invoiceSubmitBt.setEnabled(true);
            return;
        }
        invoiceSubmitBt.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public boolean isValidEmail(String email) {
        String emailRegex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
        return email.matches(emailRegex);
    }
}
