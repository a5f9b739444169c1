/*
 * ButterKnife binding for GuidePageActivity: it finds the ViewPager with id guide_page_banner in
 * the given view, or the window's decor view by default, and assigns it to guidePageBanner.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    target.guidePageBanner = Utils.findRequiredViewAsType(source, R.id.guide_page_banner, "field 'guidePageBanner'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field so the activity no longer references the view.
    target.guidePageBanner = null;
  }
}
