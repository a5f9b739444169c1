/*
 * Shows one taxi order handed over in the intent extra "NewOrderInfo", refreshed from the taxi web
 * service. onCreate inflates the layout, wires the toolbar and retry link, then loadOrder starts
 * an OrderQueryTask with a nine-field parameter row built from the order number and the user's
 * phone. The task calls the service off the main thread, parses the reply into a list, and on the
 * main thread either renders the first order through showOrderDetails or swaps the details table
 * for the failure layout. The retry link shows the table again and repeats the same query, sharing
 * the app, order and orderQueryTask fields with loadOrder.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.fare.CoordinateConverter2;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network2.ResponseParser;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.utils.DateUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class OrderDetailsActivity extends BaseCompatActivity {
    /**
     * Tag for the raw service reply logged in the background task.
     */
    private String logTag = "OrderDetailsActivity";
    private mApplication app;
    /**
     * Set by loadOrder from the intent; the retry handler reads it to rebuild the query.
     */
    private OrderInfo order;
    /**
     * Replaced on every query, because an AsyncTask instance can only be executed once.
     */
    private OrderQueryTask orderQueryTask;

    private void loadOrder() {
        app = (mApplication) getApplication();
        order = (OrderInfo) getIntent().getParcelableExtra("NewOrderInfo");
        // The null check comes first so getNum is never called on a missing order; an empty order
        // number counts as a failure too.
        if (order != null && !order.getNum().isEmpty()) {
            orderQueryTask = new OrderQueryTask(app);
            // A single-row array, because the task reads only params[0]; the user phone fills both
            // the second and third fields and the order number goes in the eighth.
            String[][] params = {{"" + CoordinateConverter2.OrderWay.APP, app.getTaxiUserInfo().getPhone(), app.getTaxiUserInfo().getPhone(), "", "", "", "0", order.getNum(), ""}};
            orderQueryTask.execute(params);
        } else {
            Toast.makeText(this, "订单获取失败...", Toast.LENGTH_LONG).show();
            // Closes the screen, since there is nothing to query or show.
            finish();
        }
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.bar_title_toolbar);
        //设置ToolBar
        this.setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only reachable after a failed query, when onPostExecute has made the failure layout
        // visible.
        findViewById(R.id.OrderDetail_Text_Retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order == null) {
                    Toast.makeText(OrderDetailsActivity.this, "订单获取失败...", Toast.LENGTH_LONG).show();
                    finish();
                }
                if (app == null) {
                    // Restores the application reference in case loadOrder has not assigned it.
                    app = (mApplication) getApplication();
                }
                // Puts the table back before querying, so a successful result renders into visible
                // rows.
                findViewById(R.id.OrderDetail_Layout_Fail).setVisibility(View.GONE);
                findViewById(R.id.OrderDetail_Table).setVisibility(View.VISIBLE);
                // A fresh task each time, because the previous one has already run.
                orderQueryTask = new OrderQueryTask(app);
                String[][] params = {{"" + CoordinateConverter2.OrderWay.APP, app.getTaxiUserInfo().getPhone(), app.getTaxiUserInfo().getPhone(), "", "", "", "0", order.getNum(), ""}};
                orderQueryTask.execute(params);
            }
        });
    }

    private void showOrderDetails(OrderInfo item) {
        ((TextView) findViewById(R.id.OrderDetail_Text_Num)).setText(item.getNum());
        TextView state = findViewById(R.id.OrderDetail_Text_State);
        // Maps the numeric state 0 to 14 onto a label; any other value leaves the text as it was.
        switch (item.getState()) {
            case 0:
                state.setText("已提交");
                break;
            case 1:
                state.setText("发送中");
                break;
            case 2:
                state.setText("已接单");
                break;
            case 3:
                state.setText("司机选择完成");
                break;
            case 4:
                state.setText("乘客选择完成");
                break;
            case 5:
                state.setText("客服手动完成");
                break;
            case 6:
                state.setText("司机取消");
                break;
            case 7:
                state.setText("乘客取消");
                break;
            case 8:
                state.setText("客服手动取消");
                break;
            case 9:
                state.setText("超时");
                break;
            case 10:
                state.setText("已上车");
                break;
            case 11:
                state.setText("已下车");
                break;
            case 12:
                state.setText("等待确认");
                break;
            case 13:
                state.setText("未接单");
                break;
            case 14:
                state.setText("发送失败");
                break;
        }
        // 叫车方式
        if (item.getOrderWay() == CoordinateConverter2.OrderWay.PHONE) {
            ((TextView) findViewById(R.id.OrderDetail_Text_OrderWay)).setText(R.string.CALLWAY_PHONE);
        } else if (item.getOrderWay() == CoordinateConverter2.OrderWay.APP) {
            ((TextView) findViewById(R.id.OrderDetail_Text_OrderWay)).setText(R.string.CALLWAY_APP);
        } else if (item.getOrderWay() == CoordinateConverter2.OrderWay.APP_SECONDARY) {
            ((TextView) findViewById(R.id.OrderDetail_Text_OrderWay)).setText(R.string.CALLWAY_APP);
        } else if (item.getOrderWay() == CoordinateConverter2.OrderWay.WECHAT) {
            ((TextView) findViewById(R.id.OrderDetail_Text_OrderWay)).setText(R.string.CALLWAY_WECHAT);
        } else if (item.getOrderWay() == CoordinateConverter2.OrderWay.TAXI_STAND) {
            ((TextView) findViewById(R.id.OrderDetail_Text_OrderWay)).setText(R.string.CALLWAY_TAXISTAND);
        } else {
            ((TextView) findViewById(R.id.OrderDetail_Text_OrderWay)).setText(R.string.CALLWAY_OTHER);
        }

        // 呼叫类型
        int type = item.getType(); // 0,即时；1,预约；2,调度；3,空驶
        // Types 0, 2 and 3 hide the reservation row outright. Type 1 leaves it to the
        // reservation-time check below, which also hides it when that time is empty. Nothing here
        // makes the row visible again.
        if (0 == type) {
            findViewById(R.id.OrderDetail_Row_ReserveTime).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.OrderDetail_Text_CallType)).setText(R.string.CALLTYPE_NOW);
        } else if (2 == type) {
            findViewById(R.id.OrderDetail_Row_ReserveTime).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.OrderDetail_Text_CallType)).setText(R.string.CALLTYPE_DISPATCH);
        } else if (1 == type) {
            ((TextView) findViewById(R.id.OrderDetail_Text_CallType)).setText(R.string.CALLTYPE_RESERVE);
        } else if (3 == type) {
            findViewById(R.id.OrderDetail_Row_ReserveTime).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.OrderDetail_Text_CallType)).setText(R.string.CALLTYPE_VOILE);
        }

        // 下单时间
        try {
            // Each timestamp is a yyMMddHHmmss string, so "240315083000" is parsed and shown as
            // 24年03月15日 08时30分. An empty string hides its row.
            if (item.getOrderDate().isEmpty()) {
                findViewById(R.id.OrderDetail_Row_CreateTime).setVisibility(View.GONE);
            } else {
                Date createTime = DateUtils.parseDate(item.getOrderDate(), "yyMMddHHmmss");
                ((TextView) findViewById(R.id.OrderDetail_Text_CreateTime)).setText(DateUtils.formatDate(createTime, "yy年MM月dd日 HH时mm分"));
            }

            // 预约时间，为空则隐藏预约时间栏
            if (item.getReserveTime().isEmpty()) {
                findViewById(R.id.OrderDetail_Row_ReserveTime).setVisibility(View.GONE);
            } else {
                Date reserveTime = DateUtils.parseDate(item.getReserveTime(), "yyMMddHHmmss");
                ((TextView) findViewById(R.id.OrderDetail_Text_ReserveTime)).setText(DateUtils.formatDate(reserveTime, "yy年MM月dd日 HH时mm分"));
            }

            // 上车时间
            if (item.getRideDate().isEmpty()) {
                findViewById(R.id.OrderDetail_Row_RideTime).setVisibility(View.GONE);
            } else {
                Date rideDate = DateUtils.parseDate(item.getRideDate(), "yyMMddHHmmss");
                ((TextView) findViewById(R.id.OrderDetail_Text_RideTime)).setText(DateUtils.formatDate(rideDate, "yy年MM月dd日 HH时mm分"));
            }

            // 下车时间
            if (item.getOffCarTime().isEmpty()) {
                findViewById(R.id.OrderDetail_Row_OffCarTime).setVisibility(View.GONE);
            } else {
                Date offCarTime = DateUtils.parseDate(item.getOffCarTime(), "yyMMddHHmmss");
                ((TextView) findViewById(R.id.OrderDetail_Text_OffCarTime)).setText(DateUtils.formatDate(offCarTime, "yy年MM月dd日 HH时mm分"));
            }
            // 订单结束
            if (item.getEndTime().isEmpty()) {
                findViewById(R.id.OrderDetail_Row_EndTime).setVisibility(View.GONE);
            } else {
                Date endDate = DateUtils.parseDate(item.getEndTime(), "yyMMddHHmmss");
                ((TextView) findViewById(R.id.OrderDetail_Text_EndTime)).setText(DateUtils.formatDate(endDate, "yy年MM月dd日 HH时mm分"));
            }
        } catch (ParseException e) {
            // A ParseException in one date skips every date row after it, and those rows keep
            // their layout defaults.
            e.printStackTrace();
        }

        // 状态为已接单，则显示接单司机信息
        if (item.getState() > 1 && item.getState() < 13) {
            String taxiNum = "";
            // Keeps only the last three characters of the plate, so a plate of 7 characters such
            // as "ABC1234" becomes "****234". Plates of three characters or fewer show nothing.
            if (!item.getTaxiNum().isEmpty() && item.getTaxiNum().length() > 3) {
                taxiNum = "****" + item.getTaxiNum().substring(item.getTaxiNum().length() - 3);
            }
            ((TextView) findViewById(R.id.OrderDetail_Text_RideTaxi)).setText(taxiNum);
            ((TextView) findViewById(R.id.OrderDetail_Text_DriverName)).setText(item.getDriverName().length() > 0 ? item.getDriverName().substring(0, 1) + "师傅" : item.getDriverName());
        }
        String phone;
        // Unlike the plate and name, the phone is written for every state. An 11-digit number such
        // as "13812345678" keeps its first 3 and last 4 digits as "138****5678"; any other length
        // is shown unchanged.
        if (item.getDriverPhone().length() == 11) {
            phone = item.getDriverPhone().substring(0, 3) + "****" + item.getDriverPhone().substring(7);
        } else {
            phone = item.getDriverPhone();
        }
        ((TextView) findViewById(R.id.OrderDetail_Text_DriverPhone)).setText(phone);

        // 起始地址
        TextView startAddr = findViewById(R.id.OrderDetail_Text_StartAddress);
        // Only the part before the first ';' is shown when the address contains one.
        startAddr.setText(item.getStAddress().contains(";") ? item.getStAddress().split(";")[0] : item.getStAddress());
        // When the text wraps, the view's current height is multiplied by the line count, so a
        // 40-pixel view holding 2 lines is set to 80.
        if (startAddr.getLineCount() > 1) {
            startAddr.setHeight(startAddr.getHeight() * startAddr.getLineCount());
        }
        // 目的地址
        TextView endAddr = findViewById(R.id.OrderDetail_Text_EndAddress);
        endAddr.setText(item.getEndAddress().contains(";") ? item.getEndAddress().split(";")[0] : item.getEndAddress());
        if (endAddr.getLineCount() > 1) {
            endAddr.setHeight(endAddr.getHeight() * endAddr.getLineCount());
        }
    }

    /**
     * Inner class so that onPostExecute can reach the activity's views and showOrderDetails
     * directly.
     */
    class OrderQueryTask extends AsyncTask<String[], Object, List<OrderInfo>> {
        private mApplication app;

        public OrderQueryTask(mApplication app) {
            this.app = app;
        }

        @Override
        protected List<OrderInfo> doInBackground(String[]... params) {

            // Runs on a worker thread, so it touches no views. It calls the select-order service
            // method by its string-resource name.
            try {
                // params[0] is the single row built by the caller.
                String soapResult = app.getTaxiService().callService(app.getResources().getString(R.string.Taxi_SERVICE_METHOD_SELECTORDER), params[0]);
                Log.i(logTag, "QueryOrder :" + soapResult);
                // The parser's result is returned as the list that onPostExecute receives.
                return (ArrayList) ResponseParser.parseResponse(soapResult);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after any of the three caught exceptions; the null result is what
            // onPostExecute treats as a failed query.
            return null;
        }

        @Override
        protected void onPostExecute(List<OrderInfo> orders) {
            super.onPostExecute(orders);
            if (orders == null) {
                // The failure layout holds the retry link, and the table is hidden so stale or
                // empty rows are not shown.
                findViewById(R.id.OrderDetail_Layout_Fail).setVisibility(View.VISIBLE);
                findViewById(R.id.OrderDetail_Table).setVisibility(View.GONE);
            } else {
                // Only the first parsed order is displayed.
                showOrderDetails(orders.get(0));
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews and showOrderDetails look up their views.
        setContentView(R.layout.taxi_activity_orderdetails);
        // 初始化界面
        initViews();
        // 查询订单
        loadOrder();
        // Registers the activity with the application's activity list.
        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume, marks the start and end of this screen's session for the Umeng
        // analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
