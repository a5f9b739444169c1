/*
 * Binds the popup's list view for ButterKnife. The constructors look the view up by id under a
 * root view and store it in mListView, and unbind clears it once.
 */
package com.renvitro.mobileticket.baseview;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class TripScreenPopu_ViewBinding implements Unbinder {
  private TripScreenPopu target;

  @UiThread
  public TripScreenPopu_ViewBinding(TripScreenPopu target) {
    // With no root given, the popup window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripScreenPopu_ViewBinding(TripScreenPopu target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.popu_trip_screen_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripScreenPopu target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
