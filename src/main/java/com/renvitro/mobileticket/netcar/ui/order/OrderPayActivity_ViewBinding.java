/*
 * Connects OrderPayActivity to its layout by looking up nine views into the activity's fields,
 * from the order number and amount text to the pay-way radio group and the title. The pay button
 * and the back button send their clicks to the activity's onClick through debouncing listeners, so
 * both views are also kept here for unbinding. unbind clears every field and listener and may run
 * only once.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * OrderPayActivity_ViewBinding
 *
 */
public class OrderPayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private OrderPayActivity target;

    private View viewBtnOrderPay;
    private View viewToolbarBack;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        // Searches every id from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
        // A missing view makes the lookup throw, and this text names the field and method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.btn_order_pay, "field 'mBtnOrderPay' and method 'onClick'");
        target.mBtnOrderPay = Utils.castView(view, R.id.btn_order_pay, "field 'mBtnOrderPay'", Button.class);
        viewBtnOrderPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining fields need no click handling, so they are only looked up and cast.
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.mRbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_aliypay, "field 'mRbAliPay'", RadioButton.class);
        target.mRbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'mRbWx'", RadioButton.class);
        target.mRgPayWay = Utils.findRequiredViewAsType(source, R.id.rg_pay_way, "field 'mRgPayWay'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mTvBack' and method 'onClick'");
        target.mTvBack = Utils.castView(view, R.id.toolbar_back, "field 'mTvBack'", TextView.class);
        viewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPayActivity target = this.target;
        // Because target is cleared before the views, a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrderNum = null;
        target.mTvOrderMoney = null;
        target.mBtnOrderPay = null;
        target.mRlMain = null;
        target.mRbAliPay = null;
        target.mRbWx = null;
        target.mRgPayWay = null;
        target.mTvBack = null;
        target.mTvTitle = null;

        // Listeners are removed from the two kept views, which otherwise still refer to the
        // activity through target.
        viewBtnOrderPay.setOnClickListener(null);
        viewBtnOrderPay = null;
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
    }
}
