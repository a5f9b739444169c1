/*
 * Links MessageCenterActivity's title text, list view and error view to its fields, and makes the
 * back view call finishActivity through a debounced click listener. The lookup root is either the
 * activity's decor view or a given view. unbind clears the fields, detaches the back listener and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  /**
   * Kept so unbind can remove the back listener, because the activity has no field for this view.
   */
  private View viewBack;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.msgNetworkErrorView = Utils.findRequiredViewAsType(source, R.id.msg_network_error_view, "field 'msgNetworkErrorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_text, "method 'finishActivity'");
    viewBack = view;
    // Rapid repeated taps are debounced, so finishActivity runs once per tap burst, and the
    // anonymous listener keeps the activity reachable until unbind clears it.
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
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mRecyclerView = null;
    target.msgNetworkErrorView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
