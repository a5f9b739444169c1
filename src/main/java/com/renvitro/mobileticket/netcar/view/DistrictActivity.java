/*
 * Shows a list of service districts that is fetched once when the screen is created. onCreate
 * binds the views, sets the title, attaches the list adapter and then calls loadDistricts. On a
 * response with code "1" and non-null data, the district list is handed to the adapter. A null
 * response, any other code or a network error leaves the list as it was, because the error handler
 * only calls the base callback.
 */
package com.renvitro.mobileticket.netcar.view;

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
import com.renvitro.mobileticket.adapter2.DistrictAdapter2;
import com.renvitro.mobileticket.appserver.resultBean.ServiceDistrictData;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DistrictActivity extends Activity {

    @BindView(R.id.district_list_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar_title)
    TextView mTitleText;

    private Activity activity;

    private DistrictAdapter2 adapter;

    /**
     * Holds the most recent district list from the server, which is also the list passed to the
     * adapter.
     */
    private List<ServiceDistrictData.DistrictData> districts;

    /**
     * 加载服务区域
     */
    private void loadDistricts() {
        ApiRequests.getServiceDistricts(activity).execute(new BaseStringCallback(activity, "服务区域") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null body ends the handler before Gson parsing.
                if (response == null) {
                    return;
                }
                Gson gson = new Gson();
                ServiceDistrictData entity = gson.fromJson(response, ServiceDistrictData.class);
                // The code is compared as the string "1", so the JSON field is read as text.
                if (entity.code.equals("1")) {
                    List<ServiceDistrictData.DistrictData> districtDatas = entity.data;
                    // Missing data keeps whatever the adapter already shows.
                    if (districtDatas != null) {
                        districts = districtDatas;
                        adapter.setData(districts);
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
     * The toolbar back view simply closes the screen.
     */
    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_district);
        ButterKnife.bind(this);
        activity = this;
        mTitleText.setText("服务范围");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DistrictAdapter2(activity, districts);
        districts = new ArrayList<>();
        mRecyclerView.setAdapter(adapter);
        loadDistricts();
    }
}
