/*
 * Lists the service car types for an area on a vertical RecyclerView. The types, their
 * descriptions and the area code come as Intent extras, and DistrictAdapter presents them. The
 * toolbar back view closes the screen.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter2.DistrictAdapter;

public class CarTypeActivity extends Activity {

    @BindView(R.id.car_type_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView mTitleText;

    private Activity activity;
    private DistrictAdapter adapter;
    private int[] carTypes;
    private int areaCode;
    private String[] carTypeDescriptions;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_car_type);
        ButterKnife.bind(this);

        activity = this;

        mTitleText.setText("服务车型");

        Intent intent = getIntent();
        carTypes = intent.getIntArrayExtra("car_type");
        areaCode = intent.getIntExtra("area_code", 0);
        carTypeDescriptions = intent.getStringArrayExtra("car_type_des");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is attached only when both arrays are present and the area code is positive.
        // Without the "area_code" extra the default 0 leaves the list empty.
        if (carTypes != null && areaCode > 0 && carTypeDescriptions != null) {
            adapter = new DistrictAdapter(activity, carTypes, carTypeDescriptions, areaCode);
            mRecyclerView.setAdapter(adapter);
        }


    }
}
