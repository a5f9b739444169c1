/*
 * Runs the taxi home screen by binding MyService and reacting to the broadcasts it sends back:
 * requests go out as direct service calls, and answers return as intent actions. Once bound, the
 * service gets the user's phone number and starts locating, and location fixes are
 * reverse-geocoded into the pickup text. Calling a taxi opens OrderMakeActivity, whose result is
 * submitted as an order, and a sent order's number starts polling of the current order. The
 * current order lives in mApplication, a successful update clears it and stops polling, and
 * tapping the state text offers to cancel it.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.dialog.OrderInfoPopup;
import com.renvitro.mobileticket.nettaxi.entity.LocationInfo;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.nettaxi.entity.UserInfo;
import com.renvitro.mobileticket.nettaxi.service.MyService;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.ArrayList;

/**
 * 出租车主界面：定位上车地点，叫车，查看订单状态、历史订单、个人信息
 */
public class MainActivity extends BaseCompatActivity implements View.OnClickListener {
    private mApplication app;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; onActivityResult
     * and onDestroy test it before use.
     */
    private MyService service;
    /**
     * Pickup location from a reverse geocode; while it is null each location fix asks for a
     * geocode, and once it is set later fixes are ignored.
     */
    private LocationInfo startLocation;
    private TextView startText;
    private TextView stateText;
    /**
     * Kept in a field so the cancel listener created inside onClick can dismiss the popup that is
     * showing.
     */
    private OrderInfoPopup orderPopup;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((MyService.LocalBinder) binder).getService();
            // Sends the stored mobile number along with the application first, then starts
            // locating.
            service.onPhoneNumEvent(app, UserInfoPrefs.getMobile(MainActivity.this));
            service.startLocation();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (MyService.ACTION_USER_INFO.equals(action)) {
                UserInfo user = intent.getParcelableExtra("User");
                // Without a User extra, a blank UserInfo carrying only the stored mobile number is
                // stored instead, so the application's taxi user is set either way.
                if (user == null) {
                    user = new UserInfo();
                    user.setPhone(UserInfoPrefs.getMobile(MainActivity.this));
                }
                app.setTaxiUserInfo(user);
            } else if (MyService.ACTION_MAP_LOCATION.equals(action)) {
                BDLocation location = intent.getParcelableExtra("Map_Location");
                // With no bound service the fix is dropped, and after the first geocode result has
                // set startLocation no further geocodes are requested.
                if (startLocation == null && service != null) {
                    service.reverseGeocode(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            } else if (MyService.ACTION_MAP_REVERSE_GEOCODE.equals(action)) {
                startLocation = intent.getParcelableExtra("Map_ReverseGeoCode");
                // The POI name is shown when non-empty, otherwise the full address.
                startText.setText(startLocation.getPoiName().isEmpty() ? startLocation.getAddress() : startLocation.getPoiName());
            } else if (MyService.ACTION_ORDER_SEND.equals(action)) {
                // Success and failure are told apart by which extra is present; on success the
                // order number also starts polling of the current order.
                if (intent.hasExtra("SendOrder_Success")) {
                    String num = intent.getStringExtra("SendOrder_Success");
                    stateText.setText(getString(R.string.taxi_order_sent) + "：" + num);
                    service.startCurrentOrderPolling(num);
                } else {
                    stateText.setText(intent.getStringExtra("SendOrder_Failure"));
                }
            } else if (MyService.ACTION_ORDER_CURRENT.equals(action) && intent.hasExtra("Order_Query")) {
                // The order list travels inside a Bundle under the same key as the extra; only its
                // first element is taken as the current order.
                ArrayList<OrderInfo> orders = intent.getBundleExtra("Order_Query").getParcelableArrayList("Order_Query");
                OrderInfo order = orders.get(0);
                app.setCurrentOrder(order);
                // The taxi number is added only when one is assigned: order A1 at Station with an
                // empty taxi number shows "A1  Station".
                stateText.setText(order.getNum() + "  " + order.getStAddress() + (order.getTaxiNum().isEmpty() ? "" : "  " + order.getTaxiNum()));
            } else if (MyService.ACTION_ORDER_UPDATE.equals(action)) {
                OrderInfo order = intent.getParcelableExtra(intent.hasExtra("Order_Update_Success") ? "Order_Update_Success" : "Order_Update_Failure");
                // Only a successful update ends polling and clears the application's current
                // order; after a failure both stay as they were.
                if (intent.hasExtra("Order_Update_Success")) {
                    service.cancelCurrentOrderPolling();
                    app.setCurrentOrder(null);
                }
                stateText.setText(order.getNum() + "  " + order.getDESC());
            } else if (MyService.ACTION_TAXI_COLLECT_DRIVER.equals(action)) {
                ToastUtil.showToast(MainActivity.this, intent.hasExtra("CollectDriver_S") ? intent.getStringExtra("CollectDriver_S") : intent.getStringExtra("CollectDriver_F"));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_activity_main);
        app = (mApplication) getApplication();
        Toolbar toolbar = findViewById(R.id.bar_title_toolbar);
        toolbar.setTitle(R.string.taxi_title_main);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startText = findViewById(R.id.Main_Text_StartAddress);
        stateText = findViewById(R.id.Main_Text_State);
        findViewById(R.id.Main_Button_Call).setOnClickListener(this);
        findViewById(R.id.Main_Button_History).setOnClickListener(this);
        findViewById(R.id.Main_Button_User).setOnClickListener(this);
        findViewById(R.id.Main_Button_About).setOnClickListener(this);
        findViewById(R.id.Main_Button_Credit).setOnClickListener(this);
        findViewById(R.id.Main_Button_Driver).setOnClickListener(this);
        findViewById(R.id.Main_Button_FeedBack).setOnClickListener(this);
        findViewById(R.id.Main_Button_Collect).setOnClickListener(this);
        stateText.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(MyService.ACTION_USER_INFO);
        filter.addAction(MyService.ACTION_MAP_LOCATION);
        filter.addAction(MyService.ACTION_MAP_REVERSE_GEOCODE);
        filter.addAction(MyService.ACTION_ORDER_SEND);
        filter.addAction(MyService.ACTION_ORDER_CURRENT);
        filter.addAction(MyService.ACTION_ORDER_UPDATE);
        filter.addAction(MyService.ACTION_TAXI_COLLECT_DRIVER);
        // Not exported, so only broadcasts from inside this app reach the receiver; it is
        // registered before binding so it is already listening when onServiceConnected sets the
        // service to work.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // BIND_AUTO_CREATE creates the service if it is not running; the binding lasts until
        // unbindService in onDestroy.
        bindService(new Intent(this, MyService.class), connection, Context.BIND_AUTO_CREATE);
        mApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Main_Button_Call) {
            // startLocation is passed even if no geocode has arrived yet, so the extra may be
            // null; request code 101 is matched in onActivityResult.
            startActivityForResult(new Intent(this, OrderMakeActivity.class).putExtra("StLocation", startLocation), 101);
        } else if (v.getId() == R.id.Main_Button_History) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (v.getId() == R.id.Main_Button_User) {
            startActivity(new Intent(this, UserDetailsActivity.class));
        } else if (v.getId() == R.id.Main_Button_About) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.Main_Button_Credit) {
            startActivity(new Intent(this, CreditActivity.class));
        } else if (v.getId() == R.id.Main_Button_Driver) {
            startActivity(new Intent(this, CollectDriverActivity.class));
        } else if (v.getId() == R.id.Main_Button_FeedBack) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (v.getId() == R.id.Main_Button_Collect && app.getCurrentOrder() != null) {
            service.collectDriver(app, app.getCurrentOrder().getPhone(), app.getCurrentOrder().getNum(), 1);
        } else if (v.getId() == R.id.Main_Text_State && app.getCurrentOrder() != null) {
            // Captured in a final local, so Cancel in the popup targets the order that was current
            // when the popup opened, even if the application's order changes meanwhile.
            final OrderInfo order = app.getCurrentOrder();
            orderPopup = new OrderInfoPopup(order, this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    service.cancelOrder(order, getString(R.string.taxi_cancel_cause));
                    orderPopup.dismiss();
                }
            });
            orderPopup.showAtLocation(stateText, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 returning result code 1 while the service is bound submits an order;
        // any other result, such as a back press, is ignored.
        if (requestCode == 101 && resultCode == 1 && service != null) {
            OrderInfo order = data.getParcelableExtra("NewOrderInfo");
            service.submitOrder(order, "");
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in reverse of setup: the receiver goes first so no broadcast reaches a
        // dying screen, location stops while the service is still bound, then the binding is
        // released.
        unregisterReceiver(receiver);
        if (service != null) {
            service.stopLocation();
        }
        unbindService(connection);
        mApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
