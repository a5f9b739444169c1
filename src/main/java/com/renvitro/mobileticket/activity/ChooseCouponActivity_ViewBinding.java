/*
 * Binds the coupon screen's views to the activity's fields. The constructors look up each required
 * view by id under the given root and assign it to the matching field. unbind clears those fields
 * and the held activity.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class ChooseCouponActivity_ViewBinding implements Unbinder {
    private ChooseCouponActivity activity;

    @UiThread
    public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
        // The one-argument form uses the window's decor view as the root, so it needs the content
        // view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target, View source) {
        this.activity = target;
        // Each lookup throws with the quoted field name if the id is absent or the view has the
        // wrong type.
        target.mLvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'mLvCoupon'", ListView.class);
        target.mRbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type_1, "field 'mRbType1'", RadioButton.class);
        target.mRbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type_2, "field 'mRbType2'", RadioButton.class);
        target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'mViewLine1'");
        target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'mViewLine2'");
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        target.mLlExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLlExplain'", LinearLayout.class);
        target.nodataMsgTv = Utils.findRequiredViewAsType(source, R.id.nodata_msg_tv, "field 'nodataMsgTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCouponActivity target = this.activity;
        // A second unbind finds the activity already cleared and throws, so each binding can be
        // cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mLvCoupon = null;
            target.mRbType1 = null;
            target.mRbType2 = null;
            target.mViewLine1 = null;
            target.mViewLine2 = null;
            target.mBtnConfirm = null;
            target.mLlEmpty = null;
            target.mLlBack = null;
            target.mLlExplain = null;
            target.nodataMsgTv = null;
        }
    }
}
