/*
 * Collects invoice details for one order and submits them to the server. onCreate binds the views,
 * wires the listeners in initView, then reads the order passed in the intent and shows its amount.
 * Four text watchers record the lengths of the title, name, phone and address fields, and each
 * edit re-evaluates whether the submit button is enabled. Pressing submit runs a stricter chain of
 * checks, builds a parameter map, shows a loading dialog and posts the map with
 * ApiRequests.requestBill. The dialog is closed on response or error, and a success code finishes
 * the activity.
 */
package com.renvitro.mobileticket.netcar.ui.order;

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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.netcar.view.StatusBarUtil;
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

public class InvoiceActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.invoice_money_tv)
    TextView invoiceMoneyTv;
    @BindView(R.id.invoice_rise_ed)
    EditText invoiceRiseEdit;
    @BindView(R.id.invoice_select_tv)
    TextView invoiceSelectTv;
    @BindView(R.id.invoice_username)
    EditText invoiceUserName;
    @BindView(R.id.invoice_userphone)
    EditText invoiceUserPhone;
    @BindView(R.id.invoice_useraddr)
    EditText invoiceUserAddr;
    @BindView(R.id.invoice_submit_bt)
    Button invoiceSubmitBt;
    @BindView(R.id.invoice_explain)
    TextView invoiceExplain;
    @BindView(R.id.tax_id_edit)
    EditText invoiceTaxIdEdit;

    /**
     * Read from the "order_info" extra and left null if the extra is absent; submitInvoice reads
     * its orderId.
     */
    private OrderListInfo orderInfo;

    private String invoiceTag = "Invoice";

    /**
     * Shared by showProgress and dismissProgress; null before the first request and after each
     * dismissal, so the next showProgress builds a fresh dialog.
     */
    private LoadingDialog progressDialog;
    /**
     * Set in onCreate so the anonymous callback in submitInvoice can hand the activity to
     * BaseStringCallback.
     */
    private Activity activity;

    private List<String> invoiceTypes;

    /**
     * Character counts of the four watched fields, written by the watchers and read only by
     * updateSubmitState; the text is not trimmed, so spaces count.
     */
    private int riseLength = 0;
    private int userNameLength = 0;
    private int userPhoneLength = 0;
    private int userAddrLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        // Must run before initView and loadOrderInfo, which both use the bound view fields.
        ButterKnife.bind(this);

        activity = this;

        initView();

        loadOrderInfo();

        mApplication.getInstance().addActivity(this);

        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));//改变状态栏颜色
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟sdk onPause的调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟sdk onResume的调用
        MobclickAgent.onResume(this);
    }

    private void clearForm(){
        invoiceRiseEdit.setText("");

        invoiceSelectTv.setText("类型1");

        invoiceUserName.setText("");
        invoiceUserPhone.setText("");
        invoiceUserAddr.setText("");
    }

    /**
     * Checks the fields in the order title, contact name, phone, address, stopping at the first
     * failure with a toast, and sends the request only when all pass. Only the title is trimmed,
     * so a title of spaces alone is rejected here even though the watcher counted those spaces
     * toward enabling the button.
     */
    private void submitInvoice(){
        String orderId = orderInfo.orderId;
        String billTitle = invoiceRiseEdit.getText().toString().trim();
        String contactName = invoiceUserName.getText().toString();
        String contactMobile = invoiceUserPhone.getText().toString();
        String contactAddr = invoiceUserAddr.getText().toString();
        String taxCode = invoiceTaxIdEdit.getText().toString();

        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        if (!TextUtils.isEmpty(billTitle)){
            map.put("billTitle",billTitle);
            map.put("billType","约车服务费");
            if (!TextUtils.isEmpty(contactName)){
                map.put("contactName",contactName);
                if (!TextUtils.isEmpty(contactMobile)){
                    map.put("contactMobile",contactMobile);
                    if (!TextUtils.isEmpty(contactAddr)){
                        if(isValidEmail(contactAddr)){
                            map.put("contactAddr",contactAddr);
                            // The tax code is optional and is added only when non-empty; every
                            // other key is already in the map by this point.
                            if(!(taxCode.equals(""))){
                                map.put("taxCode",taxCode);
                            }
                            // The dialog is dismissed in both onResponse and onError, so it closes
                            // whichever way the request ends.
                            showProgress("");
                            ApiRequests.requestBill(InvoiceActivity.this,map).execute(new BaseStringCallback(activity,"发票") {
                                @Override
                                public void onResponse(String response, int id) {
                                    super.onResponse(response, id);
                                    InvoiceActivity.this.dismissProgress();
                                    BaseResultData data =  new Gson().fromJson(response,BaseResultData.class);
                                    // A code of "1" shows the success toast and finishes the
                                    // activity; the server's msg is then toasted on every
                                    // response, so a success shows both messages.
                                    if(data.code.equals("1"))
                                    {
                                        Toast.makeText(InvoiceActivity.this,"提交发票信息成功",Toast.LENGTH_SHORT).show();
                                        InvoiceActivity.this.finish();
                                    }
                                    ToastUtil.showToast(InvoiceActivity.this,data.msg);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                    // On failure only the dialog is closed; the form keeps its
                                    // contents so the user can submit again.
                                    InvoiceActivity.this.dismissProgress();
                                }
                            });
                        }else{
                            ToastUtil.showToast(this,"请正确填写邮箱地址");
                        }
                    }else{
                        ToastUtil.showToast(this, "邮箱地址不能为空");
                    }
                }else{
                    ToastUtil.showToast(this, "联系人电话不能为空");
                }
            }else{
                ToastUtil.showToast(this,"联系人不能为空");
            }
        }else{
            ToastUtil.showToast(this, "发票抬头不能为空");
        }
    }

    private void loadOrderInfo(){
        if(getIntent()!=null){
            // getSerializableExtra returns null when no such extra was put, and the amount text
            // then stays as the layout set it.
            orderInfo = (OrderListInfo)getIntent().getSerializableExtra("order_info");
            if(orderInfo!=null){
                // For example, a realMoney of 25.5 is shown as "¥ 25.5元".
                invoiceMoneyTv.setText("¥ "+orderInfo.realMoney+"元");
            }
        }
    }

    private void initView(){
        toolbarTitle.setText("发票");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        invoiceTypes = new ArrayList<>();
        invoiceTypes.add("类型1");
        invoiceTypes.add("类型2");
        invoiceTypes.add("类型3");
        invoiceTypes.add("类型4");

        // The watchers are field initializers, so they already exist when onCreate calls initView.
        invoiceRiseEdit.addTextChangedListener(riseWatcher);
        invoiceUserName.addTextChangedListener(userNameWatcher);
        invoiceUserPhone.addTextChangedListener(userPhoneWatcher);
        invoiceUserAddr.addTextChangedListener(userAddrWatcher);

        invoiceSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInvoice();
            }
        });

        invoiceExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvoiceActivity.this,InvoiceExplainActivity.class));
            }
        });
    }

    private void showProgress(String showText){
        // Reuses a dialog that is still held; once dismissProgress clears the field, the next call
        // creates a new one.
        if(progressDialog==null)
            progressDialog = LoadingDialog.show(this);
        progressDialog.setMessage(showText);
        progressDialog.show();
    }

    private void dismissProgress(){
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Each watcher only stores the new length in afterTextChanged and then recomputes the button
     * state; the other two callbacks do nothing.
     */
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
            updateSubmitState();
        }
    };

    TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            userNameLength = s.toString().length();
            updateSubmitState();
        }
    };

    TextWatcher userPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            userPhoneLength = s.toString().length();
            updateSubmitState();
        }
    };

    TextWatcher userAddrWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            userAddrLength = s.toString().length();
            updateSubmitState();
        }
    };

    /**
     * Enables submit only when the title and name have at least 2 characters, the phone at least
     * 11 and the address at least 4. For example, a 10-digit phone keeps the button disabled
     * whatever the other fields hold. This is a length gate only; submitInvoice does the content
     * checks.
     */
    private void updateSubmitState(){
        if(riseLength>=2&&userNameLength>=2&&userPhoneLength>=11&&userAddrLength>=4){
            invoiceSubmitBt.setEnabled(true);
        }else{
            invoiceSubmitBt.setEnabled(false);
        }
    }

    /**
     * 验证邮箱
     */
    public boolean isValidEmail(String str) {
        String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
        return str.matches(regex);
    }
}
