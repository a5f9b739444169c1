/*
 * Connects UserInfoFragment to its inflated layout. The constructor finds views in source, writes
 * the phone field into the fragment, and keeps each clickable view in its own field so unbind can
 * later detach its listener. unbind clears the target reference first, so calling it a second time
 * throws instead of clearing twice.
 */
package com.renvitro.mobileticket.netcar.ui.map.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * Binds the phone field and routes all five menu views to onClick. Every view is required, so a
 * missing id fails at bind time.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind uses that as its check for a second call.
   */
  private UserInfoFragment target;

  /**
   * Kept only so unbind can remove the listener. The other menu view fields serve the same
   * purpose.
   */
  private View creditMenuView;

  private View historyMenuView;

  private View settingMenuView;

  private View callMenuView;

  private View userLayoutView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // Besides requiring the view, this checks that it is a TextView. The quoted text names the
    // field in any error raised.
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.nav_Text_Phone, "field 'mUserPhone'", TextView.class);
    // One local is reused for each lookup, while the per-view fields keep the references that
    // unbind needs.
    View view;
    view = Utils.findRequiredView(source, R.id.nav_Menu_Credit, "method 'onClick'");
    creditMenuView = view;
    // A debouncing listener ignores a tap that arrives before the main thread has handled the
    // previous click, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_menu_history, "method 'onClick'");
    historyMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_menu_set, "method 'onClick'");
    settingMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_menu_call, "method 'onClick'");
    callMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Routed to onClick like the others, although onClick has no case for this id and ignores it.
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onClick'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other resets, so a repeated unbind fails at the check above.
    this.target = null;

    // With the field null, setPassengerInfo and initView skip writing the phone text after
    // unbinding.
    target.mUserPhone = null;

    creditMenuView.setOnClickListener(null);
    creditMenuView = null;
    historyMenuView.setOnClickListener(null);
    historyMenuView = null;
    settingMenuView.setOnClickListener(null);
    settingMenuView = null;
    callMenuView.setOnClickListener(null);
    callMenuView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
  }
}
