/*
 * Shows a station from the "station_info" intent extra on a Baidu map, with its name, optional
 * address and optional phone, and hands navigation off to an installed map app. onCreate binds the
 * views, then initViews fills the text and obtains the BaiduMap that showStationOnMap needs, so
 * that order must stay. In onClick, back closes the screen, the phone number opens the dialer with
 * hyphens stripped, and the navigation row calls startNavigation. startNavigation asks
 * buildMapAppList which of two map apps are installed, then either launches the only one or offers
 * both in a BottomOptionPopup, each launch using a URI built from the station data.
 */
package com.renvitro.mobileticket.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.map.NameCodePair;
import com.renvitro.mobileticket.widget.BottomOptionPopup;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.CoordinateConverter2;
import com.renvitro.mobileticket.utils.ToastUtil;

import com.renvitro.mobileticket.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigation_iv_back)
    ImageView navigationIvBack;
    @BindView(R.id.navigation_title)
    TextView navigationTitle;
    @BindView(R.id.navigation_map)
    MapView navigationMap;
    @BindView(R.id.bus_station_address)
    TextView busStationAddress;
    @BindView(R.id.bus_station_address_detail)
    TextView busStationAddressDetail;
    @BindView(R.id.bus_station_phone_ll)
    LinearLayout busStationPhoneLl;
    @BindView(R.id.bus_station_phone_number)
    TextView busStationPhoneNumber;
    @BindView(R.id.nagivation_wrap_ll)
    LinearLayout nagivationWrapLl;

    private BaiduMap baiduMap;

    /**
     * Used by nearly every method below. A missing extra would leave it null, and the first use in
     * initViews would throw.
     */
    private ChooseFlightData.DataBean.StationBean station;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_activity);
        ButterKnife.bind(this);

        station = (ChooseFlightData.DataBean.StationBean) getIntent()
                .getSerializableExtra("station_info");
        initViews();
        bindClickListeners();
        showStationOnMap();
    }

    /**
     * The order is fixed, Amap with code 0 then Baidu with code 1, so the list has zero, one or
     * two entries, and when both exist the index equals the code.
     */
    private List<NameCodePair> buildMapAppList() {
        List<NameCodePair> list = new ArrayList<>();
        boolean isAmapInstall = CommonUtils.isAppInstalled(this, "com.autonavi.minimap");
        if (isAmapInstall) {
            NameCodePair nameCodePair = new NameCodePair();
            nameCodePair.setCode(0);
            nameCodePair.setName("高德导航");
            list.add(nameCodePair);
        }
        boolean isBaiduMapInstall = CommonUtils.isAppInstalled(this, "com.baidu.BaiduMap");
        if (isBaiduMapInstall) {
            NameCodePair nameCodePair = new NameCodePair();
            nameCodePair.setCode(1);
            nameCodePair.setName("百度导航");
            list.add(nameCodePair);
        }
        return list;
    }

    private void bindClickListeners() {
        navigationIvBack.setOnClickListener(this);
        busStationPhoneNumber.setOnClickListener(this);
        nagivationWrapLl.setOnClickListener(this);
    }

    private void showStationOnMap() {
        // Latitude and longitude arrive as strings. A missing or non-numeric value makes the
        // parsing throw and stops onCreate.
        LatLng stationLatLng =
                new LatLng(Double.parseDouble(station.getStationLat()),
                        Double.parseDouble(station.getStationLng()));
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.navigation_popup_map, null);
        TextView addressTextView = popupView.findViewById(R.id.tv_address_for_qipao);
        addressTextView.setText(station.getStationName());
        BitmapDescriptor bitmapDescriptor =
                BitmapDescriptorFactory.fromResource(R.mipmap.location_station);
        //在地图上添加覆盖物并显示
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(bitmapDescriptor)
                .position(stationLatLng);
        baiduMap.addOverlay(markerOptions);

        // The negative 33 dp offset raises the name bubble above the marker point instead of
        // covering it.
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popupView)
                , stationLatLng, -DensityUtils.dp2px(NavigationActivity.this, 33.0F), null);
        baiduMap.showInfoWindow(mInfoWindow);

        //地图状态定位
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 16 is applied with an animation that moves the camera from the default view to the
        // station.
        builder.target(stationLatLng).zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onClick(View v) {
        // A new intent is built on every click, but only the dial branch uses it, so the reorder
        // flag matters only there.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        switch (v.getId()) {
            case R.id.navigation_iv_back:
                finish();
                break;
            case R.id.bus_station_phone_number:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                intent.setAction(Intent.ACTION_DIAL);  //动作, 下面这句说明该Activity 打电话的界面
                String formatPhoneNumber = formatPhoneNumber(station.getStationPhone());
                intent.setData(Uri.parse("tel:" + formatPhoneNumber));   //号码
                startActivity(intent);
                break;
            case R.id.nagivation_wrap_ll:
                startNavigation();
                break;
        }
    }

    /**
     * 格式化电话号码，使电话号码使用new Intent(Intent.ACTION_DIAL)打开系统拨号界面并可以直接拨号
     */
    private String formatPhoneNumber(String phoneNumber) {
        // Splitting on "-" and joining the pieces removes every hyphen, so "0571-8888-1234"
        // becomes "057188881234". A number without hyphens comes back unchanged.
        String[] phoneNumberArray = phoneNumber.split("-");
        String formatNumber = "";
        for (int i = 0; i < phoneNumberArray.length; i++) {
            formatNumber += phoneNumberArray[i];
        }
        return formatNumber;
    }

    /**
     * 开始导航
     */
    private void startNavigation() {
        // The popup is created up front but shown only when two apps are found.
        final BottomOptionPopup popup = new BottomOptionPopup(this);
        List<NameCodePair> mapAppList = buildMapAppList();
        // With no installed app, the user sees a toast and nothing else happens.
        if (mapAppList.size() <= 0) {
            ToastUtil.showToast(this, "请安装地图导航软件");
            return;
        }
        // With exactly one app, its code picks the launcher directly and the popup is skipped.
        if (mapAppList.size() == 1) {
            int code = mapAppList.get(0).getCode();
            switch (code) {
                case 0://高德地图
                    openAmapRoute();
                    popup.dismiss();
                    break;
                case 1://百度地图
                    openBaiduMap();
                    popup.dismiss();
                    break;
            }
        } else if (mapAppList.size() == 2) {
            popup.setOptions(
                    mapAppList.get(0).getName(),
                    mapAppList.get(1).getName()
            );
            popup.show();
            popup.setOnOptionClickListener(new BottomOptionPopup.OnOptionClickListener() {
                @Override
                public void onOptionClick(int i) {
                    switch (i) {
                        case 0://高德地图
                            openAmapRoute();
                            popup.dismiss();
                            break;
                        case 1://百度地图
                            openBaiduMap();
                            popup.dismiss();
                            break;
                    }
                }
            });
        }
    }

    private void openBaiduMap() {
        // The Baidu URI passes the station's coordinates as stored, joins name, coordinates and
        // address with "|" into the destination, and asks for driving mode.
        StringBuffer naviPath = new StringBuffer()
                .append("baidumap://map/direction?")
                .append("destination=").append("name:").append(station.getStationName())
                .append("|").append("latlng:")
                .append(String.valueOf(station.getStationLat()))
                .append(",").append(String.valueOf(station.getStationLng()))
                .append("|").append("addr:").append(station.getStationAddress())
                .append("&mode=driving")
                .append("&sy=3")
                .append("&index=0")
                .append("&target=1")
                .append("&src=andr.示例出行.sampletravel");
        // No package is set, so the system resolves the baidumap scheme to whichever app handles
        // it.
        Intent intent = new Intent();
        intent.setData(Uri.parse(naviPath.toString()));
        startActivity(intent);
    }

    /**
     * 打开高德地图路线规划
     */
    private void openAmapRoute() {
        // The stored coordinates are converted from BD-09 to GCJ-02 before being passed to Amap.
        // The result holds latitude at index 0 and longitude at index 1.
        double[] coordinate = CoordinateConverter2.bd09ToGcj02(
                Double.parseDouble(station.getStationLat()),
                Double.parseDouble(station.getStationLng()));
        StringBuilder stringBuilder = new StringBuilder()
                .append("androidamap://route?sourceApplication=示例出行")
                .append("&dlat=").append(String.valueOf(coordinate[0]))
                .append("&dlon=").append(String.valueOf(coordinate[1]))
                .append("&dname=").append(station.getStationName())
                .append("&dev=0&m=0&t=0&showType=1");
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuilder.toString()));
        // Restricting the intent to the Amap package keeps any other app from receiving the route
        // URI.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * baiduMap is assigned here, so this must run before showStationOnMap.
     */
    private void initViews() {
        navigationMap.showZoomControls(false);
        baiduMap = navigationMap.getMap();
        navigationTitle.setText(station.getStationName());
        busStationAddress.setText(station.getStationName());
        // The address and phone rows are hidden when their value is null or empty, which leaves no
        // number to tap for dialing.
        if (TextUtils.isEmpty(station.getStationAddress())) {
            busStationAddressDetail.setVisibility(View.GONE);
        } else {
            busStationAddressDetail.setVisibility(View.VISIBLE);
            busStationAddressDetail.setText("地址:" + station.getStationAddress());
        }
        if (TextUtils.isEmpty(station.getStationPhone())) {
            busStationPhoneLl.setVisibility(View.GONE);
        } else {
            busStationPhoneLl.setVisibility(View.VISIBLE);
            busStationPhoneNumber.setText(station.getStationPhone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed together with the activity, following the map SDK's lifecycle
        // calls.
        navigationMap.onDestroy();
    }
}
