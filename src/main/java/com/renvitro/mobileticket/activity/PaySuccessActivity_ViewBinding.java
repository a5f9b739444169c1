/*
 * Wires PaySuccessActivity's views to its fields and routes clicks on both the detail button and
 * the confirm text to start2Detail. It keeps the two clicked views so unbind can detach their
 * listeners, and it clears the target so a second unbind throws.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    private View detailBtnView;
    private View confirmTextView;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // detail_btn is both a bound field and a click source, so it is found once and then cast.
        // A missing id or a view that is not a Button throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.detail_btn, "field 'mDetailBtn' and method 'start2Detail'");
        target.mDetailBtn = Utils.castView(view, R.id.detail_btn, "field 'mDetailBtn'", Button.class);
        detailBtnView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
        // do not run start2Detail twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.start2Detail();
            }
        });
        target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
        target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'mTvHint1'", TextView.class);
        target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'mTvHint2'", TextView.class);
        target.mAdImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'mAdImg'", ImageView.class);

        // confirm_text is found only for its click listener and is not stored in the activity.
        view = Utils.findRequiredView(source, R.id.confirm_text, "method 'start2Detail'");
        confirmTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.start2Detail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailBtn = null;
        target.mMoneyText = null;
        target.mTvHint1 = null;
        target.mTvHint2 = null;
        target.mAdImg = null;

        // Listeners are removed from the kept views so they no longer reference the activity
        // through the captured target.
        detailBtnView.setOnClickListener(null);
        detailBtnView = null;
        confirmTextView.setOnClickListener(null);
        confirmTextView = null;
    }
}
