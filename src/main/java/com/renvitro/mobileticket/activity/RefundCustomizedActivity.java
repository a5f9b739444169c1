/*
 * Lets the user pick which refundable tickets of a customized order to refund and submits them in
 * two server steps. Each ticket bean's checked flag holds the selection. The adapter shares the
 * tickets list, so select-all just sets every flag and calls notifyDataSetChanged. On commit,
 * queryRefundInfo builds a request from the checked ticket ids and shows the returned fee and
 * refund amount in a dialog. Confirming calls submitRefund, which adds those two amounts to the
 * same parameter map and sends it; success, or code "1002" after its hint dialog, ends the
 * activity.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.CustomizedRefundAdapter;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.RefundInfoData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
import com.renvitro.mobileticket.utils.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * <p>
 * 定制客运3.0退票
 */
public class RefundCustomizedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are bound by ButterKnife.bind in onCreate, so they are null until that call.
     */
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.title_text) TextView mTitleText;
    @BindView(R.id.btn_refund_all) TextView mBtnRefundAll;
    @BindView(R.id.btn_refund_commit) Button mBtnRefundCommit;
    @BindView(R.id.listView) ListView mListView;

    /**
     * The refundable tickets kept from the intent; their checked flags are the only record of what
     * the user picked.
     */
    private ArrayList<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets;
    private CustomizedRefundAdapter adapter;
    /**
     * Mirrors whether every ticket is checked; updateSelectionState and the select-all click keep
     * it in step with the icon.
     */
    private boolean allChecked = false;
    private String orderId = "";
    /**
     * lineCode and stCode come from the intent and are used only to choose the bizCode for the
     * refund notes page.
     */
    private String lineCode;
    private String stCode;
    private View footerView;
    private TextView notifyText;
    private String bizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_customized);
        ButterKnife.bind(this);

        ArrayList<CustomizedOrderDetailsBean.DataBean.TicketsBean> orderList = (ArrayList<CustomizedOrderDetailsBean.DataBean.TicketsBean>) getIntent().getSerializableExtra("orderList");
        tickets = new ArrayList<>();
        orderId = getIntent().getStringExtra("orderId");
        bizCode = getIntent().getStringExtra("bizCode");
        lineCode = getIntent().getStringExtra("lineCode");
        stCode = getIntent().getStringExtra("stCode");

        if (orderList != null) {
            for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticketsBean : orderList) {

                // A ticket is offered only when its status is 3 and its rebook value is neither 1
                // nor 2; for example statuses 3, 3, 1 with rebook values 0, 2, 0 leave only the
                // first ticket.
                if (ticketsBean.getTicketStatus() != 3) {
                    continue;
                }
                if (ticketsBean.getRebook() == 1 || ticketsBean.getRebook() == 2) {
                    continue;
                }
                tickets.add(ticketsBean);
            }
        }

        //只有一张可退车票时默认全选
        if (tickets.size() == 1) {
            // This runs before initViews, so the adapter's first draw already shows the single
            // ticket checked and the commit button green.
            allChecked = true;
            Drawable nav_up = getResources().getDrawable(R.drawable.btn_mulselect);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            mBtnRefundAll.setCompoundDrawables(null, null, nav_up, null);

            for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                ticket.setChecked(true);
            }
            mBtnRefundCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Broadcasts the package-prefixed refreshOrder action on every exit, whether or not a
        // refund was submitted.
        sendBroadcast(new Intent(getPackageName() + ".refreshOrder"));
        super.onDestroy();
    }

    /**
     * Request item for the refunds parameter; Gson writes its two public fields by name, so a
     * checked ticket 11 becomes an object with refundType 4 and ticketId 11.
     */
    public static class RefundInfo implements Serializable {
        public int refundType;
        public long ticketId;

        public int getRefundType() {
            return refundType;
        }

        public long getTicketId() {
            return ticketId;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public void setTicketId(long ticketId) {
            this.ticketId = ticketId;
        }
    }

    /**
     * 1. 初始化View
     */
    private void initViews() {
        // The adapter receives the same tickets list, so flag changes made in this class become
        // visible after notifyDataSetChanged.
        adapter = new CustomizedRefundAdapter(this, tickets);
        mListView.setAdapter(adapter);

        footerView = View.inflate(this, R.layout.custom_refund_notify, null);
        notifyText = footerView.findViewById(R.id.refund_notify);
        // The footer carries the refund notice, which is made clickable below.
        mListView.addFooterView(footerView);

        mBtnRefundCommit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnRefundAll.setOnClickListener(this);
        notifyText.setOnClickListener(this);
    }

    /**
     * Recounts the checked tickets and sets allChecked, the select-all icon and the commit button
     * color from that count; for example, two of three checked gives allChecked false, the empty
     * box icon and a green button.
     */
    public void updateSelectionState() {
        int selectedCount = 0;
        for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
            if (ticket.isChecked()) {
                selectedCount++;
            }
        }
        // An empty list also passes this test (0 equals 0), so it shows the all-selected icon with
        // a grey button.
        if (selectedCount == tickets.size()) {
            allChecked = true;
            Drawable nav_up = getResources().getDrawable(R.drawable.btn_mulselect);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            mBtnRefundAll.setCompoundDrawables(null, null, nav_up, null);
        } else {
            allChecked = false;
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_refund_box);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            mBtnRefundAll.setCompoundDrawables(null, null, nav_up, null);
        }
        if (selectedCount > 0) {
            mBtnRefundCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
        } else {
            mBtnRefundCommit.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refund_all:
                // Select-all rewrites every ticket's flag and redraws the existing adapter, then
                // sets the button color directly rather than through updateSelectionState.
                if (allChecked) {
                    allChecked = false;
                    Drawable nav_up = getResources().getDrawable(R.drawable.icon_refund_box);
                    nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                    mBtnRefundAll.setCompoundDrawables(null, null, nav_up, null);
                    for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                        ticket.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    mBtnRefundCommit.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
                } else {
                    allChecked = true;
                    Drawable nav_up = getResources().getDrawable(R.drawable.btn_mulselect);
                    nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                    mBtnRefundAll.setCompoundDrawables(null, null, nav_up, null);
                    for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                        ticket.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                    mBtnRefundCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
                }
                break;
            case R.id.btn_refund_commit:
                // The count only guards against an empty selection; queryRefundInfo reads the
                // flags again itself.
                int checkCount = 0;
                for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                    if (ticket.isChecked()) {
                        checkCount++;
                    }
                }
                if (checkCount == 0) {
                    ToastUtil.showToast(this, "请选择需要退的类型");
                    return;
                }

                queryRefundInfo();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.refund_notify:

                Intent intent2 = new Intent(this, MainActivity.class);
                // When isBmbsLineByCodes is true for bizCode, lineCode and stCode, the page gets
                // one of two fixed bizCode values, picked by isSceneLineByCodes; otherwise the
                // intent's bizCode is used.
                if (DzkyLineUtils.isBmbsLineByCodes(this, bizCode, lineCode, stCode)) {
                    if (DzkyLineUtils.isSceneLineByCodes(this, bizCode, lineCode, stCode)) {
                        intent2.putExtra("HttpUrl", "https://bus.ticketing.example/#/refundNotes?bizCode=" + "020802");
                    } else {
                        intent2.putExtra("HttpUrl", "https://bus.ticketing.example/#/refundNotes?bizCode=" + "020801");
                    }
                } else {
                    intent2.putExtra("HttpUrl", "https://bus.ticketing.example/#/refundNotes?bizCode=" + bizCode);
                }
                startActivity(intent2);
                break;
        }
    }

    /**
     * 查询退票信息
     */
    private void queryRefundInfo() {
        // The map is final because the dialog and submitRefund reuse it; submitRefund adds the
        // amount keys to this same object.
        final Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("orderId", orderId);
        List<RefundInfo> list = new ArrayList<>();
        for (CustomizedOrderDetailsBean.DataBean.TicketsBean t : tickets) {
            // Unchecked tickets are left out, and each checked one goes in with refundType 4.
            if (!t.isChecked()) {
                continue;
            }
            RefundInfo info = new RefundInfo();
            info.setTicketId(t.getTicketId());
            info.setRefundType(4);
            list.add(info);
        }
        Gson gson = new Gson();
        // For checked tickets 11 and 14 this gives a JSON array of two objects, each with
        // refundType 4 and its ticketId.
        String refunds = gson.toJson(list);
        params.put("refunds", refunds);

        showProgressDialog(false);
        ApiRequests.querySaleRefund(this, params).execute(new BaseStringCallback(activity, "定制客运3.0退票信息查询", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                Log.i("定制客运3.0退票信息查询", response);
                RefundInfoData bean = new Gson().fromJson(response, RefundInfoData.class);
                // Any code "1" opens the confirmation dialog, with no check on the refund amount;
                // other codes show the server message.
                if (bean.code.equals("1")) {
                    showRefundDialog(bean, params);
                } else {
                    ToastUtil.showToast(RefundCustomizedActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only the progress indicator is removed; the selection stays, so the user can
                // commit again.
                dismissProgressDialog();
            }
        });


    }

    /**
     * 展示退票对话框
     */

    private void showRefundDialog(final RefundInfoData refundInfoBean, final Map<String, String> params) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(this, R.layout.dialog_refund, null);
        TextView btnRefundCancel = dialogView.findViewById(R.id.btn_cancel);
        TextView btnRefundCommit = dialogView.findViewById(R.id.btn_commit);
        TextView tvAmount = dialogView.findViewById(R.id.tv_amount);
        TextView tvRefundAmount = dialogView.findViewById(R.id.tv_refundAmount);
        TextView tvNotify = dialogView.findViewById(R.id.describe_text);
        // The dialog shows the server's description, the service charge and the refund amount,
        // with both amounts formatted by PriceFormatter.
        tvNotify.setText(refundInfoBean.data.describe);
        tvAmount.setText(PriceFormatter.formatPrice(refundInfoBean.data.serviceCharge));
        tvRefundAmount.setText(PriceFormatter.formatPrice(refundInfoBean.data.refundAmount));

        btnRefundCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnRefundCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // refundInfoBean is passed on because submitRefund sends its two amounts back to
                // the server.
                submitRefund(params, refundInfoBean, dialog);
            }
        });

        // Outside touches do not dismiss it; the dialog closes on cancel or after the submit
        // request answers.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so it is
        // skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // 退票申请
    private void submitRefund(final Map<String, String> params, final RefundInfoData refundInfoBean, final Dialog dialog) {
        showProgressDialog(false);
        // Both amounts become text through string concatenation, giving Java's default form of
        // each value; put overwrites, so a retry after an error sends the same values again.
        params.put("serviceCharge", refundInfoBean.data.serviceCharge + "");
        params.put("refundAmount", refundInfoBean.data.refundAmount + "");
        ApiRequests.refundSaleOrder(this, params).execute(new BaseStringCallback(activity, "定制客运3.0退票", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                Log.i("定制客运3.0退票", response);
                // The dialog closes only when a response arrives; after a network error it stays
                // open, so commit can be tapped again.
                dialog.dismiss();
                BaseResultData bean = new Gson().fromJson(response, BaseResultData.class);

                if (bean.getCode().equals("1")) {
                    ToastUtil.showToast(RefundCustomizedActivity.this, "退票申请成功");

                    // Waits two seconds so the success toast is seen before finishing, which then
                    // fires the refresh broadcast in onDestroy.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RefundCustomizedActivity.this.finish();
                        }
                    }, 2000);
                } else if (bean.code.equals("1002")) {
                    showRefundHintDialog();
                } else {
                    ToastUtil.showToast(RefundCustomizedActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 展示退票提示框
     */
    private void showRefundHintDialog() {
        // A one-button notice; the button dismisses the dialog and finishes the activity.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(this, R.layout.dialog_refund_hint, null);
        Button btnRefundCommit = dialogView.findViewById(R.id.btn_commit);
        btnRefundCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent after the base class has run its own onPause.
        MobclickAgent.onPause(activity);
    }

}
