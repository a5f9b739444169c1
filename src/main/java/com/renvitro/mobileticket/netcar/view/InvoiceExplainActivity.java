/*
 * Shows a static screen that explains invoicing. onCreate inflates the layout, binds the title and
 * back views, sets the title, registers the activity with the application's activity list and
 * colours the status bar black. The back button finishes the screen, and the pause and resume
 * hooks report page time to Umeng analytics.
 */
package com.renvitro.mobileticket.netcar.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

public class InvoiceExplainActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar;
    @BindView(R.id.toolbar_back)
    TextView toolbarback;

    private void initTitle() {
        // toolbar is only non-null after ButterKnife.bind, so this must run after binding.
        toolbar.setText("开票说明");
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        // Only the back id is wired to this handler, so the single case needs no break.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_explain);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);
        initTitle();
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume are reported as a pair so the analytics session for this page is
        // closed and reopened.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
