/*
 * ButterKnife view binding for ListPopup. It assigns the list view found by id in the inflated
 * view, and unbind clears that field. After the first unbind, a second call throws
 * IllegalStateException.
 */
package com.renvitro.mobileticket.baseview;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class ListPopup_ViewBinding implements Unbinder {
  private ListPopup target;

  @UiThread
  public ListPopup_ViewBinding(ListPopup target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view there is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.popu_trip_screen_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPopup target = this.target;
    // The target is nulled after the first unbind, which makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
