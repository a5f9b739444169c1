/*
 * Binds and unbinds the four TextViews of TitleMsgDialog: the constructor looks each one up by id
 * under a root view and stores it in the dialog's package-visible field, and unbind sets those
 * fields back to null.
 */
package com.renvitro.mobileticket.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class DialogUtil$TitleMsgDialog_ViewBinding implements Unbinder {
  private DialogUtil.TitleMsgDialog target;

  @UiThread
  public DialogUtil$TitleMsgDialog_ViewBinding(DialogUtil.TitleMsgDialog target) {
    // Uses the dialog window's decor view as the root for the id lookups, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogUtil$TitleMsgDialog_ViewBinding(DialogUtil.TitleMsgDialog target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not a
    // TextView; the string is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'tvMsg'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogUtil.TitleMsgDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.tvCancel = null;
    target.tvOk = null;
  }
}
