/*
 * Connects RuleActivity's mWebView field to the webview_rule view and clears it again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * searches any root passed in. unbind clears the stored target before nulling the field, so a
 * second call throws IllegalStateException.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class RuleActivity_ViewBinding implements Unbinder {
  private RuleActivity target;

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target, View source) {
    this.target = target;

    // The lookup fails, naming the field, if the root holds no view with this id of type WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_rule, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared after this.target is reset, which is what makes a
    // repeated unbind detectable.
    RuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
