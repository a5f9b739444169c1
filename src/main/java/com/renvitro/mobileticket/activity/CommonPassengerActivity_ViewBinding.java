/*
 * Binds CommonPassengerActivity's four view fields and wires three clickable views to its
 * selectPassenger, back and addPassenger methods. The wiring uses ButterKnife's
 * DebouncingOnClickListener, which drops a click that arrives while an earlier one is still being
 * handled. The clickable views are kept in fields so unbind can remove their listeners. unbind may
 * run only once per binding.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.XListView;

public class CommonPassengerActivity_ViewBinding implements Unbinder {
  private CommonPassengerActivity target;

  /**
   * These three references exist only so unbind can detach listeners; they are non-null from
   * construction until unbind.
   */
  private View confirmView;
  private View backView;
  private View addPassengerView;

  @UiThread
  public CommonPassengerActivity_ViewBinding(CommonPassengerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonPassengerActivity_ViewBinding(final CommonPassengerActivity target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.passenger_listview, "field 'mXListView'", XListView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // comfirm_btn is both a field and a click target, so it is looked up once untyped, then cast
    // for the field, and the same view gets the listener.
    View view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'mComfirmText' and method 'selectPassenger'");
    target.mComfirmText = Utils.castView(view, R.id.comfirm_btn, "field 'mComfirmText'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPassenger();
      }
    });
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.add_passenger_text, "field 'mAddText'", TextView.class);
    // back_btn and add_passenger_layout have no field in the activity; they are only looked up to
    // attach listeners, reusing the local variable.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_passenger_layout, "method 'addPassenger'");
    addPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPassenger();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPassengerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.mTitleText = null;
    target.mComfirmText = null;
    target.mAddText = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // listeners that call into the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    addPassengerView.setOnClickListener(null);
    addPassengerView = null;
  }
}
