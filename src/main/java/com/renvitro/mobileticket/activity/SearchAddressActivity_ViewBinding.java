/*
 * Connects the eight view fields of SearchAddressActivity to their layout ids and clears them
 * again. ButterKnife.bind(this), called in onCreate after setContentView, sets these fields before
 * onCreate reads any of them. The target-only constructor searches the activity window's decor
 * view, and the two-argument one searches any given root. Each lookup requires a view with the
 * listed id and type, or binding fails with the field name in the error. unbind drops the stored
 * target before nulling all eight fields, so calling it twice throws IllegalStateException. Any
 * view added to or renamed in the layout and activity needs a matching line here and in unbind.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target, View source) {
    this.target = target;

    // The lookups do not depend on one another, so their order is free; a missing id stops binding
    // at that field.
    target.mLvSearchAddress = Utils.findRequiredViewAsType(source, R.id.lv_search_address, "field 'mLvSearchAddress'", ListView.class);
    target.mLvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'mLvSearchHistory'", ListView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
    target.mTvCleanHistory = Utils.findRequiredViewAsType(source, R.id.tv_clean_history, "field 'mTvCleanHistory'", TextView.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which is how a
    // repeated unbind is detected.
    SearchAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvSearchAddress = null;
    target.mLvSearchHistory = null;
    target.mLlHistory = null;
    target.mEtSearch = null;
    target.mIvSearchClear = null;
    target.mTvCleanHistory = null;
    target.mTvHistory = null;
    target.mLlBack = null;
  }
}
