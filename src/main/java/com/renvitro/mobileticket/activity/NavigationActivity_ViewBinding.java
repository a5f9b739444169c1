/*
 * Acts as ButterKnife's binder for NavigationActivity, binding its eight annotated fields to views
 * in the layout. Only fields are bound here, because the activity sets its own click listeners in
 * bindClickListeners, so unbind just nulls the fields.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renvitro.mobileticket.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Views are searched from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the affected field.
    target.navigationIvBack = Utils.findRequiredViewAsType(source, R.id.navigation_iv_back, "field 'navigationIvBack'", ImageView.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationMap = Utils.findRequiredViewAsType(source, R.id.navigation_map, "field 'navigationMap'", MapView.class);
    target.busStationAddress = Utils.findRequiredViewAsType(source, R.id.bus_station_address, "field 'busStationAddress'", TextView.class);
    target.busStationAddressDetail = Utils.findRequiredViewAsType(source, R.id.bus_station_address_detail, "field 'busStationAddressDetail'", TextView.class);
    target.busStationPhoneLl = Utils.findRequiredViewAsType(source, R.id.bus_station_phone_ll, "field 'busStationPhoneLl'", LinearLayout.class);
    target.busStationPhoneNumber = Utils.findRequiredViewAsType(source, R.id.bus_station_phone_number, "field 'busStationPhoneNumber'", TextView.class);
    target.nagivationWrapLl = Utils.findRequiredViewAsType(source, R.id.nagivation_wrap_ll, "field 'nagivationWrapLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // Calling unbind twice fails here. The target reference is cleared before its fields, so a
    // repeat call never reaches them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationIvBack = null;
    target.navigationTitle = null;
    target.navigationMap = null;
    target.busStationAddress = null;
    target.busStationAddressDetail = null;
    target.busStationPhoneLl = null;
    target.busStationPhoneNumber = null;
    target.nagivationWrapLl = null;
  }
}
