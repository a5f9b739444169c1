/*
 * Lets the user pick a pick-up or drop-off point on a Baidu map, limited to service areas given as
 * circles, polygons and rectangles in the first station's enclosure. onCreate reads the stations
 * from the intent, then initViews draws the areas and centres the camera. Each time the camera
 * stops, reverseGeocodeAndShow looks up the address under the centre and enables confirm only if
 * isInServiceArea finds the point inside an area. Picks from the address search arrive by
 * broadcast in SearchAddressReceiver. All results are written into startStation, which confirm
 * returns to the caller under RESULT_STATION.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;

import java.util.ArrayList;
import java.util.List;

public class ChooseAppointActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code set together with the chosen station in the checkedStation extra.
     */
    public static final int RESULT_STATION = 22;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_address_for_qipao)
    TextView mTvAddressForQipao;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.mv_map)
    MapView mMapView;
    @BindView(R.id.view_qipao)
    View mViewQipao;
    @BindView(R.id.iv_qipao)
    ImageView mIvQipao;
    @BindView(R.id.ll_qipao)
    LinearLayout mLlQipao;
    @BindView(R.id.iv_point)
    ImageView mIvPoint;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_enter_search)
    LinearLayout mLlEnterSearch;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.person_loc_img)
    ImageButton IbPersonLocImg;
    private BaiduMap baiduMap;
    /**
     * Shapes built in initViews; they are both drawn on the map and reused by isInServiceArea for
     * its containment test, so they must be filled before any area check runs.
     */
    private List<OverlayOptions> serviceOverlays;
    private SearchAddressReceiver searchReceiver;
    private FinishReceiver finishReceiver;
    /**
     * Shared camera builder; every move sets a target and zoom 16 on it and builds a new status
     * from it.
     */
    private MapStatus.Builder mapStatusBuilder;
    private boolean isStartStation;//true代表是上车点，input进来的。
    private List<ChooseFlightData.DataBean.StationBean> stationList;
    /**
     * This is the first element of stationList itself, so search picks and geocode results
     * overwrite its name, address and coordinates in place.
     */
    private ChooseFlightData.DataBean.StationBean startStation;
    private ChooseFlightData.DataBean.StationBean currentStation;
    /**
     * Set once in initViews, from currentStation or the area centre; the locate button returns the
     * camera here.
     */
    private LatLng targetLatLng;
    private ChooseFlightData.DataBean.EnclosureBean enclosure;
    private boolean endStationIsNull;
    private String bizCode;
    /**
     * Passed to the address search as its city; replaced only by a successful reverse geocode.
     */
    private String city="重庆";//当前逆地理获得的城市
    /**
     * The GeoCoder of the latest reverse geocode request. Only its replies are applied.
     */
    private GeoCoder currentGeoCoder;

    @Override
    public void onClick(View view) {
        // One intent serves every case: it is the result for confirm and the launch intent for
        // search and navigation.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Confirm always sets the result. When picking the pick-up point with no drop-off yet,
            // only selectStation is broadcast and this screen stays open; otherwise
            // selectStationClose is broadcast, which this activity's own FinishReceiver also
            // receives, and the screen finishes.
            case R.id.btn_confirm:
                intent.putExtra("checkedStation", startStation);
                setResult(RESULT_STATION, intent);
                if (isStartStation && endStationIsNull) {
                    sendBroadcast(new Intent(getPackageName() + ".selectStation"));
                } else {
                    sendBroadcast(new Intent(getPackageName() + ".selectStationClose"));
                    finish();
                }
                break;
            case R.id.ll_enter_search:
                intent.setClass(this, SearchAddressActivity.class);
                // SearchAddressReceiver reads this same key back, so a search reply is applied
                // only by a screen of the same kind.
                intent.putExtra("IsStartStation", isStartStation);
                intent.putExtra("enclosure", enclosure);
                intent.putExtra("city",city);
                startActivity(intent);
                break;
            case R.id.ll_head:
                finish();
                break;
            case R.id.ll_qipao:
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", startStation);
                startActivity(intent);
                break;
            case R.id.person_loc_img:
                // Goes back to the initial target, not to the last picked or dragged point.
                mapStatusBuilder.target(targetLatLng).zoom(16f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_appoint);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).navigationBarColor(R.color.black).statusBarColor(R.color.greenColor).init();
        // Both flags default to true when the caller leaves them out.
        isStartStation = getIntent().getBooleanExtra("isStartStation", true);
        endStationIsNull = getIntent().getBooleanExtra("endStationIsNull", true);
        stationList = (List<ChooseFlightData.DataBean.StationBean>) getIntent().getSerializableExtra("stationList");
        currentStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("currentStation");
        bizCode = getIntent().getStringExtra("bizCode");

        // Requires a non-null, non-empty stationList; the first entry becomes the station that is
        // edited and returned.
        startStation = stationList.get(0);

        if (isStartStation) {
            mIvPoint.setImageResource(R.drawable.icon_top_point);
            mTvTitle.setText("上车点");
        } else {
            mIvPoint.setImageResource(R.drawable.icon_bottom_point);
            mTvTitle.setText("下车点");
        }
        mBtnConfirm.setOnClickListener(this);
        mLlEnterSearch.setOnClickListener(this);
        mLlHead.setOnClickListener(this);
        mLlQipao.setOnClickListener(this);
        IbPersonLocImg.setOnClickListener(this);
        baiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mapStatusBuilder = new MapStatus.Builder();

        // The service areas always come from the first station, whatever currentStation is.
        enclosure = stationList.get(0).getEnclosure();

        // initViews needs baiduMap and mapStatusBuilder, so it must run after they are set above.
        initViews();

        searchReceiver = new SearchAddressReceiver();
        finishReceiver = new FinishReceiver();
        // Actions are prefixed with the package name and registered as not exported, so only
        // broadcasts from this app reach the receivers.
        this.registerReceiver(searchReceiver, new IntentFilter(getPackageName() + ".searchAddress"), Context.RECEIVER_NOT_EXPORTED);
        this.registerReceiver(finishReceiver, new IntentFilter(getPackageName() + ".selectStationClose"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null also makes any late reply fail the geoCoder == currentGeoCoder
        // check.
        if (currentGeoCoder != null) {
            currentGeoCoder.destroy();
            currentGeoCoder = null;
        }
        mMapView.onDestroy();
        unregisterReceiver(searchReceiver);
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    class SearchAddressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to false, so a broadcast without the extra is taken only by a drop-off
            // screen.
            boolean forStartStation = intent.getBooleanExtra("IsStartStation", false);
            if (isStartStation != forStartStation) {
                return;
            }
            //地址搜索选中的地址信息
            SuggestionResult.SuggestionInfo info = intent.getParcelableExtra("addressInfo");
            // info.pt must be non-null; it is used for the camera, the area test and the stored
            // coordinates.
            mapStatusBuilder.target(info.pt).zoom(16f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
            if (isInServiceArea(info.pt)) {
                mViewQipao.setVisibility(View.VISIBLE);
                mIvQipao.setVisibility(View.VISIBLE);
                mBtnConfirm.setBackgroundResource(R.color.color_23ac38);
                mBtnConfirm.setClickable(true);
                mTvAddressForQipao.setText(info.key);
            } else {
                mViewQipao.setVisibility(View.GONE);
                mIvQipao.setVisibility(View.GONE);
                mBtnConfirm.setBackgroundResource(R.color.color_cccccc);
                mBtnConfirm.setClickable(false);
                mTvAddressForQipao.setText("超出服务范围，请拖动地图到黄色区域内");
            }
            mTvAddress.setText(info.key);
            mTvAddressDetail.setText(info.address);
            // Once the camera move finishes, the status-change listener from initViews may start a
            // reverse geocode that replaces these name and address values.
            startStation.setStationName(info.key);
            startStation.setStationAddress(info.address);
            startStation.setStationLat(info.pt.latitude + "");
            startStation.setStationLng(info.pt.longitude + "");
        }
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires on selectStationClose, including the one this screen sends from its own
            // confirm.
            finish();
        }
    }


    private void initViews() {
        serviceOverlays = new ArrayList<OverlayOptions>();
        // Every circle centre and every vertex adds one point; with a circle centred at lat 29.0
        // and a triangle with lats 29.2, 29.4 and 29.6, the sum is 117.2 over 4 points, giving
        // 29.3.
        double totalLat = 0, totalLng = 0;
        int count = 0;
        if (enclosure.getCircle() != null && enclosure.getCircle().size() > 0) {
            for (ChooseFlightData.DataBean.CircleBean circle : enclosure.getCircle()) {
                LatLng center = new LatLng(circle.getPoint().getLat(), circle.getPoint().getLng());
                totalLat += circle.getPoint().getLat();
                totalLng += circle.getPoint().getLng();
                count++;
                CircleOptions serviceCircle = new CircleOptions()
                        .center(center)
                        .radius((int) Math.round(circle.getRadius()))
                        .fillColor(0xAAFFCC2F)
                        .stroke(new Stroke(2, 0xAAFFBC2F));
                serviceOverlays.add(serviceCircle);
            }
        }
        if (enclosure.getPolygon() != null && enclosure.getPolygon().size() > 0) {
            for (ChooseFlightData.DataBean.PolygonBean polygon : enclosure.getPolygon()) {
                List<LatLng> pts = new ArrayList<LatLng>();
                for (ChooseFlightData.DataBean.PointBean point : polygon.getVertices()) {
                    totalLat += point.getLat();
                    totalLng += point.getLng();
                    count++;
                    pts.add(new LatLng(point.getLat(), point.getLng()));
                }
                // A polygon with fewer than three vertices is neither drawn nor tested, yet its
                // vertices still count toward the centre average.
                if (pts.size() > 2) {
                    PolygonOptions servicePolygon = new PolygonOptions().points(pts).fillColor(0xAAFFCC2F).stroke(new Stroke(2, 0xAAFFBC2F));
                    serviceOverlays.add(servicePolygon);
                }

            }
        }
        if (enclosure.getRectangle() != null && enclosure.getRectangle().size() > 0) {
            for (ChooseFlightData.DataBean.RectangleBean rec : enclosure.getRectangle()) {
                List<LatLng> pts = new ArrayList<LatLng>();
                for (ChooseFlightData.DataBean.PointBean point : rec.getVertices()) {
                    totalLat += point.getLat();
                    totalLng += point.getLng();
                    count++;
                    pts.add(new LatLng(point.getLat(), point.getLng()));
                }
                // Rectangles are added with no vertex check; as PolygonOptions they are tested by
                // the polygon branch of isInServiceArea.
                PolygonOptions servicePolygon = new PolygonOptions().points(pts).fillColor(0xAAFFCC2F).stroke(new Stroke(2, 0xAAFFBC2F));
                serviceOverlays.add(servicePolygon);
            }
        }
        //根据currentStation判断上下车点，如果为null就显示中心点
        if (currentStation != null) {
            // Station coordinates are stored as strings and parsed here, so a non-numeric value
            // throws NumberFormatException.
            targetLatLng = new LatLng(Double.valueOf(currentStation.getStationLat()), Double.valueOf(currentStation.getStationLng()));
        } else {
            // When currentStation is null this needs at least one circle or vertex, since count is
            // the divisor.
            targetLatLng = new LatLng(totalLat / count, totalLng / count);
        }
        mapStatusBuilder.target(targetLatLng).zoom(16f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
        //逆地理获取当前位置信息
        reverseGeocodeAndShow(targetLatLng, isInServiceArea(targetLatLng));
        baiduMap.addOverlays(serviceOverlays);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //逆地理获取当前位置信息
                reverseGeocodeAndShow(mapStatus.target, isInServiceArea(mapStatus.target));
            }
        });
    }

    /**
     * Starts an asynchronous reverse geocode with a new GeoCoder on every call, releasing the
     * previous one. The caller computes the in-area flag when the request is made. The UI and
     * startStation change only when a result for the latest request arrives.
     */
    private void reverseGeocodeAndShow(LatLng latLng, boolean isInServiceArea) {
        // Only one lookup is live at a time; the older GeoCoder is released before a new one
        // replaces it.
        if (currentGeoCoder != null) {
            currentGeoCoder.destroy();
        }
        final GeoCoder geoCoder = GeoCoder.newInstance();
        currentGeoCoder = geoCoder;
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Null results and replies to any older request are dropped, so a slow earlier
                // lookup cannot overwrite a newer position.
                if (result != null && geoCoder == currentGeoCoder) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        // On an error the previous city is kept.
                        city=result.getAddressDetail().city;
                    }
                    // This flag was computed when the request was made, not when the reply
                    // arrives.
                    if (isInServiceArea) {
                        mViewQipao.setVisibility(View.VISIBLE);
                        mIvQipao.setVisibility(View.VISIBLE);
                        mBtnConfirm.setBackgroundResource(R.color.color_23ac38);
                        mBtnConfirm.setClickable(true);
                        // The bubble text changes only when the first POI has a non-empty name;
                        // otherwise it keeps its previous text.
                        if (result.getPoiList() != null && result.getPoiList().size() > 0 && result.getPoiList().get(0) != null) {
                            if (result.getPoiList().get(0).name != null && !result.getPoiList().get(0).name.equals("")) {
                                mTvAddressForQipao.setText(result.getPoiList().get(0).name);
                            }
                        }
                    } else {
                        mViewQipao.setVisibility(View.GONE);
                        mIvQipao.setVisibility(View.GONE);
                        mBtnConfirm.setBackgroundResource(R.color.color_cccccc);
                        mBtnConfirm.setClickable(false);
                        mTvAddressForQipao.setText("超出服务范围，请拖动地图到黄色区域内");
                    }

                    // With no usable name the station name is cleared to an empty string, while
                    // mTvAddress keeps showing the old text; the address check below follows the
                    // same pattern.
                    if (result.getPoiList() != null && result.getPoiList().size() > 0 && result.getPoiList().get(0).name != null && !result.getPoiList().get(0).name.equals("")) {
                        mTvAddress.setText(result.getPoiList().get(0).name);
                        startStation.setStationName(result.getPoiList().get(0).name);
                    } else {
                        startStation.setStationName("");
                    }
                    if (result.getPoiList() != null && result.getPoiList().size() > 0 && result.getPoiList().get(0).address != null && !result.getPoiList().get(0).address.equals("")) {
                        mTvAddressDetail.setText(result.getPoiList().get(0).address);
                        startStation.setStationAddress(result.getPoiList().get(0).address);
                    } else {
                        startStation.setStationAddress("");
                    }
                    // The stored position is the location from the result, or the requested
                    // latLng when the result has none.
                    LatLng location = result.getLocation() != null ? result.getLocation() : latLng;
                    startStation.setStationLat(location.latitude + "");
                    startStation.setStationLng(location.longitude + "");
                }
            }

        });
        // The request is asynchronous; the listener above handles the reply later.
        geoCoder.reverseGeoCode(option);
    }

    /**
     * 判断目标点是否在接送服务范围内
     */
    private boolean isInServiceArea(LatLng target) {
        boolean inServiceArea = false;
        for (OverlayOptions overlay : serviceOverlays) {
            if (overlay instanceof PolygonOptions) {
                //判断是否在多边形内
                if (SpatialRelationUtil.isPolygonContainsPoint(((PolygonOptions) overlay).getPoints(), target)) {
                    inServiceArea = true;
                }

            }
            if (overlay instanceof CircleOptions) {
                //判断是否在圆形内
                if (SpatialRelationUtil.isCircleContainsPoint(((CircleOptions) overlay).getCenter(), ((CircleOptions) overlay).getRadius(), target)) {
                    inServiceArea = true;
                }

            }
        }
        return inServiceArea;
    }
}
