/*
 * Shows a static account-cancellation screen: onCreate inflates the layout, binds the toolbar
 * views and then sets the title, and the back image closes the screen. The bind must follow
 * setContentView and come before initViews, because toolbarTitle is null until it is bound.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;

public class CancelProgressActivity extends BaseActivity {

    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_progress);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbarTitle.setText("注销账号");
    }

    @OnClick(R.id.toolbar_back_iv)
    public void onViewClicked() {
        finish();
    }
}
