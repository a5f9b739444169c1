package com.renvitro.mobileticket.netcar.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class InvoiceExplainActivity_ViewBinding implements Unbinder {
  private InvoiceExplainActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public InvoiceExplainActivity_ViewBinding(InvoiceExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceExplainActivity_ViewBinding(final InvoiceExplainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar'", TextView.class);
    View view;
    // This one lookup serves both the toolbarback field and the onClick handler. It throws if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarback' and method 'onClick'");
    target.toolbarback = Utils.castView(view, R.id.toolbar_back, "field 'toolbarback'", TextView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled. This prevents repeated finish calls from rapid taps.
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
    InvoiceExplainActivity target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarback = null;

    // The listener is removed so the view no longer calls onClick on an unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
