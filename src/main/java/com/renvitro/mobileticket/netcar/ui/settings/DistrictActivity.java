/*
 * Shows the list of service districts fetched from the server. onCreate binds the views, sets a
 * vertical LinearLayoutManager and attaches a DistrictAdapter2, then loadDistricts issues the
 * getOrderArea request. When the JSON response parses with code "1" and a non-null data list, that
 * list is handed to the adapter through setDistricts. Errors and any other code leave the adapter
 * as it was created.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseActivity;
import com.renvitro.mobileticket.adapter2.DistrictAdapter2;
import com.renvitro.mobileticket.appserver.resultBean.ServiceDistrictData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DistrictActivity extends BaseActivity {

    @BindView(R.id.district_list_view) RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title) TextView mTitleText;
    private Activity activity;
    private DistrictAdapter2 adapter;
    private List<ServiceDistrictData.DistrictData> districts;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_district);
        ButterKnife.bind(this);
        activity = this;
        mTitleText.setText("服务范围");
        LinearLayoutManager manager = new LinearLayoutManager(DistrictActivity.this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new DistrictAdapter2(activity, districts);
        districts = new ArrayList<>();
        mRecyclerView.setAdapter(adapter);
        loadDistricts();
    }

    private void loadDistricts() {
        // The second argument is a label passed to BaseStringCallback. Both overrides call super
        // first so the base class handling still runs.
        ApiRequests.getOrderArea(activity).execute(new BaseStringCallback(activity, "服务区域") {
            @Override public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (null != response) {
                    ServiceDistrictData data = new Gson().fromJson(response, ServiceDistrictData.class);
                    // Only code "1" counts as success; any other code leaves the list unchanged.
                    if (data.code.equals("1")) {
                        List<ServiceDistrictData.DistrictData> districtDatas = data.data;
                        if (null != districtDatas) {
                            // The field is replaced, not filled, so the list created in onCreate
                            // is dropped once data arrives.
                            districts = districtDatas;
                            adapter.setDistricts(districts);
                        }
                    }
                }
            }

            @Override public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    @OnClick(R.id.toolbar_back) void back() {
        finish();
    }
}
