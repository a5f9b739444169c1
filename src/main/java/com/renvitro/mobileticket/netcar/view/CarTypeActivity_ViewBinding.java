/*
 * Connects CarTypeActivity's RecyclerView and title fields to views found by id under a root view.
 * It also sends clicks on the toolbar back view to the activity's back method. unbind clears the
 * two fields and removes that listener, and it throws if called a second time.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CarTypeActivity_ViewBinding implements Unbinder {
  private CarTypeActivity target;

  private View viewToolbarBack;

  /**
   * Searches from the window's decor view, so the content view must be set before binding.
   */
  @UiThread
  public CarTypeActivity_ViewBinding(CarTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarTypeActivity_ViewBinding(final CarTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_type_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
    // toolbar_back has no field in the activity, so it is looked up only to attach the listener
    // and is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    // The debouncing listener forwards each accepted click to back, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTypeActivity target = this.target;
    // A null target means unbind already ran; the target is cleared before the fields so a repeat
    // call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
