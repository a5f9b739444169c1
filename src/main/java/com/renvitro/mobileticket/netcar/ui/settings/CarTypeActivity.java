/*
 * Shows a titled list of car types for one area, built from three extras in the launching intent:
 * an int array of types, an area code and an array of descriptions. The list adapter is attached
 * only when both arrays are present and the area code is positive. Otherwise the list stays empty
 * and only the title and back button work.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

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
import com.renvitro.mobileticket.activity.BaseActivity;
import com.renvitro.mobileticket.adapter2.DistrictAdapter;

/**
 * The toolbar back button is bound to back, which simply closes the screen.
 */
public class CarTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mTitleText;


    @BindView(R.id.car_type_recycle_view)
    RecyclerView mRecyclerView;

    private Activity activity;
    private DistrictAdapter adapter;
    private int[] carTypes;
    private int areaCode;
    private String[] carTypeDescs;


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
        // A missing "area_code" extra defaults to 0, which fails the areaCode > 0 check below and
        // leaves the list without an adapter.
        areaCode = intent.getIntExtra("area_code", 0);
        carTypeDescs = intent.getStringArrayExtra("car_type_des");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets both arrays as given; nothing here checks that the type and description
        // arrays are the same length.
        if (carTypes != null && areaCode > 0 && carTypeDescs != null) {
            adapter = new DistrictAdapter(activity, carTypes, carTypeDescs, areaCode);
            mRecyclerView.setAdapter(adapter);
        }
    }
}
