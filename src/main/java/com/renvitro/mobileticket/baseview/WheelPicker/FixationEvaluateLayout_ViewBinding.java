/*
 * Connects the three CustomEvaluateView fields of a FixationEvaluateLayout to views found by id in
 * a source view, and clears them again on unbind.
 */
package com.renvitro.mobileticket.baseview.WheelPicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.CustomEvaluateView;

public class FixationEvaluateLayout_ViewBinding implements Unbinder {
  private FixationEvaluateLayout target;

  @UiThread
  public FixationEvaluateLayout_ViewBinding(FixationEvaluateLayout target) {
    // The target itself serves as the source view to search.
    this(target, target);
  }

  @UiThread
  public FixationEvaluateLayout_ViewBinding(FixationEvaluateLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mFirstView = Utils.findRequiredViewAsType(source, R.id.first_view, "field 'mFirstView'", CustomEvaluateView.class);
    target.mSecondView = Utils.findRequiredViewAsType(source, R.id.second_view, "field 'mSecondView'", CustomEvaluateView.class);
    target.mThirdView = Utils.findRequiredViewAsType(source, R.id.third_view, "field 'mThirdView'", CustomEvaluateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixationEvaluateLayout target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstView = null;
    target.mSecondView = null;
    target.mThirdView = null;
  }
}
