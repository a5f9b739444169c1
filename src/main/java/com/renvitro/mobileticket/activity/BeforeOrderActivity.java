/*
 * Hosts one OrderTabFragment in fl_before_order and passes showTopBar as true in its arguments.
 */
package com.renvitro.mobileticket.activity;

import android.os.Bundle;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.fragment.OrderTabFragment;

/**
 * 1年前的订单：以 showTopBar 打开订单页
 */
public class BeforeOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_order);
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // the state is null avoids a second copy.
        if (savedInstanceState == null) {
            OrderTabFragment fragment = new OrderTabFragment();
            Bundle args = new Bundle();
            args.putBoolean("showTopBar", true);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_before_order, fragment).commit();
        }
    }
}
