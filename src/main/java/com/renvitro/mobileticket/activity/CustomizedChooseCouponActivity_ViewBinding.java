/*
 * Binds the coupon-choosing activity's views to its fields and clears them again. Each constructor
 * looks up ten views by id under a root view and assigns them into the activity's fields. unbind()
 * nulls the same fields once, and a second call throws.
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

public class CustomizedChooseCouponActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null to mark the bindings as cleared.
   */
  private CustomizedChooseCouponActivity target;

  /**
   * Searches the whole window's decor view, so setContentView must already have run.
   */
  @UiThread
  public CustomizedChooseCouponActivity_ViewBinding(CustomizedChooseCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedChooseCouponActivity_ViewBinding(CustomizedChooseCouponActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing under source or the view
    // has another class.
    target.mLvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'mLvCoupon'", ListView.class);
    target.mRbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type_1, "field 'mRbType1'", RadioButton.class);
    target.mRbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type_2, "field 'mRbType2'", RadioButton.class);
    // The two underline views are bound untyped, so any View is accepted.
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
    CustomizedChooseCouponActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must list the same ten fields that the constructor sets.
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
