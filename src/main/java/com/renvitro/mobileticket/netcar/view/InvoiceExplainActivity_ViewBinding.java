/*
 * Fills the explain activity's title and back-button fields from the layout and forwards
 * back-button clicks to the activity's onClick. The back view is kept so that unbind can remove
 * its listener. unbind nulls both fields and detaches the listener, and a second call throws.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * Binds the explain screen's title and back button, and routes back clicks to onClick.
 */
public class InvoiceExplainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value here makes a repeated unbind throw.
   */
  private InvoiceExplainActivity activity;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the activity.
   */
  private View backView;

  @UiThread
  public InvoiceExplainActivity_ViewBinding(InvoiceExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceExplainActivity_ViewBinding(final InvoiceExplainActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar'", TextView.class);
    View view;
    // The untyped view is fetched first so that the same instance can both be cast into the field
    // and receive the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarback' and method 'onClick'");
    activity.toolbarback = Utils.castView(view, R.id.toolbar_back, "field 'toolbarback'", TextView.class);
    backView = view;
    // The debouncing listener drops clicks that come in rapid succession, so onClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onClick chooses its action by the view's id.
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceExplainActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.toolbar = null;
    target.toolbarback = null;

    // Removing the listener means the view no longer points back to the cleared activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
