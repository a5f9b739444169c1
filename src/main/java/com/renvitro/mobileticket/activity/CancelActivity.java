/*
 * Account-cancellation confirmation screen: all eight checkboxes must be checked before the next
 * button is enabled and opens CancelPsdActivity, while the toolbar back icon finishes the screen.
 * ButterKnife fills the annotated fields in onCreate, and this must happen before initViews
 * touches them.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitro.mobileticket.R;

public class CancelActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public static final int REQUEST_CODE = 1000;

    private long lastClickTime=0;
    private long pendingTime;

    @BindView(R.id.toolbar_back_iv)
    ImageView toolbarBackIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.cancel_ck_1)
    CheckBox cancelCk1;
    @BindView(R.id.cancel_ck_2)
    CheckBox cancelCk2;
    @BindView(R.id.cancel_ck_3)
    CheckBox cancelCk3;
    @BindView(R.id.cancel_ck_4)
    CheckBox cancelCk4;
    @BindView(R.id.cancel_ck_5)
    CheckBox cancelCk5;
    @BindView(R.id.cancel_ck_6)
    CheckBox cancelCk6;
    @BindView(R.id.cancel_ck_7)
    CheckBox cancelCk7;
    @BindView(R.id.cancel_ck_8)
    CheckBox cancelCk8;
    @BindView(R.id.btn_cancel_next)
    Button btnCancelNext;

    private void initViews() {

        toolbarTitle.setText("注销账号");
        // Starts disabled because no box is checked when the screen opens.
        btnCancelNext.setEnabled(false);
        cancelCk1.setOnCheckedChangeListener(this);
        cancelCk2.setOnCheckedChangeListener(this);
        cancelCk3.setOnCheckedChangeListener(this);
        cancelCk4.setOnCheckedChangeListener(this);
        cancelCk5.setOnCheckedChangeListener(this);
        cancelCk6.setOnCheckedChangeListener(this);
        cancelCk7.setOnCheckedChangeListener(this);
        cancelCk8.setOnCheckedChangeListener(this);
    }





    /**
     * Shared by all eight boxes. It recomputes from every box's state instead of using the changed
     * flag b, so any order of toggling leaves the button correct.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(cancelCk1.isChecked() && cancelCk2.isChecked() && cancelCk3.isChecked()&& cancelCk4.isChecked()
        && cancelCk5.isChecked() && cancelCk6.isChecked() && cancelCk7.isChecked() && cancelCk8.isChecked()){
            btnCancelNext.setEnabled(true);
        }else{
            btnCancelNext.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_main);

        // Must run before initViews, because the bound fields are null until then.
        ButterKnife.bind(this);

        initViews();

    }

    @OnClick(R.id.toolbar_back_iv)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_cancel_next)
    public void onNextClicked() {
        // Checks all eight boxes again before starting the next screen, so the enabled state alone
        // does not decide navigation.
        if(cancelCk1.isChecked() && cancelCk2.isChecked() && cancelCk3.isChecked()&& cancelCk4.isChecked()
                && cancelCk5.isChecked() && cancelCk6.isChecked() && cancelCk7.isChecked() && cancelCk8.isChecked()) {
            Intent i = new Intent(this, CancelPsdActivity.class);
            startActivity(i);
        }
    }


}
