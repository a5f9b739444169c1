/*
 * Binds the activity's seven ButterKnife view fields by resource id and clears them again through
 * ButterKnife's Unbinder. The constructors look each view up under the window's decor view or a
 * given root view. A view that is missing or of the wrong type makes the lookup fail. unbind nulls
 * the same fields, so the binding can be used only once.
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

public class ChooseFixedPointActivity_ViewBinding implements Unbinder {
  private ChooseFixedPointActivity target;

  @UiThread
  public ChooseFixedPointActivity_ViewBinding(ChooseFixedPointActivity target) {
    // Searches the whole window, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFixedPointActivity_ViewBinding(ChooseFixedPointActivity target, View source) {
    this.target = target;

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
    ChooseFixedPointActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLvPoint = null;
    target.mBtnConfirm = null;
    target.mTvTimeGd = null;
    target.LLbottom=null;
    target.LLback=null;
    target.mTvTransferHint=null;
  }
}
