/*
 * Connects InvoiceActivity's view fields and click handlers to the views of its layout, and later
 * undoes that link. The one-argument constructor searches the activity's whole window, while the
 * two-argument one searches a given root. Each id is looked up, cast to the field's declared type
 * and stored on the activity. Six of those views also get a debounced click listener that forwards
 * to an activity method. unbind then clears the activity's fields, detaches those six listeners
 * and drops every reference, and a second unbind throws.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means this binding has already been cleared and cannot
   * be cleared again.
   */
  private InvoiceActivity target;

  /**
   * Each view that received a click listener is kept in its own field, because the back and
   * head-right views have no field on the activity and unbind still needs them to remove their
   * listeners.
   */
  private View viewHeadDelete;

  private View viewTaxDelete;

  private View viewPhoneDelete;

  private View viewCommit;

  private View viewBack;

  private View viewHeadRight;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The decor view is the root of the whole window, so this constructor only finds views after
    // setContentView has run; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, quoting the given description, when the id
    // is absent from the tree or the view is not of the requested class.
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.invoice_state_text, "field 'mStateText'", TextView.class);
    target.mHeadEdit = Utils.findRequiredViewAsType(source, R.id.head_edit, "field 'mHeadEdit'", EditText.class);
    target.mInvoiceIdEdit = Utils.findRequiredViewAsType(source, R.id.invoice_id_edit, "field 'mInvoiceIdEdit'", EditText.class);
    target.mInvoiceIdLayout = Utils.findRequiredViewAsType(source, R.id.tax_id_layout, "field 'mInvoiceIdLayout'", LinearLayout.class);
    target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    // A view that has both a field and a click handler is looked up once, cast separately for the
    // field, and the same reference is reused for the listener.
    view = Utils.findRequiredView(source, R.id.head_delete_text, "field 'mHeadDelText' and method 'delHeadStr'");
    target.mHeadDelText = Utils.castView(view, R.id.head_delete_text, "field 'mHeadDelText'", TextView.class);
    viewHeadDelete = view;
    // The debounced listener drops a tap that arrives before the main thread has finished handling
    // the previous one, so a quick double tap calls delHeadStr only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delHeadStr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tax_delete_text, "field 'mInvoiceIdDelText' and method 'delTaxId'");
    target.mInvoiceIdDelText = Utils.castView(view, R.id.tax_delete_text, "field 'mInvoiceIdDelText'", TextView.class);
    viewTaxDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delTaxId();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_delete_text, "field 'mPhoneDelText' and method 'delPhone'");
    target.mPhoneDelText = Utils.castView(view, R.id.phone_delete_text, "field 'mPhoneDelText'", TextView.class);
    viewPhoneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delPhone();
      }
    });
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.invoice_content, "field 'mContentText'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTips'", TextView.class);
    target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
    target.mCompanyRadio = Utils.findRequiredViewAsType(source, R.id.company_radio, "field 'mCompanyRadio'", RadioButton.class);
    target.mPersonalRadio = Utils.findRequiredViewAsType(source, R.id.personal_radio, "field 'mPersonalRadio'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.commit_text, "field 'mCommitText' and method 'showTipDialog'");
    target.mCommitText = Utils.castView(view, R.id.commit_text, "field 'mCommitText'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTipDialog();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line_view, "field 'line'");
    // Only a click handler is wired here; the activity has no field for this view, so viewBack is
    // its only reference in this binding.
    view = Utils.findRequiredView(source, R.id.back_text, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_right_text, "method 'toInvoiceNote'");
    viewHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvoiceNote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, so a second unbind, even one made while
    // this one is still running, hits the exception above.
    this.target = null;

    target.mStateText = null;
    target.mHeadEdit = null;
    target.mInvoiceIdEdit = null;
    target.mInvoiceIdLayout = null;
    target.mMoneyText = null;
    target.mPhoneEdit = null;
    target.mHeadDelText = null;
    target.mInvoiceIdDelText = null;
    target.mPhoneDelText = null;
    target.mContentText = null;
    target.mTips = null;
    target.mTitleContentText = null;
    target.mCompanyRadio = null;
    target.mPersonalRadio = null;
    target.mRadioGroup = null;
    target.mCommitText = null;
    target.mTitle = null;
    target.line = null;

    // The anonymous listeners capture the final target, so they are detached from their views;
    // otherwise the views would keep the activity reachable after unbind.
    viewHeadDelete.setOnClickListener(null);
    viewHeadDelete = null;
    viewTaxDelete.setOnClickListener(null);
    viewTaxDelete = null;
    viewPhoneDelete.setOnClickListener(null);
    viewPhoneDelete = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;
  }
}
