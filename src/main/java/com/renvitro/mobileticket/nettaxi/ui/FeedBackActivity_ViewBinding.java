/*
 * Connects FeedBackActivity's toolbar, feedback text box and customer-service button from a source
 * view, and sends clicks on the button to `onCallCustomService`. The button view is kept in a
 * field so `unbind` can remove its listener once the activity's fields have been cleared. `unbind`
 * may run only once.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewCallCustomService;

  /**
   * @param target Target class for view binding.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the search root, so the content view has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * @param target Target class for view binding.
   * @param source View on which to perform binding.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.bar_title_toolbar, "field 'toolbar'", Toolbar.class);
    target.FeedBackEdit = Utils.findRequiredViewAsType(source, R.id.FeedBack_Edit, "field 'FeedBackEdit'", EditText.class);
    // A missing id makes `findRequiredView` throw at bind time instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.callCustomService, "field 'callCustomService' and method 'onCallCustomService'");
    target.callCustomService = Utils.castView(view, R.id.callCustomService, "field 'callCustomService'", Button.class);
    viewCallCustomService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike a handler that takes a view, this one gets no argument, so the activity does not
        // learn which view was clicked.
        target.onCallCustomService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second `unbind` throws, because `target` is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.FeedBackEdit = null;
    target.callCustomService = null;

    // The saved view is used because `target.callCustomService` was already set to null above.
    viewCallCustomService.setOnClickListener(null);
    viewCallCustomService = null;
  }
}
