/*
 * Lets the user pick a boarding or alighting station, showing the candidates both as a list and as
 * markers on a map. onCreate reads the side, the station lists, the prices and the business code
 * from the launching intent, takes any already checked stations, builds the FixedPointBean list,
 * marks which stations can be bought, draws the markers and binds the adapter. The adapter reports
 * changes through onSelectionChanged, and a marker click rechecks the beans directly. Both paths
 * redraw the markers, and the redraw also keeps checkedStartStation or checkedEndStation in step
 * with the checked bean. On confirm the activity returns the station for its side, then either
 * broadcasts the selection or sends a close broadcast that its own receiver also hears.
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
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gyf.barlibrary.ImmersionBar;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.FixedPointAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.FixedPointBean;
import com.renvitro.mobileticket.utils.ToastUtil;

import com.renvitro.mobileticket.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CustomizedChooseFixedPointActivity extends Activity implements FixedPointAdapter.FixedPointListener, View.OnClickListener {

    /**
     * These lists come from the launching intent in onCreate and are kept for the activity's
     * lifetime. Each station's check and canBuy flags are changed in place on these objects.
     */
    List<ChooseFlightData.DataBean.StationBean> startStations;
    List<ChooseFlightData.DataBean.StationBean> endStations;
    /**
     * Read only in onCreate, to pair each candidate station with its price to or from the checked
     * station on the other end.
     */
    List<ChooseFlightData.DataBean.PricesBean> prices;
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
    public Date chooseDate;
    /**
     * Backs both the list adapter and the map markers. The marker click listener edits the beans'
     * check flags in place, and the adapter shows the change after notifyDataSetChanged.
     */
    List<FixedPointBean> fixedPoints;
    /**
     * True when picking the boarding station, which is the default when the intent lacks the
     * extra. It selects which list, texts, icons and checked field every method uses.
     */
    private boolean isStartStation;
    /**
     * Passed to the adapter. Together with isStartStation it decides whether the boarding time
     * line is shown.
     */
    private boolean isGdfc;
    private FixedPointAdapter adapter;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * The checked station on each end, or null. onCreate sets it from the check flags,
     * drawStationMarkers reassigns it for the checked bean, and onSelectionChanged clears it when
     * no station on the current side is checked.
     */
    private ChooseFlightData.DataBean.StationBean checkedStartStation = null;
    private ChooseFlightData.DataBean.StationBean checkedEndStation = null;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private CloseReceiver closeReceiver;
    /**
     * Compared against two fixed codes in refreshTransferHint. Once a station is checked it must
     * not be null, or equals throws.
     */
    private String bizCode;

    /**
     * Result code set on confirm, together with the checkedStation extra.
     */
    public static final int RESULT_CODE = 21;

    /**
     * Finishes the activity when the close broadcast registered in onCreate arrives, including the
     * one this activity sends itself on confirm.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Marks which stations can be bought, based on the sale stations of the station chosen on the other end.
     */
    private void refreshCanBuy() {
        // Boarding side with a known alighting station: a boarding station is buyable if its sale
        // list is null or empty, or if it contains the alighting code. For example, a sale list
        // [A,B] with alighting code B gives true, and with code C gives false.
        if (isStartStation && checkedEndStation != null) {
            for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
                if (startStation.getSaleStations() != null && startStation.getSaleStations().size() > 0) {
                    boolean flag = false;
                    // Every code is scanned with no early exit. A match anywhere sets the flag, so
                    // duplicate codes do no harm.
                    for (String code : startStation.getSaleStations()) {
                        if (checkedEndStation.getStationCode().equals(code)) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        startStation.setCanBuy(false);
                    } else {
                        startStation.setCanBuy(true);
                    }
                } else {
                    startStation.setCanBuy(true);
                }
            }
        }

        // The alighting side tests each alighting code against the checked boarding station's sale
        // list instead. An empty or null list there therefore makes every alighting station
        // buyable.
        if (!isStartStation && checkedStartStation != null) {
            for (ChooseFlightData.DataBean.StationBean endStation : endStations) {
                if (checkedStartStation.getSaleStations() != null && checkedStartStation.getSaleStations().size() > 0) {
                    boolean flag = false;
                    for (String code : checkedStartStation.getSaleStations()) {
                        if (endStation.getStationCode().equals(code)) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        endStation.setCanBuy(false);
                    } else {
                        endStation.setCanBuy(true);
                    }
                } else {
                    endStation.setCanBuy(true);
                }
            }
        }
    }

    /**
     * Shows the transfer hint of the checked station, except for the business codes that have none.
     */
    private void refreshTransferHint() {
        // Reads the checked station of the current side. The hint is hidden when that station is
        // null, when bizCode is either excluded code, or when the station's transfer text is
        // empty.
        if (isStartStation) {
            if (checkedStartStation == null) {
                mTvTransferHint.setVisibility(View.GONE);
            } else {
                if (bizCode.equals("0202") || bizCode.equals("0104")) {
                    mTvTransferHint.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(checkedStartStation.getTransfer())) {
                        mTvTransferHint.setVisibility(View.VISIBLE);
                        // The transfer text is wrapped in quotation marks and followed by a fixed
                        // suffix. The boarding and alighting sides use different suffixes.
                        mTvTransferHint.setText("\u201c" + checkedStartStation.getTransfer() + "\u201d\u6362\u4e58");
                    } else {
                        mTvTransferHint.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (checkedEndStation == null) {
                mTvTransferHint.setVisibility(View.GONE);
            } else {
                if (bizCode.equals("0202") || bizCode.equals("0104")) {
                    mTvTransferHint.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(checkedEndStation.getTransfer())) {
                        mTvTransferHint.setVisibility(View.VISIBLE);
                        mTvTransferHint.setText("\u201c" + checkedEndStation.getTransfer() + "\u201d\u4e2d\u8f6c");
                    } else {
                        mTvTransferHint.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Draws one marker per station. The checked station gets an info window and the map centres on it;
     * without a checked station the map centres on the first buyable one.
     */
    private void drawStationMarkers(List<FixedPointBean> fixedPointList, boolean isStart) {
        // An empty list only shows a toast and returns before the map is cleared, so the previous
        // markers stay on screen.
        if (fixedPointList.size() == 0) {
            Toast.makeText(CustomizedChooseFixedPointActivity.this, "\u672a\u83b7\u53d6\u5230\u4ef7\u683c", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removes all overlays and info windows, so each redraw starts from a blank map.
        baiduMap.clear();
        int index = 0;
        boolean isExist = false;

        for (FixedPointBean fixedPointBean : fixedPointList) {
            // A checked bean gets an info window bubble inflated from view_fixed_point and becomes
            // the side's checked station. If several beans are checked, the last one wins, because
            // each reassigns the field and moves the map.
            if (fixedPointBean.getStationBean().isCheck()) {
                isExist = true;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.view_fixed_point, null);
                ((TextView) view.findViewById(R.id.tv_address_for_qipao)).setText(fixedPointBean.getStationBean().getStationName());
                // The bubble's inner parts are hidden when a coordinate is empty or siteType is
                // not 1. The click handler below relies on the iv_qipao visibility set here.
                if (fixedPointBean.getStationBean().getStationLat().equals("") || fixedPointBean.getStationBean().getStationLng().equals("") || fixedPointBean.getStationBean().getSiteType() != 1) {
                    view.findViewById(R.id.view_qipao).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_qipao).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.view_qipao).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.iv_qipao).setVisibility(View.VISIBLE);
                }
                // Boarding side: buyable stations (isBuy and canBuy both true) get the normal or
                // unchecked top icon depending on their check state, and all others get the gray
                // icon. The alighting side tests only canBuy. For example, a boarding bean with
                // isBuy true and canBuy false gets icon_top_point_gray.
                BitmapDescriptor bitmap = isStart ?
                        (fixedPointBean.getStationBean().isBuy() && fixedPointBean.getStationBean().isCanBuy()) ?
                                (fixedPointBean.getStationBean().isCheck() ? BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_top_point) : BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_top_point_no)) :
                                BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_top_point_gray)
                        :
                        fixedPointBean.getStationBean().isCanBuy() ?
                                fixedPointBean.getStationBean().isCheck() ? BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_bottom_point) : BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_bottom_point_no) :
                                BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_bottom_point_gray)
                ;
                // A siteType other than 1 replaces whatever icon was chosen with the empty one.
                if (fixedPointBean.getStationBean().getSiteType() != 1)
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
                // Coordinates are strings. An empty latitude or longitude means no marker is
                // added, and non-empty values must parse as doubles or Double.valueOf throws.
                boolean hasPosition = !fixedPointBean.getStationBean().getStationLat().equals("") && !fixedPointBean.getStationBean().getStationLng().equals("");
                MarkerOptions option = new MarkerOptions()
                        .icon(bitmap);
                if (hasPosition)
                    option.position(new LatLng(Double.valueOf(fixedPointBean.getStationBean().getStationLat()), Double.valueOf(fixedPointBean.getStationBean().getStationLng())));
                // the station name identifies the marker when it is clicked
                Bundle bundle = new Bundle();
                bundle.putString("stationName", fixedPointBean.getStationBean().getStationName());
                option.extraInfo(bundle);
                if (hasPosition) {
                    baiduMap.addOverlay(option);
                    // The info window sits 48dp above the marker, converted to pixels for the
                    // screen density.
                    InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
                            option.getPosition(), -DensityUtils.dp2px(this, 48.0F), new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            // Opens navigation for the side's checked station, but only when the
                            // bubble icon is visible and the clicked station is buyable.
                            if (view.findViewById(R.id.iv_qipao).getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(CustomizedChooseFixedPointActivity.this, NavigationActivity.class);
                                if (isStartStation)
                                    intent.putExtra("station_info", checkedStartStation);
                                else
                                    intent.putExtra("station_info", checkedEndStation);
                                if (fixedPointBean.getStationBean().isBuy() && fixedPointBean.getStationBean().isCanBuy())
                                    startActivity(intent);
                            }
                        }
                    });
                    baiduMap.showInfoWindow(mInfoWindow);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Zoom level 16 centres the map closely on the checked station.
                    builder.target(option.getPosition()).zoom(16.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                // Runs even when the station has no coordinates, so the checked field follows the
                // bean whether or not a marker was drawn.
                if (isStart)
                    checkedStartStation = fixedPointBean.getStationBean();
                else
                    checkedEndStation = fixedPointBean.getStationBean();
            } else {
                // Unchecked beans follow the same icon and coordinate rules but get no info window
                // and no camera move.
                BitmapDescriptor bitmap = isStart ?
                        (fixedPointBean.getStationBean().isBuy() && fixedPointBean.getStationBean().isCanBuy()) ?
                                (fixedPointBean.getStationBean().isCheck() ? BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_top_point) : BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_top_point_no)) :
                                BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_top_point_gray)
                        :
                        fixedPointBean.getStationBean().isCanBuy() ?
                                fixedPointBean.getStationBean().isCheck() ? BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_bottom_point) : BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_bottom_point_no) :
                                BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_bottom_point_gray)
                ;
                if (fixedPointBean.getStationBean().getSiteType() != 1)
                    bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
                boolean hasPosition = !fixedPointBean.getStationBean().getStationLat().equals("") && !fixedPointBean.getStationBean().getStationLng().equals("");
                MarkerOptions option = new MarkerOptions()
                        .icon(bitmap);
                if (hasPosition)
                    option.position(new LatLng(Double.valueOf(fixedPointBean.getStationBean().getStationLat()), Double.valueOf(fixedPointBean.getStationBean().getStationLng())));
                Bundle bundle = new Bundle();
                bundle.putString("stationName", fixedPointBean.getStationBean().getStationName());
                option.extraInfo(bundle);
                if (hasPosition)
                    baiduMap.addOverlay(option);
            }
        }
        // With no checked bean, the first buyable bean is picked, or index 0 when none is buyable.
        // Its marker is added again with the unchecked icon, and the map centres on it.
        if (!isExist) {
            for (int i = 0; i < fixedPointList.size(); i++) {
                if (fixedPointList.get(i).getStationBean().isBuy() && fixedPointList.get(i).getStationBean().isCanBuy()) {
                    index = i;
                    break;
                }
            }
            BitmapDescriptor bitmap = isStart ? BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_top_point_no) : BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_bottom_point_no);
            if (fixedPointList.get(index).getStationBean().getSiteType() != 1)
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point_empty);
            boolean hasPosition = !fixedPointList.get(index).getStationBean().getStationLat().equals("") && !fixedPointList.get(index).getStationBean().getStationLng().equals("");
            MarkerOptions option = new MarkerOptions()
                    .icon(bitmap);
            if (hasPosition)
                option.position(new LatLng(Double.valueOf(fixedPointList.get(index).getStationBean().getStationLat()), Double.valueOf(fixedPointList.get(index).getStationBean().getStationLng())));
            Bundle bundle = new Bundle();
            bundle.putString("stationName", fixedPointList.get(index).getStationBean().getStationName());
            option.extraInfo(bundle);
            if (hasPosition) {
                baiduMap.addOverlay(option);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(option.getPosition()).zoom(16.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    public void onSelectionChanged(List<FixedPointBean> fixedPointList) {
        // hasCheck stays true only when no station on the current side is checked, and then the
        // side's checked field is cleared. Otherwise drawStationMarkers reassigns the field from
        // the checked bean.
        if (isStartStation) {
            boolean hasCheck = true;
            for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
                if (startStation.isCheck())
                    hasCheck = false;
            }
            if (hasCheck)
                checkedStartStation = null;
        } else {
            boolean hasCheck = true;
            for (ChooseFlightData.DataBean.StationBean endStation : endStations) {
                if (endStation.isCheck())
                    hasCheck = false;
            }
            if (hasCheck)
                checkedEndStation = null;
        }
        // The markers must be redrawn before the hint, because drawing sets the checked station
        // that the hint reads.
        drawStationMarkers(fixedPointList, isStartStation);
        refreshTransferHint();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (isStartStation)
                    intent.putExtra("checkedStation", checkedStartStation);
                else
                    intent.putExtra("checkedStation", checkedEndStation);
                // The result is set before either branch, so it is in place however the activity
                // finishes.
                setResult(RESULT_CODE, intent);
                // Picking the boarding station while no alighting station is known broadcasts the
                // choice with the selectStation action and keeps the activity open. Otherwise the
                // close broadcast is sent, which this activity's own receiver also hears, and
                // finish is called directly.
                if (isStartStation && checkedEndStation == null) {
                    sendBroadcast(intent.setAction(getPackageName() + ".selectStation"));
                } else {
                    Intent intent2 = new Intent(getPackageName() + ".selectStationClose");
                    sendBroadcast(intent2);
                    finish();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fixed_point_customized);
        // Must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.black)
                .statusBarColor(R.color.greenColor)
                .init();
        // The map view is not a bound field, so it is looked up directly and its map object is
        // kept for drawing.
        mapView = findViewById(R.id.mv_map);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.setLogoPosition(LogoPosition.logoPostionRightTop);

        mBtnConfirm.setOnClickListener(this);
        fixedPoints = new ArrayList<>();
        // true when the list is built from the prices towards the station chosen on the other end
        boolean needLineA = false;
        isStartStation = getIntent().getBooleanExtra("isStartStation", true);
        isGdfc = getIntent().getBooleanExtra("isGdfc", false);
        chooseDate = (Date) getIntent().getSerializableExtra("chooseDate");
        startStations = (List<ChooseFlightData.DataBean.StationBean>) getIntent().getSerializableExtra("startStationList");
        endStations = (List<ChooseFlightData.DataBean.StationBean>) getIntent().getSerializableExtra("endStationList");
        prices = (List<ChooseFlightData.DataBean.PricesBean>) getIntent().getSerializableExtra("priceList");
        bizCode = getIntent().getStringExtra("bizCode");

        // If several stations carry the check flag, the last one in the list becomes the checked
        // station.
        for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
            if (startStation.isCheck()) {
                checkedStartStation = startStation;
            }
        }
        for (ChooseFlightData.DataBean.StationBean endStation : endStations) {
            if (endStation.isCheck()) {
                checkedEndStation = endStation;
            }
        }

        // The title, bottom label and confirm button texts differ by side.
        if (isStartStation) {
            mTvTitle.setText("\u9009\u62e9\u4e0a\u8f66\u70b9");
            LLbottom.setText("\u9014\u5f84\u4e0a\u8f66\u70b9");
            mBtnConfirm.setText("\u786e\u8ba4\u4e0a\u8f66\u70b9");
        } else {
            mTvTitle.setText("\u9009\u62e9\u4e0b\u8f66\u70b9");
            LLbottom.setText("\u9014\u5f84\u4e0b\u8f66\u70b9");
            mBtnConfirm.setText("\u786e\u8ba4\u4e0b\u8f66\u70b9");
        }
        LLback.setOnClickListener(this);
        // Boarding side with a known alighting station: only boarding stations with a price to
        // that alighting code are listed, each paired with the last matching price. For example,
        // with prices A→C and B→C and alighting station C, A and B are listed, while a boarding
        // station D with no price to C is left out.
        if (isStartStation && checkedEndStation != null) {
            for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
                ChooseFlightData.DataBean.PricesBean curPrice = null;
                for (ChooseFlightData.DataBean.PricesBean price : prices) {
                    if (price.getOnStationCode().equals(startStation.getStationCode()) && price.getOffStationCode().equals(checkedEndStation.getStationCode()))
                        curPrice = price;
                }
                // When the names match, the bean wraps the checked instance, so flags set through
                // either reference agree.
                if (checkedStartStation != null) {
                    if (startStation.getStationName().equals(checkedStartStation.getStationName())) {
                        startStation = checkedStartStation;
                    }
                }
                if (curPrice != null)
                    fixedPoints.add(new FixedPointBean(startStation, curPrice));
            }
            needLineA = true;
        } else if (isStartStation && checkedEndStation == null) {
            for (ChooseFlightData.DataBean.StationBean startStation : startStations) {
                if (checkedStartStation != null) {
                    if (startStation.getStationName().equals(checkedStartStation.getStationName())) {
                        startStation = checkedStartStation;
                    }
                }
                fixedPoints.add(new FixedPointBean(startStation, null));
            }
        }
        // The alighting side mirrors this, pricing from the checked boarding station to each
        // alighting station.
        if (!isStartStation && checkedStartStation != null) {
            for (ChooseFlightData.DataBean.StationBean endstation : endStations) {
                ChooseFlightData.DataBean.PricesBean curPrice = null;
                for (ChooseFlightData.DataBean.PricesBean price : prices) {
                    if (price.getOnStationCode().equals(checkedStartStation.getStationCode()) && price.getOffStationCode().equals(endstation.getStationCode()))
                        curPrice = price;
                }
                if (checkedEndStation != null) {
                    if (endstation.getStationName().equals(checkedEndStation.getStationName())) {
                        endstation = checkedEndStation;
                    }
                }
                if (curPrice != null)
                    fixedPoints.add(new FixedPointBean(endstation, curPrice));
            }
            needLineA = true;
        } else if (!isStartStation && checkedStartStation == null) {
            for (ChooseFlightData.DataBean.StationBean endstation : endStations) {
                if (checkedEndStation != null) {
                    if (endstation.getStationName().equals(checkedEndStation.getStationName())) {
                        endstation = checkedEndStation;
                    }
                }
                fixedPoints.add(new FixedPointBean(endstation, null));
            }
        }
        // Buyability must be set before drawing, because the icons and the fallback centre depend
        // on canBuy.
        refreshCanBuy();
        drawStationMarkers(fixedPoints, isStartStation);

        adapter = new FixedPointAdapter(this, fixedPoints, isStartStation, needLineA, isGdfc, this);
        mLvPoint.setAdapter(adapter);
        // The time line appears only on the boarding side when isGdfc is set. It reads the first
        // boarding station, so startStations must not be empty here.
        if (isStartStation && isGdfc) {
            mTvTimeGd.setVisibility(View.VISIBLE);
            // Timestamps are in seconds and are multiplied by 1000 for Date, then printed in
            // GMT+8. A non-zero start time shows a range ending at the boarding time; otherwise
            // only the boarding time is shown, with a different suffix. For example, onTs 3600
            // prints its HH:mm part as 09:00.
            if (startStations.get(0).getStartTs() != 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                sdf2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTime = sdf.format(new Date(startStations.get(0).getStartTs() * 1000L));
                String getOnTime = sdf2.format(new Date(startStations.get(0).getOnTs() * 1000L));
                mTvTimeGd.setText(startTime + "-" + getOnTime + "\u4e58\u8f66");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String getOnTime = sdf.format(new Date(startStations.get(0).getOnTs() * 1000L));
                mTvTimeGd.setText(getOnTime + "\u524d\u6eda\u52a8\u53d1\u8f66");
            }
        } else {
            mTvTimeGd.setVisibility(View.GONE);
        }
        refreshTransferHint();

        closeReceiver = new CloseReceiver();
        // The action is scoped to the package name and matches the one sent on confirm.
        registerReceiver(closeReceiver, new IntentFilter(getPackageName() + ".selectStationClose"));
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * Checks the clicked station if it can be bought, otherwise shows a hint.
             */
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // drawStationMarkers gives every marker a stationName extra, which this listener
                // uses to match beans by name.
                Bundle extraInfo = marker.getExtraInfo();
                for (FixedPointBean fixedPointBean : fixedPoints) {
                    // If any bean with the clicked name is not buyable, a hint toast is shown and
                    // no check flags change.
                    if (extraInfo.getString("stationName").equals(fixedPointBean.getStationBean().getStationName()) && ((fixedPointBean.getStationBean().isBuy() && fixedPointBean.getStationBean().isCanBuy()) == false)) {
                        ToastUtil.showToast(CustomizedChooseFixedPointActivity.this, "\u4e0d\u652f\u6301\u552e\u5356\u8be5\u7ad9\u70b9\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u7ad9\u70b9");
                        return false;
                    }
                }
                // Checks the buyable beans with the clicked name and unchecks all others, then
                // redraws the markers and refreshes the list.
                for (FixedPointBean fixedPointBean : fixedPoints) {
                    if (extraInfo.getString("stationName").equals(fixedPointBean.getStationBean().getStationName()) && fixedPointBean.getStationBean().isBuy() && fixedPointBean.getStationBean().isCanBuy()) {
                        fixedPointBean.getStationBean().setCheck(true);
                    } else
                        fixedPointBean.getStationBean().setCheck(false);
                }
                drawStationMarkers(fixedPoints, isStartStation);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is kept in step with the activity lifecycle through these forwarded calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, before the map view is destroyed.
        unregisterReceiver(closeReceiver);
        mapView.onDestroy();
    }
}
