/*
 * Connects ETicketCustomizedActivity's five view fields to views looked up by id in a root view,
 * and clears them again on unbind. findRequiredViewAsType fails with the quoted field description
 * when a view is missing or has another type.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class ETicketCustomizedActivity_ViewBinding implements Unbinder {
  private ETicketCustomizedActivity target;

  @UiThread
  public ETicketCustomizedActivity_ViewBinding(ETicketCustomizedActivity target) {
    // Uses the window's decor view as the search root, so the views are only found once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ETicketCustomizedActivity_ViewBinding(ETicketCustomizedActivity target, View source) {
    this.target = target;

    target.mVpETicket = Utils.findRequiredViewAsType(source, R.id.vp_e_ticket, "field 'mVpETicket'", ViewPager.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'mLlSwitch'", LinearLayout.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ETicketCustomizedActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpETicket = null;
    target.mTvName = null;
    target.mLlSwitch = null;
    target.mLlDot = null;
    target.mLlBack = null;
  }
}
