/*
 * Android bound service that handles passenger-side taxi work: it runs server calls on a shared
 * scheduled thread pool, receives location fixes from the Baidu SDK, and performs reverse
 * geocoding and driving-route searches. Results go back to the UI only as broadcasts, whose action
 * is one of the ACTION_ constants and whose extras carry the data or an error text. Clients bind,
 * take the service from LocalBinder and call its public methods directly. EXECUTOR exists only
 * between onBind and onUnbind, and the geocoder and route search exist only after startLocation,
 * so calls must follow that order. Three ScheduledFuture fields let each repeating job run at most
 * once at a time.
 */
package com.renvitro.mobileticket.nettaxi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.fare.CoordinateConverter2;
import com.renvitro.mobileticket.network2.QueryOrderTask;
import com.renvitro.mobileticket.network2.QueryScopeTaxiTask;
import com.renvitro.mobileticket.network2.QueryUserTask;
import com.renvitro.mobileticket.network2.ResponseParser;
import com.renvitro.mobileticket.network2.SubmitOrderTask;
import com.renvitro.mobileticket.network2.TakeAssessTask;
import com.renvitro.mobileticket.network2.UpdateOrderStatusTask;
import com.renvitro.mobileticket.network2.UploadLocationTask;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.DriverResult;
import com.renvitro.mobileticket.nettaxi.entity.LocationInfo;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The service is its own listener for geocoding and route planning: startLocation registers it,
 * and of the callbacks only onGetReverseGeoCodeResult and onGetDrivingRouteResult do any work.
 */
