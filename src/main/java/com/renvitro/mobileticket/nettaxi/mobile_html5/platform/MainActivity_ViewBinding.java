/*
 * Binds MainActivity's view fields to layout views by id, and clears them again later.
 * Construction looks up each required view under a root view and assigns it to its field with a
 * cast. unbind nulls every field and may be called only once.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root it searches the whole window through its decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // has a different type.
    target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", WebView.class);
    target.rg_menu_group = Utils.findRequiredViewAsType(source, R.id.menu_item_radio_group, "field 'rg_menu_group'", RadioGroup.class);
    target.bottom_menu_layout = Utils.findRequiredViewAsType(source, R.id.bottom_menu_layout, "field 'bottom_menu_layout'", LinearLayout.class);
    target.toolbarBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.cpTitleBar = Utils.findRequiredViewAsType(source, R.id.cp_title_bar, "field 'cpTitleBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_container = null;
    target.rg_menu_group = null;
    target.bottom_menu_layout = null;
    target.toolbarBackIv = null;
    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.cpTitleBar = null;
  }
}
