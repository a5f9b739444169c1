/*
 * Shows the refund records of one bus order in a list. onCreate reads the order id from the
 * launching intent, creates the empty backing list, binds an adapter over that same list in
 * initViews and only then starts the request, so the callback always finds an adapter to notify.
 * Server records are appended to the shared list and the adapter is told to redraw. On destruction
 * a broadcast whose action is the package name plus ".refreshOrder" is sent, so other screens can
 * react to the exit.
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

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.listView)
    ListView mListView;
    /**
     * Wraps refundData itself rather than a copy, so appending to that list and calling
     * notifyDataSetChanged is how results reach the list view.
     */
    private RefundDetailAdapter adapter;
    /**
     * Created in onCreate before initViews; it must exist when the adapter is built, because the
     * adapter keeps this reference.
     */
    private ArrayList<RefundDetailBean.DataBean> refundData;
    private String orderId;
    private String reBook;

    /**
     * Sends orderId to the bus refund details request while a progress dialog is shown. Records
     * are appended, never replaced, so a second call would add the same rows again.
     */
    private void loadRefundDetail() {
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.getBusRefundDetails(this, map).execute(new BaseStringCallback(this, "退款详情") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Log.i("ccm", response);
                RefundDetailBean refundDetailBean = new Gson().fromJson(response, RefundDetailBean.class);
                // Code 1 counts as success; any other code only shows the server message as a
                // toast. A success with null data leaves the list unchanged.
                if (refundDetailBean.getCode() == 1) {
                    if (refundDetailBean.getData() != null) {
                        refundData.addAll(refundDetailBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToast(RefundDetailActivity.this, refundDetailBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is dismissed on failure too, so it never stays up after a network
                // error.
                dismissProgressDialog();
                ToastUtil.showToast(RefundDetailActivity.this, "网络开小差啦，请稍后再试");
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
        setContentView(R.layout.activity_refund_detail);
        ButterKnife.bind(this);

        // orderId has to be read here, before loadRefundDetail puts it into the request map.
        orderId = getIntent().getStringExtra("orderId");
        reBook = getIntent().getStringExtra("reBook");
        // Order matters: the list must exist before initViews hands it to the adapter, and
        // initViews must run before the load whose callback notifies that adapter.
        refundData = new ArrayList<>();

        initViews();
        loadRefundDetail();
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy on every destruction, whether by the back icon, the back key
        // or the system. No package is set on this intent.
        sendBroadcast(new Intent(getPackageName() + ".refreshOrder"));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics SDK, using the activity reference held by
        // BaseActivity.
        MobclickAgent.onPause(activity);
    }
}
