/*
 * Shows the taxi About screen: a toolbar with a white title and a back icon whose click finishes
 * the activity. The activity adds itself to the application's list in onCreate and removes itself
 * in onDestroy, so it sits in that list only while it exists.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.mApplication;

public class AboutActivity extends BaseCompatActivity {
    Toolbar toolbar;
    ImageView AboutImage;
    TextView AboutText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_activity_about);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.taxi_about);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removal happens before super.onDestroy, mirroring the add at the end of onCreate.
        mApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
