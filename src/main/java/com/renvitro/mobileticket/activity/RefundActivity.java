/*
 * Lets the user choose refund options for the tickets of one bus order and submit them in two
 * server steps. onCreate keeps only the refundable tickets from the intent's list and builds
 * refundChoices in parallel with passengers, each choice starting with b = 0. The list adapter
 * reports each row's choice as a RefundChoice event. onEvent copies that choice into refundChoices
 * and updates the commit button and allChecked. The commit button sends the chosen tickets to
 * queryRefundInfo, whose result fills a confirmation dialog; confirming calls submitRefund with
 * the same parameters, and success, or code "1002" after its hint dialog, ends the activity.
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
import com.renvitro.mobileticket.adapter.PassengerRefundAdapter;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.appserver.resultBean.RefundInfoData;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own clicks; onClick dispatches on the view id for the views wired up in initViews.
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.title_text) TextView mTitleText;
    @BindView(R.id.btn_refund_all) TextView mBtnRefundAll;
    @BindView(R.id.btn_refund_commit) Button mBtnRefundCommit;
    @BindView(R.id.listView) ListView mListView;

    private ArrayList<PassengerBean> passengers;
    /**
     * Holds one entry per element of passengers, in the same order, with a as the ticket id and b
     * as the chosen refund type; an entry counts as selected only when b is above zero.
     */
    private ArrayList<RefundChoice> refundChoices = new ArrayList<>();
    private PassengerRefundAdapter adapter;
    /**
     * Tracks whether the select-all toggle is on; onClick flips it and onEvent recomputes it from
     * refundChoices.
     */
    private boolean allChecked = false;
    private String orderId = "";
    private View footerView;
    private TextView notifyText;
    private String bizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);

        // The guard keeps the same subscriber from being registered twice, which the event bus
        // rejects with an exception.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }

        ArrayList<PassengerBean> orderList = (ArrayList<PassengerBean>) getIntent().getSerializableExtra("orderList");
        passengers = new ArrayList<>();
        orderId = getIntent().getStringExtra("orderId");
        bizCode = getIntent().getStringExtra("bizCode");

        refundChoices.clear();
        if (orderList != null) {
            for (PassengerBean passenger : orderList) {
                // Only tickets whose state is 1 are offered, and of those any with a rebook value
                // of 1 or 2 is skipped; for example states 1, 2, 1 with rebook values 0, 0, 1
                // leave only the first ticket.
                if (passenger.getTicketState() != 1) {
                    continue;
                }
                if ((passenger.getRebook() == 1 || passenger.getRebook() == 2) && passenger.getTicketState() == 1) {
                    continue;
                }
                // The passenger and its choice are appended together, so index i in passengers and
                // in refundChoices refers to the same ticket.
                this.passengers.add(passenger);
                RefundChoice refundChoice = new RefundChoice();
                refundChoice.b = 0;
                refundChoice.a = passenger.getTicketId();
                refundChoices.add(refundChoice);
            }
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Broadcasts the package-prefixed refreshOrder action on every exit, whether or not a
        // refund was submitted, before the base class tears the activity down.
        sendBroadcast(new Intent(getPackageName() + ".refreshOrder"));
        super.onDestroy();
    }

    /**
     * 字段名 a、b 在提交时被替换为 ticketId、refundType
     */
    public static class RefundChoice {
        public int a;//ticketId
        public int b;//退票类型

    }


    private void initViews() {
        // The adapter gets the passengers list, the initial select-all flag (false) and the
        // select-all view.
        adapter = new PassengerRefundAdapter(this, passengers, false, mBtnRefundAll);
        mListView.setAdapter(adapter);

        footerView = View.inflate(this, R.layout.custom_refund_notify, null);
        notifyText = footerView.findViewById(R.id.refund_notify);
        // The footer holds the refund notice text, which is made clickable below to open the notes
        // page.
        mListView.addFooterView(footerView);

        mBtnRefundCommit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnRefundAll.setOnClickListener(this);
        notifyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The parameter map is built on every click, though only the commit branch sends it.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ArrayList<RefundChoice> choices = new ArrayList<>();
        switch (v.getId()) {
            case R.id.btn_refund_all:
                // Select-all works by swapping the icon and installing a fresh adapter with the
                // new flag; refundChoices is not changed here, only in onEvent, so what gets
                // submitted follows the choices the rows report.
                if (allChecked) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.icon_refund_box);
                    nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                    mBtnRefundAll.setCompoundDrawables(null, null, nav_up, null);
                    adapter = new PassengerRefundAdapter(this, passengers, false, mBtnRefundAll);
                    mListView.setAdapter(adapter);
                    allChecked = false;
                } else {
                    Drawable nav_up = getResources().getDrawable(R.drawable.btn_mulselect);
                    nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                    mBtnRefundAll.setCompoundDrawables(null, null, nav_up, null);

                    adapter = new PassengerRefundAdapter(this, passengers, true, mBtnRefundAll);
                    mListView.setAdapter(adapter);
                    allChecked = true;
                }
                break;
            case R.id.btn_refund_commit:
                // Only entries with b above zero are sent; with choices (a=5, b=0) and (a=7, b=2)
                // the request carries just the second.
                for (RefundChoice choice : refundChoices) {
                    if (choice.b > 0) {
                        choices.add(choice);
                    }
                }
                if (choices.size() == 0) {
                    ToastUtil.showToast(this, "请选择需要退的类型");
                    return;
                }
                String json = new Gson().toJson(choices);
                json = json.replace("a", "ticketId");
                json = json.replace("b", "refundType");
                Log.e("GXL", "Gson确定:" + json);
                params.put("orderId", orderId);
                params.put("tickets", json);
                // The actual submission happens later, from the dialog this query opens.
                queryRefundInfo(params);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.refund_notify:
                Intent intent2 = new Intent(this, MainActivity.class);
                // Opens the refund notes page in the web container activity, passing this order's
                // bizCode as a query parameter.
                intent2.putExtra("HttpUrl", "https://bus.ticketing.example/#/refundNotes?bizCode=" + bizCode);
                startActivity(intent2);
                break;
        }
    }


    /**
     * 查询退票信息
     */
    private void queryRefundInfo(final Map<String, String> params) {
        showProgressDialog(false);
        ApiRequests.getBusRefundInfo(this, params).execute(new BaseStringCallback(activity, "退票信息", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();

                // Only code "1" is acted on; other codes get no handling in this method.
                RefundInfoData bean = new Gson().fromJson(response, RefundInfoData.class);
                if (bean.code.equals("1")) {
                    // A refund amount of exactly zero means nothing can be refunded, so a toast
                    // replaces the confirmation dialog.
                    if (bean.data.refundAmount == 0d) {
                        ToastUtil.showToast(RefundActivity.this, "暂无可退车票");
                    } else {
                        showRefundDialog(bean, params);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure only the progress indicator is removed; the selection stays, so the
                // user can try again.
                dismissProgressDialog();
            }
        });


    }

    /**
     * 展示退票对话框
     */

    private void showRefundDialog(RefundInfoData refundInfoBean, final Map<String, String> params) {

        // The params map passed in is the one the query sent, so confirming submits exactly those
        // tickets.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(this, R.layout.dialog_refund, null);
        TextView btnRefundCancel = dialogView.findViewById(R.id.btn_cancel);
        TextView btnRefundCommit = dialogView.findViewById(R.id.btn_commit);
        TextView tvAmount = dialogView.findViewById(R.id.tv_amount);
        TextView tvRefundAmount = dialogView.findViewById(R.id.tv_refundAmount);
        TextView tvModText = dialogView.findViewById(R.id.describe_text);
        tvModText.setText(refundInfoBean.data.describe);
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
                submitRefund(params, dialog);
            }
        });

        // Touching outside does not close the dialog; only cancel does, or commit once the server
        // answers.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so it is
        // skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // 退票申请
    private void submitRefund(final Map<String, String> params, final Dialog dialog) {
        showProgressDialog(false);
        ApiRequests.refundBusTickets(this, params).execute(new BaseStringCallback(activity, "汽车票退票", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                // The confirmation dialog closes only when a response arrives; after a network
                // error it stays open, so commit can be tapped again.
                dialog.dismiss();
                BaseResultData bean = new Gson().fromJson(response, BaseResultData.class);

                if (bean.getCode().equals("1")) {
                    ToastUtil.showToast(RefundActivity.this, "退票申请成功");

                    // The two-second delay leaves the success toast visible before finish, which
                    // also triggers the refresh broadcast in onDestroy.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RefundActivity.this.finish();
                        }
                    }, 2000);
                } else if (bean.code.equals("1002")) {
                    showRefundHintDialog();
                } else {
                    ToastUtil.showToast(RefundActivity.this, bean.getMsg());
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
        // A one-button notice; the button dismisses the dialog and then finishes the activity.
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

    /**
     * Delivered on the main thread, so the views and refundChoices are touched only from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RefundChoice choose) {
        // After the update, unselectedCount holds the unselected entries and selectedCount the
        // selected ones.
        int unselectedCount = 0;
        int selectedCount = 0;
        // Every entry with the event's ticket id takes its b. Other entries keep theirs. Each bind
        // of a row posts its choice again, so the list is redrawn only when a choice changed.
        boolean changed = false;
        for (RefundChoice refundChoice : refundChoices) {
            if (choose.a == refundChoice.a) {
                changed |= refundChoice.b != choose.b;
                refundChoice.b = choose.b;
            }
            if (refundChoice.b > 0) {
                // The commit button turns green as soon as one selected entry is seen; setting it
                // again for later selected entries has no further effect.
                mBtnRefundCommit.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
                selectedCount++;
            } else {
                unselectedCount++;
            }
        }
        if (changed) {
            adapter.notifyDataSetChanged();
        }
        // If no entry is selected the button goes back to grey; for three entries with one
        // selected the counts are 1 and 2, so the button stays green and allChecked becomes false.
        if (unselectedCount == refundChoices.size()) {
            mBtnRefundCommit.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
        }
        // With an empty list both counts are zero, so allChecked becomes true while the button is
        // grey.
        if (selectedCount == refundChoices.size()) {
            allChecked = true;
        } else {
            allChecked = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent after the base class has run its own onPause.
        MobclickAgent.onPause(activity);
    }

}
