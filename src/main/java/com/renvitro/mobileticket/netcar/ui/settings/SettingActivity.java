/*
 * Settings menu screen that binds its views with findViewById and handles all clicks in the
 * activity's own onClick. The common-address row opens CommonAddressActivity, the user-guide row
 * opens DistrictActivity, the feedback row opens AppealActivity with the feedback type extra, and
 * the back button finishes. bindViews must run before setClickListeners and the title update,
 * because both use the fields it fills.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.netcar.view.StatusBarUtil;
import com.renvitro.mobileticket.mApplication;

public class SettingActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Package-private fields filled by bindViews; they stay null until onCreate has called it.
     */
    LinearLayout commonAddressLayout, userGuideLayout, feedbackLayout, aboutLayout;
    TextView backText, titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settting_acitivty);
        bindViews();
        setClickListeners();
        titleText.setText("设置");
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The activity itself is the listener for all six views, so the switch in onClick decides what
     * each tap does by view id.
     */
    private void setClickListeners() {
        commonAddressLayout.setOnClickListener(this);
        userGuideLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        backText.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    private void bindViews() {
        // These assignments fail at runtime if the layout changes any of these ids to a different
        // view type.
        commonAddressLayout = findViewById(R.id.set_bt_commonaddress);
        userGuideLayout = findViewById(R.id.set_bt_userGuide);
        feedbackLayout = findViewById(R.id.set_bt_feedBack);
        aboutLayout = findViewById(R.id.set_bt_about);
        backText = findViewById(R.id.toolbar_back);
        titleText = findViewById(R.id.toolbar_title);
    }

    /**
     * Dispatch is by id alone, so a new row needs both a listener in setClickListeners and a case
     * here.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.set_bt_commonaddress):
                startActivity(new Intent(SettingActivity.this, CommonAddressActivity.class));
                break;
            case (R.id.set_bt_userGuide):
                startActivity(new Intent(SettingActivity.this, DistrictActivity.class));
                break;
            case (R.id.set_bt_feedBack):
                // AppealActivity is used without an import, so it is in this same package. It
                // receives the TYPE_FEEDBACK constant under the "variety" key.
                startActivity(new Intent(SettingActivity.this, AppealActivity.class).putExtra("variety", AppealActivity.TYPE_FEEDBACK));
                break;
            case (R.id.toolbar_back):
                finish();
                break;
            default:
                break;
        }
    }
}
