/*
 * Binds each of InvoiceActivity's view fields to the view with the matching id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so it has to run after setContentView has placed the layout. Every lookup
 * uses findRequiredViewAsType, which throws if the id is absent or the view has another type, so a
 * layout missing any of these ids fails at binding time.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and relies on that to detect a second call.
   */
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if the lookup fails.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    target.invoiceMoneyTv = Utils.findRequiredViewAsType(source, R.id.invoice_money_tv, "field 'invoiceMoneyTv'", TextView.class);
    target.invoiceRiseEdit = Utils.findRequiredViewAsType(source, R.id.invoice_rise_ed, "field 'invoiceRiseEdit'", EditText.class);
    target.invoiceSelectTv = Utils.findRequiredViewAsType(source, R.id.invoice_select_tv, "field 'invoiceSelectTv'", TextView.class);
    target.invoiceUserName = Utils.findRequiredViewAsType(source, R.id.invoice_username, "field 'invoiceUserName'", EditText.class);
    target.invoiceUserPhone = Utils.findRequiredViewAsType(source, R.id.invoice_userphone, "field 'invoiceUserPhone'", EditText.class);
    target.invoiceUserAddr = Utils.findRequiredViewAsType(source, R.id.invoice_useraddr, "field 'invoiceUserAddr'", EditText.class);
    target.invoiceSubmitBt = Utils.findRequiredViewAsType(source, R.id.invoice_submit_bt, "field 'invoiceSubmitBt'", Button.class);
    target.invoiceExplain = Utils.findRequiredViewAsType(source, R.id.invoice_explain, "field 'invoiceExplain'", TextView.class);
    target.invoiceTaxIdEdit = Utils.findRequiredViewAsType(source, R.id.tax_id_edit, "field 'invoiceTaxIdEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.invoiceMoneyTv = null;
    target.invoiceRiseEdit = null;
    target.invoiceSelectTv = null;
    target.invoiceUserName = null;
    target.invoiceUserPhone = null;
    target.invoiceUserAddr = null;
    target.invoiceSubmitBt = null;
    target.invoiceExplain = null;
    target.invoiceTaxIdEdit = null;
  }
}
