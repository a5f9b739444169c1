/*
 * Binds CancelProgressActivity's back image and title to its fields and routes back-image clicks
 * to onViewClicked. It keeps the clicked view so unbind can remove that view's listener after
 * nulling both fields.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CancelProgressActivity_ViewBinding implements Unbinder {
  private CancelProgressActivity target;

  private View toolbarBackIvView;

  @UiThread
  public CancelProgressActivity_ViewBinding(CancelProgressActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelProgressActivity_ViewBinding(final CancelProgressActivity target, View source) {
    this.target = target;

    View view;
    // The back image serves as both a field and a click source, so it is fetched untyped, cast,
    // and then kept.
    view = Utils.findRequiredView(source, R.id.toolbar_back_iv, "field 'toolbarBackIv' and method 'onViewClicked'");
    target.toolbarBackIv = Utils.castView(view, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    toolbarBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelProgressActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackIv = null;
    target.toolbarTitle = null;

    toolbarBackIvView.setOnClickListener(null);
    toolbarBackIvView = null;
  }
}
