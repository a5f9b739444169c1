/*
 * Binds three views of an EvaluateActivity layout into its fields and routes clicks on the toolbar
 * back view and the evaluate button to the activity's back() and evaluate() methods. The
 * constructor does all lookups and listener wiring, and unbind() reverses it exactly once.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Held only so unbind() can detach the click listener installed on it; evaluateButtonView is
   * kept for the same reason.
   */
  private View toolbarBackView;

  private View evaluateButtonView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Searches the whole window decor view, so the activity's layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
    target.mSatisfactionLayout = Utils.findRequiredViewAsType(source, R.id.satisfaction_layout, "field 'mSatisfactionLayout'", LinearLayout.class);
    target.mDissatisfactionLayout = Utils.findRequiredViewAsType(source, R.id.dissatisfaction_layout, "field 'mDissatisfactionLayout'", LinearLayout.class);
    // The local view is reused for each clickable view; each lookup throws if the id is absent,
    // naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.public_evaluate_btn, "method 'evaluate'");
    evaluateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // Clearing target first makes unbind one-shot, so a repeat call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mSatisfactionLayout = null;
    target.mDissatisfactionLayout = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    evaluateButtonView.setOnClickListener(null);
    evaluateButtonView = null;
  }
}
