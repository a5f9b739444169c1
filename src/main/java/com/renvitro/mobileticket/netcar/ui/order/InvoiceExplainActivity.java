/*
 * Shows a fixed invoice-explanation page and sets its toolbar title in initToolbar. ButterKnife
 * binds the two toolbar views and routes clicks on the back view to onClick, which finishes the
 * activity.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.netcar.view.StatusBarUtil;
import com.renvitro.mobileticket.mApplication;

public class InvoiceExplainActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar;
    @BindView(R.id.toolbar_back)
    TextView toolbarback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_explain);
        // Binding has to come before initToolbar, which writes to the bound title view.
        ButterKnife.bind(this);
        initToolbar();
        mApplication.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.black));//改变状态栏颜色
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟sdk onPause的调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟sdk onResume的调用
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.toolbar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initToolbar() {
        toolbar.setText("开票说明");
    }
}
