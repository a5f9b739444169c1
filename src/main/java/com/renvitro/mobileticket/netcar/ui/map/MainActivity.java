/*
 * Runs the ride-hailing home screen on a Baidu map, from choosing a trip through waiting for a
 * driver, following the ride and paying. The passenger sets the start by panning the map under a
 * fixed pin, which updates startPoint, and sets the end on a separate address screen; a
 * driving-route search then feeds the price estimate shown per car type. Input arrives three ways:
 * ButterKnife click bindings, EventBus subscribers for location fixes, route results, geocode
 * results and time picks, and onActivityResult for child screens. Once an order exists,
 * currentOrderId gates the rest: queryOrderStatus and queryPriceMileage poll through pollHandler,
 * and their status switches pick the visible layout. A one-second callTimer counts seconds since
 * dispatch and fires server-configured dispatch and timeout steps. Clearing currentOrderId makes
 * in-flight poll responses and pending poll runs return early, which ends both chains.
 */
package com.renvitro.mobileticket.netcar.ui.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.NetworkUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.appserver.requestBean.CallOrderBean;
import com.renvitro.mobileticket.appserver.requestBean.PredictPriceBean;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CallOrderData;
import com.renvitro.mobileticket.appserver.resultBean.OrderDetailData;
import com.renvitro.mobileticket.appserver.resultBean.PredictOrderV104Data;
import com.renvitro.mobileticket.appserver.resultBean.PriceMileageData;
import com.renvitro.mobileticket.appserver.resultBean.SelectCarInScopeData;
import com.renvitro.mobileticket.appserver.resultBean.ServerTimeData;
import com.renvitro.mobileticket.appserver.resultBean.TaxiUserInfo;
import com.renvitro.mobileticket.appserver.resultBean.UnfinishedOrUnpayResultData;
import com.renvitro.mobileticket.base.BaseActivity;
import com.renvitro.mobileticket.baseview.ListPopup;
import com.renvitro.mobileticket.baseview.MyChronometer;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.entity.CarInfo;
import com.renvitro.mobileticket.entity.LocationInfo;
import com.renvitro.mobileticket.entity.NewOrderInfo;
import com.renvitro.mobileticket.entity.PassengerInfo;
import com.renvitro.mobileticket.entity.PositionInfo;
import com.renvitro.mobileticket.entity.PredictPriceInfo;
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.eventbus.event.BDLocationEvent;
import com.renvitro.mobileticket.eventbus.event.LocationInfoEvent;
import com.renvitro.mobileticket.eventbus.event.PassengerEvent;
import com.renvitro.mobileticket.eventbus.event.RouteEvent;
import com.renvitro.mobileticket.eventbus.event.TimeDataEvent;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.map.AddressResolver;
import com.renvitro.mobileticket.map.BaiduMapHelper;
import com.renvitro.mobileticket.map.LocationManager2;
import com.renvitro.mobileticket.map.LocationReceiver2;
import com.renvitro.mobileticket.map.MapLocationTracker;
import com.renvitro.mobileticket.map.OverlayManager;
import com.renvitro.mobileticket.adapter2.CarTypePagerAdapter;
import com.renvitro.mobileticket.taxi.util.TaxiMiniProgramLauncher;
import com.renvitro.mobileticket.netcar.dialog.AdvertisementDialog;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.netcar.dialog.CustomDialog;
import com.renvitro.mobileticket.netcar.dialog.EstimatePopup;
import com.renvitro.mobileticket.netcar.dialog.OrderCompleteDialog;
import com.renvitro.mobileticket.netcar.dialog.OrderUnpayDialog;
import com.renvitro.mobileticket.netcar.dialog.RouteInfoPopup;
import com.renvitro.mobileticket.netcar.dialog.TimeSelectPopup;
import com.renvitro.mobileticket.netcar.dialog.VersionUpdateDialog;
import com.renvitro.mobileticket.netcar.entity.Advertisement;
import com.renvitro.mobileticket.netcar.entity.CouponInfo;
import com.renvitro.mobileticket.netcar.entity.NetCarBaseResult;
import com.renvitro.mobileticket.netcar.entity.VersionUpdateInfo;
import com.renvitro.mobileticket.netcar.ui.map.fragment.UserInfoFragment;
import com.renvitro.mobileticket.netcar.ui.order.OrderDetailsActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderListActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderPayActivity;
import com.renvitro.mobileticket.netcar.ui.settings.SettingActivity;
import com.renvitro.mobileticket.netcar.ui.user.CreditActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.transformer.FadePageTransformer;
import com.renvitro.mobileticket.utils.DateTimeUtils;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.DialogUtil;
import com.renvitro.mobileticket.utils.GpsPromptUtils;
import com.renvitro.mobileticket.utils.IntervalTask;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.PhoneUtil;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.TextSpanUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also acts as the car-type pager's callback, where onTypeSelected opens the estimate popup, and
 * as the EasyPermissions callback, which is used only for the call-phone permission request
 * (RC_CALL_PHONE).
 */
