/*
 * Binds the four views of CustomETicketActivity by id under a root view, which is the window's
 * decor view by default, and casts each to its field type. unbind clears those fields again and
 * throws if it is called a second time.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CustomETicketActivity_ViewBinding implements Unbinder {
  private CustomETicketActivity activity;

  @UiThread
  public CustomETicketActivity_ViewBinding(CustomETicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomETicketActivity_ViewBinding(CustomETicketActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws if the id is missing or the view has another type, so binding fails at
    // once on a layout that lacks these views.
    activity.mVpETicket = Utils.findRequiredViewAsType(source, R.id.vp_e_ticket, "field 'mVpETicket'", ViewPager.class);
    activity.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    activity.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    activity.mLlUseHint = Utils.findRequiredViewAsType(source, R.id.ll_use_hint, "field 'mLlUseHint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomETicketActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mVpETicket = null;
    target.mLlDot = null;
    target.mLlBack = null;
    target.mLlUseHint = null;
  }
}
