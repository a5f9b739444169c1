/*
 * Shows the refund records of one customized-transport order. It follows the same flow as the bus
 * refund screen, but with its own layout, request and log tag. onCreate takes orderId from the
 * intent, creates the shared list, binds the adapter over it and then loads the data. The response
 * callback appends records to that list and notifies the adapter. On destruction a broadcast with
 * action package name plus ".refreshOrder" lets listeners reload order state.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.RefundDetailAdapter;
import com.renvitro.mobileticket.appserver.resultBean.RefundDetailBean;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RefundDetailCustomizedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.listView)
    ListView mListView;
    /**
     * Holds refundData by reference; the response callback relies on this when it adds to the list
     * and calls notifyDataSetChanged.
     */
    private RefundDetailAdapter adapter;
    /**
     * Must be created before initViews, because the adapter keeps this exact list.
     */
    private ArrayList<RefundDetailBean.DataBean> refundData;
    private String orderId;
    private String reBook;

    /**
     * Uses the sale refund details request rather than the bus one, with the same single orderId
     * parameter. Results are appended, so a repeated call would duplicate rows.
     */
    private void loadRefundDetail() {
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.getSaleRefundDetails(this, map).execute(new BaseStringCallback(this, "定制客运3.0退款详情") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Log.i("定制客运3.0退款详情", response);
                RefundDetailBean refundDetailBean = new Gson().fromJson(response, RefundDetailBean.class);
                // Only code 1 counts as success. Other codes show the server message, and null
                // data on success leaves the list as it was.
                if (refundDetailBean.getCode() == 1) {
                    if (refundDetailBean.getData() != null) {
                        refundData.addAll(refundDetailBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast(RefundDetailCustomizedActivity.this, refundDetailBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismissing first keeps the progress dialog from outliving a failed request.
                dismissProgressDialog();
                ToastUtil.showToast(RefundDetailCustomizedActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }

    private void initViews() {
        adapter = new RefundDetailAdapter(this, refundData);
        mListView.setAdapter(adapter);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail_customized);
        ButterKnife.bind(this);

        // orderId must be set here, since loadRefundDetail reads it when building the request map.
        orderId = getIntent().getStringExtra("orderId");
        reBook = getIntent().getStringExtra("reBook");
        // Sequence matters: list, then adapter in initViews, then the load that fills the list and
        // notifies the adapter.
        refundData = new ArrayList<>();

        initViews();
        loadRefundDetail();
    }

    @Override
    protected void onDestroy() {
        // Fires on every destruction before super.onDestroy. The action is built from the package
        // name, and no target package is set.
        sendBroadcast(new Intent(getPackageName() + ".refreshOrder"));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause event uses the activity field supplied by BaseActivity.
        MobclickAgent.onPause(activity);
    }
}
