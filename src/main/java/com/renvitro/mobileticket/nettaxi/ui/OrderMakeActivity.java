/*
 * Collects a taxi order's pickup point, destination and ride time, shows a driving distance and
 * fare estimate, and returns the filled OrderInfo to the calling activity. The pickup comes from
 * the launching intent or from AddressActivity, and the destination from AddressActivity; both
 * AddressActivity answers arrive through onActivityResult. Each time both plan nodes are set, a
 * driving search starts, and routePlanListener fills the estimate views and the order's estimated
 * mileage and time. The ride time arrives as a broadcast handled by onTimeSelected, so the
 * receiver is registered only between onResume and onPause. confirmOrder checks both ends and the
 * service area before finishing with result code 1.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.IntegralRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.fare.FareCalculator;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.dialog.TimeSelectPopup;
import com.renvitro.mobileticket.nettaxi.entity.LocationInfo;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.widget.FloatingActionButton;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.TimeUtil;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class OrderMakeActivity extends AppCompatActivity {

    @BindView(R.id.bar_title_toolbar)
    Toolbar toolbar;
    // 时间
    @BindView(R.id.OrderMake_Text_Time)
    TextView text_Time;
    @BindView(R.id.OrderMake_Image_Time)
    ImageView image_Time;
    @BindView(R.id.OrderMake_Layout_Time)
    CardView layout_Time;
    // 起始位置
    @BindView(R.id.OrderMake_Text_StartAddress)
    TextView text_StAddress;
    @BindView(R.id.OrderMake_Layout_StartAddress)
    LinearLayout layout_StAddress;
    // 终点位置
    @BindView(R.id.OrderMake_Text_EndAddress)
    TextView text_EndAddress;
    @BindView(R.id.OrderMake_Layout_EndAddress)
    LinearLayout layout_EndAddress;
    // 确定订单按钮
    @BindView(R.id.OrderMake_Button_Confirm)
    Button button_Confirm;
    @BindView(R.id.fab_AgedCall)
    FloatingActionButton fab_AgedCall;
    // 预估公里数
    @BindView(R.id.OrderMake_Text_Distance)
    TextView OrderMakeTextDistance;
    // 预估金额
    @BindView(R.id.OrderMake_Text_Money)
    TextView OrderMakeTextMoney;
    // 预估相关
    @BindView(R.id.OrderMake_Layout_About)
    RelativeLayout OrderMakeLayoutAbout;
    @BindView(R.id.Ordermake_Progress)
    ProgressBar OrdermakeProgress;
    @BindView(R.id.OrderMake_Layout_Estimate)
    LinearLayout OrderMakeLayoutEstimate;
    /**
     * Application object, cast in initData; confirmOrder reads the passenger's phone and name from
     * its taxi user info.
     */
    private mApplication app;

    /**
     * Either may be null until chosen; confirmOrder rejects a null location, or one whose address
     * and POI name are both empty.
     */
    private LocationInfo startLocation, endLocation;       // 起始地位置，目的地位置
    /**
     * Created in initData, and lazily in the time and route callbacks if still null; it gathers
     * type, reserve time, estimates and addresses across calls and is sent back whole by
     * confirmOrder.
     */
    private OrderInfo orderInfo;        // 提交的订单对象

    /**
     * Route endpoints built from the chosen locations; a driving search runs only when both are
     * set.
     */
    private PlanNode startNode, endNode;
    /**
     * Created in initData and released in onDestroy; its results arrive at routePlanListener.
     */
    private RoutePlanSearch routeSearch;
    private String logTag = "OrderMake";

    /**
     * 接收选择时间广播
     */
    private BroadcastReceiver timeSelectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TIME_SELECT".equals(intent.getAction())) {
                // An intent without the "Time" extra counts as choosing to leave now.
                if (intent.hasExtra("Time"))
                    onTimeSelected(intent.getStringExtra("Time"));
                else
                    onTimeSelected("现在");
            }
        }
    };

    /**
     * 接收选择时间广播后进行操作
     */
    private void onTimeSelected(String time) {
        Log.i(logTag, "onReceive: 时间选择——" + time);
        // Creates the order if it does not exist yet, so the choice has somewhere to be stored.
        if (orderInfo == null)
            orderInfo = new OrderInfo();
        text_Time.setText(time);
        // Leaving now is order type 0 with no reserve time; any other label is a booking of type 1
        // whose time is parsed from the label.
        if ("现在".equals(time)) {
            orderInfo.setType(0);
        } else {
            orderInfo.setType(1);
            // The reserve time is built in the GMT+8 zone from the current date there; the day
            // prefix moves the date forward by zero, one or two days.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            if (time.contains("今天")) {

            } else if (time.contains("明天")) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            } else if (time.contains("后天")) {
                c.add(Calendar.DAY_OF_MONTH, 2);
            }
            // "点" and "分" are each one character replaced by ":", so the length is unchanged and
            // dropping the two-character day prefix leaves hour and minute. Example: "明天9点05分"
            // becomes "明天9:05:", then "9:05:", which splits to ["9", "05"] because split drops the
            // trailing empty part.
            String[] t = time.replace("点", ":").replace("分", ":").substring(2, time.length()).split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
            // Seconds keep their current value; the string uses the same TIME_FORMAT_DEFAULT
            // pattern as the order date.
            orderInfo.setReserveTime(DateUtils.formatDate(c.getTime(), getResources().getString(R.string.TIME_FORMAT_DEFAULT)));
        }
    }

    /**
     * Runs once from onCreate after the views are bound, since it writes to the start address text
     * view.
     */
    private void initData() {
        app = (mApplication) getApplication();
        /*从 Intent 携带的信息获取起始地*/
        startLocation = getIntent().getParcelableExtra("StLocation");
        if (startLocation != null) {
            // Shows the POI name, or, when it is empty, district, street and street number joined
            // without separators.
            text_StAddress.setText(startLocation.getPoiName().isEmpty() ?
                    startLocation.getDistrict() + startLocation.getStreet() + startLocation.getStreetNumber() :
                    startLocation.getPoiName());
            startNode = PlanNode.withLocation(new LatLng(startLocation.getLat(), startLocation.getLng()));
        }

        // Replaces any order object created earlier and stamps it with the current time as the
        // order date.
        orderInfo = new OrderInfo();
        orderInfo.setOrderDate(TimeUtil.getCurrentTime(getResources().getString(R.string.TIME_FORMAT_DEFAULT)));

        /*注册计算路线监听器*/
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
    }

    /**
     * Matches only the time-selection action checked in timeSelectReceiver; a new filter is built
     * on each onResume.
     */
    private static IntentFilter createTimeSelectFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TIME_SELECT");
        return filter;
    }

    /**
     * 确认订单事件
     */
    private void confirmOrder() {
        // Checks run in order, and the first failure shows its toast and keeps the activity open:
        // missing pickup, then missing destination, then a start city whose area code comes back
        // as the string "null".
        if (startLocation == null || (TextUtils.isEmpty(startLocation.getAddress())
                && TextUtils.isEmpty(startLocation.getPoiName()))) {
            Toast.makeText(this, R.string.Error_NoStAddress, Toast.LENGTH_LONG).show();
        } else if (endLocation == null || (TextUtils.isEmpty(endLocation.getAddress())
                && TextUtils.isEmpty(endLocation.getPoiName()))) {
            Toast.makeText(this, R.string.Error_NoEndAddress, Toast.LENGTH_LONG).show();
        } else if (new FareCalculator().getAreaCodeByCity(startLocation.getCity()).equals("null")) {
            Toast.makeText(this, R.string.Promt_NoOpenHere, Toast.LENGTH_LONG).show();
        } else {
            orderInfo.setState(0);
            // Stored as "POI name;address", with the address cut to the text after the first "省"
            // (all of it when there is none).
            // Example: "河南省郑州市金水路" becomes "郑州市金水路".
            orderInfo.setStAddress(startLocation.getPoiName() + ";" +
                    startLocation.getAddress().substring(startLocation.getAddress().indexOf("省") + 1));
            orderInfo.setStLat(startLocation.getLat());
            orderInfo.setStLng(startLocation.getLng());
            // The destination gets the same "POI name;address" form and the same cut after the
            // first "省" as the pickup.
            orderInfo.setEndAddress(endLocation.getPoiName() + ";" +
                    endLocation.getAddress().substring(endLocation.getAddress().indexOf("省") + 1));
            orderInfo.setEndLat(endLocation.getLat());
            orderInfo.setEndLng(endLocation.getLng());

            // A type of -1 is sent as 0, the same value onTimeSelected uses for leaving now.
            if (orderInfo.getType() == -1)
                orderInfo.setType(0);
            orderInfo.setWGS("bd09ll");
            orderInfo.setAreaCode(new FareCalculator().getAreaCodeByCity(startLocation.getCity()));
            orderInfo.setPhone(app.getTaxiUserInfo().getPhone());
            // The passenger name falls back from nickname to real name, and to the fixed "乘客" when
            // both are empty.
            orderInfo.setPassengerName(app.getTaxiUserInfo().getNickName().isEmpty() ?
                    (app.getTaxiUserInfo().getName().isEmpty() ? "乘客" : app.getTaxiUserInfo().getName()) : app.getTaxiUserInfo().getNickName());
            orderInfo.setPassengerNum(1);

            // The caller receives result code 1 with the order under "NewOrderInfo"; a failed
            // check above neither sets a result nor finishes.
            setResult(1, new Intent().putExtra("NewOrderInfo", orderInfo));
            finish();
        }
    }

    /**
     * Changes the alpha of the whole window; 0.6 dims it while the time popup is open, and
     * PopupDismissListener restores 1.0.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * onActivityResult() 负责从 AddressActivity 中取得 POI 数据
     *
     * @param requestCode 与startActiviyForResult() 的 requestCode 对应，是区分不同响应逻辑的标志
     * @param resultCode  区别不同事件返回的结果码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 106 answers the pickup picker and 107 the destination picker started in onClick; only
        // result code 1 is acted on, so any other result keeps the previous location.
        switch (requestCode) {
            case 106:
                if (1 == resultCode) {
                    startLocation = data.getParcelableExtra("LocationInfo");
                    if (startLocation != null) {
                        // Unlike initData, only the POI name is shown here, with no street
                        // fallback.
                        text_StAddress.setText(startLocation.getPoiName());
                        startNode = PlanNode.withLocation(new LatLng(startLocation.getLat(), startLocation.getLng()));
                    }
                    /*重新启动路线规划*/
                    if (endNode != null && startNode != null) {
                        // Starts a new driving search and puts the estimate area into its loading
                        // state: area and spinner visible, figures hidden until
                        // onGetDrivingRouteResult fills them.
                        routeSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(startNode)
                                .to(endNode));
                        OrderMakeLayoutAbout.setVisibility(View.VISIBLE);
                        OrdermakeProgress.setVisibility(View.VISIBLE);
                        OrderMakeLayoutEstimate.setVisibility(View.GONE);
                    }
                }
                break;

            case 107:
                if (1 == resultCode) {
                    // Same flow as the pickup case, but it updates the destination node.
                    endLocation = data.getParcelableExtra("LocationInfo");
                    if (endLocation != null) {
                        text_EndAddress.setText(endLocation.getPoiName());
                        endNode = PlanNode.withLocation(new LatLng(endLocation.getLat(), endLocation.getLng()));
                    }
                    /*重新启动路线规划*/
                    if (endNode != null && startNode != null) {
                        routeSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(startNode)
                                .to(endNode));
                        OrderMakeLayoutAbout.setVisibility(View.VISIBLE);
                        OrdermakeProgress.setVisibility(View.VISIBLE);
                        OrderMakeLayoutEstimate.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * view 的点击事件
     */
    @OnClick({R.id.OrderMake_Layout_Time, R.id.OrderMake_Layout_StartAddress,
            R.id.OrderMake_Layout_EndAddress, R.id.OrderMake_Button_Confirm,
            R.id.fab_AgedCall})
    public void onClick(View v) {
        Intent startActivity;
        switch (v.getId()) {
            case R.id.OrderMake_Button_Confirm:
                confirmOrder();
                break;
            case R.id.OrderMake_Layout_Time:
                // Nothing here reads a result from the popup; the chosen time reaches
                // onTimeSelected through timeSelectReceiver, and dismissing the popup undoes the
                // dimming set below.
                TimeSelectPopup popup = new TimeSelectPopup(this);
                popup.setOnDismissListener(new PopupDismissListener());
                setWindowAlpha(0.6f);
                popup.showAtLocation(layout_Time, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.fab_AgedCall:
                new AlertDialog.Builder(OrderMakeActivity.this)
                        .setTitle(R.string.Prompt)
                        .setMessage(R.string.Promt_CallCenter)
                        .setPositiveButton(R.string.Button_Confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialog, int which) {
                                // Chooses which number the dialer opens with: one when there is no
                                // pickup or its area code is the string "null", the other
                                // otherwise. ACTION_DIAL only fills in the dialer; the user still
                                // places the call.
                                if (startLocation == null || startLocation.getAreaCode().equals("null"))
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0371-95128")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                else
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95128")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                paramDialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.Button_Cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialog, int which) {
                                paramDialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.OrderMake_Layout_EndAddress:
                // Both address pickers get the current pickup location as "LocationInfo"; only the
                // request code tells onActivityResult which end the answer is for.
                startActivity = new Intent(this, AddressActivity.class)
                        .putExtra("LocationInfo", startLocation);
                startActivityForResult(startActivity, 107);

                break;

            case R.id.OrderMake_Layout_StartAddress:
                startActivity = new Intent(this, AddressActivity.class)
                        .putExtra("LocationInfo", startLocation);
                startActivityForResult(startActivity, 106);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_activity_ordermake);
        // Binding must come before the toolbar setup and initData, both of which use the bound
        // views.
        ButterKnife.bind(this);

        // 设置Toolbar
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();

        // Adds this activity to the application's own activity list.
        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the route search created in initData.
        routeSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(timeSelectReceiver);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
        this.registerReceiver(timeSelectReceiver, createTimeSelectFilter(),
                Context.RECEIVER_NOT_EXPORTED);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Restores full window opacity when the time popup closes.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }


    /**
     * Only onGetDrivingRouteResult changes the screen or the order; the other handlers show
     * nothing.
     */
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            if (transitRouteResult == null || transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

            }
            if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                transitRouteResult.getTaxiInfo();
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A null result or any error hides the whole estimate area, spinner included, and
            // shows a failure toast.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                OrderMakeLayoutAbout.setVisibility(View.GONE);
                ToastUtil.showToast(OrderMakeActivity.this, "路线规划失败");
                return;
            }
            // Uses the first route line offered.
            DrivingRouteLine route = drivingRouteResult.getRouteLines().get(0);
            if (route == null)
                return;
            if (orderInfo == null)
                orderInfo = new OrderInfo();
            // The estimates are stored on the order before the distance check, so a route that is
            // too close still updates them.
            orderInfo.setEsTimateMileage(route.getDistance());
            orderInfo.setEsTimateTime(route.getDuration());
            // 即使有路线，目的地过近，也不进行显示
            if (route.getDistance() < 200) {
                // Example: a route distance of 150 is under 200, so the toast shows and the
                // estimate area is hidden.
                ToastUtil.showToast(OrderMakeActivity.this, "目的地过近,可步行前往。");
                OrderMakeLayoutAbout.setVisibility(View.GONE);
                return;
            }

            OrderMakeLayoutAbout.setVisibility(View.VISIBLE);
            OrdermakeProgress.setVisibility(View.GONE);
            OrderMakeLayoutEstimate.setVisibility(View.VISIBLE);

            Toast.makeText(OrderMakeActivity.this, "距离：" + route.getDistance() +
                    " 时间：" + route.getDuration(), Toast.LENGTH_SHORT).show();

            // The distance is divided by 1000 and shown with one decimal, e.g. 12345 becomes
            // "12.3"; the fare receives duration / 60 in integer division, e.g. 150 becomes 2.
            OrderMakeTextDistance.setText(String.format("%.1f", (double) route.getDistance() / 1000));
            OrderMakeTextMoney.setText(FareCalculator.getInstance().estimateFare(startLocation.getCity(),
                    route.getDistance(), route.getDuration() / 60) + "");
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void onGetIntegralRouteResult(IntegralRouteResult integralRouteResult) {

        }
    };
}
