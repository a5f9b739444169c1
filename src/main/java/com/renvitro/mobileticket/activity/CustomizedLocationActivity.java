/*
 * Shows a custom-service vehicle for the order in the orderId and bizCode extras. loadLocation
 * fetches the car's position; it runs on open and again from iv_loc. showLocation then writes the
 * driver, distance and arrival text and redraws two map markers. callDriver asks the server for
 * the driver's number and hands it to the dialer. Unlike BusLocationActivity, this screen shows no
 * progress dialog and overrides no onError, so failed requests are left to BaseStringCallback's
 * own handling.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedDriverPhoneData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 定制客运车辆位置：在地图上显示所乘车辆的位置、司机和距上车点的距离
 */
public class CustomizedLocationActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvTitle;
    LinearLayout mLlTop;
    TextView mTvCarNumber;
    TextView mTvDriverName;
    TextView mTvDistance;
    TextView mTvTime;
    TextView mTvHint1;
    TextView mTvHint2;
    TextView mTvHint3;
    TextView mTvHint4;
    ImageView mIvCallDriver;
    LinearLayout LLback;
    LinearLayout mLlBottomMsg;
    LinearLayout mLlHint;
    View mViewLine;
    LinearLayout mLlDriverInfo;
    ImageView mIvLoc;

    /**
     * Taken from location_map once; each location refresh clears it and draws on it again.
     */
    private BaiduMap baiduMap;
    private String orderId;
    private String bizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_location);
        ButterKnife.bind(this);
        baiduMap = ((MapView) findViewById(R.id.location_map)).getMap();
        // Read once here; every later request reuses these values.
        orderId = getIntent().getStringExtra("orderId");
        bizCode = getIntent().getStringExtra("bizCode");
        mTvTitle.setText("车辆位置");
        LLback.setOnClickListener(this);
        mIvCallDriver.setOnClickListener(this);
        mIvLoc.setOnClickListener(this);
        loadLocation();
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_call_driver:
                callDriver();
                break;
            case R.id.iv_loc:
                loadLocation();
                break;
        }
    }

    private void loadLocation() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("bizCode", bizCode);
        ApiRequests.getSaleLocation(this, params).execute(new BaseStringCallback(this, "定制客运3.0车辆位置") {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // Same success rule as the other screens: code "1" and a data object,
                    // otherwise the server msg is shown.
                    if ("1".equals(json.optString("code")) && data != null) {
                        showLocation(data);
                    } else {
                        ToastUtil.showToast(CustomizedLocationActivity.this, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(CustomizedLocationActivity.this, "网络开小差啦，请稍后再试");
                }
            }
        });
    }

    private void showLocation(JSONObject data) {
        mTvCarNumber.setText(data.optString("carNumber"));
        mTvDriverName.setText(data.optString("driverName"));
        // optInt gives 0 for a missing field, which then shows as 0米.
        int distance = data.optInt("distance");
        mTvHint1.setText("距上车点");
        // Distances under 1000 show in metres as they are (850 → 850米). From 1000 up they show in
        // kilometres to one decimal (1000 → 1.0公里, 2360 → 2.4公里).
        mTvDistance.setText(distance >= 1000 ? String.format("%.1f公里", distance / 1000.0) : distance + "米");
        mTvHint2.setText("，预计");
        mTvTime.setText(data.optInt("minutes") + "分钟");
        mTvHint3.setText("后到达");
        mTvHint4.setText("位置更新于" + data.optString("gpsTime"));
        // The car's position comes from lat and lng and is also where the camera is centred below.
        LatLng carLatLng = new LatLng(data.optDouble("lat"), data.optDouble("lng"));
        // Clearing first keeps each refresh to just these two markers instead of stacking old
        // ones.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(carLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_station)));
        // The second marker marks the boarding station, read from stationLat and stationLng.
        baiduMap.addOverlay(new MarkerOptions().position(new LatLng(data.optDouble("stationLat"), data.optDouble("stationLng")))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_write_order_start)));
        // Animates to zoom level 16, centred on the car rather than on the station.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(carLatLng).zoom(16.0f).build()));
    }

    private void callDriver() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // opSource is sent as the fixed value "3".
        params.put("opSource", "3");
        ApiRequests.getDriverPhone(this, params).execute(new BaseStringCallback(this, "定制客运3.0司机电话") {
            @Override
            public void onResponse(String response, int id) {
                // Parsed straight into CustomizedDriverPhoneData; code "1" means getData() holds
                // the number.
                CustomizedDriverPhoneData data = new Gson().fromJson(response, CustomizedDriverPhoneData.class);
                if (data.getCode().equals("1")) {
                    // On success, an empty number does nothing. ACTION_DIAL only fills in the
                    // dialer, so the user still places the call.
                    if (!TextUtils.isEmpty(data.getData())) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getData())));
                    }
                } else {
                    ToastUtil.showToast(CustomizedLocationActivity.this, data.getMsg());
                }
            }
        });
    }
}
