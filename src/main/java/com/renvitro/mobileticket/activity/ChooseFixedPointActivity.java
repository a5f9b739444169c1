/*
 * Lets the user pick a boarding or alighting station on a map and in a list, then hands the choice
 * back to the caller. onCreate reads the station lists, prices and current picks from the
 * launching intent. It builds the FixedPointBean rows for whichever side is being chosen, sets
 * canBuy flags, draws markers and attaches the list adapter. Marker taps and adapter selection
 * changes both flip the beans' check flags, then redraw through showStationMarkers and refresh the
 * transfer hint, which keeps selectedStart or selectedEnd on the checked bean. Confirm returns the
 * picked station as the activity result and sends a broadcast, and a close broadcast finishes any
 * registered instance.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gyf.barlibrary.ImmersionBar;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.FixedPointAdapter2;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.FixedPointBean;
import com.renvitro.mobileticket.utils.ToastUtil;

import com.renvitro.mobileticket.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 选固定上下车点
 */
public class ChooseFixedPointActivity extends Activity implements FixedPointAdapter2.OnSelectionChangedListener, View.OnClickListener {
    /**
     * Not part of the ButterKnife bindings; found by id in onCreate, and onDestroy forwards the
     * lifecycle to it.
     */
    private MapView mapView;
    /**
     * Map controller taken from mapView. Every marker, info window, clear and camera move goes
     * through it.
     */
    private BaiduMap baiduMap;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_point)
    ListView mLvPoint;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_time_gd)
    TextView mTvTimeGd;
    @BindView(R.id.ll_bottom_point)
    TextView LLbottom;
    @BindView(R.id.ll_back)
    LinearLayout LLback;
    @BindView(R.id.tv_transfer_hint)
    TextView mTvTransferHint;

    /**
     * Station and price lists come straight from the intent extras. The beans' check and canBuy
     * flags are changed in place, and the adapter and map read those same objects.
     */
    List<ChooseFlightData.DataBean.StationBean> startStations;
    List<ChooseFlightData.DataBean.StationBean> endStations;
    List<ChooseFlightData.DataBean.PricesBean> prices;
    /**
     * Rows for the side being chosen, built once in onCreate. The adapter, showStationMarkers and
     * the marker-click listener all work on this same list.
     */
    List<FixedPointBean> fixedPoints;
    private FixedPointAdapter2 adapter;

    /**
     * Read from the intent with a default of true, so a missing extra means choosing the boarding
     * station.
     */
    private boolean isStartStation;//是否为上车点
    private boolean isGdfc;//是否为固定发车班次
    public Date chooseDate;

    private SelectStationReceiver receiver;
    /**
     * Result code passed to setResult when the user confirms.
     */
    public static final int RESULT_STATION = 21;

    /**
     * Current picks. Each is seeded in onCreate from the last checked bean of its list and
     * reassigned by showStationMarkers whenever it draws a checked point. onSelectionChanged
     * clears the active side's pick when nothing on that side is checked.
     */
    private ChooseFlightData.DataBean.StationBean selectedStart = null;
    private ChooseFlightData.DataBean.StationBean selectedEnd = null;
    /**
     * updateTransferHint calls equals on this, so it must be present in the intent once a station
     * is selected.
     */
    private String bizCode;

    /**
     * Sets canBuy on every station of the side being chosen from the other side's pick and
     * saleStations. Example for boarding with end E picked: a start listing [A, E] is buyable, one
     * listing [A, B] is not, and one with a null or empty list stays buyable. If the other side
     * has no pick, the flags stay as received. Only called from onCreate, before markers and the
     * adapter are built.
     */
    private void updateCanBuyStates() {
        // 如果要选择的是上车站，并且下车站已经选了，那么就只让可售到该下车站的上车站为可选状态，其余为不可选状态
        if (isStartStation && selectedEnd != null) {
            for (ChooseFlightData.DataBean.StationBean station : startStations) {
                if (station.getSaleStations() != null && station.getSaleStations().size() > 0) {
                    boolean canBuy = false;
                    // There is no break, so any matching code in the list is enough to set canBuy.
                    for (String endCode : station.getSaleStations()) {
                        if (selectedEnd.getStationCode().equals(endCode)) {
                            canBuy = true;
                        }
                    }
                    if (!canBuy) {
                        station.setCanBuy(false);
                    } else {
                        station.setCanBuy(true);
                    }
                } else {
                    station.setCanBuy(true); // 接口没返回可以去哪些站的数据的话，也不限制
                }
            }
        }
        // 如果要选择的是下车站，并且上车站已经选了，那么就只让上车站可售到的下车站为可选状态，其余为不可选状态
        if (!isStartStation && selectedStart != null) {
            for (ChooseFlightData.DataBean.StationBean station : endStations) {
                // This side tests the picked start's saleStations rather than the station's own
                // list. An empty list therefore leaves every end station buyable.
                if (selectedStart.getSaleStations() != null && selectedStart.getSaleStations().size() > 0) {
                    boolean canBuy = false;
                    for (String endCode : selectedStart.getSaleStations()) {
                        if (station.getStationCode().equals(endCode)) {
                            canBuy = true;
                        }
                    }
                    if (!canBuy) {
                        station.setCanBuy(false);
                    } else {
                        station.setCanBuy(true);
                    }
                } else {
                    station.setCanBuy(true); // 接口没返回可以去哪些站的数据的话，也不限制
                }
            }
        }
    }

    /**
     * Shows the transfer text of the active side's pick, wrapped in quotes and followed by 换乘 for
     * boarding or 中转 for alighting. The hint is hidden when nothing is picked, when bizCode is one
     * of the two listed codes, or when the station has no transfer text.
     */
    private void updateTransferHint() {
        if (isStartStation) {
            if (selectedStart == null) {
                mTvTransferHint.setVisibility(View.GONE);
            } else if (bizCode.equals("0202") || bizCode.equals("0104")) {
                // 业务代码0202、0104不显示换乘提示
                mTvTransferHint.setVisibility(View.GONE);
            } else {
                // TextUtils.isEmpty treats null and empty text alike, so either hides the hint.
                if (!TextUtils.isEmpty(selectedStart.getTransfer())) {
                    mTvTransferHint.setVisibility(View.VISIBLE);
                    mTvTransferHint.setText("“" + selectedStart.getTransfer() + "”换乘");
                } else {
                    mTvTransferHint.setVisibility(View.GONE);
                }
            }
        } else {
            if (selectedEnd == null) {
                mTvTransferHint.setVisibility(View.GONE);
            } else if (bizCode.equals("0202") || bizCode.equals("0104")) {
                // 业务代码0202、0104不显示换乘提示
                mTvTransferHint.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(selectedEnd.getTransfer())) {
                    mTvTransferHint.setVisibility(View.VISIBLE);
                    mTvTransferHint.setText("“" + selectedEnd.getTransfer() + "”中转");
                } else {
                    mTvTransferHint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A station without coordinates stands at the map's current centre.
     */
    private LatLng stationPosition(ChooseFlightData.DataBean.StationBean station) {
        // If either coordinate is empty, the marker still gets a position, the map's current
        // target. Callers skip addOverlay in that case, but info windows and camera moves still
        // use the position.
        if (station.getStationLat().equals("") || station.getStationLng().equals("")) {
            return baiduMap.getMapStatus().target;
        }
        // Non-numeric coordinate text makes Double.valueOf throw NumberFormatException. A null
        // coordinate already fails at the equals calls above.
        return new LatLng(Double.valueOf(station.getStationLat()), Double.valueOf(station.getStationLng()));
    }

    /**
     * Redraws the map for the given points. Each point with coordinates gets a marker. Each
     * checked point also gets a tappable bubble, a camera move to zoom 16, and becomes
     * selectedStart or selectedEnd. If no point is checked, a marker is added for the first
     * buyable point and the camera centres there, without checking it or changing the selection.
     * Boarding icons need both isBuy and isCanBuy, while alighting icons look at isCanBuy alone.
     */
    private void showStationMarkers(List<FixedPointBean> fixedPoints, boolean isStart) {
        // Returns before clear, so the previous overlays stay on screen when the list is empty.
        if (fixedPoints.size() == 0) {
            Toast.makeText(this, "未获取到价格", Toast.LENGTH_SHORT).show();
            return;
        }

        // Runs on every redraw so markers and bubbles from the previous selection don't stack up.
        baiduMap.clear();

        boolean checked = false;//上下车点是否有被选中
        int position = 0;//若上下车点没有被选中,就自动选择第一个可以买的上下车点
        //判断是否有被选中点
        if (isStart) {
            for (FixedPointBean point : fixedPoints) {
                if (point.getStationBean().isCheck()) {
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);//显示覆盖物view
                    View view = inflater.inflate(R.layout.view_fixed_point, null);
                    TextView tvAddress = view.findViewById(R.id.tv_address_for_qipao);
                    tvAddress.setText(point.getStationBean().getStationName());

                    // The navigation arrow shows only for stations that have both coordinates and
                    // siteType 1. The bubble's click handler decides by that visibility.
                    if (point.getStationBean().getStationLat().equals("") || point.getStationBean().getStationLng().equals("") || point.getStationBean().getSiteType() != 1) {
                        // 虚拟站点或无坐标，不显示导航入口
                        view.findViewById(R.id.view_qipao).setVisibility(View.GONE);
                        view.findViewById(R.id.iv_qipao).setVisibility(View.GONE);
                    } else {
                        // 真实站点，显示导航入口
                        view.findViewById(R.id.view_qipao).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.iv_qipao).setVisibility(View.VISIBLE);
                    }
                    BitmapDescriptor bitmap;
                    // Buyable and checked gives the solid top icon, buyable but unchecked the
                    // hollow one, and anything not buyable the gray one.
                    if (point.getStationBean().isBuy() && point.getStationBean().isCanBuy()) {
                        bitmap = point.getStationBean().isCheck() ? BitmapDescriptorFactory.fromResource(R.drawable.icon_top_point) : BitmapDescriptorFactory.fromResource(R.drawable.icon_top_point_no);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_top_point_gray);
                    }
                    // Checked after the buyable test so that any siteType other than 1 overrides
                    // it with the empty icon.
                    if (point.getStationBean().getSiteType() != 1) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
                    }
                    //设置mark坐标
                    MarkerOptions option = new MarkerOptions()
                            .icon(bitmap)
                            .position(stationPosition(point.getStationBean()));
                    // The marker click listener maps a tapped marker back to its row by this name.
                    // Rows sharing a name are therefore checked or refused together.
                    Bundle bundle = new Bundle();
                    bundle.putString("stationName", point.getStationBean().getStationName());
                    option.extraInfo(bundle);//为marker设置附加信息

                    //将marker对象添加到地图上
                    if (!point.getStationBean().getStationLat().equals("") && !point.getStationBean().getStationLng().equals(""))
                        baiduMap.addOverlay(option);

                    // 气泡，点击跳转导航界面
                    InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), option.getPosition(), -(DensityUtils.dp2px(ChooseFixedPointActivity.this, 48.0f)), new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            // Navigation starts only if the arrow is visible and the station is
                            // buyable. It passes the side's current pick, which this method has
                            // set to this point before any click can happen.
                            if (view.findViewById(R.id.iv_qipao).getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(ChooseFixedPointActivity.this, NavigationActivity.class);
                                if (isStartStation) {
                                    intent.putExtra("station_info", selectedStart);
                                } else {
                                    intent.putExtra("station_info", selectedEnd);
                                }
                                if (point.getStationBean().isBuy() && point.getStationBean().isCanBuy()) {
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    baiduMap.showInfoWindow(mInfoWindow);

                    // 地图移动
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(option.getPosition()).zoom(16.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    // If several points are checked, the last one drawn ends up as the pick and as
                    // the camera target.
                    if (isStart) {
                        selectedStart = point.getStationBean();
                    } else {
                        selectedEnd = point.getStationBean();
                    }
                    checked = true;
                } else {
                    // Unchecked points follow the same icon rules but get no bubble, no camera
                    // move and no change to the selection.
                    BitmapDescriptor bitmap;
                    if (point.getStationBean().isBuy() && point.getStationBean().isCanBuy()) {
                        bitmap = point.getStationBean().isCheck() ? BitmapDescriptorFactory.fromResource(R.drawable.icon_top_point) : BitmapDescriptorFactory.fromResource(R.drawable.icon_top_point_no);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_top_point_gray);
                    }
                    if (point.getStationBean().getSiteType() != 1) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
                    }
                    //设置mark坐标
                    MarkerOptions option = new MarkerOptions()
                            .icon(bitmap)
                            .position(stationPosition(point.getStationBean()));
                    Bundle bundle = new Bundle();
                    bundle.putString("stationName", point.getStationBean().getStationName());
                    option.extraInfo(bundle);//为marker设置附加信息

                    //将marker对象添加到地图上
                    if (!point.getStationBean().getStationLat().equals("") && !point.getStationBean().getStationLng().equals(""))
                        baiduMap.addOverlay(option);
                }
            }
        } else {
            // Mirrors the boarding branch with bottom icons, except that the icon colour depends
            // on isCanBuy alone. The bubble's navigation click still requires isBuy as well.
            for (FixedPointBean point : fixedPoints) {
                if (point.getStationBean().isCheck()) {
                    // 气泡题头
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);//显示覆盖物view
                    View view = inflater.inflate(R.layout.view_fixed_point, null);
                    TextView tvAddress = view.findViewById(R.id.tv_address_for_qipao);
                    tvAddress.setText(point.getStationBean().getStationName());

                    if (point.getStationBean().getStationLat().equals("") || point.getStationBean().getStationLng().equals("") || point.getStationBean().getSiteType() != 1) {
                        // 虚拟站点或无坐标
                        view.findViewById(R.id.view_qipao).setVisibility(View.GONE);
                        view.findViewById(R.id.iv_qipao).setVisibility(View.GONE);
                    } else {
                        // 真实站点
                        view.findViewById(R.id.view_qipao).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.iv_qipao).setVisibility(View.VISIBLE);
                    }
                    BitmapDescriptor bitmap;
                    if (point.getStationBean().isCanBuy()) {
                        bitmap = point.getStationBean().isCheck() ? BitmapDescriptorFactory.fromResource(R.drawable.icon_bottom_point) : BitmapDescriptorFactory.fromResource(R.drawable.icon_bottom_point_no);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bottom_point_gray);
                    }
                    if (point.getStationBean().getSiteType() != 1) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
                    }
                    //设置mark坐标
                    MarkerOptions option = new MarkerOptions()
                            .icon(bitmap)
                            .position(stationPosition(point.getStationBean()));
                    Bundle bundle = new Bundle();
                    bundle.putString("stationName", point.getStationBean().getStationName());
                    option.extraInfo(bundle);//为marker设置附加信息

                    //将marker对象添加到地图上
                    if (!point.getStationBean().getStationLat().equals("") && !point.getStationBean().getStationLng().equals(""))
                        baiduMap.addOverlay(option);

                    // 气泡题头
                    InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), option.getPosition(), -(DensityUtils.dp2px(ChooseFixedPointActivity.this, 48.0f)), new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            if (view.findViewById(R.id.iv_qipao).getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(ChooseFixedPointActivity.this, NavigationActivity.class);
                                if (isStartStation) {
                                    intent.putExtra("station_info", selectedStart);
                                } else {
                                    intent.putExtra("station_info", selectedEnd);
                                }
                                if (point.getStationBean().isBuy() && point.getStationBean().isCanBuy()) {
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // Only the bubble of a checked point is shown; unchecked points never reach
                    // this call.
                    baiduMap.showInfoWindow(mInfoWindow);

                    // 地图移动
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(option.getPosition()).zoom(16.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    if (isStart) {
                        selectedStart = point.getStationBean();
                    } else {
                        selectedEnd = point.getStationBean();
                    }
                    checked = true;
                } else {
                    BitmapDescriptor bitmap;
                    if (point.getStationBean().isCanBuy()) {
                        bitmap = point.getStationBean().isCheck() ? BitmapDescriptorFactory.fromResource(R.drawable.icon_bottom_point) : BitmapDescriptorFactory.fromResource(R.drawable.icon_bottom_point_no);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bottom_point_gray);
                    }
                    if (point.getStationBean().getSiteType() != 1) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
                    }
                    //设置mark坐标
                    MarkerOptions option = new MarkerOptions()
                            .icon(bitmap)
                            .position(stationPosition(point.getStationBean()));
                    Bundle bundle = new Bundle();
                    bundle.putString("stationName", point.getStationBean().getStationName());
                    option.extraInfo(bundle);//为marker设置附加信息

                    //将marker对象添加到地图上
                    if (!point.getStationBean().getStationLat().equals("") && !point.getStationBean().getStationLng().equals(""))
                        baiduMap.addOverlay(option);
                }
            }
        }

        if (!checked) {//上下车点都未选中
            // Picks the first point that is both isBuy and isCanBuy. Example: flags no, no, yes
            // give position 2. If none qualifies, position stays 0 and the first point is used.
            for (int i = 0; i < fixedPoints.size(); i++) {
                if (fixedPoints.get(i).getStationBean().isBuy()) {
                    if (fixedPoints.get(i).getStationBean().isCanBuy()) {
                        position = i;
                        break;
                    }
                }
            }


            // The auto-chosen point always gets the hollow icon because it is not marked checked.
            // It is not stored as selectedStart or selectedEnd.
            BitmapDescriptor bitmap = isStart ?
                    BitmapDescriptorFactory.fromResource(R.drawable.icon_top_point_no) :
                    BitmapDescriptorFactory.fromResource(R.drawable.icon_bottom_point_no);
            if (fixedPoints.get(position).getStationBean().getSiteType() != 1)
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
            MarkerOptions option = new MarkerOptions()
                    .icon(bitmap)
                    .position(stationPosition(fixedPoints.get(position).getStationBean()));
            Bundle bundle = new Bundle();
            bundle.putString("stationName", fixedPoints.get(position).getStationBean().getStationName());
            option.extraInfo(bundle);//为marker设置附加信息
            // Without coordinates no marker is added, and the camera moves to the map's current
            // target, so the view stays where it is.
            if (!fixedPoints.get(position).getStationBean().getStationLat().equals("") && !fixedPoints.get(position).getStationBean().getStationLng().equals(""))
                baiduMap.addOverlay(option);
            //设置地图中心点
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(option.getPosition()).zoom(16.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

    }

    /**
     * Called by the adapter after the user changes a row. It scans the full station list of the
     * active side and clears that side's pick only when nothing is checked. Otherwise it leaves
     * the pick for showStationMarkers to set from the checked point. Then it redraws the map and
     * refreshes the hint. The parameter shadows the field.
     */
    @Override
    public void onSelectionChanged(List<FixedPointBean> fixedPoints) {
        if (isStartStation) {
            boolean noneChecked = true;
            for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
                if (startStation.isCheck()) {
                    noneChecked = false;
                }
            }
            if (noneChecked) {
                selectedStart = null;
            }
        } else {
            boolean noneChecked = true;
            for (ChooseFlightData.DataBean.StationBean endStation : endStations) {
                if (endStation.isCheck()) {
                    noneChecked = false;
                }
            }
            if (noneChecked) {
                selectedEnd = null;
            }
        }
        showStationMarkers(fixedPoints, isStartStation);
        updateTransferHint();
    }

    /**
     * Confirm puts the active side's pick under checkedStation and sets RESULT_STATION. The pick
     * is null if nothing was checked.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (isStartStation) {
                    intent.putExtra("checkedStation", selectedStart);
                } else {
                    intent.putExtra("checkedStation", selectedEnd);
                }
                setResult(RESULT_STATION, intent);
                // A boarding station confirmed with no alighting pick yet is broadcast under the
                // package's selectStation action, and this screen stays open.
                if (isStartStation && selectedEnd == null) {
                    sendBroadcast(intent.setAction(getPackageName() + ".selectStation"));
                } else {
                    // The close broadcast reaches every registered SelectStationReceiver,
                    // including this instance's, before this instance finishes itself.
                    sendBroadcast(new Intent(getPackageName() + ".selectStationClose"));
                    finish();
                }
                break;
            case R.id.ll_back:
                // Back finishes without setResult, so the caller gets the default canceled result.
                finish();
                break;
        }
    }

    /**
     * Order matters here. Extras and current picks are read first, then fixedPoints is built and
     * canBuy is set, markers are drawn, and only then the adapter is created, so the list and the
     * map start from the same flags.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fixed_point);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.black)
                .statusBarColor(R.color.greenColor)
                .init();

        mapView = findViewById(R.id.mv_map);//百度地图
        baiduMap = mapView.getMap();
        mBtnConfirm.setOnClickListener(this);
        fixedPoints = new ArrayList<>();
        isStartStation = getIntent().getBooleanExtra("isStartStation", true);
        isGdfc = getIntent().getBooleanExtra("isGdfc", false);
        chooseDate = (Date) getIntent().getSerializableExtra("chooseDate");
        // These lists must be present: a missing extra leaves them null and the loops below throw.
        startStations = (List<ChooseFlightData.DataBean.StationBean>) getIntent().getSerializableExtra("startStationList");
        endStations = (List<ChooseFlightData.DataBean.StationBean>) getIntent().getSerializableExtra("endStationList");
        prices = (List<ChooseFlightData.DataBean.PricesBean>) getIntent().getSerializableExtra("priceList");
        bizCode = getIntent().getStringExtra("bizCode");

        // Seeds the picks from the incoming check flags. If several stations are checked, the last
        // one wins.
        for (ChooseFlightData.DataBean.StationBean station : startStations) {
            if (station.isCheck()) {
                selectedStart = station;
            }
        }
        for (ChooseFlightData.DataBean.StationBean station : endStations) {
            if (station.isCheck()) {
                selectedEnd = station;
            }
        }

        if(isStartStation){
            mTvTitle.setText("上车点");
            LLbottom.setText("途径上车点");
        } else {
            mTvTitle.setText("下车点");
            LLbottom.setText("途径下车点");
        }

        LLback.setOnClickListener(this);

        // Four cases, by side and by whether the other side is picked. With the other side picked,
        // only stations that have a price entry for the pair are listed, each with its price
        // attached, and hasPrice is true. Otherwise every station is listed without a price.
        // Example for boarding with end E: prices for (A,E) and (C,E) but not (B,E) list A and C
        // only.
        boolean hasPrice;
        if (isStartStation && selectedEnd != null) {
            hasPrice = true;
            for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
                ChooseFlightData.DataBean.PricesBean priceBean = null;
                for (ChooseFlightData.DataBean.PricesBean price : prices) {
                    // No break, so if a pair has duplicate price entries, the last matching one is
                    // attached.
                    if (price.getOnStationCode().equals(startStation.getStationCode()) && price.getOffStationCode().equals(selectedEnd.getStationCode())) {
                        priceBean = price;
                    }
                }
                // 将之前选的值替换一下
                if (selectedStart != null && startStation.getStationName().equals(selectedStart.getStationName())) {
                    // The match is by station name, not by reference.
                    startStation = selectedStart;
                }

                if (priceBean != null) {
                    fixedPoints.add(new FixedPointBean(startStation, priceBean));
                }
            }
        } else if (isStartStation && selectedEnd == null) {
            hasPrice = false;
            for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
                // 将之前选的值替换一下
                if (selectedStart != null && startStation.getStationName().equals(selectedStart.getStationName())) {
                    startStation = selectedStart;
                }

                fixedPoints.add(new FixedPointBean(startStation, null));
            }
        } else if (!isStartStation && selectedStart != null) {
            hasPrice = true;
            for (ChooseFlightData.DataBean.StationBean endStation : endStations) {
                ChooseFlightData.DataBean.PricesBean priceBean = null;
                for (ChooseFlightData.DataBean.PricesBean price : prices) {
                    if (price.getOnStationCode().equals(selectedStart.getStationCode()) && price.getOffStationCode().equals(endStation.getStationCode())) {
                        priceBean = price;
                    }
                }

                // 将之前选的值替换一下
                if (selectedEnd != null && endStation.getStationName().equals(selectedEnd.getStationName())) {
                    endStation = selectedEnd;
                }

                if (priceBean != null) {
                    fixedPoints.add(new FixedPointBean(endStation, priceBean));
                }
            }
        } else if (!isStartStation && selectedStart == null) {
            hasPrice = false;
            for (ChooseFlightData.DataBean.StationBean endStation : endStations) {
                // 将之前选的值替换一下
                if (selectedEnd != null && endStation.getStationName().equals(selectedEnd.getStationName())) {
                    endStation = selectedEnd;
                }

                fixedPoints.add(new FixedPointBean(endStation, null));
            }
        } else {// 无法走到这里
            hasPrice = false;
        }

        // Must run before showStationMarkers so the first draw already uses the computed canBuy
        // flags.
        updateCanBuyStates();

        showStationMarkers(fixedPoints, isStartStation);

        // hasPrice and isGdfc are passed on to the adapter, and this activity is its selection
        // listener.
        adapter = new FixedPointAdapter2(this, fixedPoints, isStartStation, hasPrice, isGdfc, this);
        mLvPoint.setAdapter(adapter);

        // The time line appears only when choosing boarding on a fixed-departure trip. It is built
        // from the first start station, so startStations must not be empty. Timestamps are seconds
        // multiplied by 1000 to get milliseconds.
        if (isStartStation && isGdfc) {
            mTvTimeGd.setVisibility(View.VISIBLE);
            // A startTs of 0 switches to rolling-departure text built from onTs alone. Otherwise
            // the line shows the start date and time, a dash, then the onTs time.
            if(startStations.get(0).getStartTs()!=0){
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:mm");
                // The zone is fixed at GMT+8, so the text does not depend on the device's time
                // zone.
                sdf1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                sdf2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String sTime1 = sdf1.format(new Date(startStations.get(0).getStartTs() * 1000L));
                String sTime2 = sdf2.format(new Date(startStations.get(0).getOnTs() * 1000L));
                mTvTimeGd.setText(sTime1+"-"+sTime2+"乘车");
            }else{
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:mm");
                sdf1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String sTime1 = sdf1.format(new Date(startStations.get(0).getOnTs() * 1000L));
                mTvTimeGd.setText(sTime1+"前滚动发车");
            }
        } else {
            mTvTimeGd.setVisibility(View.GONE);
        }

        updateTransferHint();

        receiver = new SelectStationReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(receiver, new IntentFilter(getPackageName() + ".selectStationClose"));


        //点击站点,选中该站点
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker drawn by showStationMarkers carries stationName in this bundle.
                Bundle bundle = marker.getExtraInfo();

                for (FixedPointBean fixedPoint : fixedPoints) {
                    if (bundle.getString("stationName").equals(fixedPoint.getStationBean().getStationName())) {
                        //判断站点是否可以购买
                        if (!fixedPoint.getStationBean().isBuy() || !fixedPoint.getStationBean().isCanBuy()) {
                            ToastUtil.showToast(ChooseFixedPointActivity.this, "不支持售卖该站点，请选择其他站点");
                            return false;
                        }
                    }
                }
                // Unchecking all other rows keeps at most one station name checked after a tap.
                for (FixedPointBean fixedPoint : fixedPoints) {
                    if (bundle.getString("stationName").equals(fixedPoint.getStationBean().getStationName())) {
                        if(fixedPoint.getStationBean().isBuy() && fixedPoint.getStationBean().isCanBuy()) {
                            fixedPoint.getStationBean().setCheck(true);
                        } else {
                            fixedPoint.getStationBean().setCheck(false);
                        }
                    } else {
                        fixedPoint.getStationBean().setCheck(false);
                    }
                }

                // The redraw is what moves selectedStart or selectedEnd to the tapped station.
                showStationMarkers(fixedPoints, isStartStation);
                updateTransferHint();

                // The adapter reads the same beans, so a notify is enough to show the new check
                // state.
                adapter.notifyDataSetChanged();

                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        mapView.onDestroy();
    }

    /**
     * Finishes the activity on the selectStationClose broadcast, whatever extras it carries.
     */
    class SelectStationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
