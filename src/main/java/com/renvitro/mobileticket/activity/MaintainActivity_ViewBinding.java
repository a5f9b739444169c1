/*
 * Finds MaintainActivity's four toolbar views by id and stores them in its fields, searching
 * either the window's decor view or a given root. No listeners are set. unbind nulls the target
 * and those fields, and throws if it is called a second time.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class MaintainActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as cleared.
   */
  private MaintainActivity target;

  @UiThread
  public MaintainActivity_ViewBinding(MaintainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainActivity_ViewBinding(MaintainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // class.
    target.toolbarBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.cpTitleBar = Utils.findRequiredViewAsType(source, R.id.cp_title_bar, "field 'cpTitleBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainActivity target = this.target;
    // Guards against a second unbind on the same binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackIv = null;
    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.cpTitleBar = null;
  }
}