@SuppressLint({"RtlHardcoded", "SetTextI18n", "InflateParams", "ClickableViewAccessibility", "SimpleDateFormat"})
public class MainActivity extends BaseActivity implements CarTypePagerAdapter.CarTypeCallback,
        EasyPermissions.PermissionCallbacks {
    // 无司机应答重新下单处理页面请求码
    private static final int RC_REORDER = 12;

    /**
     * 订单支付页面请求码
     */
    public static final int RC_ORDER_PAY = 11;

    /**
     * 网约车主页面 登录返回
     */
    public static final int RC_LOGIN = 111;
    /**
     * 优惠券列表返回（订单完成弹窗）
     */
    public static final int RC_COUPON_COMPLETE = 112;
    /**
     * 优惠券列表返回（未支付订单弹窗）
     */
    public static final int RC_COUPON_UNPAY = 113;

    /**
     * 广告推送页面返回
     */
    public static final int RC_ADVERTISEMENT = 114;

    /**
     * 行程详情页面返回
     */
    private static final int RC_ORDER_DETAILS = 115;

    /**
     * 版本更新信息的参数名
     */
    public static final String EXTRA_VERSION_UPDATE = "version_update";

    /**
     * 登录后处理：发起订单
     */
    private static final int TYPE_CALL_ORDER = 300;

    /**
     * 登录后处理：跳转到个人设置界面
     */
    private static final int TYPE_SETTING = 301;

    /**
     * 登录后处理：跳转到信用详情界面
     */
    private static final int TYPE_CREDIT = 302;

    /**
     * 登录后处理：跳转到行程界面
     */
    private static final int TYPE_ORDER_LIST = 303;
    /**
     * 登录后处理：回到首页
     */
    private static final int TYPE_HOME = 304;
    /**
     * 登录后处理：支付
     */
    private static final int TYPE_PAY = 305;
    private static String TAG = "MainActivity";
    /**
     * 页面是否处于前台
     */
    public static boolean isForeground;

    // Used as both request code and result code: onActivityResult copies profile fields back only
    // when the child screen returns this same value.
    public static final int RC_USER_INFO = 88;

    /**
     * 拨打电话权限请求码
     */
    private static final int RC_CALL_PHONE = 13;

    //定位信息参数
    private LocationInfo myLocation = new LocationInfo(); // 起点，定位点
    // May be the same object as myLocation: the start-address click and the first location fix
    // assign myLocation here. While they are shared, each later fix rewrites the start in place,
    // and each pin move rewrites myLocation.
    private LocationInfo startPoint; // 起点，大头针
    // Filled by the end-address screen (request 107), by a false-flagged reverse geocode, or from
    // a restored order's end coordinates. resetHome clears only the address text, not this object.
    private LocationInfo endPoint; // 终点

    // 实时单自动指派的时间点（秒）
    int realAutoTimeout;
    // 实时单手动调度的时间点（秒）
    int realManualTimeout;
    // 预约单手动调度的时间点（秒）
    int bookManualTimeout;
    // 订单超时的时间点（秒）
    int orderTimeout;

    // Set to null on dismiss, so the next showLoading builds a new dialog instead of reusing a
    // dismissed one.
    private LoadingDialog loadingDialog;
    // Holds the failure dialog from showOrderComplete; onDestroy and showCancelReasonDialog
    // dismiss it if it is showing.
    private CustomDialog customDialog;

    // 实时单自动指派
    boolean realAutoAppoint;
    // 实时单手动调度
    boolean realManualAppoint;
    // For scheduled orders, a true value makes onCallTimerTick return before any check, including
    // the order timeout.
    boolean bookAutoAppoint;
    // For scheduled orders, a true value sends the manual-dispatch request at bookManualTimeout
    // and also skips the order-timeout check.
    boolean bookManualAppoint;
    //发单时间
    long callOrderTime;
    // 发单后经过的秒数
    int elapsedSeconds;

    //是否在移动中
    private boolean isMapMoving = false;
    //第一次定位
    private boolean isFirstLocation = true;
    //百度定位
    private BDAbstractLocationListener locationListener = new LocationReceiver2();
    // Taken from the application object in startLocating on each onResume, and set to null in
    // onDestroy after the listener is removed.
    private LocationManager2 locationManager;
    // Markers for nearby cars from the last range search; hideNearbyCars removes exactly these
    // overlays.
    private List<Overlay> carOverlays;//附近车辆Overlay
    // Removed and re-added on every price/mileage poll, so only one driver marker is on the map at
    // a time.
    private Overlay driverOverlay; // 司机车辆的Marker
    // Created once through mapHelper, then moved and rotated in place by moveCarLocMarker.
    private Overlay carLocOverlay; // 车辆位置Marker
    //设置当前的定位模式
    private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
    // Looked up and made visible in initMainToolbar; no other shown code reads it.
    private TextView cancelCallOrderText;
    // Loaded lazily on the first pin move; its listener is attached once and reused for every
    // later bounce.
    private Animation jumpAnimation;
    // 用车时间（秒）
    private long useTime;
    // 叫车中的计时信息窗口
    private InfoWindow searchInfoWindow;
    // Holds the route summary window built in showRouteInfo from the popup view.
    private InfoWindow routeInfoWindow;

    //百度地图助手类
    private BaiduMapHelper mapHelper;
    //路线图层
    private MapLocationTracker routeOverlay;

    // 路况图层是否显示
    private boolean trafficEnabled;
    // 预估价格对象
    private PredictPriceBean predictPriceBean = new PredictPriceBean();

    // 当前司机位置坐标
    private PositionInfo driverPosition = new PositionInfo();

    //乘客信息
    private PassengerInfo passengerInfo;
    //预估车型集合
    private List<PredictPriceInfo> predictPrices = new ArrayList<>();

    // True while a route or order is on screen. It stops the bounce-end search and the periodic
    // nearby-car refresh in locationEvent; resetOrder, resetHome and backToLast set it back to
    // false.
    private boolean inOrder; // 订单生成之后的地图样式
    // Each reverseGeocode result comes back as a LocationInfoEvent; a true flag marks the result
    // as the start point, false as the end point.
    private AddressResolver addressResolver;

    //预估车型适配器
    private CarTypePagerAdapter carTypeAdapter;
    // Used by the dial button; reset to an empty string when the order ends or no driver answers.
    private String driverMobile;
    // 叫车需要提前的时间（秒）
    private int callOrderTimeLimit;
    // Index into predictPrices; predictPrice resets it to 0 when a new list is shorter than the
    // old index.
    private int selectedCarIndex = 0;

    // 1实时单，2预约单
    private int orderType = 1;

    //司机接驾类型
    private int driverState;

    // Routes each RouteEvent: true draws the route with its info popup, false turns distance and
    // duration into a price estimate. hideNearbyCars sets it true and showRoutePoints sets it
    // false, so the order of those two calls decides the result.
    private boolean routeInfoMode; // 路线规划结果用于显示路线信息
    // Written by getSelectTime and rebuilt from the server's use time in queryOrderStatus;
    // showWaitingResponse reads label, hour and minute for the departure line.
    private TimeDataEvent.TimeData selectedTime;
    // Display form of the picked time; showSelectCarLayout shows it once mSelectTimeText is no
    // longer empty.
    private String selectedTimeText;
    // Built in initCarTypePager before loadAdvertisement runs, because that request's finally
    // block calls isShowing on it.
    private AdvertisementDialog advertisementDialog; // 广告弹窗
    // Reused across completed orders; changeCoupon edits its price info after a coupon is chosen.
    private Advertisement advertisement; // 广告数据
    private OrderCompleteDialog orderCompleteDialog; // 订单完成支付弹窗
    // Replaced by a new dialog on every showUnpayDialog call; changeCoupon reads back its current
    // price info.
    private OrderUnpayDialog orderUnpayDialog; // 订单未支付弹窗
    // Holds the reason picker so cancelOrder can dismiss it before sending the request.
    private AlertDialog cancelReasonDialog; // 取消原因弹窗

    // Null or empty means no active order. Poll tasks, order screens and the overflow menu all
    // test it, and every reset path sets it to null.
    private String currentOrderId;
    // Last status seen from either poll; the overflow menu, onResume and the pin's status-change
    // listener read it to choose behaviour.
    private int orderStatus;
    // Written at the end of handlePriceMileage so the next poll can see the step from status 2 to
    // 5 and switch to following mode once.
    private int lastStatus; // 上一次行程状态
    // Server region code taken from geocode results or a restored order. callOrder refuses to send
    // while it is 0, and predictPrice sends it as is.
    private int areaCode;
    // Counts accepted fixes; with the modulo-5 test the nearby-car search runs on counts 0, 5, 10
    // and so on.
    private int locationCount;

    // Built once on first tap; its item listener reads currentOrderId and orderStatus at click
    // time, so the same popup serves every order state.
    private ListPopup menuPopup; // 下拉菜单

    // Last non-empty car list from a range search; an empty result leaves it unchanged.
    private List<CarInfo> nearbyCars; // 周边车辆数据
    // An empty string marks a cancel made while waiting for a driver, which takes the
    // resetAfterCancel path; a picked reason takes resetHome. handleOrderStatus also reads it for
    // statuses 3 and 4.
    private String cancelReason; // 取消原因

    //无司机应答计时器控件
    private MyChronometer chronometer;

    private Activity mainActivity;

    // Start and end markers for the trip; the anonymous subclass reads startPoint and endPoint
    // each time it refreshes.
    OverlayManager pointOverlayManager;
    // Polyline for pathPoints; built lazily in showPath.
    OverlayManager pathOverlayManager;

    // Created in initData; the goto button launches it when its install check passes and then
    // closes this screen.
    TaxiMiniProgramLauncher exitHelper;

    UserInfoFragment userInfoFragment;

    // Non-null while the manual-dispatch prompt is open, which keeps onCallTimerTick from opening
    // a second one; the prompt's click handler clears it.
    DialogUtil.TitleMsgDialog dispatchDialog; // 调度提示弹窗

    // Kept across the asynchronous permission request so onPermissionsGranted can dial the number
    // after the user grants access.
    String phoneNumber; // 保存要拨打的手机号

    // 请求定位权限的请求码
    private final int locationRequestCode = 5077;

    //默认位置
    double defaultLat = 29.570045;
    double defaultLng = 106.556901;
    // Coordinates and label used by initMap before any fix arrives, and by setStartLocation when a
    // geocode result has no location.
    String defaultAddress = "重庆市政府";

    @BindView(R.id.toolbar_text_title)
    TextView mTitleText;

    @BindView(R.id.drawer_layout)
    LinearLayout main_drawer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.goto_img)
    ImageButton goto_img;
    // Holds the pin and call area; while it is GONE, onMapStatusChangeFinish ignores map moves, so
    // an order or route view keeps its start point.
    @BindView(R.id.part_MainCenter_Layout_Call)
    RelativeLayout part_Main_center_root;//大头针和发单
    @BindView(R.id.part_MainCenter_View_Center)
    View part_Main_center_view_point;
    @BindView(R.id.part_Main_Text_EmptyTaxi)
    TextView part_Main_center_text_emptyTaxi;//周围车辆数
    @BindView(R.id.part_MainCenter_Text_here)
    TextView part_Main_center_text_here;
    @BindView(R.id.part_Main_Layout_InfoFill)
    RelativeLayout mRootInfoLayout;
    @BindView(R.id.part_Main_Image_CallDriver)
    ImageButton mCallPhone;//打电话按钮
    @BindView(R.id.address_layout)
    LinearLayout mAddressLayout;//地址块
    @BindView(R.id.order_type_layout)
    LinearLayout mOrderTypeLayout;//预约方式
    @BindView(R.id.order_time_layout)
    RelativeLayout mOrderTimeLayout;

    @BindView(R.id.select_time_layout)
    LinearLayout selectTimeLayout;
    @BindView(R.id.car_loc_img)
    ImageView mCarLocImg;//司机位置

    @BindView(R.id.now_layout)
    RelativeLayout mNowLayout;//现在按钮
    @BindView(R.id.now_text)
    TextView mNowText;
    @BindView(R.id.now_slider_img)
    ImageView mNowSlider;//下面的小滑块
    @BindView(R.id.order_time_text)
    TextView mOrderTimeText;//预约时间文字
    @BindView(R.id.order_time_slider_img)
    ImageView mOrderTimeSlider;//下面的小滑块

    @BindView(R.id.tips_layout)
    LinearLayout mTipsLayout;
    @BindView(R.id.tips_text)
    TextView mTipsText;
    @BindView(R.id.top_down_arrow_btn)
    ImageButton mTipsArrowBtn;
    @BindView(R.id.call_order_btn)
    Button mCarOrderBtn;
    @BindView(R.id.cancel_order_text)
    TextView mCancelOrderText;
    @BindView(R.id.select_car_title_layout)
    RelativeLayout mSelectCarTitleLayout;
    @BindView(R.id.select_car_back_tv)
    TextView mSelectCarBackText;
    //选择车型布局
    @BindView(R.id.select_car_layout)
    LinearLayout mSelectCarLayout;
    @BindView(R.id.select_time_img)
    ImageView mSelectTimeImg;
    // Its text being empty is read as "no scheduled time chosen" by showSelectCarLayout and
    // makeOrder; the now button clears it.
    @BindView(R.id.use_car_time_text)
    TextView mSelectTimeText;
    @BindView(R.id.select_car_time_text)
    TextView mSelectCarTimeText;
    @BindView(R.id.select_car_title_tv)
    TextView mSelectCarTitleText;
    @BindView(R.id.price_tips_layout)
    LinearLayout mPriceTipsLayout;
    @BindView(R.id.estimate_price_layout)
    LinearLayout mPriceLayout;
    // Car-type pager; predictPrice fills it and a page change updates selectedCarIndex and the
    // price block.
    @BindView(R.id.select_car_viewpager)
    ViewPager mViewPager;//车型选择器
    @BindView(R.id.traffic_layout)
    LinearLayout mTrafficLayout;//路况按钮布局
    @BindView(R.id.traffic_img)
    ImageButton mTrafficBtn;//路况按钮
    @BindView(R.id.predict_money_text)
    TextView mMoneyText; // 预估费用文本
    // Shown only when the selected estimate has a discount above zero.
    @BindView(R.id.ll_origin_cost)
    LinearLayout mOriginCostLayout; // 原始费用布局
    @BindView(R.id.tv_origin_cost)
    TextView mTvOriginCost;//原始费用
    @BindView(R.id.tv_reduce_cost)
    TextView mTvReduceCost;//抵扣费用
    @BindView(R.id.car_type_and_color)
    TextView mCarBandAndColor; // 车辆品牌及颜色
    @BindView(R.id.select_car_type_text)
    TextView mCarTypeText; // 车型
    @BindView(R.id.person_loc_img)
    ImageButton mLocBtn; // 个人当前位置
    @BindView(R.id.end_address_text)
    TextView mEndAddress;
    @BindView(R.id.gooff_text)
    TextView mGooffText;
    @BindView(R.id.gooff_layout)
    LinearLayout mGooffLayout;
    @BindView(R.id.start_address_text)
    TextView mStartAddressText;
    @BindView(R.id.driver_info_layout)
    LinearLayout mDriverInfoLayout;
    @BindView(R.id.main_driver_name)
    TextView mDriverNameText;
    @BindView(R.id.main_plate_name)
    TextView mPlateNumText;

    /**
     * map状态改变监听
     */
    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        // Marks the map as moving so a bounce that ends mid-drag does not start a nearby-car
        // search or reverse geocode, and stops the pin bounce.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            isMapMoving = true;
            stopJumpAnimation();
        }

        // Reason code 1 during status 5 drops following mode to normal so the map stops recentring
        // on the driver; with a search window open, the same code hides the info window.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            Log.e("TRACE", "reason：" + reason);
            if (reason == 1 && orderStatus == 5) {
                locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                mLocBtn.setBackgroundResource(R.drawable.passenger_loc);
            }
            if (reason == 1 && searchInfoWindow != null) {
                mapHelper.hideInfoWindow();
            }
        }

        // Fires for each step of a map move; while the waiting window exists it posts message 1 so
        // the handler rebuilds the timer window at the start point.
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            if (searchInfoWindow != null) {
                Message message = new Message();
                message.setData(new Bundle());
                message.what = 1;
                infoWindowHandler.sendMessage(message);
            }
        }

        // Runs once the map settles. Only a change of the exact target coordinates counts as a
        // move: it writes the new centre into startPoint, starts the bounce whose end searches
        // cars and reverse geocodes, and replans the route when an end is set.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            isMapMoving = false;
            if (part_Main_center_root.getVisibility() == View.GONE) {
                return;
            }

            // startPoint can still be null here when no fix or address pick has happened yet.
            if (startPoint == null) {
                startPoint = new LocationInfo();
            }

            if (mapStatus.target.latitude != startPoint.getLat() || mapStatus.target.longitude != startPoint.getLng()) {
                //地图有位移
                startPoint.setLat(mapStatus.target.latitude);
                startPoint.setLng(mapStatus.target.longitude);
                startJumpAnimation();
                if (startPoint != null && endPoint != null) {
                    planRoute(startPoint.getLat(), startPoint.getLng(),
                            endPoint.getLat(), endPoint.getLng());
                }
            }
        }
    };

    // 地图移动时重建叫车计时窗口
    Handler infoWindowHandler = new Handler() {
        // Rebuilds the waiting window at the start point. The old chronometer's base is read
        // before the new view replaces it and is set on the new one, so the elapsed time keeps
        // counting rather than restarting from zero.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                searchInfoWindow = null;
                long base = chronometer.getBase();
                chronometer.stop();
                View view = LayoutInflater.from(mainActivity)
                        .inflate(R.layout.search_car_popup, null);
                chronometer = view.findViewById(R.id.timekeeping_chro);
                searchInfoWindow = new InfoWindow(view,
                        new LatLng(startPoint.getLat(), startPoint.getLng()), -100);
                msg.getData();
                mapHelper.showInfoWindow(searchInfoWindow);
                chronometer.setBase(base);
                chronometer.start();
            }
        }
    };

    // Shared by both poll tasks; removeCallbacks takes a task object, so each chain can be
    // cancelled alone.
    Handler pollHandler = new Handler();
    Runnable priceMileageTask = new Runnable() {
        @Override
        public void run() {
            queryPriceMileage();
        }
    };
    // Passes false so repeat polls never re-enter the waiting layout; only explicit calls with
    // true do that.
    Runnable orderStatusTask = new Runnable() {
        @Override
        public void run() {
            queryOrderStatus(false);
        }
    };

    // 叫车计时，每秒回调一次
    IntervalTask callTimer = new IntervalTask(1000L) {
        // Hands each tick to the UI thread, where elapsedSeconds and the views change. The
        // post-increment passes the current count before raising it, so with elapsedSeconds at 0
        // the first tick reports 0, then 1, 2 and so on.
        @Override
        protected void onTick() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCallTimerTick(elapsedSeconds++);
                }
            });
        }
    };

    // Points for the trip polyline; showPath draws it only when there are at least two.
    List<LatLng> pathPoints = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    // Registers for EventBus first so fixes and geocode results posted during setup are not lost.
    // Then it creates the map helper, asks for location permission, sets up the toolbar, the
    // car-type pager (which also starts the config and ad requests) and the map settings.
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        mainActivity = this;

        mapHelper = BaiduMapHelper.create(this, getFragmentManager(), R.id.mapFragment);

        addressResolver = new AddressResolver();
        checkLocationPermission();

        //toolBar相关
        initMainToolbar();
        //初始化预估车型选择器
        initCarTypePager();
        //初始化地图
        initMap();

        exitHelper = new TaxiMiniProgramLauncher();
        exitHelper.init(this);
    }

    /**
     * 大头针跳动动画，结束后查询附近车辆并解析地址
     */
    private void startJumpAnimation() {
        // Built on first use only; the listener below stays attached for every later bounce.
        if (jumpAnimation == null) {
            jumpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_jump);

            jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.i(TAG, "onAnimationStart: ");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.i(TAG, "onAnimationEnd: ");
                    // Searches and geocodes only when the map has stopped, a start point exists
                    // and no route or order is on screen; otherwise the bounce is purely visual.
                    if (!isMapMoving && addressResolver != null && startPoint != null && !inOrder) {
                        searchNearbyCars();
                        addressResolver.reverseGeocode(new LatLng(startPoint.getLat(), startPoint.getLng()),
                                true);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Log.i(TAG, "onAnimationRepeat: ");
                }
            });
        }
        // Each map move restarts the bounce from the beginning.
        part_Main_center_root.startAnimation(jumpAnimation);
    }

    // Called when a drag begins, so the pin stops bouncing; isMapMoving is already true, so an end
    // callback at this point would skip the search.
    private void stopJumpAnimation() {
        if (jumpAnimation != null)
            jumpAnimation.cancel();
        part_Main_center_root.clearAnimation();
    }

    // In the car-selection step, back returns to the home layout through backToLast instead of
    // leaving the screen.
    @Override
    public void onBackPressed() {
        if (mSelectCarLayout.getVisibility() == View.VISIBLE) {
            backToLast();
        } else
            super.onBackPressed();
    }

    // One handler for the listed views, dispatched on the clicked view's id.
    @OnClick({R.id.start_address_layout, R.id.end_address_layout, R.id.use_car_time_text, R.id.call_order_btn
            , R.id.car_loc_img, R.id.person_loc_img, R.id.traffic_img, R.id.now_layout
            , R.id.order_time_layout, 2131297744, R.id.goto_img
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens address search for the destination, seeded with the current fix; the pick
            // returns in onActivityResult under request 107.
            case R.id.end_address_layout:
                startActivityForResult(
                        new Intent(mainActivity, AddressActivity.class)//选择地址页
                                .putExtra("LocationInfo", myLocation)
                        , 107);
                break;

            // Opens address search for the start, seeded with the pin or, with no pin yet, the
            // current fix; the pick returns under request 106, and this fallback makes startPoint
            // share the myLocation object.
            case R.id.start_address_layout:
                if (startPoint == null)
                    startPoint = myLocation;
                startActivityForResult(
                        new Intent(mainActivity,
                                AddressActivity.class)
                                .putExtra("LocationInfo", startPoint)
                        , 106);
                break;

            // During status 5 the button toggles following and normal modes and recentres on the
            // driver; at other times it recentres on the device and reverse geocodes that position
            // to refresh the start.
            case R.id.person_loc_img:
                if (orderStatus == 5) {
                    switch (locationMode) {
                        // 一次点击跟随，再次点击再变成普通模式
                        case NORMAL:
                            locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                            mLocBtn.setBackgroundResource(R.drawable.follow);
                            break;
                        case FOLLOWING:
                            locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                            mLocBtn.setBackgroundResource(R.drawable.passenger_loc);
                            break;
                        default:
                            break;
                    }
                    if (driverPosition != null) {
                        mapHelper.moveTo(new LatLng(driverPosition.lat, driverPosition.lng));
                        moveCarLocMarker(driverPosition);
                    } else {
                        showToast("正在获取司机位置...");
                    }
                } else {
                    moveToMyLocation();
                    if (myLocation != null) {
                        addressResolver.reverseGeocode(new LatLng(myLocation.getLat(), myLocation.getLng()),
                                true);
                    }
                }
                break;

            case R.id.traffic_img:
                toggleTraffic();
                break;
            case R.id.car_loc_img:
                if (driverPosition != null) {
                    mapHelper.moveTo(new LatLng(driverPosition.lat, driverPosition.lng));
                    moveCarLocMarker(driverPosition);
                } else {
                    showToast("正在获取司机位置...");
                }
                break;

            // Switches to a real-time order: useTime becomes the current epoch second and the
            // picked time text is cleared. A new estimate is requested only if a route distance is
            // already known, that is, preMile was set by a route result or a restored order.
            case R.id.now_layout:
                //选择实时单
                mNowText.setTextColor(getResources().getColor(R.color.colorPrimary));
                mOrderTimeText.setTextColor(getResources().getColor(R.color.color_999999));
                mNowSlider.setVisibility(View.VISIBLE);
                mOrderTimeSlider.setVisibility(View.GONE);
                selectTimeLayout.setVisibility(View.GONE);
                useTime = System.currentTimeMillis() / 1000;
                mSelectTimeText.setText("");
                orderType = 1;
                mCarOrderBtn.setText("呼叫专车");

                predictPriceBean.orderType = orderType + "";
                if (predictPriceBean.preMile != null)
                    predictPrice(predictPriceBean);

                break;
            // Switches to a scheduled order without touching useTime; the estimate is refreshed
            // with the new order type, and makeOrder will demand a picked time.
            case R.id.order_time_layout:
                //选择预约单
                mNowText.setTextColor(getResources().getColor(R.color.color_999999));
                mOrderTimeText.setTextColor(getResources().getColor(R.color.colorPrimary));
                mNowSlider.setVisibility(View.GONE);
                mOrderTimeSlider.setVisibility(View.VISIBLE);
                selectTimeLayout.setVisibility(View.VISIBLE);
                orderType = 2;
                mCarOrderBtn.setText("预约专车");

                predictPriceBean.orderType = orderType + "";
                if (predictPriceBean.preMile != null)
                    predictPrice(predictPriceBean);

                break;

            //用车时间选择
            case R.id.use_car_time_text:
                showTimeSelectPopup();
                break;

            //呼叫专车
            case R.id.call_order_btn:
                startCallOrder();
                trackCallOrder();
                break;

            // Closes this screen in both cases; the helper is launched first only when its install
            // check passes.
            case R.id.goto_img:
                if (exitHelper.isWxInstalled(this)) {
                    exitHelper.launch();
                }
                finish();
                break;

            default:
                break;
        }
    }

    // Completes an action that a login check put off: the switch matches the TYPE_ constants
    // passed to isLogin. The passenger is stored from the event, and a null event or null
    // passenger stops here. TYPE_PAY has no case and falls to default.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPage(PassengerEvent event) {
        if (event == null || (passengerInfo = event.passengerInfo) == null) return;
        switch (event.type) {
            case TYPE_CALL_ORDER:
                makeOrder();
                break;
            case TYPE_SETTING:
                startActivity(new Intent(activity, SettingActivity.class)); // 个人设置页面
                break;
            case TYPE_CREDIT:
                startActivity(new Intent(activity, CreditActivity.class)); // 信用额度
                break;
            case TYPE_ORDER_LIST:
                showOrderList();
                break;
            case TYPE_HOME:
                // Back on the home screen after login: drop the ad dialog and check for an order
                // that is still running.
                if (advertisementDialog != null) {
                    advertisementDialog.dismiss();
                }
                queryUnfinishedOrder();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.select_car_time_text)
    void selectCarShowTimePopup() {
        showTimeSelectPopup();
    }

    // Leaves car selection: resets the pager to the first page, clears the end text and the
    // selection layout, then resetHome clears the order id, refreshes nearby cars and stops the
    // timer. predictPrice also calls it when an estimate fails.
    @OnClick(R.id.select_car_back_tv)
    void backToLast() {
        mViewPager.setCurrentItem(0);
        mEndAddress.setText("");//终点清空
        mSelectCarLayout.setVisibility(View.GONE);//车型布局消失
        mSelectCarTitleLayout.setVisibility(View.GONE);//车型返回按钮布局消失
        toolbar.setVisibility(View.VISIBLE);
        resetHome();
        inOrder = false;
        if (myLocation != null) {
            mapHelper.moveTo(new LatLng(myLocation.getLat(), myLocation.getLng()));
        }
    }

    // Collapses the tips panel to its arrow button; stretchTips does the reverse.
    @OnClick(2131297745)
    void shirkTips() {
        mTipsLayout.setVisibility(View.GONE);
        mTipsArrowBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(2131297744)
    void stretchTips() {
        mTipsLayout.setVisibility(View.VISIBLE);
        mTipsArrowBtn.setVisibility(View.GONE);
    }

    // Called by the car-type pager when a card is picked; the popup shows the estimate at
    // selectedCarIndex.
    @Override
    public void onTypeSelected() {
        showEstimatePopup();
    }

    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed, unlike callPhoneNumber. An empty driverMobile opens the dialer with no number.
    @OnClick(R.id.part_Main_Image_CallDriver)
    void callPhone() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + driverMobile))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Cancel prompt for the waiting stage: the cancel button sends an empty reason, which makes
    // cancelOrder take the resetAfterCancel path; the confirm button just closes the prompt if the
    // screen is not finishing.
    @OnClick(R.id.cancel_order_text)
    void cancelOrderClick() {
        final CommonDialog commonDialog = new CommonDialog(mainActivity, CommonDialog.TYPE_DOUBLE);

        commonDialog.show();
        commonDialog.setCancelText("取消行程");

        commonDialog
                .setContentText("再等一会，快为您找到司机了");

        commonDialog.setConfirmText("继续等待");
        commonDialog.setCancelTextColor(R.color.color_666666);
        commonDialog.setCancelClickListener(new CommonDialog.CancelListener() {
            @Override
            public void onCancel() {
                cancelReason = "";
                cancelOrder(currentOrderId);
            }
        });
        commonDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!mainActivity.isFinishing()) {
                    commonDialog.dismiss();
                }
            }
        });
    }

    // The back arrow resets the screen locally when an order id is held and closes the screen
    // otherwise; the reset sends nothing to the server.
    private void initMainToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(currentOrderId)) {
                    resetOrder();
                } else
                    finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.left_arrow_n);
        toolbar.setContentInsetStartWithNavigation(0);

        // Assigns mapHelper again for the same fragment id, after initData has already set it.
        mapHelper = BaiduMapHelper.create(this, getFragmentManager(),
                R.id.mapFragment);

        cancelCallOrderText = findViewById(R.id.part_MainCenter_cancle_callorder);
        cancelCallOrderText.setVisibility(View.VISIBLE);

        // The strike-through paint flag shows the pre-discount price crossed out next to the
        // discounted one.
        mTvOriginCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mapHelper.setLocationEnabled(false);
        mapHelper.setScrollEnabled(true);
        //跳动大头针
        mapHelper.setOnMapStatusChangeListener(mapStatusChangeListener);
        // 不显示实时路况
        mapHelper.setTrafficEnabled(false);
        mTrafficBtn.setBackground(getResources().getDrawable(
                R.drawable.traffic_off));
        mapHelper.zoomTo(15.0F);
        trafficEnabled = false;
        mapHelper.initMapSettings();
        // Holds the same lock as the first-fix block in updateMyLocation, so the default spot is
        // applied only if no fix has cleared isFirstLocation yet.
        synchronized (this) {
            if (isFirstLocation)
                setDefaultLocation(defaultLat, defaultLng, defaultAddress);
        }
    }

    // Writes the given spot into myLocation and startPoint and recentres; when startPoint shares
    // the myLocation object both writes hit the same instance.
    private void setDefaultLocation(double lat, double lng, String address) {
        myLocation.setLat(lat);
        myLocation.setLng(lng);
        myLocation.setAddress(address);
        mapHelper.moveTo(new LatLng(lat, lng));
        if (startPoint == null) {
            startPoint = new LocationInfo();
        }
        startPoint.setLat(lat);
        startPoint.setLng(lng);
        startPoint.setAddress(address);
        mStartAddressText.setText(address);
    }

    /**
     * 回到当前位置，失败时提示打开GPS
     */
    private void moveToMyLocation() {
        // mapHelper reports false when it cannot move to a fix, and the user is then asked to turn
        // on GPS.
        if (!mapHelper.moveToMyLocation()) {
            GpsPromptUtils.showGpsPrompt(this);
        }
    }

    /**
     * 切换路况图层
     */
    private void toggleTraffic() {
        // Flips the traffic layer and keeps the button image and trafficEnabled in step with the
        // map.
        if (trafficEnabled) {
            // 隐藏路况图层
            trafficEnabled = false;
            mTrafficBtn.setBackground(getResources().getDrawable(
                    R.drawable.traffic_off));
            mapHelper.setTrafficEnabled(false);
        } else {
            //显示路况图层
            trafficEnabled = true;
            mTrafficBtn.setBackground(getResources().getDrawable(
                    R.drawable.traffic_on));
            mapHelper.setTrafficEnabled(true);
        }
    }

    // 驾车路线规划，结果通过 RouteEvent 返回
    private void planRoute(double startLat, double startLng, double endLat, double endLng) {
        // Asynchronous; the result comes back to getDriveRouteEvent, where routeInfoMode decides
        // between the route popup and a price estimate.
        mapHelper.searchDrivingRoute(startLat, startLng, endLat, endLng);
    }

    // Sets up the pager and reads launch extras. When the version info carries code 2002 it shows
    // the update dialog and returns at once, so server config, the ad and the unfinished-order
    // check are not loaded.
    private void initCarTypePager() {
        carTypeAdapter = new CarTypePagerAdapter(mainActivity, predictPrices);

        // Three pages kept on each side of the current one, so swiping between nearby car types
        // does not rebuild their views.
        mViewPager.setOffscreenPageLimit(3);

        mPriceTipsLayout.setVisibility(View.VISIBLE);
        mPriceLayout.setVisibility(View.GONE);
        carTypeAdapter.setTypeCallback(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes before any estimate has loaded do not move selectedCarIndex.
                if (predictPrices.size() != 0) {
                    showPredictPrice(position);
                    selectedCarIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(carTypeAdapter);
        mViewPager.setPageTransformer(true, new FadePageTransformer());

        Intent intent = getIntent();
        passengerInfo = (PassengerInfo) intent.getSerializableExtra("passenger_info");

        VersionUpdateInfo versionUpdateInfo = (VersionUpdateInfo) intent.getSerializableExtra(EXTRA_VERSION_UPDATE);
        if (versionUpdateInfo != null && versionUpdateInfo.getCode() == 2002) {
            showVersionUpdate(versionUpdateInfo);
            return;
        }

        // Up to three attempts; loadServerConfig retries only on network errors.
        loadServerConfig(3);
        // Created before loadAdvertisement because that request's finally block calls isShowing on
        // this dialog.
        advertisementDialog = new AdvertisementDialog(activity,
                new AdClickListener(), new RetryClickListener());
        loadAdvertisement();
    }

    // A custom prompt comes before the system request; only "allow" starts the AndPermission
    // request with locationRequestCode, whose denials go to getMultiNo, while "reject" just closes
    // the prompt.
    private void checkLocationPermission() {
        if (!AndPermission.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            final Dialog dialog = new Dialog(this);
            View dialogView = View.inflate(this, R.layout.dialog_msg_2button, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            ((TextView) dialogView.findViewById(R.id.tv_msg))
                    .setText("畅途出行需要获取您的位置信息以便于司机师傅能准确接您上车。建议您将权限设置为“允许”");
            ((Button) dialogView.findViewById(R.id.btn_cancel)).setText("拒绝");
            ((Button) dialogView.findViewById(R.id.btn_ok)).setText("允许");

            ((Button) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((Button) dialogView.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndPermission.with(MainActivity.this)
                            .requestCode(locationRequestCode)
                            .permission("android.permission.ACCESS_FINE_LOCATION")
                            .callback(MainActivity.this)
                            .start();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // Tests only the first permission in the array; when it is missing the whole array is
    // requested and the answer comes through onRequestPermissionsResult.
    private void applyPermission(String[] permission, int permissionCode) {
        Log.i(TAG, "ApplyPermission: ");
        if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mainActivity, permission, permissionCode);
        }
    }

    /**
     * 显示选中车型的预估价格
     *
     * @param position 车型位置
     */
    private void showPredictPrice(int position) {
        // Fills the price block from one estimate entry. The crossed-out row appears only when
        // discountMoney is above zero: with discountMoney 0.0 it is hidden and only totalMoney
        // shows, while with 5.0 the row shows preMoney struck through and the 5.0 deduction.
        if (predictPrices.size() == 0)
            return;
        mPriceTipsLayout.setVisibility(View.GONE);
        mPriceLayout.setVisibility(View.VISIBLE);
        mSelectCarTitleText.setText("选择车型");
        mCarTypeText.setText(predictPrices.get(position).carTypeName);
        mMoneyText.setText(DecimalUtils
                .formatTwoDecimal(predictPrices.get(position).totalMoney));
        // 优惠
        mOriginCostLayout.setVisibility(predictPrices.get(position).discountMoney > 0.0 ?
                View.VISIBLE : View.GONE);
        mTvOriginCost.setText(DecimalUtils.formatTwoDecimal(predictPrices.get(position).preMoney) + "元");
        mTvReduceCost.setText("(券已抵扣" + DecimalUtils.formatTwoDecimal(predictPrices.get(position).discountMoney) + "元)");
    }

    // Shows the dialog at once with the remote ad, then, when Glide has downloaded the picture to
    // a file, stores its local path and shows the ad again so the dialog can use the file.
    private void showAdvertisement() {
        if (advertisement == null) {
            return;
        }

        if (advertisementDialog == null)
            advertisementDialog = new AdvertisementDialog(activity, new AdClickListener(),
                    new RetryClickListener());
        advertisementDialog.show();
        advertisementDialog.showAdvertisement(advertisement);
        Glide.with(activity).asFile().load(advertisement.getPic()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                advertisement.setLocalUrl(resource.getAbsolutePath());
                if (advertisementDialog == null) {
                    advertisementDialog = new AdvertisementDialog(activity, new AdClickListener(),
                            new RetryClickListener());
                }
                advertisementDialog.show();
                advertisementDialog.showAdvertisement(advertisement);
            }
        });
    }

    // The overflow menu's items depend on state at tap time: no order gives four entries
    // (settings, credit, support, orders); an order whose status is not 2, 8 or 10 gives two
    // (details, support); statuses 2, 8 and 10 add a cancel entry for three.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_1, menu);
        final MenuItem item = menu.findItem(R.id.item_1);
        item.setActionView(R.layout.toolbar_action_view_text);
        TextView tv = item.getActionView().findViewById(R.id.toolbar_text);
        tv.setCompoundDrawables(getDrawable2(R.drawable.more_selector), null, null, null);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items;
                if (TextUtils.isEmpty(currentOrderId)) {
                    items = new String[]{"个人设置", "信用额度", "联系客服", "订单列表"};
                } else if (orderStatus != 2 && orderStatus != 8 && orderStatus != 10) {
                    items = new String[]{"行程详情", "联系客服"};
                } else {
                    //司机已接单
                    items = new String[]{"行程详情", "取消行程", "联系客服"};
                }
                // The listener maps positions against the same conditions used to build the list,
                // so position 1 means support in the two-item list and cancel in the three-item
                // list.
                if (menuPopup == null) {
                    menuPopup = new ListPopup(activity, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            menuPopup.dismiss();
                            if (TextUtils.isEmpty(currentOrderId)) {
                                switch (position) {
                                    case 0:
                                        if (isLogin(TYPE_SETTING)) {
                                            startActivity(new Intent(activity, SettingActivity.class)); // 个人设置页面
                                        }
                                        break;
                                    case 1:
                                        if (isLogin(TYPE_CREDIT)) {
                                            startActivity(new Intent(activity, CreditActivity.class)); // 信用额度
                                        }
                                        break;
                                    case 2:
                                        //联系客服
                                        DialogUtil.showTitleMsgDialog(activity, "023-55501234",
                                                "取消", "拨打", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        if (which == 1)
                                                            callPhoneNumber("023-55501234");
                                                    }
                                                });
                                        break;
                                    case 3:
                                        if (isLogin(TYPE_ORDER_LIST)) {
                                            showOrderList();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                switch (position) {
                                    case 0:
                                        //行程详情
                                        startActivityForResult(new Intent(activity, OrderDetailsActivity.class)
                                                .putExtra("order_id", currentOrderId), RC_ORDER_DETAILS);
                                        break;
                                    case 1:
                                        if (orderStatus != 2 && orderStatus != 8 && orderStatus != 10) {
                                            DialogUtil.showTitleMsgDialog(activity, "023-55501234",
                                                    "取消", "拨打", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            if (which == 1)
                                                                callPhoneNumber("023-55501234");
                                                        }
                                                    });
                                        } else {
                                            //取消行程
                                            showCancelReasonDialog();
                                        }
                                        break;
                                    case 2:
                                        //联系客服
                                        DialogUtil.showTitleMsgDialog(activity, "023-55501234",
                                                "取消", "拨打", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        if (which == 1)
                                                            callPhoneNumber("023-55501234");
                                                    }
                                                });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                }
                // Items are swapped in before every showing, since order state can change between
                // taps.
                menuPopup.setItems(Arrays.asList(items)).showAsDropDown(item.getActionView());
            }
        });
        return true;
    }

    // Unregisters from EventBus, stops location updates, drops pending poll runs and cancels the
    // call timer, so no callback reaches this screen after it is gone.
    @Override
    protected void onDestroy() {
        if (EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().unregister(this);
        }
        locationManager.stop();
        locationManager.unregisterListener(locationListener);
        locationManager = null;
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (mapHelper != null) {
            mapHelper.clearOverlays();
        }
        if (pollHandler != null) {
            pollHandler.removeCallbacks(priceMileageTask);
            pollHandler.removeCallbacks(orderStatusTask);
        }
        stopCallTimer();
        super.onDestroy();
    }

    // Location restarts on every resume. With an order held, the map recentres on the start while
    // the status is 1 and on the device otherwise; status 5 forces following mode again.
    @Override
    protected void onResume() {
        super.onResume();
        startLocating();
        isForeground = true;
        if (currentOrderId != null && myLocation != null) {
            if (orderStatus == 1) {
                if (startPoint != null)
                    mapHelper.moveTo(new LatLng(startPoint.getLat(),
                            startPoint.getLng()));
            } else {
                mapHelper.moveTo(new LatLng(myLocation.getLat(),
                        myLocation.getLng()));
            }
        }

        if (orderStatus == 5) {
            locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
            mLocBtn.setBackgroundResource(R.drawable.follow);
        }
        MobclickAgent.onResume(this);
    }

    // isForeground lets locationEvent skip nearby-car refreshes while the screen is hidden.
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied calls.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // Each child screen returns on its own request code; the address screens signal success with
    // result code 1 rather than RESULT_OK.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("------------------------------ onActivityResult requestCode = " + requestCode);
        switch (requestCode) {
            case RC_USER_INFO:
                // The profile screen returns all values as strings; sex and birthday go through
                // parseInt and parseLong, which throw NumberFormatException on non-numeric text.
                if (resultCode == RC_USER_INFO) {
                    passengerInfo.email = data.getStringExtra("email");
                    passengerInfo.mobile = data.getStringExtra("mobile");
                    passengerInfo.sex = Integer.parseInt(data.getStringExtra("sex"));
                    passengerInfo.birthday = Long.parseLong(data.getStringExtra("birthday"));
                    passengerInfo.nickname = data.getStringExtra("nickname");
                    passengerInfo.name = data.getStringExtra("name");
                }
                break;
            // An order picked from the list takes over: both pending poll runs are removed so only
            // the new chain starts, and showWaiting is true so a waiting order shows the waiting
            // layout.
            case 105:
                if (Activity.RESULT_OK == resultCode) {
                    currentOrderId = data.getStringExtra("order_id");
                    pollHandler.removeCallbacks(priceMileageTask);
                    pollHandler.removeCallbacks(orderStatusTask);
                    queryOrderStatus(true);
                }
                break;
            // Start-address result. A missing network only raises a toast and the update goes
            // ahead; isFirstLocation is cleared so later fixes do not move the chosen start.
            case 106: // 起点
                if (1 == resultCode) {
                    if (null == NetworkUtil.getActiveNetworkInfo(activity)) {
                        ToastUtil.showToast(activity, "当前无网络连接，请检查网络");
                    }
                    if (data != null) {
                        isFirstLocation = false;
                        startPoint = data.getParcelableExtra("LocationInfo");
                        // The true flag makes the geocode result replace startPoint again through
                        // getGeoCodeInfo, along with areaCode.
                        addressResolver.reverseGeocode(new LatLng(startPoint.getLat(), startPoint.getLng()), true);

                        // With a usable destination already shown, the screen goes straight to the
                        // route and car-selection view; otherwise it only recentres on the new
                        // start.
                        if (endPoint != null && !mEndAddress.getText().equals("")
                                && !mEndAddress.getText().toString().equals("地址获取失败")) {
                            hideNearbyCars();
                            showRoutePoints();
                            showSelectCarLayout();
                            mSelectTimeText.setVisibility(View.VISIBLE);
                        } else {
                            mapHelper.moveTo(new LatLng(startPoint.getLat(), startPoint.getLng()));
                        }
                        mapHelper.moveTo(new LatLng(startPoint.getLat(), startPoint.getLng()));
                        // Replanning here makes a new route result, and with it a new estimate,
                        // follow every start change once an end exists.
                        if (startPoint != null && endPoint != null) {
                            planRoute(startPoint.getLat(), startPoint.getLng(),
                                    endPoint.getLat(), endPoint.getLng());
                        }
                    }
                }
                break;
            // End-address result. The POI name is shown when present, otherwise the address; with
            // neither district nor address the failure text is shown and the method returns
            // without planning a route.
            case 107: // 终点
                if (1 == resultCode) {
                    if (null == NetworkUtil.getActiveNetworkInfo(activity)) {
                        ToastUtil.showToast(activity, "当前无网络连接，请检查网络");
                    }
                    if (data != null) {
                        endPoint = data.getParcelableExtra("LocationInfo");
                        Logger.d(endPoint.toString());
                        if (endPoint.getPoiName().length() > 0) {
                            mEndAddress.setText(endPoint.getPoiName());
                        } else {
                            if (TextUtils.isEmpty(endPoint.getDistrict()) && TextUtils.isEmpty(endPoint.getAddress())) {
                                mEndAddress.setText("地址获取失败");
                                return;
                            }
                            mEndAddress.setText(endPoint.getAddress());
                        }

                        // 清除上一单数据
                        mPriceLayout.setVisibility(View.GONE);
                        mOriginCostLayout.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.INVISIBLE);
                        mPriceTipsLayout.setVisibility(View.VISIBLE);

                        mCarTypeText.setText("");

                        // hideNearbyCars sets routeInfoMode true and showRoutePoints sets it
                        // false, so the route planned below is used for a price estimate.
                        hideNearbyCars();
                        showRoutePoints();
                        mSelectTimeText.setVisibility(View.VISIBLE);
                        showSelectCarLayout();
                        if (startPoint != null && endPoint != null) {
                            planRoute(startPoint.getLat(), startPoint.getLng(),
                                    endPoint.getLat(), endPoint.getLng());
                        }
                    }
                }
                break;
            // After a successful login the returned passenger replaces the stored one and the ad
            // dialog is closed so an unfinished order can be shown.
            case RC_LOGIN: // 网约车主页登录
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null)
                        passengerInfo = (PassengerInfo) data.getSerializableExtra("passenger_info");
                    if (advertisementDialog != null) {
                        advertisementDialog.dismiss();
                    }
                    queryUnfinishedOrder();
                }
                break;
            // Both coupon screens return the same JSON; requestCode is passed on so changeCoupon
            // updates whichever dialog opened the list. An empty result returns without a request.
            case RC_COUPON_COMPLETE:
            case RC_COUPON_UNPAY: // 优惠券列表返回
                if (resultCode == Activity.RESULT_OK) {
                    String couponStr = data.getStringExtra("coupon_info");
                    if (TextUtils.isEmpty(couponStr)) {
                        return;
                    }
                    CouponInfo couponInfo = JSON.parseObject(couponStr,
                            new TypeReference<CouponInfo>() {
                            });
                    changeCoupon(couponInfo.getOrderId(), "" + couponInfo.getCouponId(), requestCode);
                }
                break;
            // isLogin with TYPE_HOME never opens the login screen, so returning from an ad while
            // logged out changes nothing here.
            case RC_ADVERTISEMENT: // 广告页面返回
                Log.i(TAG, "广告页面返回");
                if (isLogin(TYPE_HOME)) {
                    if (advertisementDialog != null) {
                        advertisementDialog.dismiss();
                    }
                    queryUnfinishedOrder();
                }
                break;
            case RC_ORDER_PAY:
            case RC_ORDER_DETAILS:
                // RESULT_LOGIN_EXPIRED from the pay or detail screen runs a login check of type
                // TYPE_PAY.
                if (resultCode == OrderPayActivity.RESULT_LOGIN_EXPIRED) {
                    isLogin(TYPE_PAY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询大头针附近的车辆
     */
    private void searchNearbyCars() {
        // Searches around the pin, not the device fix, and returns before any request when no pin
        // exists yet. The coordinates are labelled bd09ll.
        Map<String, String> map = new HashMap<>();
        if (startPoint == null)
            return;
        map.put("lat", "" + startPoint.getLat());
        map.put("lng", "" + startPoint.getLng());
        map.put("wgs", "bd09ll");

        ApiRequests.selectCarInScope(this, map)
                .execute(new BaseStringCallback(mainActivity, "范围查车") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    SelectCarInScopeData data = new Gson().fromJson(response, SelectCarInScopeData.class);
                    // Code "1" with cars replaces the markers; code "1001" clears the map, shows 0
                    // and the server's message; any other outcome, including code "1" with an
                    // empty list, leaves the old markers in place.
                    if (data.code.equals("1")) {
                        List<CarInfo> info = data.data;
                        if (info != null && info.size() > 0) {
                            nearbyCars = data.data;
                            showNearbyCars(nearbyCars);
                            return;
                        }
                    }
                    if (data.code.equals("1001")) {
                        mapHelper.clearOverlays();
                        part_Main_center_text_emptyTaxi.setText("0");
                        showToast(data.msg);
                    }
                }
            }
        }.setToastOnError(false));
    }

    // Local reset to the home layout after an order ends; it sends nothing to the server.
    // hideHomeLayout clears every overlay before showHomeLayout brings the home views back.
    private void resetOrder() {
        currentOrderId = null;
        inOrder = false;
        mapHelper.setScrollEnabled(true);
        routeInfoMode = false;
        mCarLocImg.setVisibility(View.GONE);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLocBtn.setBackgroundResource(R.drawable.passenger_loc);
        mGooffLayout.setVisibility(View.GONE);
        mSelectCarBackText.setVisibility(View.VISIBLE);
        hideHomeLayout();
        showHomeLayout();
        searchNearbyCars();
    }

    // Also clears every map overlay, so each hide and show cycle starts from an empty map.
    private void hideHomeLayout() {
        part_Main_center_root.setVisibility(View.GONE);
        mAddressLayout.setVisibility(View.GONE);
        mOrderTypeLayout.setVisibility(View.GONE);
        goto_img.setVisibility(View.GONE);
        mDriverInfoLayout.setVisibility(View.GONE);
        mTipsArrowBtn.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.GONE);

        mapHelper.clearOverlays();
    }

    // Restores the order-type switch to match orderType; for a real-time order useTime is reset to
    // the current epoch second and the picked time text is cleared.
    private void showHomeLayout() {
        part_Main_center_root.setVisibility(View.VISIBLE);
        mOrderTypeLayout.setVisibility(View.VISIBLE);
        goto_img.setVisibility(View.VISIBLE);
        mAddressLayout.setVisibility(View.VISIBLE);

        // Bottom margin 0 puts the traffic button back at the bottom edge; the car-selection view
        // uses 280dp and the waiting view 74dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTrafficLayout.getLayoutParams();
        params.setMargins(0, 0, DensityUtils.dp2px(mainActivity, 8.0F), DensityUtils.dp2px(mainActivity, 0.0F));
        mTrafficLayout.setLayoutParams(params);

        if (orderType == 1) {
            //选择实时单
            mNowText.setTextColor(getResources().getColor(R.color.colorPrimary));
            mOrderTimeText.setTextColor(getResources().getColor(R.color.color_999999));
            mNowSlider.setVisibility(View.VISIBLE);
            mOrderTimeSlider.setVisibility(View.GONE);
            selectTimeLayout.setVisibility(View.GONE);
            useTime = System.currentTimeMillis() / 1000;
            mSelectTimeText.setText("");
            orderType = 1;
            mCarOrderBtn.setText("呼叫专车");
            predictPriceBean.orderType = orderType + "";
        } else {
            //选择预约单
            mNowText.setTextColor(getResources().getColor(R.color.color_999999));
            mOrderTimeText.setTextColor(getResources().getColor(R.color.colorPrimary));
            mNowSlider.setVisibility(View.GONE);
            mOrderTimeSlider.setVisibility(View.VISIBLE);
            selectTimeLayout.setVisibility(View.VISIBLE);
            orderType = 2;
            mCarOrderBtn.setText("预约专车");
            predictPriceBean.orderType = orderType + "";
        }
    }

    // Swaps the home controls for the car selector and shows the trip time line: empty
    // mSelectTimeText gives a fixed "now" for real-time orders or a prompt for scheduled ones,
    // otherwise the picked text, clickable to change it.
    private void showSelectCarLayout() {
        mSelectCarLayout.setVisibility(View.VISIBLE);
        mOrderTypeLayout.setVisibility(View.GONE);
        goto_img.setVisibility(View.GONE);
        mAddressLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTrafficLayout.getLayoutParams();
        params.setMargins(0, 0, DensityUtils.dp2px(mainActivity, 8.0F), DensityUtils.dp2px(mainActivity, 280.0F));
        mTrafficLayout.setLayoutParams(params);

        toolbar.setVisibility(View.GONE);
        mSelectCarTitleLayout.setVisibility(View.VISIBLE);
        mSelectCarBackText.setVisibility(View.VISIBLE);
        if (mSelectTimeText.getText().equals("")) {
            if (orderType == 1) {
                mSelectCarTimeText.setText("现在");
                mSelectTimeImg.setVisibility(View.GONE);
                mSelectCarTimeText.setClickable(false);
            } else {
                mSelectCarTimeText.setClickable(true);
                mSelectCarTimeText.setText("请选择预约时间");
                mSelectTimeImg.setVisibility(View.VISIBLE);
            }
        } else {
            mSelectCarTimeText.setClickable(true);
            mSelectCarTimeText.setText(selectedTimeText);
            mSelectTimeImg.setVisibility(View.VISIBLE);
        }
    }

    // Sends the cancel with the current cancelReason; on code "1" an empty reason leads to
    // resetAfterCancel and a picked reason to resetHome, and code "1001" shows the server's
    // message.
    private void cancelOrder(String orderId) {
        if (cancelReasonDialog != null) {
            cancelReasonDialog.dismiss();
        }
        showLoading("正在取消订单...");
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("reason", cancelReason);
        ApiRequests.cancelNetcarOrder(this, map).execute(new BaseStringCallback(mainActivity, "取消订单") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissLoading();
                if (response != null) {
                    BaseResultData data = new Gson().fromJson(response, BaseResultData.class);
                    if (data != null) {
                        if (data.code.equals("1")) {
                            if (cancelReason.equals("")) {
                                resetAfterCancel();
                            } else {
                                resetHome();
                            }
                            showToast("订单已取消");
                        }
                        if (data.code.equals("1001")) {
                            showToast(data.msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
                showToast("订单失败");
            }
        });
    }

    // Nulls the field after dismissing so showLoading creates a fresh dialog next time.
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // Reuses a dialog that is still held, replacing only its message.
    private void showLoading(String showText) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
        }
        loadingDialog.setMessage(showText);
        loadingDialog.show();
    }

    // setContentView runs after show(), so the custom layout replaces the dialog's own content; if
    // the window is null the empty dialog stays open. Each of the six reason buttons stores its
    // string as cancelReason, sends the cancel and logs the reason to analytics.
    private void showCancelReasonDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        cancelReasonDialog = new AlertDialog.Builder(this).create();
        cancelReasonDialog.show();
        Window window = cancelReasonDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.natcar_simple_dialog_cancel_order);
        window.findViewById(R.id.dialog_change_transport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = getResources().getString(R.string.change_transport);
                cancelOrder(currentOrderId);
                trackCancelOrder(getResources().getString(R.string.change_transport));
            }
        });
        window.findViewById(R.id.dialog_no_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = getResources().getString(R.string.not_need_car);
                cancelOrder(currentOrderId);
                trackCancelOrder(getResources().getString(R.string.not_need_car));
            }
        });
        window.findViewById(R.id.dialog_wait_along).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = getResources().getString(R.string.wait_along);
                cancelOrder(currentOrderId);
                trackCancelOrder(getResources().getString(R.string.wait_along));
            }
        });
        window.findViewById(R.id.dialog_not_come).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = getResources().getString(R.string.driver_not_come);
                cancelOrder(currentOrderId);
                trackCancelOrder(getResources().getString(R.string.driver_not_come));
            }
        });
        window.findViewById(R.id.not_contact_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = getResources().getString(R.string.not_contact_driver);
                cancelOrder(currentOrderId);
                trackCancelOrder(getResources().getString(R.string.not_contact_driver));
            }
        });
        window.findViewById(R.id.dialog_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = getResources().getString(R.string.other);
                cancelOrder(currentOrderId);
                trackCancelOrder(getResources().getString(R.string.other));
            }
        });

        window.findViewById(R.id.simple_dialog_tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelReasonDialog != null && cancelReasonDialog.isShowing())
                    cancelReasonDialog.dismiss();
            }
        });
    }

    /**
     * 显示订单完成后的费用弹窗
     *
     * @param priceInfo 计价详情
     */
    private void showOrderComplete(final PriceMileageInfo priceInfo) {
        dismissLoading();
        // The dialog is reused across orders, but its three listeners are set again on each call
        // so they act on the current priceInfo.
        if (priceInfo != null) {
            if (orderCompleteDialog == null) {
                orderCompleteDialog = new OrderCompleteDialog(mainActivity, priceInfo, orderType);
            } else {
                orderCompleteDialog.setPriceInfo(priceInfo);
            }
            orderCompleteDialog.setTitleText("合计消费");
            orderCompleteDialog.setCloseListener(new OrderCompleteDialog.CloseListener() {
                @Override
                public void onCloseClick() {
                    orderCompleteDialog.dismiss();
                }
            });
            orderCompleteDialog.setPayListener(new OrderCompleteDialog.PayListener() {
                @Override
                public void onPayClick(PriceMileageInfo infos) {
                    Intent intent = new Intent(mainActivity, OrderPayActivity.class);
                    intent.putExtra("price_info", priceInfo);
                    intent.putExtra("order_id", priceInfo.orderId);
                    startActivityForResult(intent, RC_ORDER_PAY);
                    orderCompleteDialog.dismiss();
                }
            });

            orderCompleteDialog.setDiscountListener(new OrderCompleteDialog.DiscountListener() {
                @Override
                public void onDiscountClick(PriceMileageInfo mPriceMileageInfo) {
                    // A coupon already applied while no other coupons are available, such as
                    // availableNum 0 with discountMoney 3.0, makes the discount row inert; any
                    // other combination opens the coupon list.
                    if (mPriceMileageInfo.availableNum == 0 && mPriceMileageInfo.discountMoney > 0.0) {
                        return;
                    }
                    startActivityForResult(new Intent(activity, NetCarDisCountListActivity.class)
                            .putExtra("extra_amount", mPriceMileageInfo.orderMoney)
                            .putExtra("order_id", mPriceMileageInfo.orderId)
                            .putExtra("coupon_id", mPriceMileageInfo.couponId), RC_COUPON_COMPLETE);
                }
            });
            orderCompleteDialog.show();
        } else {
            // A null price info shows a plain failure message instead of the fee dialog.
            if (customDialog != null) {
                customDialog.dismiss();
            }
            customDialog = new CustomDialog(mainActivity, CustomDialog.TYPE_MESSAGE)
                    .setCancelText(getString(R.string.Button_Cancel))
                    .setConfirmText(getString(R.string.Button_Confirm))
                    .setTitleText(getString(R.string.Prompt))
                    .setMessage("获取计价详情失败！");
            customDialog.show();
        }
    }

    /**
     * 显示司机及车辆信息
     *
     * @param orderInfo 订单信息
     */
    private void showDriverInfo(NewOrderInfo orderInfo) {
        // Status 10 keeps the driver block hidden while the tips panel is shown. A non-empty name
        // is shortened to its first character plus a title, and an empty one shows nothing.
        mDriverInfoLayout.setVisibility(orderInfo.status == 10 ? View.GONE : View.VISIBLE);
        mTipsArrowBtn.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.VISIBLE);

        String driverName = orderInfo.driverName.length() > 0
                ? orderInfo.driverName.substring(0, 1) + "师傅" : "";
        mDriverNameText.setText(driverName);

        mPlateNumText.setText(orderInfo.license);

        mCarBandAndColor.setText(orderInfo.carBand + " " + orderInfo.carColor);

        mEndAddress.setText("");
    }

    // Returns once the driver block is visible, so the five-second poll fills it only the first
    // time.
    private void showDriverInfoFromPrice(PriceMileageInfo orderInfo) {
        if (mDriverInfoLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        mDriverInfoLayout.setVisibility(orderInfo.status == 10 ? View.GONE : View.VISIBLE);
        mTipsArrowBtn.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.VISIBLE);

        String driverName = orderInfo.driverName;
        if (!TextUtils.isEmpty(driverName)) {
            mDriverNameText.setText(driverName.substring(0, 1) + "师傅");
        }

        mPlateNumText.setText(orderInfo.license);

        mCarBandAndColor.setText(orderInfo.carBand + " " + orderInfo.carColor);

        mEndAddress.setText("");
    }

    // Single-button notice with the driver's reason; confirming only closes it.
    private void showDriverCancelDialog(String reason) {
        final CommonDialog commonDialog = new CommonDialog(mainActivity, CommonDialog.TYPE_SINGLE);
        commonDialog.setContentText("行程由司机取消\n" +
                "原因：" + reason);
        commonDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                commonDialog.dismiss();
            }
        });

        commonDialog.show();
    }

    /**
     * 根据价格里程信息中的订单状态更新页面
     *
     * @param orderInfo 价格里程信息
     */
    private void handlePriceMileage(PriceMileageInfo orderInfo) {
        // Point markers are cleared first so status 5 can add them again fresh on each poll.
        clearPointOverlays();
        // Status handling during the price/mileage poll. Statuses 2, 5, 8 and 10 schedule the
        // next poll. Statuses 3 and 4 hand over to the order-status query. Statuses 6, 7 and 9
        // end tracking. Status 8 also moves the driver marker.
        switch (orderInfo.status) {
            // Plans a route from the driver to the pickup. When this follows showDriverAccepted,
            // hideNearbyCars has set routeInfoMode true, so the result draws the route with its
            // popup instead of re-estimating the price.
            case 2:
                driverState = 1;
                planRoute(orderInfo.lat, orderInfo.lng,
                        startPoint.getLat(),
                        startPoint.getLng());
                updateDriverMarker(orderInfo);
                showDriverInfoFromPrice(orderInfo);
                schedulePriceMileage();
                break;
            // Hands back to the order-status query, which clears the poll state or returns to car
            // selection depending on cancelReason.
            case 3:
                driverState = 0;
                queryOrderStatus(false);
                break;
            case 4:
                driverState = 0;
                queryOrderStatus(false);
                //行程由司机取消
                showDriverCancelDialog(orderInfo.cancelReason);
                break;
            // The ride is under way: map dragging is turned off and overlays are redrawn each
            // poll. The first poll after status 2 switches to following mode once; later polls
            // recentre only while following is still on.
            case 5:
                driverState = 2;
                mapHelper.setScrollEnabled(false);
                mapHelper.clearOverlays();

                if (lastStatus == 2) {
                    locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                    mLocBtn.setBackgroundResource(R.drawable.follow);
                    mapHelper.moveTo(new LatLng(orderInfo.lat, orderInfo.lng));
                }

                if (locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
                    mLocBtn.setBackgroundResource(R.drawable.follow);
                    mapHelper.moveTo(new LatLng(orderInfo.lat, orderInfo.lng));
                }
                // The fee window reads driverPosition before updateDriverMarker runs, so it uses
                // the position from the previous poll.
                showMileMoneyWindow(orderInfo);
                updateDriverMarker(orderInfo);
                drawPathPlan(orderInfo.pathPlan);
                showStartEndMarkers();
                schedulePriceMileage();
                break;
            // The order ends locally first, then the notice's confirm button opens the fee dialog
            // with this poll's price info.
            case 6:
            case 7:
                driverState = 0;
                resetOrder();
                showCompleteTip("行程已由司机选择完成!", orderInfo);
                break;
            case 8:
                driverState = 1;
                updateDriverMarker(orderInfo);
                schedulePriceMileage();
                break;
            case 9: // 行程取消
                driverState = 0;
                onNoDriverResponse(true);
                break;
            case 10:
                driverState = 0;
                schedulePriceMileage();
                break;
            default:
                break;
        }

        // Stored after the switch so the next status 5 poll can tell whether it follows status 2.
        lastStatus = orderInfo.status;
    }

    // Each call adds one delayed run; every poll response schedules at most one follow-up, so a
    // single chain continues until a status stops it or the order id is cleared.
    private void schedulePriceMileage() {
        pollHandler.postDelayed(priceMileageTask, 5000L);
    }

    // Three seconds between order-status polls, shorter than the five-second price/mileage
    // interval.
    private void scheduleOrderStatus() {
        pollHandler.postDelayed(orderStatusTask, 3000L);
    }

    // Rotation is 360 minus twice the reported direction: direction 45 gives 270 degrees.
    private void moveCarLocMarker(PositionInfo positionInfo) {
        if (carLocOverlay != null) {
            ((Marker) carLocOverlay).setPosition(new LatLng(positionInfo.lat,
                    positionInfo.lng));
            ((Marker) carLocOverlay).setRotate((float) (360.0 - positionInfo.direction * 2.0));
        } else {
            carLocOverlay = mapHelper.addCarMarker(positionInfo);
        }
    }

    // Copies the poll's position into driverPosition, which the driver-location button also reads,
    // then replaces the driver marker.
    private void updateDriverMarker(PriceMileageInfo orderInfo) {
        driverPosition.lat = orderInfo.lat;
        driverPosition.lng = orderInfo.lng;
        driverPosition.direction = orderInfo.direction;
        if (driverOverlay != null) {
            driverOverlay.remove();
        }
        driverOverlay = mapHelper.addCarMarker(driverPosition);
    }

    // Both the show and the confirm action are skipped when the screen is finishing.
    private void showCompleteTip(String desc, final PriceMileageInfo orderInfo) {
        final CommonDialog commonDialog = new CommonDialog(this, CommonDialog.TYPE_SINGLE);
        commonDialog.setContentText(desc);
        commonDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!mainActivity.isFinishing()) {
                    commonDialog.dismiss();
                    showOrderComplete(orderInfo);
                }
            }
        });
        if (!mainActivity.isFinishing()) {
            commonDialog.show();
        }
    }

    /**
     * 在地图上显示周边车辆
     *
     * @param info 车辆列表
     */
    private void showNearbyCars(List<CarInfo> info) {
        // Clears all overlays before drawing, so any route or point markers vanish too; the count
        // label shows the list size or 0.
        if (info != null && info.size() != 0) {
            mapHelper.clearOverlays();
            part_Main_center_text_emptyTaxi.setText("" + info.size());
            carOverlays = mapHelper.addCarMarkers(info);
            return;
        }
        mapHelper.clearOverlays();
        part_Main_center_text_emptyTaxi.setText("0");
    }

    // Runs on every resume and registers the same listener each time.
    private void startLocating() {
        locationManager = ((mApplication) getApplication()).locationHelper;
        locationManager.registerListener(locationListener);
        locationManager.start();
        Log.e("TRACE", "开始定位");
    }

    // Builds the polyline manager on first use; with fewer than two points, or when hiding, any
    // drawn line is cleared.
    private void showPath(boolean isShown) {
        if (isShown && pathPoints.size() >= 2) {
            if (pathOverlayManager == null) {
                pathOverlayManager = new OverlayManager(mapHelper) {
                    @Override
                    public List<OverlayOptions> getOverlayOptions() {
                        return Arrays.asList(new OverlayOptions[]{
                                new PolylineOptions()
                                        .color(getColor2(R.color.colorPrimary))
                                        .width(12)
                                        .points(pathPoints)
                        });
                    }
                };
            }
            pathOverlayManager.refresh();
        } else {
            if (pathOverlayManager != null) {
                pathOverlayManager.clear();
            }
        }
    }

    /**
     * 把定位结果保存为当前位置，第一次定位时移动地图并解析地址
     */
    private void updateMyLocation(BDLocation bdLocation) {
        // Copies the fix into myLocation in place, which also moves the start when startPoint
        // shares this object.
        if (myLocation == null) {
            myLocation = new LocationInfo();
        }
        if (bdLocation.getAddress() != null) {
            String ads;
            // An address containing the text "null" is replaced by a generic pickup label; with no
            // address object at all every address field becomes empty.
            if (bdLocation.getAddress().address != null && !bdLocation.getAddress().address.contains("null")) {
                ads = bdLocation.getAddress().address;
            } else {
                ads = "乘车地址";
            }
            myLocation.setAddress(ads);

            myLocation.setDistrict(bdLocation.getAddress().district);
            myLocation.setStreet(bdLocation.getAddress().street);
            myLocation.setStreetNumber(bdLocation.getAddress().streetNumber);
        } else {
            myLocation.setAddress("");
            myLocation.setDistrict("");
            myLocation.setStreet("");
            myLocation.setStreetNumber("");
        }
        myLocation.setCity(bdLocation.getCity());
        myLocation.setProvince(bdLocation.getProvince());
        myLocation.setLat(bdLocation.getLatitude());
        myLocation.setLng(bdLocation.getLongitude());
        // The first POI of the fix supplies the display name; no POIs give an empty name.
        if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
            myLocation.setPoiName(bdLocation.getPoiList().get(0).getName());
        } else {
            myLocation.setPoiName("");
        }

        // Only the first fix recentres the map, reverse geocodes the spot and, if no start exists,
        // makes startPoint share myLocation; address picks and route display clear the flag early.
        synchronized (this) {
            if (isFirstLocation) {
                isFirstLocation = false;
                mapHelper.moveTo(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                addressResolver.reverseGeocode(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), true);
                if (startPoint == null) {
                    startPoint = myLocation;
                    if (TextUtils.isEmpty(startPoint.getPoiName())) {
                        mStartAddressText.setText(myLocation.getAddress());
                    } else {
                        mStartAddressText.setText(myLocation.getPoiName());
                    }
                }
            }
        }

        Log.e("bdLocation"
                , "==" + bdLocation.getLatitude()
                        + "==" + bdLocation.getLongitude()
                        + "==" + bdLocation.getDirection());
        // Every accepted fix updates the position and heading of the my-location marker.
        mapHelper.updateLocation(bdLocation.getLatitude(),
                bdLocation.getLongitude(), bdLocation.getDirection());
    }

    // Created lazily; later calls clear the previous markers and refresh, and the options read
    // startPoint and endPoint at refresh time, so both must be non-null then.
    private void showStartEndMarkers() {
        if (pointOverlayManager == null) {
            pointOverlayManager = new OverlayManager(mapHelper) {
                @Override
                public List<OverlayOptions> getOverlayOptions() {
                    LatLng startLatLng = new LatLng(startPoint.getLat(),
                            startPoint.getLng());
                    LatLng endLatLng = new LatLng(endPoint.getLat(),
                            endPoint.getLng());
                    return Arrays.asList(new OverlayOptions[]{
                            new MarkerOptions()
                                    .position(startLatLng)
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.mipmap.icon_st)),
                            new MarkerOptions()
                                    .position(endLatLng)
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.mipmap.icon_en))
                    });
                }
            };
        } else {
            pointOverlayManager.clear();
        }
        pointOverlayManager.refresh();
    }

    private void clearPointOverlays() {
        if (pointOverlayManager != null) {
            pointOverlayManager.clear();
        }
    }

    // Reached from the permission grant or directly from callPhoneNumber when the permission is
    // already held; dials the number stored before the request.
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_CALL_PHONE) {
            PhoneUtil.call(activity, phoneNumber);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_CALL_PHONE) {
            ToastUtil.showToast(activity, "您需要该权限来拨打电话");
        }
    }

    // Only permissions denied for good open the dialog that leads to the app settings page.
    @PermissionNo(locationRequestCode)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
            commonDialog.show();
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.resetCancelTextColor();
            commonDialog.setContentText(getString(R.string.permissionno_msg1));
            commonDialog.setConfirmText(getString(R.string.Menu_Setting));
            commonDialog.setCancelText(getString(R.string.cancel_));
            commonDialog.setCancelClickListener(new CommonDialog.CancelListener() {
                @Override
                public void onCancel() {
                    if (commonDialog.isShowing()) {
                        commonDialog.dismiss();
                    }
                }
            });
            commonDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // 跳转到应用详情设置页
                    Intent intent = new Intent();
                    intent.setAction(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI opens this app's own details page in system settings.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    if (commonDialog.isShowing()) {
                        commonDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 判断是否已登录，未登录时跳转登录
     *
     * @param type 登录后需要处理的操作类型
     */
    public boolean isLogin(int type) {
        System.out.println("----------------------------- isLogin");
        // Login state comes from two uid prefs and a token. No token, or a token with both uids
        // empty, starts one-key login unless type is TYPE_HOME, and returns false. A non-empty ykx
        // uid hands type to TaxiLoginHelper and also returns false. Only a token, an empty ykx uid
        // and a non-empty netcar uid return true.
        String ykxUid = (String) UserInfoPrefs.getValue(mainActivity, "ykxUserInfo", "ykx_uid", "");
        String netCarUid = (String) UserInfoPrefs.getValue(mainActivity, "ykxUserInfo", "uid", "");
        String token = UserInfoPrefs.getToken(mainActivity);

        System.out.println("---------------------------- ykxUid = " + ykxUid + ", netCarUid = " + netCarUid);
        boolean loggedIn = false;
        // 未登录
        if (StringUtils2.isEmptyObject(token)) {
            if (type != TYPE_HOME) {
                final Intent intent = new Intent(mainActivity, LoginActivity.class);
                intent.putExtra("logintype", "netcar");
                // One-key login success goes straight to the unfinished-order check; failure falls
                // back to the login screen, whose result arrives under RC_LOGIN.
                OneKeyLoginHelper.loginForResult(this, RC_LOGIN, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        queryUnfinishedOrder();
                    }

                    @Override
                    public void onLoginFailed() {
                        startActivityForResult(intent, RC_LOGIN);
                    }

                    @Override
                    public void onFallbackRequired() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        } else if ("".equals(ykxUid) && "".equals(netCarUid)) {
            if (type != TYPE_HOME) {
                final Intent intent = new Intent(mainActivity, LoginActivity.class);
                intent.putExtra("logintype", "netcar");
                OneKeyLoginHelper.loginForResult(this, RC_LOGIN, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        queryUnfinishedOrder();
                    }

                    @Override
                    public void onLoginFailed() {
                        startActivityForResult(intent, RC_LOGIN);
                    }

                    @Override
                    public void onFallbackRequired() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        } else if (!"".equals(ykxUid)) {
            // The caller gets false here, so an action such as makeOrder runs only if a
            // PassengerEvent with this type later reaches setPage.
            new TaxiLoginHelper(mainActivity).loginPassenger(type);
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    // Clears the previous route line before drawing a new one; the overlay object is reused.
    private void drawRoute(DrivingRouteLine routeLine) {
        if (routeOverlay == null) {
            routeOverlay = new MapLocationTracker(mapHelper);
        } else {
            routeOverlay.clear();
        }
        routeOverlay.setRouteLine(routeLine);
        routeOverlay.refresh();
    }

    /**
     * 判断两个日期是否为同一天
     *
     * @param orderCalendar 订单时间
     * @param calendar      当前时间，会被累加 beforeDay 天
     * @param beforeDay     累加的天数
     */
    private boolean isSameDay(Calendar orderCalendar, Calendar calendar, int beforeDay) {
        // Moves the passed calendar forward, so repeated calls build on each other: with offsets
        // 0, 1, 1 the three checks compare against today, tomorrow and the day after.
        calendar.add(Calendar.DAY_OF_YEAR, beforeDay);
        return orderCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && orderCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 预约时间选择
     */
    private void showTimeSelectPopup() {
        // The popup is given the server's lead time; it is 0 until loadServerConfig succeeds.
        PopupWindow popup = new TimeSelectPopup(this, callOrderTimeLimit);
        popup.showAtLocation((View) mainActivity.findViewById(R.id.Main_Content_Root), Gravity.BOTTOM, 0, 0);
        popup.setFocusable(true);
    }

    // Formats in GMT+8 whatever the device's zone; the text goes into the call-order analytics
    // event.
    private String currentTimeText() {
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    // The dialog's only listener closes this screen.
    private void showVersionUpdate(VersionUpdateInfo versionUpdateInfo) {
        new VersionUpdateDialog(activity, versionUpdateInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    // preTime is the duration string stored by predictByRoute or a restored order and is parsed as
    // an int; info.carType comes from the selected estimate.
    private void showEstimatePopup() {
        PredictPriceInfo info = predictPrices.get(selectedCarIndex);
        EstimatePopup popup = new EstimatePopup(this, info, predictPriceBean.preMile,
                Integer.parseInt(predictPriceBean.preTime), orderType, areaCode, info.carType);
        popup.setTitle("预估价格");
        popup.showAtLocation((View) mainActivity.findViewById(R.id.Main_Content_Root), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationEvent(BDLocationEvent event) {
        // Fixes without an address, or whose address contains "null", are ignored entirely and do
        // not advance locationCount.
        if (event != null && !TextUtils.isEmpty(event.bdLocation.getAddress().address)
                && !event.bdLocation.getAddress().address.contains("null")) {
            updateMyLocation(event.bdLocation);
            //每5次定位刷新一次附近车辆，页面在前台时才刷新
            if (locationCount % 5 == 0 && !inOrder && isForeground) {
                searchNearbyCars();
            }
            locationCount++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDriveRouteEvent(RouteEvent event) {
        // routeInfoMode picks the use of each route: drawing it with its info popup, or turning
        // its distance and duration into a price request.
        if (event != null) {
            if (routeInfoMode) {
                showRouteInfo(event.route);
            } else {
                predictByRoute(event.route);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGeoCodeInfo(LocationInfoEvent event) {
        // areaCode is taken from every geocode result, start or end. Start results go through
        // setStartLocation, end results replace endPoint; a null event or location resets the
        // start to the default spot.
        if (event != null && event.locationInfo != null) {
            areaCode = event.locationInfo.getAreaCode();
            if (event.startLocation) {
                setStartLocation(event.locationInfo);
                return;
            }
            endPoint = event.locationInfo;
            return;
        }
        setStartLocation(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectTime(TimeDataEvent event) {
        if (event != null) {
            selectedTime = event.timeData;
            TimeDataEvent.TimeData timeData = event.timeData;
            // The picked text is turned into display form by replacing the hour and minute
            // characters: "14点30分" becomes "14:30 ".
            selectedTimeText = timeData.date.replace("点", ":").replace("分", " ");
            mSelectCarTimeText.setText(selectedTimeText);
            mSelectTimeText.setText(selectedTimeText);
            // The popup's day and hour are China's (GMT+8), whatever the device's zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            calendar.set(Calendar.HOUR_OF_DAY, timeData.hour);
            calendar.set(Calendar.MINUTE, timeData.minute);
            // "今天" adds no days, "明天" one and "后天" two; any other label also stays on today.
            // Seconds and milliseconds are left from the current time.
            if (!timeData.label.contains("今天")) {
                if (timeData.label.contains("明天")) {
                    calendar.add(Calendar.DATE, 1);
                } else if (timeData.label.contains("后天")) {
                    calendar.add(Calendar.DATE, 2);
                }
            }
            // Stored in epoch seconds: tomorrow at 14:30 in GMT+8 becomes that instant's seconds.
            // The estimate is refreshed only when a route distance is already known.
            useTime = calendar.getTimeInMillis() / 1000L;
            predictPriceBean.preOnTime = "" + useTime;
            predictPriceBean.orderType = "" + orderType;
            if (predictPriceBean.preMile != null) {
                predictPrice(predictPriceBean);
            }
            Date time = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            System.out.println();
            Log.e(timeData.label + "====日期===", format.format(time));
        }
    }

    // A forced update (code 2002) posted on the bus opens the same dialog as the launch extra.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVersionUpdateInfo(VersionUpdateInfo event) {
        if (event != null && event.getCode() == 2002) {
            showVersionUpdate(event);
        }
    }

    // Null resets to the default spot; otherwise the label falls back from POI name to an address
    // without "null" to a prompt asking for a start.
    private void setStartLocation(LocationInfo info) {
        if (info == null) {
            setDefaultLocation(defaultLat, defaultLng, defaultAddress);
            return;
        }
        startPoint = info;
        if (!TextUtils.isEmpty(info.getPoiName())) {
            mStartAddressText.setText(info.getPoiName());
            Log.e("@@@@@@", info.getPoiList().toString());
        } else if (!TextUtils.isEmpty(startPoint.getAddress()) && !startPoint.getAddress().contains("null")) {
            mStartAddressText.setText(startPoint.getAddress());
        } else {
            mStartAddressText.setText("请输入您的出发地");
        }
    }

    /**
     * 根据路线距离和时长预估价格
     */
    private void predictByRoute(DrivingRouteLine routeLine) {
        // Stores the route's distance and duration as strings in predictPriceBean, which callOrder
        // reuses later. An unset useTime becomes the current epoch second before the request.
        if (routeLine != null) {
            Log.i("TRACE", "距离：" + routeLine.getDistance() + "-----时长：" + routeLine.getDuration());
            predictPriceBean.preMile = "" + routeLine.getDistance();
            predictPriceBean.preTime = "" + routeLine.getDuration();
            if (useTime == 0L) {
                useTime = System.currentTimeMillis() / 1000L;
            }
            predictPriceBean.preOnTime = "" + useTime;
            predictPriceBean.orderType = "" + orderType;
            predictPrice(predictPriceBean);
        }
    }

    /**
     * 获取广告信息，没有需要展示的广告时查询未完成订单
     */
    private void loadAdvertisement() {
        // Once the ad request settles, the unfinished-order check runs unless the ad dialog takes
        // over, so the two never open together.
        ApiRequests.getHomeAdvert(activity)
                .execute(new BaseStringCallback(mainActivity, "获取广告信息") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");
                    if (code.equals("1")) {
                        NetCarBaseResult<List<Advertisement>> result = JSON.parseObject(
                                response, new TypeReference<NetCarBaseResult<List<Advertisement>>>() {
                                });

                        if (result != null) {
                            // Only the first ad in the list is used.
                            if (result.getData().size() >= 1) {
                                advertisement = result.getData().get(0);
                                String lastId = (String) UserInfoPrefs.getValue(activity,
                                        "advertisement", "ADVERTISEMENTID", "");
                                boolean isShowWindow = true;
                                // 同一个广告每天只展示一次
                                if (("" + advertisement.getId()).equals(lastId)) {
                                    long lastTime = (Long) UserInfoPrefs.getValue(activity,
                                            "advertisement", "advertisement", 1L);
                                    isShowWindow = !DateTimeUtils.isToday(new Date(lastTime));
                                }
                                // Records the id and the show time before opening the dialog, so a
                                // later launch the same day skips it.
                                if (isShowWindow) {
                                    Log.i(TAG, "当前广告id==" + advertisement.getId() + "以前广告id====" + lastId);
                                    UserInfoPrefs.putValue(activity, "advertisement",
                                            "advertisement", System.currentTimeMillis());
                                    UserInfoPrefs.putValue(activity, "advertisement",
                                            "ADVERTISEMENTID", "" + advertisement.getId());
                                    showAdvertisement();
                                } else {
                                    queryUnfinishedOrder();
                                }
                            }
                        } else if (code.equals("1001")) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Covers an empty list or a parse error: with no ad chosen and no dialog open,
                    // the unfinished-order check still runs.
                    if (advertisement == null && !advertisementDialog.isShowing()) {
                        queryUnfinishedOrder();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A connection failure adds a no-network toast; the order check runs for any
                // error.
                if (e.toString().contains("Failed to connect to")) {
                    ToastUtil.showToast(activity, "当前无网络连接，请检查网络");
                }
                queryUnfinishedOrder();
            }
        });
    }

    // Full home reset plus removal of the waiting window and a return to the normal toolbar; used
    // after a cancel with an empty reason.
    private void resetAfterCancel() {
        resetHome();
        if (searchInfoWindow != null) {
            mapHelper.hideInfoWindow();
            searchInfoWindow = null;
        }
        mSelectCarTitleLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    // Returns to the idle home screen. Clearing currentOrderId ends both poll chains, the
    // nearby-car search and recentre refresh the map, and the call timer stops.
    private void resetHome() {
        mSelectCarBackText.setVisibility(View.GONE);
        mGooffLayout.setVisibility(View.GONE);
        mTipsLayout.setVisibility(View.GONE);
        mCancelOrderText.setVisibility(View.GONE);

        hideHomeLayout();
        showHomeLayout();

        inOrder = false;
        routeInfoMode = false;
        mCarLocImg.setVisibility(View.GONE);
        driverMobile = "";
        mEndAddress.setText("");
        currentOrderId = null;

        searchNearbyCars();
        if (myLocation != null) {
            mapHelper.moveTo(new LatLng(myLocation.getLat(),
                    myLocation.getLng()));
        }
        stopCallTimer();
    }

    /**
     * 查询订单状态并在订单信息有变化时更新页面（未被调用）
     */
    private void queryOrderForPay(final String orderId, final PriceMileageInfo priceInfo) {
        // Opens payment only for an order whose payStatus is 0 and status is 7; any other
        // successful result shows a settled toast, and a failed one an error toast.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("ykx_token", UserInfoPrefs.getToken(activity));
        // The mobile number is read from the serialized user info under the "telphone" key; a
        // JSONException leaves it out of the request.
        String json = new Gson().toJson(new TaxiUserInfo(activity, UserInfoPrefs.getBusUserInfo(activity)));
        try {
            map.put("mobile", new JSONObject(json).getString("telphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.getNetcarOrderInfo(this, map).execute(new BaseStringCallback(mainActivity, "查询订单状态") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                if (response != null) {
                    OrderDetailData data = new Gson().fromJson(response, OrderDetailData.class);
                    if (data != null) {
                        NewOrderInfo orderInfo = data.data;
                        if (data.code.equals("1") && orderInfo != null) {
                            Log.e("Trace", "订单状态：" + orderInfo.status + "订单号：" + orderInfo.orderId);
                            if (orderInfo.payStatus == 0 && orderInfo.status == 7) {
                                Intent intent = new Intent(mainActivity, OrderPayActivity.class);
                                intent.putExtra("price_info", priceInfo);
                                intent.putExtra("order_id", priceInfo.orderId);
                                startActivityForResult(intent, RC_ORDER_PAY);
                            } else {
                                ToastUtil.showToast(activity, "订单已结算");
                            }
                        } else {
                            ToastUtil.showToast(activity, "订单异常");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("订单异常");
            }
        }.setToastOnError(false));
    }

    /**
     * 查询订单状态
     *
     * @param showWaiting 是否显示等待应答页面
     */
    private void queryOrderStatus(final boolean showWaiting) {
        // Snapshot of the id at request time; an empty id sends nothing and schedules no retry.
        String orderId = currentOrderId;
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("ykx_token", UserInfoPrefs.getToken(activity));
        String json = new Gson().toJson(new TaxiUserInfo(activity, UserInfoPrefs.getBusUserInfo(activity)));
        try {
            map.put("mobile", new JSONObject(json).getString("telphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.getNetcarOrderInfo(this, map).execute(new BaseStringCallback(mainActivity, "查询订单状态") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                // Checked again on the response because the order may have been reset while the
                // request was in flight.
                if (TextUtils.isEmpty(currentOrderId)) {
                    return;
                }
                if (response != null) {
                    OrderDetailData data = new Gson().fromJson(response, OrderDetailData.class);
                    if (data != null) {
                        NewOrderInfo orderInfo = data.data;
                        if (data.code.equals("1") && orderInfo != null) {
                            Log.e("Trace", "订单状态：" + orderInfo.status + "订单号：" + orderInfo.orderId);
                            // Restores the order into screen state: id, inOrder and status, then
                            // the start and end coordinates, which showInTrip and the marker code
                            // need to be non-null.
                            currentOrderId = orderInfo.orderId;
                            inOrder = true;
                            orderStatus = orderInfo.status;
                            if (startPoint == null) {
                                startPoint = new LocationInfo();
                            }
                            startPoint.setLat(orderInfo.startLat);
                            startPoint.setLng(orderInfo.startLng);
                            mapHelper.moveTo(new LatLng(startPoint.getLat(),
                                    startPoint.getLng()));
                            if (endPoint == null) {
                                endPoint = new LocationInfo();
                            }
                            endPoint.setLat(orderInfo.endLat);
                            endPoint.setLng(orderInfo.endLng);

                            // The waiting layout is entered only on explicit calls with true and
                            // only for status 1 or 10; repeat polls pass false.
                            if ((orderStatus == 1 || orderStatus == 10) && showWaiting) {
                                toolbar.setVisibility(View.GONE);
                                mSelectCarTitleLayout.setVisibility(View.VISIBLE);
                                if (orderStatus == 1 && showWaiting) {
                                    // Rebuilds the departure label from the server's use time in
                                    // GMT+8: the same day gives today, one day later tomorrow, two
                                    // days later the day after; beyond that the label stays unset.
                                    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                                    c.setTimeInMillis(orderInfo.useTime * 1000L);
                                    Calendar nowDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                                    selectedTime = new TimeDataEvent.TimeData();
                                    // isSameDay 会累加 nowDate，依次判断今天、明天、后天
                                    if (isSameDay(c, nowDate, 0)) {
                                        selectedTime.label = "今天";
                                    } else if (isSameDay(c, nowDate, 1)) {
                                        selectedTime.label = "明天";
                                    } else if (isSameDay(c, nowDate, 1)) {
                                        selectedTime.label = "后天";
                                    }
                                    selectedTime.hour = c.get(Calendar.HOUR_OF_DAY);
                                    selectedTime.minute = c.get(Calendar.MINUTE);
                                }
                                showWaitingResponse();
                            }
                            handleOrderStatus(orderInfo);
                        } else {
                            // Any answer other than code "1" with data, like a network error,
                            // retries after three seconds.
                            scheduleOrderStatus();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                scheduleOrderStatus();
            }
        }.setToastOnError(false));
    }

    /**
     * 显示等待司机应答的页面
     */
    private void showWaitingResponse() {
        // Switches from selection to the waiting state: cancel link visible, back link hidden, and
        // for scheduled orders the departure line, where minute 5 prints as "05".
        hideHomeLayout();

        mViewPager.setCurrentItem(0);

        mSelectCarBackText.setVisibility(View.GONE);
        mSelectCarTitleText.setText("等待应答");
        mSelectCarLayout.setVisibility(View.GONE);
        mCancelOrderText.setVisibility(View.VISIBLE);

        if (orderType == 2) {
            mGooffLayout.setVisibility(View.VISIBLE);
            if (selectedTime != null)
                mGooffText.setText(selectedTime.label + " " + selectedTime.hour
                        + ":" + (selectedTime.minute < 10 ? "0" + selectedTime.minute : selectedTime.minute));
        } else {
            mGooffLayout.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTrafficLayout.getLayoutParams();
        params.setMargins(0, 0, DensityUtils.dp2px(mainActivity, 8.0F), DensityUtils.dp2px(mainActivity, 74.0F));
        mTrafficLayout.setLayoutParams(params);

        // The timer window is anchored at startPoint, which must be set before this runs.
        showSearchingWindow(new LatLng(startPoint.getLat(), startPoint.getLng()));
    }

    /**
     * 根据订单状态更新页面
     *
     * @param orderInfo 订单信息
     */
    private void handleOrderStatus(NewOrderInfo orderInfo) {
        // Status 1 keeps the order-status poll going; 2 and 10 hand over to the price/mileage
        // poll; 3 and 4 go home when a reason was picked and back to car selection when it was
        // empty; 5 shows the ride; 7 resets; 8 keeps tracking; 9 means no driver. Statuses not
        // listed end the poll without rescheduling.
        clearPointOverlays();
        currentOrderId = orderInfo.orderId;
        switch (orderInfo.status) {
            case 1:
                scheduleOrderStatus();
                break;
            case 2:
            case 10:
                stopCallTimer();
                showDriverAccepted(orderInfo);
                break;
            case 3:
            case 4: {
                stopCallTimer();
                String reason = cancelReason;
                if (reason != null && !reason.equals("")) {
                    resetHome();
                    break;
                }
                showSelectCarAgain();
                break;
            }
            case 5:
                showInTrip(orderInfo);
                break;
            case 7:
                resetOrder();
                break;
            case 8:
                continueTracking(orderInfo);
                break;
            case 9:
                stopCallTimer();
                onNoDriverResponse(true);
                break;
            default:
                break;
        }
    }

    // The label is the POI name after four spaces; an empty POI name gives a label of spaces only.
    private void addPointTitle(LocationInfo locationInfo) {
        mapHelper.addTextLabel("    " + locationInfo.getPoiName(),
                new LatLng(locationInfo.getLat(), locationInfo.getLng()));
    }

    /**
     * 在地图上标记起点和终点
     */
    private void showRoutePoints() {
        // Puts the trip on the map for car selection. Clearing isFirstLocation stops a late first
        // fix from recentring, inOrder stops nearby-car refreshes, and routeInfoMode false sends
        // the next route result to the price estimate.
        isFirstLocation = false;
        mapHelper.clearOverlays();
        inOrder = true;
        routeInfoMode = false;

        PositionInfo startInfo = new PositionInfo();
        // The start marker is drawn only together with an end point, and showRouteBounds fits both
        // points into view.
        if (endPoint != null) {
            startInfo.lat = startPoint.getLat();
            startInfo.lng = startPoint.getLng();
            mapHelper.addMarker(startInfo, R.drawable.start_point_img);
            addPointTitle(startPoint);
        }

        part_Main_center_root.setVisibility(View.GONE);

        if (endPoint != null) {
            PositionInfo endInfo = new PositionInfo();
            endInfo.lat = endPoint.getLat();
            endInfo.lng = endPoint.getLng();
            mapHelper.addMarker(endInfo, R.drawable.end_point_img);
            addPointTitle(endPoint);
            mapHelper.showRouteBounds(endPoint, startPoint);
        }
    }

    /**
     * 司机已接单
     */
    private void showDriverAccepted(NewOrderInfo orderInfo) {
        // The driver has accepted. The waiting window is dropped and the map cleared;
        // hideNearbyCars leaves routeInfoMode true, so the route planned from the driver's first
        // poll is drawn with its popup.
        hideHomeLayout();
        inOrder = true;
        driverMobile = orderInfo.driverMobile;
        if (startPoint == null) {
            startPoint = new LocationInfo();
            startPoint.setLat(orderInfo.startLat);
            startPoint.setLng(orderInfo.startLng);
        }

        toolbar.setVisibility(View.VISIBLE);
        mCancelOrderText.setVisibility(View.GONE);
        mSelectCarTitleLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTrafficLayout.getLayoutParams();
        params.setMargins(0, 0, DensityUtils.dp2px(mainActivity, 8.0F), DensityUtils.dp2px(mainActivity, 0.0F));
        mTrafficLayout.setLayoutParams(params);

        if (searchInfoWindow != null) {
            searchInfoWindow = null;
        }
        mapHelper.clearOverlays();
        hideNearbyCars();
        showDriverInfo(orderInfo);
        // Starts the five-second price/mileage chain; the order-status chain is not rescheduled
        // for this status, so polling moves to this chain.
        queryPriceMileage();
    }

    /**
     * 行程中
     */
    private void showInTrip(NewOrderInfo orderInfo) {
        // Ride view: map dragging is off and the map starts in normal mode on the driver's
        // reported position. startPoint and endPoint are non-null here because queryOrderStatus
        // fills them before calling handleOrderStatus.
        hideHomeLayout();
        mGooffLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
        driverMobile = orderInfo.driverMobile;
        routeInfoMode = false;
        mapHelper.hideInfoWindow();
        mapHelper.setScrollEnabled(false);
        mLocBtn.setBackgroundResource(R.drawable.passenger_loc);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mapHelper.moveTo(new LatLng(orderInfo.lat, orderInfo.lng));
        showDriverInfo(orderInfo);
        queryPriceMileage();
        drawPathPlan(orderInfo.pathPlan);
        startPoint.setLat(orderInfo.startLat);
        startPoint.setLng(orderInfo.startLng);
        endPoint.setLat(orderInfo.endLat);
        endPoint.setLng(orderInfo.endLng);
        showStartEndMarkers();
    }

    // Keeps the driver's number and restarts the price/mileage poll without changing the layout.
    private void continueTracking(NewOrderInfo orderInfo) {
        hideNearbyCars();
        driverMobile = orderInfo.driverMobile;
        queryPriceMileage();
    }

    // Copies the order's fee breakdown into a price info for the unpaid-order dialog; an order
    // without an id shows nothing.
    private void showUnpayOrder(NewOrderInfo info) {
        if (info != null && info.orderId != null) {
            PriceMileageInfo orderInfo = new PriceMileageInfo();
            orderInfo.discountMoney = info.discountMoney;
            orderInfo.totalMoney = info.totalMoney;
            orderInfo.availableNum = info.availableNum;
            orderInfo.floorMoney = info.floorMoney;
            orderInfo.realMile = info.realMile;
            orderInfo.mileMoney = info.mileMoney;
            orderInfo.startMoney = info.startMoney;
            orderInfo.realTime = info.realTime;
            orderInfo.timeMoney = info.timeMoney;
            orderInfo.longMileMoney = info.longMileMoney;
            orderInfo.longMile = info.longMile;
            orderInfo.waitMoney = info.waitMoney;
            orderInfo.waitDuration = info.waitDuration;
            orderInfo.lowSpeedMoney = info.lowSpeedMoney;
            orderInfo.lowSpeedDuration = info.lowSpeedDuration;
            orderInfo.orderMoney = info.orderMoney;
            orderInfo.orderId = info.orderId;
            orderInfo.couponId = info.couponId;
            showUnpayDialog(orderInfo, "您还有未支付订单");
        }
    }

    // A new dialog replaces the field on every call, so changeCoupon always edits the one shown
    // last. Coupon and pay actions return through RC_COUPON_UNPAY and RC_ORDER_PAY.
    private void showUnpayDialog(PriceMileageInfo priceInfo, String title) {
        orderUnpayDialog = new OrderUnpayDialog(mainActivity, priceInfo, orderType);
        orderUnpayDialog.setCancelListener(new OrderUnpayDialog.CancelListener() {
            @Override
            public void onCancel() {
                orderUnpayDialog.dismiss();
            }
        });
        orderUnpayDialog.setTitleText(title);

        orderUnpayDialog.setDiscountListener(new OrderUnpayDialog.DiscountListener() {
            @Override
            public void onDiscountClick(PriceMileageInfo mPriceMileageInfo) {
                if (mPriceMileageInfo.availableNum == 0 && mPriceMileageInfo.discountMoney > 0.0) {
                    return;
                }
                startActivityForResult(new Intent(activity, NetCarDisCountListActivity.class)
                        .putExtra("extra_amount", mPriceMileageInfo.orderMoney)
                        .putExtra("order_id", mPriceMileageInfo.orderId)
                        .putExtra("coupon_id", mPriceMileageInfo.couponId), RC_COUPON_UNPAY);
            }
        });

        orderUnpayDialog.setPayListener(new OrderUnpayDialog.PayListener() {
            @Override
            public void onPayClick(PriceMileageInfo infos) {
                orderUnpayDialog.dismiss();
                Intent intent = new Intent(mainActivity, OrderPayActivity.class);
                intent.putExtra("price_info", infos);
                intent.putExtra("order_id", infos.orderId);
                startActivityForResult(intent, RC_ORDER_PAY);
            }
        });

        if (!orderUnpayDialog.isShowing()) {
            orderUnpayDialog.show();
        }
    }

    // When isLogin returns false the order is not placed here; the login flow may resume it later
    // through setPage.
    private void startCallOrder() {
        System.out.println("----------------------------- startCallOrder");
        if (isLogin(TYPE_CALL_ORDER))
            makeOrder();
    }

    // Real-time orders use the current epoch second. Scheduled orders need a picked time at least
    // callOrderTimeLimit seconds ahead: with a limit of 1800 and a picked time 1200 seconds away
    // the toast asks for 30 minutes (1800 / 60) and nothing is sent.
    private void makeOrder() {
        System.out.println("----------------------------- mackOrder");

        dismissLoading();
        if (orderType == 1) {
            useTime = System.currentTimeMillis() / 1000;
        } else {
            //预约单 时间为必须参数
            if (mSelectTimeText.getText().length() == 0) {
                showToast("请选择预约时间");
                return;
            }

            long nowDate = System.currentTimeMillis() / 1000;
            Log.e(useTime + "时间戳间隔===", callOrderTimeLimit + "=====现在时间戳=====" + elapsedSeconds);

            if ((useTime - nowDate) < callOrderTimeLimit) {
                showToast("必须提前" + callOrderTimeLimit / 60 + "分钟才能叫车");
                return;
            }
        }
        checkBeforeCallOrder();
    }

    /**
     * 预约单叫单前检查时间冲突，实时单直接叫单
     */
    private void checkBeforeCallOrder() {
        // Real-time orders are placed at once. Scheduled orders first ask the server about an
        // existing trip at that time: "1001" asks whether to book anyway, "1" places the order,
        // any other code shows the message.
        if (orderType == 1) {
            callOrder();
        } else {
            showLoading("正在叫单");
            Map<String, String> map = new HashMap<>();
            map.put("preOnTime", "" + useTime);
            ApiRequests.postConfiguredNetcar(this, map)
                    .execute(new BaseStringCallback(mainActivity, "叫单前检查") {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    dismissLoading();
                    if (response != null) {
                        BaseResultData data = new Gson().fromJson(response, BaseResultData.class);
                        if ("1001".equals(data.code)) {
                            DialogUtil.showTitleMsgDialog(activity,
                                    "您所预约出发的时间点已安排行程\n是否继续预约出行？",
                                    "我再想想", "继续预约",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (which == 1) {
                                                callOrder();
                                            }
                                        }
                                    }).cancelOnTouchOutside(false);
                        } else if ("1".equals(data.code)) {
                            callOrder();
                        } else {
                            showToast(data.msg);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    dismissLoading();
                }
            });
        }
    }

    // Silently does nothing until estimates have loaded. The call point is the device fix, while
    // pickup and drop-off come from the pin and the end point; price, car level, distance and
    // duration come from the selected estimate and predictPriceBean.
    private void callOrder() {
        if (predictPrices.size() == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        CallOrderBean bean = new CallOrderBean();
        bean.orderType = "" + orderType;
        bean.callLat = "" + myLocation.getLat();
        bean.callLng = "" + myLocation.getLng();
        // An address with a POI is sent as "name;address", for example a POI "Station" with
        // address "Main Rd" becomes "Station;Main Rd"; without a POI only the address is sent.
        if (TextUtils.isEmpty(myLocation.getPoiName())) {
            bean.callAddr = myLocation.getAddress();
        } else {
            bean.callAddr = myLocation.getPoiName() + ";" + myLocation.getAddress();
        }
        bean.preNum = "1";
        bean.preOnLat = "" + startPoint.getLat();
        bean.preOnLng = "" + startPoint.getLng();
        if (TextUtils.isEmpty(startPoint.getPoiName())) {
            bean.preOnAddr = startPoint.getAddress();
        } else {
            bean.preOnAddr = startPoint.getPoiName() + ";" + startPoint.getAddress();
        }
        if (endPoint.getPoiName().isEmpty()) {
            bean.preOffAddr = endPoint.getAddress();
        } else {
            bean.preOffAddr = endPoint.getPoiName() + ";" + endPoint.getAddress();
        }
        bean.preOffLat = "" + endPoint.getLat();
        bean.preOffLng = "" + endPoint.getLng();
        bean.preOnTime = "" + useTime;
        bean.preMile = predictPriceBean.preMile;
        bean.preMoney = "" + predictPrices.get(selectedCarIndex).preMoney;
        bean.preDuration = predictPriceBean.preTime;
        bean.areaCode = areaCode;
        bean.carLevel = predictPrices.get(selectedCarIndex).carType;
        map.put("callLat", bean.callLat);
        map.put("callLng", bean.callLng);
        map.put("callAddr", bean.callAddr);
        map.put("preOnLat", bean.preOnLat);
        map.put("preOnLng", bean.preOnLng);
        map.put("preOnAddr", bean.preOnAddr);
        map.put("preOnTime", bean.preOnTime);
        map.put("preNum", bean.preNum);
        map.put("preOffLat", bean.preOffLat);
        map.put("preOffLng", bean.preOffLng);
        map.put("preOffAddr", bean.preOffAddr);
        map.put("orderType", bean.orderType);
        map.put("preMoney", bean.preMoney);
        map.put("preMile", bean.preMile);
        map.put("preDuration", bean.preDuration);
        map.put("carLevel", "" + bean.carLevel);
        map.put("areaCode", "" + bean.areaCode);
        // The parameters are built first, but a zero area code stops the call before the loading
        // dialog or the request.
        if (areaCode == 0) {
            Log.e("TRACE", "行政区编码为空");
            return;
        }
        showLoading("正在叫单");
        ApiRequests.callOrder(this, map)
                .execute(new BaseStringCallback(mainActivity, "叫单V200") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissLoading();
                if (response != null) {
                    CallOrderData data = new Gson().fromJson(response, CallOrderData.class);
                    // Codes "0" and "1001" show the server's message. Any other code shows an
                    // optional message from the data, and only code "1" with an order id starts
                    // the waiting flow.
                    if ("0".equals(data.code)) {
                        showToast(data.msg);
                    } else if (data.code.equals("1001")) {
                        showToast(data.msg);
                    } else {
                        CallOrderData.Data orderData = data.data;
                        if (orderData != null) {
                            try {
                                if (!TextUtils.isEmpty(orderData.msg)) {
                                    showToast(data.data.msg);
                                }
                                if (data.code.equals("1")) {
                                    String newOrderId = data.data.orderId;
                                    if (newOrderId != null) {
                                        currentOrderId = newOrderId;
                                        realAutoAppoint = data.data.realAutoAppoint;
                                        realManualAppoint = data.data.realManualAppoint;
                                        bookAutoAppoint = data.data.bookAutoAppoint;
                                        bookManualAppoint = data.data.bookManualAppoint;
                                        // The monotonic elapsedRealtime clock serves as the
                                        // waiting timer's base, matching the chronometer's own
                                        // clock.
                                        callOrderTime = SystemClock.elapsedRealtime();
                                        mapHelper.moveTo(new LatLng(myLocation.getLat(),
                                                myLocation.getLng()));
                                        queryOrderStatus(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
            }
        });
    }

    /**
     * 订单列表
     */
    public void showOrderList() {
        // The picked order comes back under request 105, which restarts polling for it.
        startActivityForResult(new Intent(activity, OrderListActivity.class)
                .putExtra("page_type", 2), 105);
        onOrderListClosed();
    }

    public void onOrderListClosed() {
    }

    /**
     * 查询未完成订单，没有时查询未支付订单
     */
    private void queryUnfinishedOrder() {
        // Needs both a stored netcar uid and a token; otherwise no request is made.
        if (((String) UserInfoPrefs.getValue(mainActivity, "ykxUserInfo", "uid", "")).equals("")) {
            return;
        }
        String token = UserInfoPrefs.getToken(activity);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ykx_token", token);

        ApiRequests.getUnfinishOrder(this, map)
                .execute(new BaseStringCallback(mainActivity, "获取未完成订单") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                if (response != null) {
                    UnfinishedOrUnpayResultData data = new Gson().fromJson(response, UnfinishedOrUnpayResultData.class);
                    // Restores a running order: start and end are filled only where no point
                    // exists yet, a new end is reverse geocoded with the false flag, and
                    // predictPriceBean and orderType are copied from the order so re-estimates and
                    // timer rules match it.
                    if (data.code.equals("1") && data.data != null) {
                        inOrder = true;
                        hideHomeLayout();
                        NewOrderInfo orderInfo = data.data;
                        currentOrderId = orderInfo.orderId;
                        if (startPoint == null) {
                            startPoint = new LocationInfo();
                            startPoint.setLat(orderInfo.startLat);
                            startPoint.setLng(orderInfo.startLng);
                        }

                        if (endPoint == null) {
                            endPoint = new LocationInfo();
                            endPoint.setLat(orderInfo.endLat);
                            endPoint.setLng(orderInfo.endLng);
                            addressResolver.reverseGeocode(
                                    new LatLng(endPoint.getLat(), endPoint.getLng()),
                                    false);
                        }
                        if (predictPriceBean == null) {
                            predictPriceBean = new PredictPriceBean();
                        }
                        predictPriceBean.preMile = "" + orderInfo.preMile;
                        predictPriceBean.orderType = "" + orderInfo.orderType;
                        predictPriceBean.preOnTime = orderInfo.onTime;
                        predictPriceBean.preTime = "" + orderInfo.preTime;

                        areaCode = orderInfo.areaCode;
                        orderType = orderInfo.orderType;

                        Logger.d("orderInfo.callTime = " + orderInfo.callTime);

                        // 同步计时时间
                        if (orderInfo.callTime > 0L) {
                            callOrderTime = SystemClock.elapsedRealtime()
                                    - (System.currentTimeMillis() - orderInfo.callTime);
                        } else {
                            callOrderTime = 0L;
                        }
                        queryOrderStatus(true);
                    } else {
                        // No running order, so look for one that is still unpaid; true means a
                        // missing unpaid order does not lead on to placing an order.
                        queryUnpayOrder(true);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 查询用户未支付订单
     *
     * @param isCheckUnfinishOrder 是否由查询未完成订单发起
     */
    private void queryUnpayOrder(final boolean isCheckUnfinishOrder) {
        // When no unpaid order exists, a call with false goes on to checkBeforeCallOrder and a
        // call with true stops; an unpaid order opens the payment dialog.
        Map<String, String> map = new HashMap<>();
        map.put("ykx_token", UserInfoPrefs.getToken(activity));
        String json = new Gson().toJson(new TaxiUserInfo(activity, UserInfoPrefs.getBusUserInfo(activity)));
        try {
            map.put("mobile", new JSONObject(json).getString("telphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.getUnpayOrder(this, map)
                .execute(new BaseStringCallback(mainActivity, "获取未支付订单") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                if (response != null) {
                    NewOrderInfo orderInfo = new Gson().fromJson(response, UnfinishedOrUnpayResultData.class).data;
                    if (orderInfo == null) {
                        if (!isCheckUnfinishOrder) {
                            checkBeforeCallOrder();
                        }
                    } else {
                        showUnpayOrder(orderInfo);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 显示叫车中的计时窗口及起终点
     */
    private void showSearchingWindow(LatLng latLng) {
        // Builds the waiting window with a running timer at the given point and draws start and
        // end markers, so startPoint and endPoint must be set.
        View bubbleView = LayoutInflater.from(mainActivity)
                .inflate(R.layout.search_car_popup, null);
        chronometer = bubbleView
                .findViewById(R.id.timekeeping_chro);

        // With no recorded call time the timer counts from now; otherwise it continues from the
        // call time.
        chronometer.setBase(callOrderTime <= 0L ? SystemClock.elapsedRealtime() : callOrderTime);
        chronometer.setFormat("%s");
        chronometer.start();
        Logger.d("mCallOrderTime = " + callOrderTime);

        // Sets the tick counter to whole seconds since the call: a base of 440,000 ms with
        // elapsedRealtime 500,000 ms gives 60. onCallTimerTick compares with ==, so configured
        // points already passed do not fire after a restore.
        elapsedSeconds = callOrderTime > 0L ? (int) (SystemClock.elapsedRealtime() - callOrderTime) / 1000 : 0;
        Logger.d("currTime = " + elapsedSeconds);

        startCallTimer();
        TextView tv = bubbleView
                .findViewById(R.id.info_window_text);

        if (orderType == 1) {
            tv.setText("正在为您寻找车辆");
        } else if (orderType == 2) {
            tv.setText("正在为您预约专车");
        }
        searchInfoWindow = new InfoWindow(bubbleView, latLng, -100);
        mapHelper.showInfoWindow(searchInfoWindow);

        PositionInfo startInfo = new PositionInfo();
        startInfo.lat = startPoint.getLat();
        startInfo.lng = startPoint.getLng();
        mapHelper.addMarker(startInfo, R.drawable.start_point_img);
        mapHelper.moveTo(new LatLng(startInfo.lat, startInfo.lng));
        PositionInfo endInfo = new PositionInfo();
        endInfo.lat = endPoint.getLat();
        endInfo.lng = endPoint.getLng();
        mapHelper.addMarker(endInfo, R.drawable.end_point_img);
    }

    /**
     * 查询司机位置和行程价格里程
     */
    private void queryPriceMileage() {
        // Snapshot of the id at request time; an empty id stops without a request and ends this
        // chain.
        String orderId = currentOrderId;
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The car level is sent as a fixed "1" on every poll.
        map.put("carLevel", "1");
        map.put("ykx_token", UserInfoPrefs.getToken(activity));
        String json = new Gson().toJson(new TaxiUserInfo(activity, UserInfoPrefs.getBusUserInfo(activity)));
        try {
            map.put("mobile", new JSONObject(json).getString("telphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.getDrivingOrder(this, map).execute(new BaseStringCallback(mainActivity, "价格里程") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (TextUtils.isEmpty(currentOrderId))
                    return;
                if (response != null) {
                    PriceMileageData data = new Gson().fromJson(response, PriceMileageData.class);
                    // A usable answer updates the tips text and orderStatus and lets
                    // handlePriceMileage decide whether to poll again; any other outcome, like an
                    // error, retries after five seconds.
                    if (data.code.equals("1")) {
                        PriceMileageInfo info = data.data;
                        if (info != null) {
                            info.orderId = currentOrderId;
                            mTipsText.setText(info.tips);
                            orderStatus = info.status;
                            handlePriceMileage(info);
                            return;
                        }
                    }
                    schedulePriceMileage();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                schedulePriceMileage();
            }
        }.setToastOnError(false));
    }

    // Draws the route and anchors its summary window 10dp from the start point; without a start
    // only the line is drawn.
    private void showRouteInfo(DrivingRouteLine routeLine) {
        if (routeLine != null) {
            drawRoute(routeLine);
            RouteInfoPopup popup = new RouteInfoPopup(this);
            if (startPoint != null) {
                mapHelper.hideInfoWindow();
                Log.e("stLocationInfo", startPoint.getLat() + "==" + startPoint.getLng());
                routeInfoWindow = new InfoWindow(popup.bindRoute(routeLine),
                        new LatLng(startPoint.getLat(), startPoint.getLng()),
                        DensityUtils.dp2px(mainActivity, 10.0F));
                mapHelper.showInfoWindow(routeInfoWindow);
            }
        }
    }

    // Besides removing the car markers it sets routeInfoMode true, which changes how the next
    // route result is used.
    private void hideNearbyCars() {
        routeInfoMode = true;
        if (carOverlays != null) {
            mapHelper.removeOverlays(carOverlays);
        }
    }

    /**
     * 重新显示选择车型页面
     */
    private void showSelectCarAgain() {
        // Back to car selection after a failed or cancelled dispatch. The saved estimate request
        // is sent again without a new route search, and since showRoutePoints runs after
        // hideNearbyCars, routeInfoMode ends false.
        mViewPager.setVisibility(View.VISIBLE);
        mTipsLayout.setVisibility(View.GONE);
        mGooffLayout.setVisibility(View.GONE);
        mCancelOrderText.setVisibility(View.GONE);
        mSelectCarTitleText.setText("选择车型");
        mSelectCarBackText.setVisibility(View.VISIBLE);
        showSelectCarLayout();
        predictPrice(predictPriceBean);
        hideNearbyCars();
        showRoutePoints();
        stopCallTimer();
    }

    /**
     * 行程中司机位置上显示里程、时长和费用
     */
    public void showMileMoneyWindow(PriceMileageInfo info) {
        // Skips the window until driverPosition holds a positive latitude and longitude, so the
        // zeroed starting position shows nothing.
        int realTime = info.realTime;
        double realMile = info.realMile;
        double realMoney = info.realMoney;
        PositionInfo position = driverPosition;
        if (position != null && position.lat > 0.0 && position.lng > 0.0) {
            View view = inflater.inflate(R.layout.popup_mile_money, null);
            TextView mileText = view.findViewById(R.id.pop_mile);
            // Without a predicted distance the text shows metres driven in kilometres: 12345
            // becomes 12.345 before two-decimal formatting. With one, the remaining distance is
            // shown with its value coloured.
            if (TextUtils.isEmpty(info.predictMile)) {
                mileText.setText("已行驶" + DecimalUtils.formatTwoDecimal(realMile / 1000.0) + "公里");
            } else {
                String predictMile = info.predictMile;
                SpannableString string = new SpannableString("距离终点 " + predictMile);
                TextSpanUtils.setForegroundColorByText(string, predictMile, getColor2(R.color.color_ff8400));
                mileText.setText(string);
            }
            TextView timeText = view.findViewById(R.id.pop_time);
            if (TextUtils.isEmpty(info.predictDuration)) {
                // A zero or negative duration is clamped to 0 before formatting.
                timeText.setText("已行驶" + DateUtils.formatDuration(realTime <= 0 ? 0 : realTime));
            } else {
                String predictDuration = info.predictDuration;
                SpannableString string = new SpannableString("预计行驶 " + predictDuration);
                TextSpanUtils.setForegroundColorByText(string, predictDuration, getColor2(R.color.color_ff8400));
                timeText.setText(string);
            }
            ((TextView) view.findViewById(R.id.pop_money)).setText(DecimalUtils.formatTwoDecimal(realMoney) + "元");
            InfoWindow window = new InfoWindow(view, new LatLng(driverPosition.lat, driverPosition.lng), -100);
            mapHelper.showInfoWindow(window);
        }
    }

    // Logs two analytics events; the phone number is attached only when passenger info is known,
    // and the time text is in GMT+8.
    private void trackCallOrder() {
        HashMap<String, String> maps = new HashMap<>();
        if (passengerInfo != null) {
            maps.put("phone", passengerInfo.mobile);
        }
        maps.put("time", currentTimeText());
        MobclickAgent.onEvent(mainActivity, "callordertime");
        MobclickAgent.onEvent(mainActivity, "customliveness", maps);
    }

    // Records the chosen cancel reason, with the phone number when known.
    private void trackCancelOrder(String reason) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("reason", reason);
        if (passengerInfo != null) {
            maps.put("phone", passengerInfo.mobile);
        }
        MobclickAgent.onEvent(mainActivity, "cancelorder", maps);
    }

    /**
     * 更换优惠券
     *
     * @param orderId     订单id
     * @param couponId    优惠券id
     * @param requestCode 优惠券列表的请求码
     */
    private void changeCoupon(final String orderId, String couponId, final int requestCode) {
        // On code "1" the returned totals, coupon id, discount and available count are written
        // into the open dialog's price info and pushed back to the dialog, chosen by requestCode;
        // other codes show the server's message.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("couponId", couponId);
        map.put("ykx_token", UserInfoPrefs.getToken(activity));

        ApiRequests.changeCoupon(activity, map)
                .execute(new BaseStringCallback(mainActivity, "更改优惠券") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                if (response != null) {
                    NetCarBaseResult<CouponInfo> result = JSON.parseObject(response,
                            new TypeReference<NetCarBaseResult<CouponInfo>>() {
                            });
                    if (result != null) {
                        CouponInfo couponInfo = result.getData();
                        if (result.getCode().equals("1") && couponInfo != null) {
                            if (requestCode == RC_COUPON_UNPAY) {
                                if (orderUnpayDialog != null) {
                                    PriceMileageInfo priceInfo = orderUnpayDialog.getPriceInfo();
                                    priceInfo.totalMoney = couponInfo.getTotalMoney();
                                    priceInfo.couponId = couponInfo.getCouponId();
                                    priceInfo.discountMoney = couponInfo.getDiscountMoney();
                                    priceInfo.availableNum = couponInfo.getAvailableNum();
                                    orderUnpayDialog.setPriceInfo(priceInfo);
                                }
                            } else if (requestCode == RC_COUPON_COMPLETE) {
                                if (orderCompleteDialog != null) {
                                    PriceMileageInfo priceInfo = orderCompleteDialog.getPriceInfo();
                                    priceInfo.totalMoney = couponInfo.getTotalMoney();
                                    priceInfo.couponId = couponInfo.getCouponId();
                                    priceInfo.discountMoney = couponInfo.getDiscountMoney();
                                    priceInfo.availableNum = couponInfo.getAvailableNum();
                                    orderCompleteDialog.setPriceInfo(priceInfo);
                                }
                            }
                        } else {
                            showToast(result.getMsg());
                        }
                    } else {
                        showToast("选择优惠券失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("选择优惠券失败");
            }
        }.setToastOnError(false));
    }

    // Any outcome other than code "1" with a non-empty list, whether an error code, empty list,
    // null response or network error, ends in backToLast and returns the screen to home.
    private void predictPrice(PredictPriceBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("preMile", bean.preMile);
        map.put("preTime", bean.preTime);
        map.put("preOnTime", bean.preOnTime);
        map.put("orderType", bean.orderType);
        map.put("areaCode", "" + areaCode);
        map.put("ykx_token", UserInfoPrefs.getToken(activity));
        String json = new Gson().toJson(new TaxiUserInfo(activity, UserInfoPrefs.getBusUserInfo(activity)));
        try {
            map.put("mobile", new JSONObject(json).getString("telphone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.getPredictOrderV104(this, map)
                .execute(new BaseStringCallback(mainActivity, "预估价") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    PredictOrderV104Data data = new Gson().fromJson(response, PredictOrderV104Data.class);
                    if (data.code.equals("1")) {
                        List<PredictPriceInfo> list = data.data;
                        if (list != null && list.size() > 0) {
                            // The new list replaces the old one; with selectedCarIndex 3 and a new
                            // list of two entries, the index falls back to 0 before the price
                            // block and pager are updated.
                            predictPrices = data.data;
                            if (selectedCarIndex >= predictPrices.size()) {
                                selectedCarIndex = 0;
                            }
                            showPredictPrice(selectedCarIndex);
                            carTypeAdapter.setItems(predictPrices);
                            mViewPager.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(selectedCarIndex);
                            return;
                        }
                    }
                    if (data.code.equals("1001")) {
                        showToast(data.msg);
                    }
                }
                backToLast();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (e.toString().contains("Failed to connect to")) {
                    ToastUtil.showToast(activity, "当前无网络连接，请检查网络");
                } else {
                    showToast("价格预估失败");
                }
                backToLast();
            }
        });
    }

    /**
     * 获取服务器配置的叫车相关时间，失败时重试
     *
     * @param retryCount 剩余尝试次数
     */
    private void loadServerConfig(final int retryCount) {
        // Only network errors retry: a count of 3 gives up to three requests. A parsed response,
        // even one with unusable values, stops the retries.
        if (retryCount <= 0) {
            return;
        }
        ApiRequests.getNetcarConfig()
                .execute(new BaseStringCallback(this, "服务器配置时间") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    ServerTimeData data = new Gson().fromJson(response, ServerTimeData.class);
                    if (data != null) {
                        // The lead time and the dispatch and timeout points are all in seconds and
                        // are compared with the timer's tick count.
                        callOrderTimeLimit = data.callOrderTimeLimit;
                        orderTimeout = data.psgOrderTimeout;
                        realAutoTimeout = data.getRealSwitchOn120TimeOut();
                        realManualTimeout = data.getRealSwitchOff180TimeOut();
                        bookManualTimeout = data.getBookManualTimeOut();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                loadServerConfig(retryCount - 1);
            }
        }.setToastOnError(false));
    }

    // Cancelling first keeps a single ticking schedule even when the waiting window is rebuilt.
    private void startCallTimer() {
        callTimer.cancel();
        callTimer.start();
    }

    private void stopCallTimer() {
        callTimer.cancel();
    }

    /**
     * 叫车计时每秒回调，到达配置的时间点时指派、调度或超时
     *
     * @param elapsedTime 发单后经过的秒数
     */
    private void onCallTimerTick(int elapsedTime) {
        // Real-time orders send the auto-assign request at exactly realAutoTimeout and open the
        // dispatch prompt at realManualTimeout; choosing cancel (which 0) reports a timeout and
        // returns to car selection without a tip. Scheduled orders with either flag return before
        // the timeout check.
        System.out.println("叫车倒计时：" + elapsedTime);
        if (orderType == 1) {
            //实时单
            if (realAutoAppoint && elapsedTime == realAutoTimeout) {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", currentOrderId);
                ApiRequests.realSwitchOnTimeout(this, map)
                        .execute(new BaseStringCallback(mainActivity, "实时单-自动指派") {
                        });
            }

            if (realManualAppoint && elapsedTime == realManualTimeout && dispatchDialog == null) {
                dispatchDialog = (DialogUtil.TitleMsgDialog) DialogUtil.showTitleMsgDialog(activity,
                        "附近暂无车\n可为您从较远处调度车辆",
                        "取消叫车", "我要调度", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dispatchDialog = null;
                                if (which == 0) {
                                    reportOrderTimeout();
                                    onNoDriverResponse(false);
                                } else {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("orderId", currentOrderId);
                                    ApiRequests.realSwitchOffTimeout(activity, map).execute(
                                            new BaseStringCallback(mainActivity, "实时单-手动调度") {
                                            });
                                }
                            }
                        }).cancelable(false);
            }
        } else {
            //预约单
            if (bookAutoAppoint) {
                return;
            }

            if (bookManualAppoint) {
                if (elapsedTime == bookManualTimeout) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", currentOrderId);
                    ApiRequests.bookManualSwitchOnTimeout(this, map).execute(
                            new BaseStringCallback(mainActivity, "预约单-手动调度") {
                            });
                }
                return;
            }
        }
        // The timeout fires at orderTimeout and again ten seconds later: with 300 it fires at 300
        // and 310, the second only if the timer is still running; a timeout of 0 disables it.
        if (orderTimeout > 0 && (elapsedTime == orderTimeout || elapsedTime == orderTimeout + 10)) {
            reportOrderTimeout();
            onNoDriverResponse(true);
        }
    }

    // Tells the server the order timed out; both callbacks only run the base handling.
    private void reportOrderTimeout() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", currentOrderId);
        ApiRequests.updateOrderOut(this, map)
                .execute(new BaseStringCallback(mainActivity, "订单超时") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * 无司机应答，回到选择车型页面
     *
     * @param showTip 是否提示
     */
    private void onNoDriverResponse(boolean showTip) {
        // Clearing the order id ends the poll chains. showSelectCarAgain then re-estimates the
        // last trip and stops the timer; the tip is skipped when the passenger cancelled from the
        // dispatch prompt.
        routeInfoMode = false;
        mCarLocImg.setVisibility(View.GONE);

        searchInfoWindow = null;
        currentOrderId = null;
        showSelectCarAgain();
        if (showTip) {
            showToast("暂无司机应答，换个车型试试");
        }

        driverMobile = "";
    }

    // Stores the number first, because the grant arrives later through onPermissionsGranted; when
    // the permission is already held that method is called directly.
    private void callPhoneNumber(String phone) {
        phoneNumber = phone;
        String[] perms = {"android.permission.CALL_PHONE"};
        if (!EasyPermissions.hasPermissions(activity, perms)) {
            EasyPermissions.requestPermissions(this, "您需要该权限来拨打电话", RC_CALL_PHONE, perms);
        } else {
            onPermissionsGranted(RC_CALL_PHONE, Arrays.asList(perms));
        }
    }

    private void drawPathPlan(String pathPlan) {
    }

    /**
     * 广告点击，打开广告链接
     */
    private class AdClickListener implements View.OnClickListener {
        /**
         * Only ads with a URL do anything. Type 1 URLs get a source parameter, joined with "&"
         * when a query string is already present and "?" otherwise. The web screen returns under
         * RC_ADVERTISEMENT, which then checks for an unfinished order.
         */
        @Override
        public void onClick(View v) {
            if (advertisement == null) {
                return;
            }
            if (advertisement.getUrl() != null && !TextUtils.isEmpty(advertisement.getUrl())) {
                String url = advertisement.getUrl();
                if (advertisement.getType() == 1) {
                    if (url.contains("?")) {
                        url = url + "&source=netCar";
                    } else {
                        url = url + "?source=netCar";
                    }
                }
                Intent intent = new Intent(activity,
                        com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity.class);
                intent.putExtra("HttpUrl", url);
                intent.putExtra("H5Type", "" + advertisement.getType());
                intent.putExtra("Title", advertisement.getName());
                startActivityForResult(intent, RC_ADVERTISEMENT);
            }
        }
    }

    /**
     * 关闭广告弹窗后查询未完成订单
     */
    private class RetryClickListener implements View.OnClickListener {
        /**
         * Closing the ad leads straight to the unfinished-order check, as when no ad is shown.
         */
        @Override
        public void onClick(View v) {
            if (advertisementDialog != null) {
                advertisementDialog.dismiss();
            }
            queryUnfinishedOrder();
        }
    }
}
