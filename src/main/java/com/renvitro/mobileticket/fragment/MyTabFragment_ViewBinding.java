/*
 * Binds three view fields of MyTabFragment and makes a click on the binding layout call
 * startBindingActivity. unbind clears the fields and removes that click listener.
 */
package com.renvitro.mobileticket.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class MyTabFragment_ViewBinding implements Unbinder {
  private MyTabFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View bindingLayoutView;

  @UiThread
  public MyTabFragment_ViewBinding(final MyTabFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.binding_layout, "field 'mBindingLayout' and method 'startBindingActivity'");
    target.mBindingLayout = Utils.castView(view, R.id.binding_layout, "field 'mBindingLayout'", RelativeLayout.class);
    bindingLayoutView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // next main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBindingActivity();
      }
    });
    target.homeTabFunctionTv = Utils.findRequiredViewAsType(source, R.id.home_tab_function_tv, "field 'homeTabFunctionTv'", RecyclerView.class);
    target.homeTabFunctionLay = Utils.findRequiredViewAsType(source, R.id.home_tab_function_lay, "field 'homeTabFunctionLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindingLayout = null;
    target.homeTabFunctionTv = null;
    target.homeTabFunctionLay = null;

    // Clearing the listener also drops the anonymous listener's reference to target.
    bindingLayoutView.setOnClickListener(null);
    bindingLayoutView = null;
  }
}
