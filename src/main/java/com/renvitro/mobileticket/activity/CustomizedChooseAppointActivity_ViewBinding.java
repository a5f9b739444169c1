/*
 * Binds the appointment-choosing activity's views to its fields, and clears those fields again.
 * Each constructor looks up seventeen views by resource id under one root view and assigns them
 * straight into the activity's fields. unbind() later sets those same fields to null. It may run
 * only once per binding.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renvitro.mobileticket.R;

public class CustomizedChooseAppointActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and later nulled. It is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private CustomizedChooseAppointActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public CustomizedChooseAppointActivity_ViewBinding(CustomizedChooseAppointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in place on the given activity, searching only under source. A view outside
   * source is not found even if it is on screen.
   */
  @UiThread
  public CustomizedChooseAppointActivity_ViewBinding(CustomizedChooseAppointActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted field name goes into that exception message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAddressForQipao = Utils.findRequiredViewAsType(source, R.id.tv_address_for_qipao, "field 'mTvAddressForQipao'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
    target.mTvAddressOver = Utils.findRequiredViewAsType(source, R.id.tv_address_over, "field 'mTvAddressOver'", TextView.class);
    // The map widget is looked up and typed like any other view. Only the binding happens here,
    // with no map setup.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", MapView.class);
    // This lookup passes no class, so any View type is accepted for this field.
    target.mViewQipao = Utils.findRequiredView(source, R.id.view_qipao, "field 'mViewQipao'");
    target.mIvQipao = Utils.findRequiredViewAsType(source, R.id.iv_qipao, "field 'mIvQipao'", ImageView.class);
    target.mLlQipao = Utils.findRequiredViewAsType(source, R.id.ll_qipao, "field 'mLlQipao'", LinearLayout.class);
    target.mIvPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'mIvPoint'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mLlEnterSearch = Utils.findRequiredViewAsType(source, R.id.ll_enter_search, "field 'mLlEnterSearch'", LinearLayout.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    target.IbPersonLocImg = Utils.findRequiredViewAsType(source, R.id.person_loc_img, "field 'IbPersonLocImg'", ImageButton.class);
    target.mIvStartOrEnd = Utils.findRequiredViewAsType(source, R.id.iv_start_or_end, "field 'mIvStartOrEnd'", ImageView.class);
    target.mHsvStation = Utils.findRequiredViewAsType(source, R.id.hsv_station, "field 'mHsvStation'", HorizontalScrollView.class);
    target.mLlStation = Utils.findRequiredViewAsType(source, R.id.ll_station, "field 'mLlStation'", LinearLayout.class);
  }

  /**
   * Releases the activity's view references, and must be called at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomizedChooseAppointActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seventeen fields that the constructor filled. A field added to one list must
    // also be added to the other.
    target.mTvTitle = null;
    target.mTvAddressForQipao = null;
    target.mTvAddress = null;
    target.mTvAddressDetail = null;
    target.mTvAddressOver = null;
    target.mMapView = null;
    target.mViewQipao = null;
    target.mIvQipao = null;
    target.mLlQipao = null;
    target.mIvPoint = null;
    target.mBtnConfirm = null;
    target.mLlEnterSearch = null;
    target.mLlHead = null;
    target.IbPersonLocImg = null;
    target.mIvStartOrEnd = null;
    target.mHsvStation = null;
    target.mLlStation = null;
  }
}
