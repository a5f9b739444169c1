/*
 * Shows the car number, coordinates and GPS time for the order named by the orderId and bizCode
 * extras. The data is fetched once on open and again on each press of the refresh button, with a
 * progress dialog that both callbacks close.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 乘车位置：查询订单所乘车辆的GPS位置
 */
public class BusLocationActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvCarNumber;
    private TextView mTvLocation;
    private TextView mTvGpsTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_location);
        setTitleBar(true, "车辆位置");
        mTvCarNumber = findViewById(R.id.tv_car_number);
        mTvLocation = findViewById(R.id.tv_location);
        mTvGpsTime = findViewById(R.id.tv_gps_time);
        // The refresh button is the only view registered with this listener, so onClick reloads
        // without checking the id.
        findViewById(R.id.btn_refresh_location).setOnClickListener(this);
        loadBusGps();
    }

    @Override
    public void onClick(View v) {
        loadBusGps();
    }

    private void loadBusGps() {
        // Can be closed by a touch outside, though the request keeps running.
        showProgressDialog(true);
        Map<String, String> map = new HashMap<>();
        // A missing extra is sent as a null value.
        map.put("orderId", getIntent().getStringExtra("orderId"));
        map.put("bizCode", getIntent().getStringExtra("bizCode"));
        ApiRequests.getBusGps(this, map).execute(new BaseStringCallback(this, "车辆位置") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // Success needs code "1" and a data object. Otherwise the server's msg is
                    // shown, and it is empty when the field is absent.
                    if ("1".equals(json.optString("code")) && data != null) {
                        mTvCarNumber.setText("车牌号：" + data.optString("carNumber"));
                        // optDouble gives NaN for a missing coordinate, and NaN is what the text
                        // then shows.
                        mTvLocation.setText("位置：" + data.optDouble("lat") + ", " + data.optDouble("lon"));
                        mTvGpsTime.setText("更新时间：" + data.optString("gpsTime"));
                    } else {
                        ToastUtil.showToast(BusLocationActivity.this, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast(BusLocationActivity.this, "网络开小差啦，请稍后再试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(BusLocationActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }
}
