/*
 * Binds EvaluateActivity's title text and its two label containers, and wires the back and submit
 * buttons to back and evaluate through debouncing click listeners. The one-argument constructor
 * binds against the activity's decor view, so setContentView must already have run. unbind clears
 * the target first and throws on a second call, then nulls the activity's fields and detaches both
 * listeners.
 */
package com.renvitro.mobileticket.netcar.ui.order;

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

  private View backView;

  private View evaluateButtonView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Binds against the whole window content, which is where the layout set by setContentView
    // lives.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, with
    // the quoted field name in the message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
    target.mSatisfactionLayout = Utils.findRequiredViewAsType(source, R.id.satisfaction_layout, "field 'mSatisfactionLayout'", LinearLayout.class);
    target.mDissatisfactionLayout = Utils.findRequiredViewAsType(source, R.id.dissatisfaction_layout, "field 'mDissatisfactionLayout'", LinearLayout.class);
    View view;
    // The back button is kept in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The submit button's listener calls evaluate, which checks that numList is not empty before
    // sending.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above instead of running the resets
    // twice.
    this.target = null;

    // After unbinding, the activity keeps no references to these views.
    target.mTitleText = null;
    target.mSatisfactionLayout = null;
    target.mDissatisfactionLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    evaluateButtonView.setOnClickListener(null);
    evaluateButtonView = null;
  }
}
