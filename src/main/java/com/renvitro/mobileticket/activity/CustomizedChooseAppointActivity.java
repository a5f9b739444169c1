/*
 * Lets the user pick a pick-up or drop-off point on a map, limited to a service area built from
 * the circles, polygons and rectangles of the first station passed in. onCreate reads the intent
 * extras and then initViews draws the area, centres the map and adds one chip per recommended
 * point. After that, three paths rewrite checkedStation: finished map drags go through
 * reverseGeocode, chip taps go through moveToRecommendPoint, and search results arrive in
 * AddressReceiver, which calls showSuggestion or moveToRecommendPoint. The shared fields
 * selectedRecommendPoint and fromSearch decide whether a finished camera move geocodes again, and
 * the confirm button hands checkedStation back through setResult and a broadcast.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData.DataBean.CircleBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData.DataBean.EnclosureBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData.DataBean.PointBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData.DataBean.PolygonBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData.DataBean.RecommendPointBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData.DataBean.RectangleBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData.DataBean.StationBean;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点
 */
public class CustomizedChooseAppointActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills every view field below, so none of them may be used
     * before that call.
     */
    @BindView(R.id.person_loc_img)
    ImageButton IbPersonLocImg;
    @BindView(R.id.iv_point)
    ImageView mIvPoint;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.mv_map)
    MapView mMapView;
    @BindView(R.id.ll_qipao)
    LinearLayout mLlQipao;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.view_qipao)
    View mViewQipao;
    @BindView(R.id.iv_qipao)
    ImageView mIvQipao;
    @BindView(R.id.tv_address_for_qipao)
    TextView mTvAddressForQipao;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;

    @BindView(R.id.tv_address_over)
    TextView mTvAddressOver;

    @BindView(R.id.ll_enter_search)
    LinearLayout mLlEnterSearch;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_start_or_end)
    ImageView mIvStartOrEnd;

    @BindView(R.id.ll_station)
    LinearLayout mLlStation;

    @BindView(R.id.hsv_station)
    HorizontalScrollView mHsvStation;


    private BaiduMap baiduMap;
    /**
     * Filled once by initViews and read again by isInServiceArea for every hit test. If the
     * enclosure is missing, this list stays empty and every point counts as outside the service
     * area.
     */
    private List<OverlayOptions> overlays = new ArrayList<>(); // 围栏覆盖物
    /**
     * Passed to setResult in place of RESULT_OK, so the calling screen must compare against this
     * value.
     */
    public static final int RESULT_CODE = 22; //选点更新结果

    /**
     * Set by initViews and used by the locate button to recentre the map. It stays null when
     * initViews returns early for a missing enclosure.
     */
    private LatLng centerLatLng; // 地图初始中心点

    private AddressReceiver addressReceiver;
    private CloseReceiver closeReceiver;

    /**
     * Points at stationList.get(0) and is changed in place by every selection path; this object is
     * what the confirm button returns.
     */
    private StationBean checkedStation; // 选中站点

    /**
     * A single builder serves every camera move, and each use overwrites its target and sets zoom
     * 16.
     */
    private MapStatus.Builder mapStatusBuilder;

    private boolean IsStartStation; // 是否为起点站
    private boolean endStationIsNull; // 终点站是否为空
    private List<StationBean> stationList;

    private StationBean currentStation;

    /**
     * Replaced by the city from each successful reverse geocode and passed on to the search
     * screen.
     */
    private String city = "重庆";

    private List<RecommendPointBean> recommendList = new ArrayList<>();
    /**
     * Non-null while the map position came from a recommended point; map moves with a reason other
     * than 3 clear it.
     */
    private RecommendPointBean selectedRecommendPoint = null;

    private EnclosureBean enclosure;

    private String bizCode;

    /**
     * True while the map shows a search suggestion, so the end of that camera move does not run
     * reverseGeocode and overwrite the suggestion's text.
     */
    private boolean fromSearch = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_appoint_customized);
        ButterKnife.bind(this);
        // 设置系统状态栏、底部虚拟按键栏不沉浸
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.black)
                .statusBarColor(R.color.greenColor)
                .init();

        // 页面数据初始化
        IsStartStation = getIntent().getBooleanExtra("isStartStation", true);
        // Both flags default to true when the caller leaves them out.
        endStationIsNull = getIntent().getBooleanExtra("endStationIsNull", true);
        // stationList must be present and non-empty, because get(0) is called on it below.
        stationList = (List<StationBean>) getIntent().getSerializableExtra("stationList");
        currentStation = (StationBean) getIntent().getSerializableExtra("currentStation");

        // The recommended point chosen earlier, if any, is restored here so initViews can reopen
        // the map on it.
        if (getIntent().getSerializableExtra("chooseRecommendPoint") == null) {
            selectedRecommendPoint = null;
        } else {
            selectedRecommendPoint = (RecommendPointBean) getIntent().getSerializableExtra("chooseRecommendPoint");
        }
        bizCode = getIntent().getStringExtra("bizCode");


        // Only the first station is used: its points become the chips and its enclosure becomes
        // the service area.
        checkedStation = stationList.get(0);

        if (checkedStation.getPoints() != null && checkedStation.getPoints().size() > 0) {
            recommendList = checkedStation.getPoints();
        } else {
            // When there are no points, the chip row is hidden and recommendList keeps its empty
            // list, so the chip loops do nothing.
            mHsvStation.setVisibility(View.GONE);
        }

        // The start and end modes differ only in pin icon, title, button text and the address-bar
        // icon.
        if (IsStartStation) {
            mIvPoint.setImageResource(R.drawable.icon_top_point);
            mTvTitle.setText("选择上车点");
            mBtnConfirm.setText("确认上车点");

            mIvStartOrEnd.setImageResource(R.drawable.icon_write_order_start);
        } else {
            mIvPoint.setImageResource(R.drawable.icon_bottom_point);
            mTvTitle.setText("选择下车点");
            mBtnConfirm.setText("确认下车点");

            mIvStartOrEnd.setImageResource(R.drawable.icon_write_order_end);
        }

        // 页面点击事件初始化
        mBtnConfirm.setOnClickListener(this);
        mLlEnterSearch.setOnClickListener(this);
        mLlHead.setOnClickListener(this);
        mLlQipao.setOnClickListener(this);
        IbPersonLocImg.setOnClickListener(this);
        // These map settings must run before initViews, which moves the camera and adds overlays.
        baiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop); // 将logo放置右上角
        mapStatusBuilder = new MapStatus.Builder();

        enclosure = stationList.get(0).getEnclosure();

        initViews(); // 初始化地图视图及创建列表视图

        // 注册广播接收器
        addressReceiver = new AddressReceiver();
        closeReceiver = new CloseReceiver();
        // Both action names are built from the package name and the receivers are registered as
        // not exported. onDestroy unregisters both.
        this.registerReceiver(addressReceiver, new IntentFilter(getPackageName() + ".searchAddress"), Context.RECEIVER_NOT_EXPORTED);
        this.registerReceiver(closeReceiver, new IntentFilter(getPackageName() + ".selectStationClose"), Context.RECEIVER_NOT_EXPORTED);
    }

    // 创建列表视图
    private View createStationView(final RecommendPointBean recommendPoint, final int position) {
        // The chip is inflated with no parent. initViews adds chip i as child i of mLlStation, and
        // the click loop below depends on that index match.
        View view = LayoutInflater.from(this).inflate(R.layout.item_appoint_station, null);
        final LinearLayout nameLayout = view.findViewById(R.id.ll_name);
        final TextView nameView = view.findViewById(R.id.tv_name);

        nameView.setText(recommendPoint.getStationName());
        if (selectedRecommendPoint != null) {
            // Matched by station name rather than by object, because the selected point may come
            // back from intent extras as a different instance.
            if (selectedRecommendPoint.getStationName().equals(recommendPoint.getStationName())) {
                nameLayout.setBackgroundResource(R.drawable.btn_50radius_hollow_23ac38);
                nameView.setTextColor(getResources().getColor(R.color.color_23ac38));
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameLayout.setBackgroundResource(R.drawable.btn_50radius_hollow_23ac38);
                nameView.setTextColor(getResources().getColor(R.color.color_23ac38));
                // Clearing fromSearch drops any search-suggestion state; because
                // selectedRecommendPoint is set next, the finished camera move will not geocode
                // again.
                fromSearch = false;
                selectedRecommendPoint = recommendPoint; // 选中拖到地图
                moveToRecommendPoint();

                // Every other chip is greyed by index, so exactly one chip stays highlighted after
                // a tap.
                for (int i = 0; i < recommendList.size(); i++) {
                    if (i != position) {
                        mLlStation.getChildAt(i).findViewById(R.id.ll_name).setBackgroundResource(R.drawable.btn_50radius_hollow_cccccc);
                        TextView textView = mLlStation.getChildAt(i).findViewById(R.id.tv_name);
                        textView.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
            }
        });
        return view;
    }

    // 逆向地址解析
    private void reverseGeocode(LatLng latLng, final boolean isInServiceArea) {
        // 初始化Geo搜索
        final GeoCoder geoCoder = GeoCoder.newInstance();
        // 初始化逆向地理编码查询参数
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        // 设置逆地理编码位置坐标
        reverseGeoCodeOption.location(latLng);
        // 设置查询结果监听者
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            // 返回逆地理编码结果
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null) {
                    // Only the city depends on NO_ERROR; the UI and checkedStation updates below
                    // run for any non-null result, guarded by the POI-list checks.
                    if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        city = reverseGeoCodeResult.getAddressDetail().city;
                    }

                    // Inside the area the confirm button turns green and clickable; outside it
                    // turns grey, is made unclickable and the bubble shows the out-of-range
                    // message.
                    if (isInServiceArea) {
                        mViewQipao.setVisibility(View.VISIBLE);
                        mIvQipao.setVisibility(View.VISIBLE);
                        mBtnConfirm.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
                        mBtnConfirm.setClickable(true);
                        if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                            // The bubble title changes only when the first POI has a non-empty
                            // name; otherwise the previous title stays.
                            if (reverseGeoCodeResult.getPoiList().get(0) != null && reverseGeoCodeResult.getPoiList().get(0).name != null && !reverseGeoCodeResult.getPoiList().get(0).name.equals("")) {
                                mTvAddressForQipao.setText(reverseGeoCodeResult.getPoiList().get(0).name);
                            }
                        }
                        mTvAddressDetail.setVisibility(View.VISIBLE);
                        mTvAddressOver.setVisibility(View.GONE);
                    } else {
                        mViewQipao.setVisibility(View.GONE);
                        mIvQipao.setVisibility(View.GONE);
                        mBtnConfirm.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
                        mBtnConfirm.setClickable(false);
                        mTvAddressForQipao.setText("超出服务范围，请拖动地图到黄色区域内");
                        mTvAddressDetail.setVisibility(View.GONE);
                        mTvAddressOver.setVisibility(View.VISIBLE);
                    }

                    // The first POI name goes to both the address bar and checkedStation. With no
                    // usable name the station name becomes "", while the address bar keeps its old
                    // text.
                    if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0
                            && reverseGeoCodeResult.getPoiList().get(0).name != null && !reverseGeoCodeResult.getPoiList().get(0).name.equals("")) {
                        mTvAddress.setText(reverseGeoCodeResult.getPoiList().get(0).name);
                        checkedStation.setStationName(reverseGeoCodeResult.getPoiList().get(0).name);
                    } else {
                        checkedStation.setStationName("");
                    }



                    // The address follows the same rule, except the detail line is also cleared to
                    // "".
                    if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0
                            && reverseGeoCodeResult.getPoiList().get(0).address != null && !reverseGeoCodeResult.getPoiList().get(0).address.equals("")) {
                        mTvAddressDetail.setText(reverseGeoCodeResult.getPoiList().get(0).address);
                        checkedStation.setStationAddress(reverseGeoCodeResult.getPoiList().get(0).address);
                    } else {
                        mTvAddressDetail.setText("");
                        checkedStation.setStationAddress("");
                    }

                    // 设置地图中心点的经纬度
                    LatLng location = reverseGeoCodeResult.getLocation() != null ? reverseGeoCodeResult.getLocation() : latLng;
                    checkedStation.setStationLat("" + location.latitude);
                    checkedStation.setStationLng("" + location.longitude);
                }
                // Runs for a null result too, so the per-call GeoCoder is always released once its
                // callback fires.
                geoCoder.destroy();
            }
        });

        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    // 当前位置是否在服务区内
    private boolean isInServiceArea(LatLng latLng) {
        // Returns true if the point lies inside any circle or polygon. Rectangles were stored as
        // PolygonOptions, so the polygon branch covers them too. The loop does not stop early, and
        // an empty list gives false.
        boolean isIn = false;
        for (OverlayOptions overlayOptions : overlays) {
            if (overlayOptions instanceof PolygonOptions) {
                if (SpatialRelationUtil.isPolygonContainsPoint(((PolygonOptions) overlayOptions).getPoints(), latLng)) {
                    isIn = true;
                }
            }
            if (overlayOptions instanceof CircleOptions) {
                if (SpatialRelationUtil.isCircleContainsPoint(((CircleOptions) overlayOptions).getCenter(), ((CircleOptions) overlayOptions).getRadius(), latLng)) {
                    isIn = true;
                }
            }
        }
        return isIn;
    }

    // 将地图移到推荐点
    private void moveToRecommendPoint() {
        // The point's lat and lng strings must parse as doubles. The service-area check uses the
        // point itself, and its stored name and address are copied straight into checkedStation
        // with no reverse geocode.
        LatLng latLng = new LatLng(Double.parseDouble(selectedRecommendPoint.getStationLat()), Double.parseDouble(selectedRecommendPoint.getStationLng()));
        mapStatusBuilder.target(latLng).zoom(16f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));

        if (isInServiceArea(latLng)) {
            mViewQipao.setVisibility(View.VISIBLE);
            mIvQipao.setVisibility(View.VISIBLE);
            mBtnConfirm.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
            mBtnConfirm.setClickable(true);
            mTvAddressForQipao.setText(selectedRecommendPoint.getStationName());
            mTvAddressDetail.setVisibility(View.VISIBLE);
            mTvAddressOver.setVisibility(View.GONE);
        } else {
            mViewQipao.setVisibility(View.GONE);
            mIvQipao.setVisibility(View.GONE);
            mBtnConfirm.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
            mBtnConfirm.setClickable(false);
            mTvAddressForQipao.setText("超出服务范围，请拖动地图到黄色区域内");
            mTvAddressDetail.setVisibility(View.GONE);
            mTvAddressOver.setVisibility(View.VISIBLE);
        }

        mTvAddress.setText(selectedRecommendPoint.getStationName());
        mTvAddressDetail.setText(selectedRecommendPoint.getStationAddress());


        // 将推荐点信息写入选中站点
        checkedStation.setStationName(selectedRecommendPoint.getStationName());
        checkedStation.setStationAddress(selectedRecommendPoint.getStationAddress());
        checkedStation.setStationLat(selectedRecommendPoint.getStationLat());
        checkedStation.setStationLng(selectedRecommendPoint.getStationLng());
    }



    // 将根据搜索关键字获取的建议显示到地图
    private void showSuggestion(SuggestionResult.SuggestionInfo suggestionInfo) {
        // 将地图中心点移到搜索结果点
        mapStatusBuilder.target(suggestionInfo.pt).zoom(16f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));

        if (isInServiceArea(suggestionInfo.pt)) {
            mViewQipao.setVisibility(View.VISIBLE);
            mIvQipao.setVisibility(View.VISIBLE);
            mBtnConfirm.setBackgroundResource(R.drawable.btn_bg_greed_radius_50dp);
            mBtnConfirm.setClickable(true);
            mTvAddressForQipao.setText(suggestionInfo.key);
            mTvAddressDetail.setVisibility(View.VISIBLE);
            mTvAddressOver.setVisibility(View.GONE);
        } else {
            mViewQipao.setVisibility(View.GONE);
            mIvQipao.setVisibility(View.GONE);
            mBtnConfirm.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_50dp);
            mBtnConfirm.setClickable(false);
            mTvAddressForQipao.setText("超出服务范围，请拖动地图到黄色区域内");
            mTvAddressDetail.setVisibility(View.GONE);
            mTvAddressOver.setVisibility(View.VISIBLE);
        }

        mTvAddress.setText(suggestionInfo.key);
        mTvAddressDetail.setText(suggestionInfo.address);


        checkedStation.setStationName(suggestionInfo.key);
        checkedStation.setStationAddress(suggestionInfo.address);
        // The double is turned into a string by concatenation, which matches the format
        // reverseGeocode uses.
        checkedStation.setStationLat(suggestionInfo.pt.latitude + "");
        checkedStation.setStationLng(suggestionInfo.pt.longitude + "");
    }

    // 初始化地图视图及创建列表视图
    private void initViews() {
        // Without an enclosure this returns before drawing overlays, adding chips, setting
        // centerLatLng or attaching the map-status listener.
        if (enclosure == null) {
            ToastUtil.showToast(this, "没有围栏信息");
            return;
        }

        // Adds up every circle centre and every vertex to get a mean centre. Example: a centre at
        // (29.50, 106.50) plus vertices (29.60, 106.40), (29.40, 106.60) and (29.50, 106.70) give
        // latAll 118.0, lngAll 426.2 and pointNum 4, so the mean is (29.5, 106.55).
        double latAll = 0, lngAll = 0;
        int pointNum = 0;
        if (enclosure.getCircle() != null && enclosure.getCircle().size() > 0) {
            for (CircleBean circleBean : enclosure.getCircle()) {
                LatLng center = new LatLng(circleBean.getPoint().getLat(), circleBean.getPoint().getLng());
                latAll += circleBean.getPoint().getLat();
                lngAll += circleBean.getPoint().getLng();
                ++pointNum;
                // The radius is rounded to the nearest int, so 499.6 becomes 500.
                CircleOptions circleOptions = new CircleOptions()
                        .center(center)
                        .radius((int) Math.round(circleBean.getRadius()))
                        .fillColor(0xAAFFCC2F)
                        .stroke(new Stroke(2, 0xAAFFBC2F));
                overlays.add(circleOptions);
            }
        }
        if (enclosure.getPolygon() != null && enclosure.getPolygon().size() > 0) {
            for (PolygonBean polygonBean : enclosure.getPolygon()) {
                List<LatLng> latLngLs = new ArrayList<>();
                for (PointBean pointBean : polygonBean.getVertices()) {
                    latAll += pointBean.getLat();
                    lngAll += pointBean.getLng();
                    ++pointNum;
                    LatLng latLng = new LatLng(pointBean.getLat(), pointBean.getLng());
                    latLngLs.add(latLng);
                }
                // A polygon with fewer than three vertices is not drawn or hit-tested, but its
                // vertices still count in the mean centre.
                if (latLngLs.size() > 2) {
                    PolygonOptions polygonOptions = new PolygonOptions()
                            .points(latLngLs)
                            .fillColor(0xAAFFCC2F)
                            .stroke(new Stroke(2, 0xAAFFBC2F));
                    overlays.add(polygonOptions);
                }
            }
        }
        if (enclosure.getRectangle() != null && enclosure.getRectangle().size() > 0) {
            for (RectangleBean rectangleBean : enclosure.getRectangle()) {
                List<LatLng> latLngLs = new ArrayList<>();
                for (PointBean pointBean : rectangleBean.getVertices()) {
                    latAll += pointBean.getLat();
                    lngAll += pointBean.getLng();
                    ++pointNum;
                    LatLng latLng = new LatLng(pointBean.getLat(), pointBean.getLng());
                    latLngLs.add(latLng);
                }
                // Rectangles are drawn from their vertex list as given, with no count check.
                PolygonOptions polygonOptions = new PolygonOptions()
                        .points(latLngLs)
                        .fillColor(0xAAFFCC2F)
                        .stroke(new Stroke(2, 0xAAFFBC2F));
                overlays.add(polygonOptions);
            }
        }
        // The starting centre is chosen in this order: the restored recommended point, then the
        // current station, then the mean of the enclosure points.
        if (selectedRecommendPoint == null) {
            // 当没有设置默认选点时，以当前站点或围栏各点的平均位置为中心
            if (currentStation != null) {
                centerLatLng = new LatLng(Double.valueOf(currentStation.getStationLat()), Double.valueOf(currentStation.getStationLng()));
            } else {
                centerLatLng = new LatLng(latAll / pointNum, lngAll / pointNum);
            }
            mapStatusBuilder.target(centerLatLng).zoom(16f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));

            // The first reverse geocode fills the address bar and checkedStation for the starting
            // centre.
            reverseGeocode(centerLatLng, isInServiceArea(centerLatLng));
        } else {
            // centerLatLng is also set here so the locate button returns to the restored point.
            centerLatLng = new LatLng(Double.parseDouble(selectedRecommendPoint.getStationLat()), Double.parseDouble(selectedRecommendPoint.getStationLng()));
            moveToRecommendPoint();
        }

        // 添加站点列表视图
        for (int i = 0; i < recommendList.size(); i++) {
            mLlStation.addView(createStationView(recommendList.get(i), i));
        }

        // 添加围栏覆盖物
        baiduMap.addOverlays(overlays);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // 状态改变原因不为3时清除已选推荐点
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                // A camera change with a reason other than 3 clears the chip selection and the
                // search flag. With reason 3 both are kept, so the finish handler skips
                // reverseGeocode for that move.
                if (i != 3) {
                    selectedRecommendPoint = null;
                    fromSearch = false;
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Greys every chip whose name does not match the current selection; when nothing
                // is selected, all of them are greyed.
                for (int i = 0; i < recommendList.size(); i++) {
                    if (selectedRecommendPoint == null || !selectedRecommendPoint.getStationName().equals(recommendList.get(i).getStationName())) {
                        mLlStation.getChildAt(i).findViewById(R.id.ll_name).setBackgroundResource(R.drawable.btn_50radius_hollow_cccccc);
                        TextView textView = mLlStation.getChildAt(i).findViewById(R.id.tv_name);
                        textView.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
                // Geocodes only when neither a chip nor a search result set the map position, so
                // their exact data is not overwritten.
                if (selectedRecommendPoint == null && !fromSearch) {
                    reverseGeocode(mapStatus.target, isInServiceArea(mapStatus.target));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One Intent object is shared by every branch; each branch fills only the extras it needs.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_confirm: // 点击确认按钮
                intent.putExtra("checkedStation", checkedStation);
                intent.putExtra("chooseRecommendPoint", selectedRecommendPoint);

                // The result is set before any finish() so the caller receives it.
                setResult(RESULT_CODE, intent);

                // When the start point is being chosen and no end station exists yet, this screen
                // stays open and sends selectStation. Otherwise it sends selectStationClose, the
                // action CloseReceiver listens for, and finishes.
                if (IsStartStation && endStationIsNull) {
                    sendBroadcast(new Intent(getPackageName() + ".selectStation"));
                } else {
                    sendBroadcast(new Intent(getPackageName() + ".selectStationClose"));
                    finish();
                }

                break;
            case R.id.ll_enter_search: // 输入关键字搜索
                // The search screen gets the enclosure, chips and city. Its answer comes back as a
                // searchAddress broadcast to AddressReceiver, not as an activity result.
                intent.setClass(this, CustomizedSearchAddressActivity.class);
                intent.putExtra("IsStartStation", IsStartStation);
                intent.putExtra("enclosure", enclosure);
                intent.putExtra("recommendList", (Serializable) recommendList);
                intent.putExtra("city", city);

                intent.putExtra("city", city);

                startActivity(intent);
                break;
            case R.id.ll_head:
                finish();
                break;
            case R.id.ll_qipao:
                // Opens navigation with the station exactly as currently filled in.
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", checkedStation);
                startActivity(intent);
                break;
            case R.id.person_loc_img: // 定位至中心点
                // Returns the camera to the centre chosen in initViews.
                mapStatusBuilder.target(centerLatLng).zoom(16f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
                break;
        }
    }


    // 地址搜索获得建议并显示到地图
    class AddressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose IsStartStation flag does not match this screen are ignored, so a
            // start picker and an end picker each act only on their own results. A missing flag
            // reads as false.
            if (IsStartStation != intent.getBooleanExtra("IsStartStation", false)) {
                return;
            }
            SuggestionResult.SuggestionInfo suggestionInfo = intent.getParcelableExtra("addressInfo");

            // A broadcast carrying a recommended point highlights the chip with the same name and
            // greys the rest; one without it clears the selection and greys every chip.
            if (intent.getSerializableExtra("recommendPoint") != null) {
                selectedRecommendPoint = (RecommendPointBean) intent.getSerializableExtra("recommendPoint");

                for (int i = 0; i < recommendList.size(); i++) {
                    if (selectedRecommendPoint.getStationName().equals(recommendList.get(i).getStationName())) {
                        mLlStation.getChildAt(i).findViewById(R.id.ll_name).setBackgroundResource(R.drawable.btn_50radius_hollow_23ac38);
                        TextView textView = mLlStation.getChildAt(i).findViewById(R.id.tv_name);
                        textView.setTextColor(getResources().getColor(R.color.color_23ac38));
                    } else {
                        mLlStation.getChildAt(i).findViewById(R.id.ll_name).setBackgroundResource(R.drawable.btn_50radius_hollow_cccccc);
                        TextView textView = mLlStation.getChildAt(i).findViewById(R.id.tv_name);
                        textView.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
            } else {
                selectedRecommendPoint = null;
                for (int i = 0; i < recommendList.size(); i++) {
                    mLlStation.getChildAt(i).findViewById(R.id.ll_name).setBackgroundResource(R.drawable.btn_50radius_hollow_cccccc);
                    TextView textView = mLlStation.getChildAt(i).findViewById(R.id.tv_name);
                    textView.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }

            // Search text is shown through showSuggestion with fromSearch set first; a recommended
            // point goes through moveToRecommendPoint, which writes its stored data.
            if (selectedRecommendPoint == null) {
                fromSearch = true;
                showSuggestion(suggestionInfo);
            } else {
                moveToRecommendPoint();
            }
        }
    }

    // 收到关闭广播后关闭页面
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this picker when the flow sends selectStationClose, including the broadcast
            // this screen sends itself on confirm.
            finish();
        }
    }

    // 地图视图的生命管理
    @Override
    protected void onDestroy() {
        // The MapView is destroyed and both receivers are unregistered before the superclass runs,
        // matching the registration done in onCreate.
        mMapView.onDestroy();
        unregisterReceiver(addressReceiver);
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The MapView gets the activity's pause and resume calls so the map follows the screen
        // lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
}
