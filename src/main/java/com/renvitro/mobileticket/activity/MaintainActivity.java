/*
 * Shows a maintenance screen whose title bar and back behaviour both depend on the "title" string
 * extra of the launching intent. When the extra is "all", the title bar is hidden and back
 * finishes all activities through the application instance. Any other non-empty value is shown as
 * the title, and an absent or empty extra shows a fixed default heading.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.StringUtils2;

//系统维护中
public class MaintainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_close)
    TextView toolbarClose;
    @BindView(R.id.cp_title_bar)
    LinearLayout cpTitleBar;
    /**
     * Assigned in onCreate; onBackPressed reads it, so it relies on onCreate having run first.
     */
    private Intent intent;

    @Override
    public void onBackPressed() {
        // Calling equals on the literal avoids a NullPointerException when the extra is absent,
        // which then falls through to normal back handling.
        if ("all".equals(intent.getStringExtra("title"))){
            mApplication.getInstance().removeActivity(this);
            mApplication.getInstance().finishAllActivities();
        }else{
            super.onBackPressed();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_iv:
                // The back icon only calls removeActivity on the application; finish is not called
                // here.
                mApplication.getInstance().removeActivity(this);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tain_main);
        ButterKnife.bind(this);
        intent = getIntent();
        toolbarBackIv.setOnClickListener(this);
        // The extra is read again in each branch; "all" is tested inside the non-empty branch, so
        // only a non-empty value can hide the bar.
        if (!StringUtils2.isEmptyObject(intent.getStringExtra("title"))) {
            if ("all".equals(intent.getStringExtra("title"))){
                cpTitleBar.setVisibility(View.GONE);
            }else{
                cpTitleBar.setVisibility(View.VISIBLE);
                toolbarTitle.setText(intent.getStringExtra("title"));
            }
        }else{
            cpTitleBar.setVisibility(View.VISIBLE);
            toolbarTitle.setText("系统维护");

        }


    }
}
