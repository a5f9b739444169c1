/*
 * Binds SpecialDialog's driver-name and plate views by id. Taps on the confirm text go to confirm
 * through a debouncing listener. unbind nulls both fields and detaches the listener, and it throws
 * if called again.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class SpecialDialog_ViewBinding implements Unbinder {
  private SpecialDialog target;

  /**
   * Kept so that unbind can detach the listener, since the confirm view has no field on the
   * dialog.
   */
  private View confirmView;

  @UiThread
  public SpecialDialog_ViewBinding(SpecialDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialDialog_ViewBinding(final SpecialDialog target, View source) {
    this.target = target;

    View view;
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.driver_name_text, "field 'mDriverName'", TextView.class);
    target.mPlate = Utils.findRequiredViewAsType(source, R.id.plate_text, "field 'mPlate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_text, "method 'confirm'");
    confirmView = view;
    // Taps that come too close together are ignored, so a quick double tap calls confirm, and
    // therefore dismiss, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDialog target = this.target;
    // The first unbind nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverName = null;
    target.mPlate = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
