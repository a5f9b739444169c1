/*
 * Binds SettingActivity's five view fields by looking each id up in a source view and casting it
 * to the field's type. unbind nulls those fields, and calling it a second time throws.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The single-argument form uses the window's decor view, so the layout must already be set
    // with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type; the quoted field
    // name goes into that error message.
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mLlNotification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'mLlNotification'", LinearLayout.class);
    target.mTvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'mTvNotification'", TextView.class);
    target.mLlCleanCache = Utils.findRequiredViewAsType(source, R.id.clean_cache, "field 'mLlCleanCache'", LinearLayout.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;

    target.mLlBack = null;
    target.mLlNotification = null;
    target.mTvNotification = null;
    target.mLlCleanCache = null;
    target.mTvCacheSize = null;
  }
}
