/*
 * Looks up the four views of ETicketActivity by id and assigns them to its fields, failing if a
 * view is missing or has the wrong type, and clears those fields again on unbind.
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

public class ETicketActivity_ViewBinding implements Unbinder {
  private ETicketActivity target;

  @UiThread
  public ETicketActivity_ViewBinding(ETicketActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ETicketActivity_ViewBinding(ETicketActivity target, View source) {
    this.target = target;

    target.mVpETicket = Utils.findRequiredViewAsType(source, R.id.vp_e_ticket, "field 'mVpETicket'", ViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mLlUseHint = Utils.findRequiredViewAsType(source, R.id.ll_use_hint, "field 'mLlUseHint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ETicketActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpETicket = null;
    target.mLlDot = null;
    target.mLlBack = null;
    target.mLlUseHint = null;
  }
}
