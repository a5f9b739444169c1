/*
 * Finds the start screen's image and text views under a root view and stores them in
 * AdvertisingStartActivity's fields. unbind clears both fields once and throws if called again. No
 * click handlers are bound.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class AdvertisingStartActivity_ViewBinding implements Unbinder {
  private AdvertisingStartActivity target;

  /**
   * Uses the window's decor view, so this must run after the content view is set.
   */
  @UiThread
  public AdvertisingStartActivity_ViewBinding(AdvertisingStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingStartActivity_ViewBinding(AdvertisingStartActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either view is missing or has another type.
    target.advertisingStartIv = Utils.findRequiredViewAsType(source, R.id.advertising_start_iv, "field 'advertisingStartIv'", ImageView.class);
    target.advertisingStartTv = Utils.findRequiredViewAsType(source, R.id.advertising_start_tv, "field 'advertisingStartTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advertisingStartIv = null;
    target.advertisingStartTv = null;
  }
}
