/*
 * Binds OrderPayActivity's views by id from a source view and wires the pay button and toolbar
 * back view to the activity's onClick through debouncing listeners. unbind clears every bound
 * field and both listeners, and it may run only once: a second call throws IllegalStateException.
 */
package com.renvitro.mobileticket.netcar.view;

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

public class OrderPayActivity_ViewBinding implements Unbinder {
    private OrderPayActivity target;
    private View payButton;
    private View backButton;

    /**
     * Uses the window's decor view as the source, so the activity's content view must already be
     * set.
     */
    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field if the id is missing or
        // the view has another type.
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
        // The pay button needs both a field and the click method, so it is found untyped, cast,
        // and kept in payButton so unbind can clear its listener.
        View view = Utils.findRequiredView(source, R.id.btn_order_pay, "field 'mBtnOrderPay' and method 'onClick'");
        target.mBtnOrderPay = Utils.castView(view, R.id.btn_order_pay, "field 'mBtnOrderPay'", Button.class);
        payButton = view;
        // DebouncingOnClickListener ignores clicks that come right after an accepted one, which
        // keeps a quick double tap from sending two prepay requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.mRbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_aliypay, "field 'mRbAliPay'", RadioButton.class);
        target.mRbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'mRbWx'", RadioButton.class);
        target.mRgPayWay = Utils.findRequiredViewAsType(source, R.id.rg_pay_way, "field 'mRgPayWay'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mTvBack' and method 'onClick'");
        target.mTvBack = Utils.castView(view, R.id.toolbar_back, "field 'mTvBack'", TextView.class);
        backButton = view;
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
        // target is nulled just below, so a repeated unbind reaches this check and throws.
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

        payButton.setOnClickListener(null);
        payButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
