/*
 * Shows the about screen: a back button that finishes the activity, and the app's version name
 * with a "V" in front.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.AppVersionUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Looking up the version name can throw; the failure is printed and the version text keeps
        // its layout value.
        try {
            ((TextView) findViewById(R.id.about_version_text)).setText("V" + AppVersionUtils.getVersionName(this, getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
