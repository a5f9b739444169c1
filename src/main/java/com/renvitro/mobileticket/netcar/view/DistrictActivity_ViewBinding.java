/*
 * Looks up DistrictActivity's list and title views by id under a root view and connects the
 * toolbar back view to the activity's back method. unbind clears both fields, detaches the
 * listener, and throws if it is called twice.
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

public class DistrictActivity_ViewBinding implements Unbinder {
  private DistrictActivity target;

  private View backView;

  @UiThread
  public DistrictActivity_ViewBinding(DistrictActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistrictActivity_ViewBinding(final DistrictActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.district_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
    // The back view has no field in the activity. It is kept in backView only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    backView = view;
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
    DistrictActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
