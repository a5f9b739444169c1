/*
 * Binds the notification screen's views and click handlers onto ActivityNotificationActivity, then
 * releases them. The constructor finds each required view under a root view with ButterKnife's
 * Utils and writes it into the activity's fields. It wraps the clear and back views in debouncing
 * listeners that call clearMsg and finishActivity. unbind nulls those fields and detaches both
 * listeners, and it can succeed only once per binding.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.XListView;

public class ActivityNotificationActivity_ViewBinding implements Unbinder {
  private ActivityNotificationActivity target;

  /**
   * Held only so unbind can remove the listener, which captures the activity.
   */
  private View viewClearText;

  private View viewBackText;

  /**
   * Searches the window's decor view, so the activity must already have set its content view, or
   * the required lookups throw.
   */
  @UiThread
  public ActivityNotificationActivity_ViewBinding(ActivityNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNotificationActivity_ViewBinding(final ActivityNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, using the quoted text
    // in its message; this one view fills the field and also gets the click handler.
    view = Utils.findRequiredView(source, R.id.clear_text, "field 'mClearText' and method 'clearMsg'");
    target.mClearText = Utils.castView(view, R.id.clear_text, "field 'mClearText'", TextView.class);
    viewClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMsg();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.activity_notification_listview, "field 'mXListView'", XListView.class);
    target.mNoMsgLayout = Utils.findRequiredViewAsType(source, R.id.no_msg_layout, "field 'mNoMsgLayout'", LinearLayout.class);
    target.msgNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.msg_network_error_view, "field 'msgNetworkErrorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_text, "method 'finishActivity'");
    viewBackText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNotificationActivity target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearText = null;
    target.mTitleText = null;
    target.mXListView = null;
    target.mNoMsgLayout = null;
    target.msgNetworkErrorView = null;

    viewClearText.setOnClickListener(null);
    viewClearText = null;
    viewBackText.setOnClickListener(null);
    viewBackText = null;
  }
}
