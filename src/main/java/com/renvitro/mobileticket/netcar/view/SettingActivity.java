/*
 * Runs a settings screen whose rows open other screens: common addresses, a district screen, and
 * AppealActivity with the int extra variety set to 3. The views are looked up by hand in
 * findViews. setListeners must run after findViews, because it calls setOnClickListener on each
 * field that findViews assigns. This activity is the single click listener for every row, and
 * onClick dispatches on the view id. Like the other screens, it registers with the application
 * instance and reports pause and resume to Umeng analytics.
 */
package com.renvitro.mobileticket.netcar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout commonAddressLayout;
    LinearLayout userGuideLayout;
    LinearLayout feedBackLayout;
    TextView backButton;

    LinearLayout aboutLayout;

    TextView titleView;

    /**
     * Every field must be non-null here, or setOnClickListener throws; that holds only if
     * findViews found each id in the layout.
     */
    private void setListeners() {
        commonAddressLayout.setOnClickListener(this);
        userGuideLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    /**
     * findViewById returns null for an id that is absent from settting_acitivty, and the cast
     * passes that null through unchanged.
     */
    private void findViews() {
        commonAddressLayout = (LinearLayout) findViewById(R.id.set_bt_commonaddress);
        userGuideLayout = (LinearLayout) findViewById(R.id.set_bt_userGuide);
        feedBackLayout = (LinearLayout) findViewById(R.id.set_bt_feedBack);
        aboutLayout = (LinearLayout) findViewById(R.id.set_bt_about);
        backButton = (TextView) findViewById(R.id.toolbar_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall through the switch without any action.
        switch (v.getId()) {
            case R.id.set_bt_commonaddress:
                startActivity(new Intent(this, CommonAddressActivity.class));
                break;
            case R.id.set_bt_userGuide:
                startActivity(new Intent(this, DistrictActivity.class));
                break;
            case R.id.set_bt_feedBack:
                startActivity(new Intent(this, AppealActivity.class).putExtra("variety", 3));
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settting_acitivty);
        // Order matters: setListeners and the title text below both use the fields that findViews
        // assigns.
        findViews();
        setListeners();
        titleView.setText("设置");
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onPause() {  //界面不可见
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {  //界面可交互
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
