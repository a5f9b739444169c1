/*
 * Wires the activity's bound view fields. The constructor looks up each required view by id in a
 * source view, checks its type and assigns it to the matching field. The one-argument form uses
 * the window's decor view as the source. unbind clears every field and the target reference, and a
 * second call throws.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * Holds the activity until unbind, which sets this field to null.
 */
public class QueryChangesClassesActivity_ViewBinding implements Unbinder {
  private QueryChangesClassesActivity target;

  @UiThread
  public QueryChangesClassesActivity_ViewBinding(QueryChangesClassesActivity target) {
    // Delegates to the two-argument form with the decor view, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryChangesClassesActivity_ViewBinding(QueryChangesClassesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is missing or has another
    // view type.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.homeTabDepartureTv = Utils.findRequiredViewAsType(source, R.id.home_tab_departure_tv, "field 'homeTabDepartureTv'", TextView.class);
    target.homeTabDestinationTv = Utils.findRequiredViewAsType(source, R.id.home_tab_destination_tv, "field 'homeTabDestinationTv'", TextView.class);
    target.homeTabDates = Utils.findRequiredViewAsType(source, R.id.home_tab_dates, "field 'homeTabDates'", TextView.class);
    target.homeTabDay = Utils.findRequiredViewAsType(source, R.id.home_tab_day, "field 'homeTabDay'", TextView.class);
    target.homeTabWeek = Utils.findRequiredViewAsType(source, R.id.home_tab_week, "field 'homeTabWeek'", TextView.class);
    target.homeTabDataLay = Utils.findRequiredViewAsType(source, R.id.home_tab_data_lay, "field 'homeTabDataLay'", LinearLayout.class);
    target.homeTabDataReduction = Utils.findRequiredViewAsType(source, R.id.home_tab_data_reduction, "field 'homeTabDataReduction'", ImageView.class);
    target.homeTabDataAdd = Utils.findRequiredViewAsType(source, R.id.home_tab_data_add, "field 'homeTabDataAdd'", ImageView.class);
    target.rlHomeTabDataAdd = Utils.findRequiredViewAsType(source, R.id.rl_home_tab_data_add, "field 'rlHomeTabDataAdd'", RelativeLayout.class);
    target.rlHomeTabDataReduction = Utils.findRequiredViewAsType(source, R.id.rl_home_tab_data_reduction, "field 'rlHomeTabDataReduction'", RelativeLayout.class);
    target.homeTabSelectBtn = Utils.findRequiredViewAsType(source, R.id.home_tab_select_btn, "field 'homeTabSelectBtn'", Button.class);
    target.homeTabDestinationLay = Utils.findRequiredViewAsType(source, R.id.home_tab_destination_lay, "field 'homeTabDestinationLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryChangesClassesActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer refers to its views after unbinding.
    target.mIvBack = null;
    target.homeTabDepartureTv = null;
    target.homeTabDestinationTv = null;
    target.homeTabDates = null;
    target.homeTabDay = null;
    target.homeTabWeek = null;
    target.homeTabDataLay = null;
    target.homeTabDataReduction = null;
    target.homeTabDataAdd = null;
    target.rlHomeTabDataAdd = null;
    target.rlHomeTabDataReduction = null;
    target.homeTabSelectBtn = null;
    target.homeTabDestinationLay = null;
  }
}