public class MyService extends Service implements OnGetGeoCoderResultListener,
        OnGetRoutePlanResultListener {
    private static String TAG = "Taxi95128 Service";
    /**
     * These strings are the Intent actions that results are broadcast under, so receivers must
     * register the exact same text, including its case.
     */
    public final static String ACTION_ORDER_WORK = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_WORK";
    public final static String ACTION_ORDER_CURRENT = "com.wby.work.wushenginfo.taxitravel_95128" +
            ".service.ACTION_ORDER_CURRENT";
    public final static String ACTION_ORDER_RESERVE = "com.wby.work.wushenginfo.taxitravel_95128" +
            ".service.ACTION_ORDER_RESERVE";
    public final static String ACTION_ORDER_SEND = "com.wby.work.wushenginfo.taxitravel_95128" +
            ".service.ACTION_ORDER_SEND";
    public final static String ACTION_ORDER_UPDATE = "com.wby.work.wushenginfo.taxitravel_95128" +
            ".service.ACTION_ORDER_UPDATE";
    public final static String ACTION_ORDER_NO_ON_CAR = "com.wby.work.wushenginfo.taxitravel_95128"
            + "" + ".service.ACTION_ORDER_NoOnCar";
    public final static String ACTION_ORDER_TAKE_ASSESS = "com.wby.work.wushenginfo.taxitravel_95128" + ".service.ACTION_ORDER_TAKEASSESS";
    public final static String ACTION_TAXI_SCOPE = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TAXI_SCOPE";
    public final static String ACTION_TAXI_LOCATION = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TAXI_LOCATION";
    public final static String ACTION_TAXI_COLLECT_DRIVER = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TAXI_COLLECTDRIVER";
    public final static String ACTION_TAXI_NAME_ERR = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TAXI_NAMEERR";
    public final static String ACTION_PASSENGER_LOCATION = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_PASSENGER_LOCATION";
    public final static String ACTION_MAP_LOCATION = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_MAP_LOCATION";
    public final static String ACTION_MAP_ROUTE = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_MAP_ROUTE";
    /**
     * Failed lookups are broadcast under this action with "err" appended, which is a separate
     * action, so a receiver needs to register both.
     */
    public final static String ACTION_MAP_REVERSE_GEOCODE = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_MAP_REVERSEGEOCODE";
    public final static String ACTION_TIME_SELECT = "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TIME_SELECT";
    public final static String ACTION_USER_INFO = "com.wby.work.wushenginfo.taxitravel_95128" + ".service.ACTION_USER_INFO";
    /**
     * Stays null until startLocation runs, and is set back to null if construction throws there,
     * so every use checks it first.
     */
    private LocationClient locationClient = null;
    /**
     * Created once with the service and registered on the LocationClient in startLocation.
     */
    private BDLocationListener locationListener = new LocationReceiver2();
    /**
     * Created in startLocation; reverseGeocode dereferences it without a check, so startLocation
     * must run first.
     */
    private GeoCoder geoCoder;
    /**
     * Created in startLocation; searchDrivingRoute uses it without a check, so startLocation must
     * run first.
     */
    private RoutePlanSearch routePlanSearch;
    // 本地服务 IBinder 对象
    private LocalBinder binder = new LocalBinder();
    // 线程池大小
    private static int THREAD_POOL_SIZE = 8;
    // 线程池对象
    static ScheduledExecutorService EXECUTOR;
    // 当前订单轮询任务
    private ScheduledFuture currentOrderFuture;
    // 预约订单轮询任务
    private ScheduledFuture reserveOrderFuture;
    // 位置定时任务
    private ScheduledFuture locationReportFuture;

    /**
     * Forward geocoding is never requested here, so this callback does nothing.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A fresh pool is built on each bind because releaseResources shuts the previous one down
        // when clients unbind.
        EXECUTOR = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        return binder;
    }

    // 上报乘客位置
    public void uploadPassengerLocation(mApplication application, LocationInfo locationInfo) {
        // Without a logged-in user there is no phone number to send, so nothing is uploaded.
        if (application.getTaxiUserInfo() == null){
            return;
        }
        // Server-defined order: phone, an empty second field, coordinate type bd09ll, then
        // longitude before latitude.
        String[] params = new String[]{
                application.getTaxiUserInfo().getPhone(),
                "",
                "bd09ll",
                locationInfo.getLng() + "",
                locationInfo.getLat() + ""
        };
        // The task does the network call on the pool and is handed ACTION_PASSENGER_LOCATION as
        // the action for its result.
        EXECUTOR.execute(new UploadLocationTask(application, params,
                MyService.ACTION_PASSENGER_LOCATION));
    }

    // 收藏司机
    public void collectDriver(final mApplication application, String userPhone, String orderNum, int type) {
        final String[] params = {userPhone, orderNum, type + ""};
        // The blocking server call runs on a pool thread, not the caller's thread, and the result
        // comes back only by broadcast.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = application.getTaxiService().call(
                            getString(R.string.Taxi_SERVICE_METHOD_COLLECTDRIVER),
                            params);
                    Log.i(TAG,"收藏司机: " + res);
                    // A non-zero result means success and is sent under the extra key
                    // "CollectDriver_S"; a zero result is sent under "CollectDriver_F". Both carry
                    // the server's data text.
                    DriverResult driverResult = (DriverResult) ResponseParser.parseResponse(res);
                    if (driverResult != null && driverResult.getResult() != 0) {
                        application.sendBroadcast(
                                new Intent(ACTION_TAXI_COLLECT_DRIVER).putExtra("CollectDriver_S", driverResult.getData()));
                        return;
                    } else if (driverResult != null) {
                        application.sendBroadcast(
                                new Intent(ACTION_TAXI_COLLECT_DRIVER).putExtra("CollectDriver_F", driverResult.getData()));
                        return;
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only when parsing gives null or one of the three caught exceptions
                // occurred; both successful branches return before this line.
                application.sendBroadcast(
                        new Intent(ACTION_TAXI_COLLECT_DRIVER).putExtra("CollectDriver_F", "网络异常！"));
            }
        });
    }


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        Log.i(TAG, "onGetReverseGeoCodeResult: 地址查询");
        if (reverseGeoCodeResult != null &&
                reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Copies address, POI list, coordinates and address details from the result into a
            // LocationInfo, which goes out as the "Map_ReverseGeoCode" extra.
            LocationInfo location = new LocationInfo();
            location.setAddress(reverseGeoCodeResult.getAddress());
            location.setPoiList(reverseGeoCodeResult.getPoiList());
            location.setLat(reverseGeoCodeResult.getLocation().latitude);
            location.setLng(reverseGeoCodeResult.getLocation().longitude);
            location.setProvince(reverseGeoCodeResult.getAddressDetail().province);
            location.setCity(reverseGeoCodeResult.getAddressDetail().city);
            location.setStreetNumber(reverseGeoCodeResult.getAddressDetail().streetNumber);
            location.setStreet(reverseGeoCodeResult.getAddressDetail().street);
            location.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
            String poiName = "";
            // The POI name is the first region's name, or an empty string when the result has no
            // regions.
            if (reverseGeoCodeResult.getPoiRegionsInfoList() != null &&
                    reverseGeoCodeResult.getPoiRegionsInfoList().size() != 0) {
                poiName = reverseGeoCodeResult.getPoiRegionsInfoList().get(0).regionName;
            }
            location.setPoiName(poiName);
            Log.i(TAG, "onGetReverseGeoCodeResult: 地址查询" + reverseGeoCodeResult.getAddress());
            sendBroadcast(new Intent(ACTION_MAP_REVERSE_GEOCODE).
                    putExtra("Map_ReverseGeoCode", location));
        } else {
            Log.i(TAG, "onGetReverseGeoCodeResult: 地址查询Error");
            // Failure carries no extras; receivers detect it only by the "err" suffix on the
            // action.
            sendBroadcast(new Intent(ACTION_MAP_REVERSE_GEOCODE + "err"));
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult != null &&
                drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is sent, even when the search returns several
            // alternatives.
            DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
            sendBroadcast(new Intent(MyService.ACTION_MAP_ROUTE).putExtra("Map_Route",
                    drivingRouteLine));
        } else {
            // Failure uses the same action without the "Map_Route" extra, so receivers tell
            // success from failure by whether that extra is present.
            sendBroadcast(new Intent(MyService.ACTION_MAP_ROUTE));
        }
    }

    /**
     * The only search ever issued is drivingSearch in searchDrivingRoute, so this and the other
     * non-driving route callbacks stay empty.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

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

    /**
     * Android calls this once every client has unbound. All polling, the pool, location updates
     * and the search objects are torn down together.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        releaseResources();
        return super.onUnbind(intent);
    }

    // 绑定服务，返回 Binder 对象
    public class LocalBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }
    }

    // 百度位置监听
    private class LocationReceiver2 implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only fixes with both coordinates strictly positive and not equal to Double.MIN_VALUE
            // are broadcast. For example, a fix at latitude 0.0 or -33.8 is dropped without any
            // broadcast.
            if (location != null && !(location.getLatitude() <= 0.0) && !(location.getLongitude() <= 0.0) &&
                    location.getLatitude() != Double.MIN_VALUE &&
                    location.getLongitude() != Double.MIN_VALUE) {
                Intent intent = new Intent(ACTION_MAP_LOCATION).putExtra("Map_Location", location);
                sendBroadcast(intent);
            }
        }
    }

    // 查询订单
    public void queryWorkOrder(mApplication application) {
        // Nine fields: order way, the user's phone, six empty fields and a literal "5".
        // getTaxiUserInfo must be non-null here, because unlike uploadPassengerLocation this
        // method does not check it.
        String params[] = {
                CoordinateConverter2.OrderWay.value + "",
                application.getTaxiUserInfo().getPhone(),
                "",
                "",
                "",
                "",
                "",
                "",
                "5"
        };
        // The task is handed ACTION_ORDER_WORK as the action for its result.
        EXECUTOR.execute(new QueryOrderTask(application, params, ACTION_ORDER_WORK));
    }

    // 提交未上车
    public void sendNoOnCar(final mApplication application, String orderNum, int type) {
        // Fields are order way, order number and type as text.
        final String[] params = {"" + CoordinateConverter2.OrderWay.value, orderNum, "" + type};
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = application.getTaxiService().call(
                            getString(R.string.Taxi_SERVICE_METHOD_NOONCAR),
                            params);
                    // msg[0] equal to "0" means failure. The server text in msg[1] is used when
                    // present, with the resource error text as a fallback.
                    String[] msg = (String[]) ResponseParser.parseResponse(result);
                    if (msg == null) {
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_ORDER_NO_ON_CAR).putExtra("request_Failure", application
                                .getResources().getString(R.string.Error_SendFailure)));
                    } else if ("0".equals(msg[0])) {
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_ORDER_NO_ON_CAR).putExtra("request_Failure", msg.length > 1 ? msg[1] : application
                                .getResources().getString(R.string.Error_SendFailure)));
                    } else {
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_ORDER_NO_ON_CAR).putExtra("request_Success", msg.length > 1 ? msg[1] : ""));
                    }
                    // Returning here skips the network-failure broadcast below, which only the
                    // caught exceptions reach.
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                application.sendBroadcast(new Intent(MyService
                        .ACTION_ORDER_NO_ON_CAR).putExtra("request_Failure", "链接服务器失败！"));
            }
        });
    }

    // 重新派单
    public void resendOrder(final mApplication application, String orderNum, int type) {
        // Unlike the other order calls, the parameters here start with the order number and carry
        // no order way.
        final String[] params = {orderNum, "" + type};
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = application.getTaxiService().call(
                            getString(R.string.Taxi_SERVICE_METHOD_RESENDORDER),
                            params);
                    String[] msg = (String[]) ResponseParser.parseResponse(result);
                    if (msg == null) {
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_ORDER_SEND).putExtra("SendOrder_Failure", application
                                .getResources().getString(R.string.Error_SendFailure)));
                    } else if ("0".equals(msg[0])) {
                        Log.i(TAG, "submit Order failure");
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_ORDER_SEND).putExtra("SendOrder_Failure", msg.length > 1 ? msg[1] : application
                                .getResources().getString(R.string.Error_SendFailure)));
                    } else {
                        Log.i(TAG, "submit Order success");
                        // The "SendOrder_Success_Re" key tells a resend success apart from other
                        // ACTION_ORDER_SEND results; failures use "SendOrder_Failure".
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_ORDER_SEND).putExtra("SendOrder_Success_Re", msg.length > 1 ? msg[1] : ""));
                    }
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                application.sendBroadcast(new Intent(MyService
                        .ACTION_ORDER_SEND).putExtra("SendOrder_Failure", application
                        .getResources().getString(R.string.Error_SendFailure)));
            }
        });
    }

    // 当前订单轮询
    public void startCurrentOrderPolling(String num) {
        mApplication application = (mApplication) getApplication();
        // If polling is already running the call is ignored even for a different number. Starting
        // with "A" and then "B" keeps polling "A" until cancelCurrentOrderPolling clears the
        // future.
        if (currentOrderFuture != null) {
            return;
        }
        // The user's phone fills both the second and third fields, "0" goes at index 6 and the
        // order number at index 7.
        final String params[] = {
                CoordinateConverter2.OrderWay.value + "", application.getTaxiUserInfo().getPhone(),
                application.getTaxiUserInfo().getPhone(), "", "", "", "0", num, ""
        };
        // The first query runs after 1 s, then each next one 3 s after the previous run ends, so a
        // slow server stretches the interval. If a run throws, later runs are suppressed while the
        // future stays non-null.
        currentOrderFuture = EXECUTOR.scheduleWithFixedDelay(new QueryOrderTask(application,
                params, ACTION_ORDER_CURRENT),
                1, 3, TimeUnit.SECONDS);
    }

    // 预约订单轮询
    public void startReserveOrderPolling(String num) {
        mApplication application = (mApplication) getApplication();
        // Same single-instance guard as current-order polling, but this one polls every 5 s and
        // reports under ACTION_ORDER_RESERVE.
        if (reserveOrderFuture != null) {
            return;
        }
        final String params[] = {
                CoordinateConverter2.OrderWay.value + "", application.getTaxiUserInfo().getPhone(),
                application.getTaxiUserInfo().getPhone(), "", "", "", "0", num, ""
        };
        reserveOrderFuture = EXECUTOR.scheduleWithFixedDelay(new QueryOrderTask(application,
                params, ACTION_ORDER_RESERVE),
                1, 5, TimeUnit.SECONDS);
    }

    // 车牌号有错
    public void reportPlateError(final mApplication application, String orderNum,
                                   String phone, int type) {
        final String[] params = {"" + CoordinateConverter2.OrderWay.value, orderNum,
                phone, "" + type};
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = application.getTaxiService().call(
                            getString(R.string.Taxi_SERVICE_METHOD_NAMEERR),
                            params);
                    Log.i(TAG, "车牌有误：" + result);
                    String[] msg = (String[]) ResponseParser.parseResponse(result);
                    if (msg == null) {
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_TAXI_NAME_ERR).putExtra("NameErr", "提交失败,请检查网络连接..."));
                    } else if ("0".equals(msg[0]) && msg.length > 1) {
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_TAXI_NAME_ERR).putExtra("NameErr", msg[1]));
                    } else {
                        application.sendBroadcast(new Intent(MyService
                                .ACTION_TAXI_NAME_ERR).putExtra("NameErr", "提交成功,我们会尽快核实..."));
                    }
                    return;
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                application.sendBroadcast(new Intent(MyService
                        .ACTION_TAXI_NAME_ERR).putExtra("NameErr", "提交失败,请检查网络连接..."));
            }
        });
    }

    // 启动百度定位
    public void startLocation() {
        try {
            // If the client cannot be built, location updates stay off, but the geocoder and route
            // search below are still created.
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
            locationClient = null;
        }
        LocationClientOption option = new LocationClientOption();
        // 定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回经纬度坐标类型
        option.setCoorType("bd09ll");
        // 定位请求间隔，单位ms
        option.setScanSpan(5000);
        // 使用GPS
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 不允许模拟定位
        option.setEnableSimulateGps(false);
        // 需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 需要地址信息
        option.setIsNeedAddress(true);
        option.setIsNeedAddress(true);
        // 需要POI列表
        option.setIsNeedLocationPoiList(true);
        // The options apply only when the client was created; otherwise they are discarded.
        if (locationClient != null) {
            locationClient.setLocOption(option);
            locationClient.start();
        }

        // 地址查询
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * Restarts the existing client with its earlier options after stopLocation. It does nothing if
     * startLocation never built a client.
     */
    public void resumeLocation() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    public void releaseResources() {
        // The futures are cancelled with interruption before the pool is shut down. shutdownNow
        // then also interrupts running tasks and drops any that are queued.
        if (currentOrderFuture != null) {
            currentOrderFuture.cancel(true);
        }
        if (reserveOrderFuture != null) {
            reserveOrderFuture.cancel(true);
        }
        if (locationReportFuture != null) {
            locationReportFuture.cancel(true);
        }
        if (EXECUTOR != null) {
            EXECUTOR.shutdownNow();
        }
        // Stops location updates but keeps the client, so resumeLocation could start it again.
        stopLocation();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
    }

    // 停止定位
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    // 停止位置定时任务
    public void stopLocationReport() {
        // Clearing the field afterwards lets startLocationReport schedule a new report.
        if (locationReportFuture != null) {
            locationReportFuture.cancel(true);
        }
        locationReportFuture = null;
    }

    // 提交订单
    public void submitOrder(OrderInfo order, String deviceNum) {
        // Twenty fields in server order: the passenger phone appears twice, the taxi type is the
        // first entry of R.array.TaxiType, the coordinate type is bd09ll, and each longitude comes
        // before its latitude.
        String[] params = {
                CoordinateConverter2.OrderWay.value + "",
                order.getPhone(),
                order.getPassengerName(),
                order.getPhone(),
                order.getType() + "",
                getResources().getIntArray(R.array.TaxiType)[0] + "",
                order.getOrderDate(),
                "bd09ll",
                order.getStAddress(),
                order.getStLng() + "",
                order.getStLat() + "",
                order.getEndAddress(),
                order.getEndLng() + "",
                order.getEndLat() + "",
                order.getAreaCode(),
                order.getReserveTime(),
                order.getPassengerNum() + "",
                deviceNum,
                order.getEsTimateMileage() + "",
                order.getEsTimateTime() + ""
        };
        // SubmitOrderTask performs the call and reports the result; this method only queues it.
        EXECUTOR.execute(new SubmitOrderTask((mApplication) getApplication(), params));
    }

    public void refuseOrder(OrderInfo order) {
        // Status "0" with an empty cause; the task also gets the code 4 and the order object.
        String[] params = {
                CoordinateConverter2.OrderWay.value + "",
                order.getPhone(),
                order.getNum(),
                "0",
                ""
        };
        EXECUTOR.execute(new UpdateOrderStatusTask(
                (mApplication) getApplication(),
                params,
                4,
                order
        ));
    }

    public void cancelOrder(OrderInfo order, String cause) {
        // Same layout as refuseOrder, but with status "1", the caller's cause and the code 7.
        String[] params = {
                CoordinateConverter2.OrderWay.value + "",
                order.getPhone(),
                order.getNum(),
                "1",
                cause
        };
        EXECUTOR.execute(new UpdateOrderStatusTask(
                (mApplication) getApplication(),
                params,
                7,
                order
        ));
        // The update is only queued, so the state logged here may still be the value from before
        // the task runs; getCurrentOrder must be non-null.
        Log.i(TAG, "cancelOrder: application 即时订单状态"+((mApplication) getApplication()).getCurrentOrder().getState() );
    }

    public void cancelCurrentOrderPolling() {
        // cancel(true) interrupts a query in flight; resetting the field to null allows
        // startCurrentOrderPolling to schedule again.
        if (currentOrderFuture != null) {
            currentOrderFuture.cancel(true);
        }
        currentOrderFuture = null;
    }

    public void cancelReserveOrderPolling() {
        // Same as cancelCurrentOrderPolling, for the reserve-order future.
        if (reserveOrderFuture != null) {
            reserveOrderFuture.cancel(true);
        }
        reserveOrderFuture = null;
    }

    // 加载指定 URL 的图片
    public void loadIcon(String url, BitmapCallback callback) {
        // OkHttpUtils runs the request itself and hands the bitmap to the callback; this path does
        // not use EXECUTOR.
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void reverseGeocode(LatLng location) {
        // Asynchronous; the answer arrives in onGetReverseGeoCodeResult and is broadcast from
        // there.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    public void searchDrivingRoute(PlanNode stNode, PlanNode endNode) {
        // Asynchronous; the first route line is broadcast by onGetDrivingRouteResult.
        routePlanSearch.drivingSearch(
                new DrivingRoutePlanOption().from(stNode).to(endNode));
    }

    public void onPhoneNumEvent(mApplication application, String phoneNum) {
        // Looks up a user by phone number, using the literal selector "SELECT_TYPE_PHONE" as the
        // second field.
        String params[] = {
                CoordinateConverter2.OrderWay.value + "",
                "SELECT_TYPE_PHONE", phoneNum
        };
        EXECUTOR.execute(new QueryUserTask(
                application,
                params
        ));
    }
    public void sendOrderDesc(OrderInfo order, int rate, String desc){
        // Sends the rating and text for the order number through TakeAssessTask.
        String[] params = new String[]{
                CoordinateConverter2.OrderWay.value+"",
                order.getNum(),
                rate+"",
                desc
        };
        EXECUTOR.execute(new TakeAssessTask((mApplication) getApplication(), params));
    }
    public void queryNearbyTaxi(mApplication application, String coorType, LatLng center, int radius) {
        String[] params = new String[]{
                CoordinateConverter2.OrderWay.value+"",
                application.getTaxiUserInfo()!=null && !application.getTaxiUserInfo().getPhone().isEmpty() ? (application.getTaxiUserInfo().getPhone()+"") : "0",
                coorType,
                center.longitude+"",
                center.latitude+"",
                radius+"",
                application.getResources().getIntArray(R.array.TaxiType)[0]+"",
                application.getResources().getIntArray(R.array.TaxiStatus)[1]+"",
        };
        // The center is also passed to the task separately from the text fields.
        EXECUTOR.execute(new QueryScopeTaxiTask(application,params,center));
    }

    public void startLocationReport(mApplication application, LocationInfo oldLocation, OrderInfo order) {
        // A report that is already running keeps its original parameters; stopLocationReport must
        // be called first to start a new one.
        if (locationReportFuture != null) {
            return;
        }
        // The array is built once here. Without a previous location it carries an empty address
        // and coordinates 0,0. The user info and order must be non-null.
        String[] params = oldLocation != null ?
                new String[] {
                    application.getTaxiUserInfo().getPhone(), order.getNum(),
                    "bd09ll", oldLocation.getAddress(),
                    oldLocation.getLng() + "", oldLocation.getLat() + ""
                } :
                new String[] {
                        application.getTaxiUserInfo().getPhone(), order.getNum(),
                        "bd09ll", "", "" + 0, "" + 0
                } ;
        // Runs 1 s after starting and then 5 s after each upload finishes.
        locationReportFuture = EXECUTOR.scheduleWithFixedDelay(
                new UploadLocationTask(application, params, ACTION_TAXI_LOCATION),
                1, 5, TimeUnit.SECONDS
        );
    }

    public void notifyPhoneNum(String phone, int num) {
    }
}
