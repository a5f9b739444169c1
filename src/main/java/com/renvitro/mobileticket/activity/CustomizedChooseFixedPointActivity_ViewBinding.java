/*
 * Binds the activity's seven annotated view fields by id, using its window's decor view as the
 * default root, and fails if a view is missing or has the wrong type. unbind nulls them again.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CustomizedChooseFixedPointActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which makes a second unbind throw.
   */
  private CustomizedChooseFixedPointActivity target;

  @UiThread
  public CustomizedChooseFixedPointActivity_ViewBinding(CustomizedChooseFixedPointActivity target) {
    // Delegates to the two-argument constructor, using the activity's decor view as the lookup
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedChooseFixedPointActivity_ViewBinding(CustomizedChooseFixedPointActivity target,
      View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a missing view points straight at the
    // field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLvPoint = Utils.findRequiredViewAsType(source, R.id.lv_point, "field 'mLvPoint'", ListView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvTimeGd = Utils.findRequiredViewAsType(source, R.id.tv_time_gd, "field 'mTvTimeGd'", TextView.class);
    target.LLbottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_point, "field 'LLbottom'", TextView.class);
    target.LLback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'LLback'", LinearLayout.class);
    target.mTvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'mTvTransferHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedChooseFixedPointActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvTitle = null;
    target.mLvPoint = null;
    target.mBtnConfirm = null;
    target.mTvTimeGd = null;
    target.LLbottom = null;
    target.LLback = null;
    target.mTvTransferHint = null;
  }
}
