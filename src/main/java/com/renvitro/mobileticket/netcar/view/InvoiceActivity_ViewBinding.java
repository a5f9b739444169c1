/*
 * Attaches the invoice screen's views to an InvoiceActivity's fields and later detaches them. The
 * one-argument constructor looks the views up in the activity's window decor view, and the
 * two-argument constructor does the lookups by id. Each lookup also checks the view's type, so a
 * layout that lacks an id or uses another widget type fails when the binding is created. unbind
 * nulls every field it set. Calling unbind a second time throws, because the first call has
 * already cleared the activity reference.
 */
package com.renvitro.mobileticket.netcar.view;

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
   * Bound activity; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private InvoiceActivity activity;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the inflated content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.activity = target;

    // The quoted description is used in the exception message when an id is missing or its view
    // has the wrong class, which names the field at fault.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar'", TextView.class);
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
    InvoiceActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call stops at the guard
    // above instead of repeating the work.
    activity = null;

    // Dropping the view references means the activity no longer holds its views after unbinding.
    target.toolbar = null;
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
