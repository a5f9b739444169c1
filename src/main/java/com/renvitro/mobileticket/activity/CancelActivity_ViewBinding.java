/*
 * Connects CancelActivity's layout to its fields. The constructor looks up a back image, a title,
 * a next button and eight checkboxes by id and stores them on the activity. It also gives the back
 * image and the next button click listeners that call onViewClicked and onNextClicked. Those two
 * views are kept here so unbind can detach their listeners after nulling the activity's fields.
 * unbind may run only once; a second call throws.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CancelActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private CancelActivity target;

  private View toolbarBackIvView;

  private View btnCancelNextView;

  @UiThread
  public CancelActivity_ViewBinding(CancelActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelActivity_ViewBinding(final CancelActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source, and puts this description string in the error
    // message.
    view = Utils.findRequiredView(source, R.id.toolbar_back_iv, "field 'toolbarBackIv' and method 'onViewClicked'");
    target.toolbarBackIv = Utils.castView(view, R.id.toolbar_back_iv, "field 'toolbarBackIv'", ImageView.class);
    toolbarBackIvView = view;
    // The debouncing listener ignores a repeated click that lands before its reset runs on the
    // main thread, so rapid taps fire the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_next, "field 'btnCancelNext' and method 'onNextClicked'");
    target.btnCancelNext = Utils.castView(view, R.id.btn_cancel_next, "field 'btnCancelNext'", Button.class);
    btnCancelNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.cancelCk1 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_1, "field 'cancelCk1'", CheckBox.class);
    target.cancelCk2 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_2, "field 'cancelCk2'", CheckBox.class);
    target.cancelCk3 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_3, "field 'cancelCk3'", CheckBox.class);
    target.cancelCk4 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_4, "field 'cancelCk4'", CheckBox.class);
    target.cancelCk5 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_5, "field 'cancelCk5'", CheckBox.class);
    target.cancelCk6 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_6, "field 'cancelCk6'", CheckBox.class);
    target.cancelCk7 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_7, "field 'cancelCk7'", CheckBox.class);
    target.cancelCk8 = Utils.findRequiredViewAsType(source, R.id.cancel_ck_8, "field 'cancelCk8'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelActivity target = this.target;
    // Because target is nulled before the fields are cleared, any later unbind call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackIv = null;
    target.toolbarTitle = null;
    target.btnCancelNext = null;
    target.cancelCk1 = null;
    target.cancelCk2 = null;
    target.cancelCk3 = null;
    target.cancelCk4 = null;
    target.cancelCk5 = null;
    target.cancelCk6 = null;
    target.cancelCk7 = null;
    target.cancelCk8 = null;

    toolbarBackIvView.setOnClickListener(null);
    toolbarBackIvView = null;
    btnCancelNextView.setOnClickListener(null);
    btnCancelNextView = null;
  }
}
