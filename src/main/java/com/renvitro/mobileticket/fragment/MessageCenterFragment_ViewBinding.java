/*
 * Fills the message center fragment's ten view fields with views found by id in the inflated
 * layout, failing with the quoted field name if a view is missing. unbind sets the same fields
 * back to null and can run only once.
 */
package com.renvitro.mobileticket.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * Holds the fragment only from construction until unbind; a null target means the bindings were
 * already cleared.
 */
public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    target.msgCenterWebview = Utils.findRequiredViewAsType(source, R.id.msg_center_webview, "field 'msgCenterWebview'", WebView.class);
    // titleBarColor is a plain View field, so the untyped lookup is enough.
    target.titleBarColor = Utils.findRequiredView(source, R.id.titlebar_color, "field 'titleBarColor'");
    target.toolbarBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.stateLayoutNonetworkBt = Utils.findRequiredViewAsType(source, R.id.state_layout_nonetwork_bt, "field 'stateLayoutNonetworkBt'", Button.class);
    target.stateLayoutNonetwork = Utils.findRequiredViewAsType(source, R.id.state_layout_nonetwork, "field 'stateLayoutNonetwork'", LinearLayout.class);
    target.stateLayoutMaintain = Utils.findRequiredViewAsType(source, R.id.state_layout_maintain, "field 'stateLayoutMaintain'", LinearLayout.class);
    target.msgCenterNonet = Utils.findRequiredViewAsType(source, R.id.msg_center_nonet, "field 'msgCenterNonet'", LinearLayout.class);
    target.stateLayoutErrorBt = Utils.findRequiredViewAsType(source, R.id.state_layout_error_bt, "field 'stateLayoutErrorBt'", Button.class);
    target.stateLayoutError = Utils.findRequiredViewAsType(source, R.id.state_layout_error, "field 'stateLayoutError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected after the fragment's view is
    // destroyed, even while the fragment object lives on.
    target.msgCenterWebview = null;
    target.titleBarColor = null;
    target.toolbarBackIv = null;
    target.toolbarTitle = null;
    target.stateLayoutNonetworkBt = null;
    target.stateLayoutNonetwork = null;
    target.stateLayoutMaintain = null;
    target.msgCenterNonet = null;
    target.stateLayoutErrorBt = null;
    target.stateLayoutError = null;
  }
}
