/*
 * Lets the user choose tickets from one order to refund, shows the fees for that choice, and
 * submits the refund on confirmation. onCreate reads the ticket list and order id from the intent
 * and builds one CheckStateBean per ticket in checkStates. It then hands both lists to
 * CustomRefundAdapter. The commit and refund-all buttons call requestRefundInfo, which sends the
 * checked ticket ids and fills CustomRefundDialog with the returned fees. The dialog's confirm
 * listener sends the same ids to the refund endpoint and, on success, marks those tickets refunded
 * and unchecks everything.
 */
package com.renvitro.mobileticket.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.CustomRefundAdapter;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.RefundTicketInfo;
import com.renvitro.mobileticket.appserver.resultBean.TickedData;
import com.renvitro.mobileticket.entity.CheckStateBean;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CustomRefundDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.LoginSession;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Call;

public class CustomRefundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.btn_custom_refund_commit)
    Button mBtnRefundCommit;
    @BindView(R.id.btn_custom_refund_all)
    Button mBtnRefundAll;
    @BindView(R.id.iv_custom_back)
    ImageView mIvBack;
    @BindView(R.id.title_custom_text)
    TextView mTitleText;
    private TextView refundNotifyText;
    private CustomRefundAdapter adapter;
    private View footerView;
    private CustomRefundDialog refundDialog;
    /**
     * Created in onCreate and shared with the adapter. Changing a ticket's ticketState shows in
     * the list after notifyDataSetChanged.
     */
    private List<TickedData> tickets;
    private String orderId;

    /**
     * Holds one entry per ticket, in the same order as tickets, and an entry's position indexes
     * tickets. The adapter holds this same Vector, so every rebuild clears and refills it in place
     * rather than assigning a new one.
     */
    private Vector<CheckStateBean> checkStates = new Vector<>();//用于保存checkbox的状态

    private List<String> ticketNames = new ArrayList<>();

    /**
     * Unchecks every ticket by rebuilding all entries. Unlike initCheckStates and
     * selectRefundableTickets, it sets no position, so each entry keeps CheckStateBean's default
     * position.
     */
    private void resetCheckStates() {
        checkStates.clear();
        for (int i = 0; i < tickets.size(); i++) {
            CheckStateBean checkStateBean = new CheckStateBean();
            checkStateBean.setState(false);
            checkStateBean.setTicketId(tickets.get(i).ticketId);
            checkStates.add(checkStateBean);
        }
    }

    /**
     * Asks the server for the fee breakdown of the checked tickets. With nothing checked, it only
     * shows a toast and sends no request. For example, checked ids 12 and 15 are sent as "12,15"
     * under the key "tikcetIds", spelled exactly as written.
     */
    private void requestRefundInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "" + orderId);
        String tikcetIds = getSelectedTicketIds();
        if (!TextUtils.isEmpty(tikcetIds)) {
            map.put("tikcetIds", "" + tikcetIds);
            Log.i("TicketInfo", "tikcetIds===>" + tikcetIds);
            ApiRequests.getCityBusRefundInfo(this, map).execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("TicketInfo", "response====>" + response);
                    Gson gson = new Gson();
                    // Any exception while parsing or reading the data is printed and swallowed,
                    // leaving the dialog unchanged.
                    try {
                        RefundTicketInfo refundTicketInfo = gson.fromJson(response, RefundTicketInfo.class);
                        if (refundTicketInfo != null) {
                            // Code 1 means success. Codes -1 and -2 log the user out with the
                            // server message, and any other code only shows that message as a
                            // toast.
                            if (refundTicketInfo.getCode() == 1) {
                                // The dialog is shown only if it is not already showing, and then
                                // its four amounts are overwritten. A second request while it is
                                // open just refreshes the figures. If getData() is null, the
                                // exception reaches the catch below and the dialog keeps its old
                                // values.
                                if (!refundDialog.isShowing()) refundDialog.show();

                                refundDialog.setServiceMoney(refundTicketInfo.getData().getRefundsFee());
                                refundDialog.setServiceCharge(refundTicketInfo.getData().getServiceFee());
                                refundDialog.setDiscountAmount(refundTicketInfo.getData().getDiscountAmount());
                                refundDialog.setRefundAmount(refundTicketInfo.getData().getRefundAmount());

                            } else if (refundTicketInfo.getCode() != -1 && refundTicketInfo.getCode() != -2) {
                                ToastUtil.showToast(CustomRefundActivity.this, refundTicketInfo.getMsg());
                            } else {
                                LoginSession.logout(CustomRefundActivity.this, refundTicketInfo.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showToast(CustomRefundActivity.this, "网络异常");
                    Log.i("TicketInfo", "TicketInfo====>" + e.getMessage());
                }
            });
        } else {
            ToastUtil.showToast(CustomRefundActivity.this, "请至少选择一个需要退票的乘客");
        }
    }

    private void initCheckStates() {
        checkStates.clear();
        for (int i = 0; i < tickets.size(); i++) {
            CheckStateBean checkStateBean = new CheckStateBean();
            checkStateBean.setState(false);
            checkStateBean.setPosition(i);
            checkStateBean.setTicketId(tickets.get(i).ticketId);
            checkStates.add(checkStateBean);
        }
    }

    /**
     * Returns true if at least one ticket has ticketState 1, which the refund-all button treats as
     * refundable. It scans the whole list without stopping early.
     */
    private boolean hasRefundableTicket() {
        boolean result = false;
        for (int i = 0; i < tickets.size(); i++) {
            if (tickets.get(i).ticketState == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Copies the serializable list from the "custom_order_tickets" extra into tickets. If the
     * extra is missing or not a list, the exception is printed and tickets stays empty, so the
     * screen shows no rows.
     */
    private void loadTickets() {
        try {
            List<TickedData> list = (List<TickedData>) getIntent().getSerializableExtra("custom_order_tickets");
            for (TickedData item : list) {
                tickets.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the ticket ids of checked entries with commas. For example, entries (checked, 7),
     * (unchecked, 8), (checked, 9) build "7,9," and the trailing comma is cut to give "7,9". With
     * nothing checked, it returns an empty string.
     */
    private String getSelectedTicketIds() {
        String tikcetIds = "";
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.get(i).isState()) {
                tikcetIds += checkStates.get(i).getTicketId() + ",";
            }
        }
        if (!TextUtils.isEmpty(tikcetIds)) {
            tikcetIds = tikcetIds.substring(0, tikcetIds.length() - 1);
        }
        return tikcetIds;
    }

    /**
     * Rebuilds the selection so that exactly the tickets in state 1 are checked, with positions
     * set. It then redraws the list so the checkboxes match.
     */
    private void selectRefundableTickets() {
        checkStates.clear();
        for (int i = 0; i < tickets.size(); i++) {
            CheckStateBean checkStateBean = new CheckStateBean();
            Log.i("TicketInfo", "state===>" + tickets.get(i).ticketState);
            checkStateBean.setPosition(i);
            if (tickets.get(i).ticketState == 1) {
                checkStateBean.setState(true);
                checkStateBean.setTicketId(tickets.get(i).ticketId);
            } else {
                checkStateBean.setState(false);
                checkStateBean.setTicketId(tickets.get(i).ticketId);
            }
            checkStates.add(checkStateBean);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Must run after onCreate has created the adapter, because the list is given the adapter here.
     * The refund-rules footer is added below the rows, and its text opens the help page.
     */
    private void initViews() {
        refundDialog = new CustomRefundDialog(this);
        mListView.setAdapter(adapter);

        footerView = View.inflate(this, R.layout.custom_refund_notify, null);
        refundNotifyText = footerView.findViewById(R.id.refund_notify);
        mListView.addFooterView(footerView);//填加尾部

        mBtnRefundCommit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnRefundAll.setOnClickListener(this);//全部退票
        refundNotifyText.setOnClickListener(this);

        // The selection is read again at confirmation time and the refund request is sent. The
        // dialog is closed without waiting for the reply, and the outcome is reported only by
        // toast.
        refundDialog.setConfirmListener(new CustomRefundDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", "" + orderId);
                String tikcetIds = getSelectedTicketIds();
                if (!TextUtils.isEmpty(tikcetIds)) {
                    map.put("tikcetIds", "" + tikcetIds);
                    ApiRequests.refundCityBusTickets(CustomRefundActivity.this, map).execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("customCancelOrder", "response=====>" + response);
                            Gson gson = new Gson();
                            try {
                                BaseResultData data = gson.fromJson(response, BaseResultData.class);
                                if (data != null) {
                                    // Here the code is compared as the string "1", whereas the fee
                                    // response above compares an int code.
                                    if (data.getCode().equals("1")) {
                                        ToastUtil.showToast(CustomRefundActivity.this, "退票成功");

                                        // Every checked entry sets ticketState 5 on the ticket at
                                        // its position. For example, checked positions 0 and 2
                                        // mark tickets 0 and 2, so hasRefundableTicket no longer
                                        // counts them. This must happen before resetCheckStates,
                                        // because it reads the checked flags.
                                        for (CheckStateBean item : checkStates) {
                                            if (item.isState()) {
                                                tickets.get(item.getPosition()).ticketState = 5;
                                            }
                                        }

                                        resetCheckStates();

                                        adapter.notifyDataSetChanged();

                                        mApplication.getInstance().removeActivity(CustomRefundActivity.this);

                                        EventBusProvider.getEventBus().post("orderLoginOK");

                                    } else {
                                        // Codes -1 and -2 log the user out, and every failure
                                        // code, including these two, also shows the server
                                        // message.
                                        if (data.getCode().equals("-1") || data.getCode().equals("-2")) {
                                            LoginSession.logout(CustomRefundActivity.this, data.getMsg());
                                        }
                                        ToastUtil.showToast(CustomRefundActivity.this, data.getMsg());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("customCancelOrder", "Exception=====>" + e.getMessage());
                            ToastUtil.showToast(CustomRefundActivity.this, "网络异常");
                        }
                    });

                    // Runs as soon as the request is queued, so the dialog is closed even if the
                    // request later fails.
                    if (refundDialog.isShowing()) refundDialog.dismiss();
                } else {
                    ToastUtil.showToast(CustomRefundActivity.this, "请至少选择一个需要退票的乘客");
                }
            }
        });
        // Cancelling the dialog sends nothing and leaves the current selection as it is.
        refundDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }


    // 监听Back键按下事件
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unchecks all tickets after the default back handling and removes this activity from the
        // application's list.
        resetCheckStates();
        System.out.println("按下了back键   onBackPressed()");
        mApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //全部退票
            case R.id.btn_custom_refund_all:
                // Refund-all first checks every state-1 ticket and then asks for their fees. If no
                // ticket is in state 1, it only shows a toast.
                if (hasRefundableTicket()) {
                    selectRefundableTickets();
                    requestRefundInfo();
                } else {
                    ToastUtil.showToast(this, "当前没有可退票车票");
                }
                break;
            //点击提交按纽
            case R.id.btn_custom_refund_commit:
                //按下退款请求接口获取手续费等信息
                requestRefundInfo();
                break;
            //点击退出按钮
            case R.id.iv_custom_back:
                // The back icon calls no finish here. It only calls the application's
                // removeActivity and unchecks all tickets.
                mApplication.getInstance().removeActivity(this);
                resetCheckStates();
                break;
            //退票退签说明
            case R.id.refund_notify:
                // The refund rules page is opened in MainActivity, with its address passed in the
                // "HttpUrl" extra.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("HttpUrl", "https://citybus.transit.example/custom_app/pages/help/refund.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_refund);
        ButterKnife.bind(this);

        // The order matters: tickets must exist before loadTickets fills it, checkStates must be
        // built before the adapter receives it, and the adapter must exist before initViews
        // attaches it.
        tickets = new ArrayList<TickedData>();
        loadTickets();

        orderId = getIntent().getStringExtra("custom_order_id");

        initCheckStates();

        adapter = new CustomRefundAdapter(this, tickets, checkStates);
        initViews();
        //将本Activity添加到集合中,便于进行统一释放
        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Broadcasts the package-prefixed action ".refreshCustomOrder" on every destroy. A dialog
        // still showing is then dismissed, because a dialog left open when its activity is
        // destroyed leaks its window.
        sendBroadcast(new Intent(getPackageName() + ".refreshCustomOrder"));
        if (refundDialog != null) {
            if (refundDialog.isShowing()) refundDialog.dismiss();
            refundDialog = null;
        }
        super.onDestroy();
    }
}
