/*
 * Links the activity's view fields to views found by id under a root view, and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * throws if the id is absent or the view has another type, and names the field in the message.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.NoScrollListview;

public class CustomizedSearchAddressActivity_ViewBinding implements Unbinder {
  private CustomizedSearchAddressActivity target;

  @UiThread
  public CustomizedSearchAddressActivity_ViewBinding(CustomizedSearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedSearchAddressActivity_ViewBinding(CustomizedSearchAddressActivity target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the view cannot be found or
    // cast.
    target.mLvSearchAddress = Utils.findRequiredViewAsType(source, R.id.nslv_search_address, "field 'mLvSearchAddress'", NoScrollListview.class);
    target.mLvSearchHistory = Utils.findRequiredViewAsType(source, R.id.nslv_search_history, "field 'mLvSearchHistory'", NoScrollListview.class);
    target.mLvRecommend = Utils.findRequiredViewAsType(source, R.id.nslv_recommend, "field 'mLvRecommend'", NoScrollListview.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
    target.mTvCleanHistory = Utils.findRequiredViewAsType(source, R.id.tv_clean_history, "field 'mTvCleanHistory'", TextView.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedSearchAddressActivity target = this.target;
    // A second call to unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a finished binding no longer holds the
    // activity.
    this.target = null;

    // Every view field that the constructor assigned is set back to null here.
    target.mLvSearchAddress = null;
    target.mLvSearchHistory = null;
    target.mLvRecommend = null;
    target.mLlHistory = null;
    target.mLlRecommend = null;
    target.mEtSearch = null;
    target.mIvSearchClear = null;
    target.mTvCleanHistory = null;
    target.mTvHistory = null;
    target.mTvRecommend = null;
    target.mLlBack = null;
  }
}
