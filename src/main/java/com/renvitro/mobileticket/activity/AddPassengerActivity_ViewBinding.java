/*
 * Attaches the add-passenger screen's views and click handlers to AddPassengerActivity and
 * detaches them later. The constructor looks up fifteen views under a root view and stores them in
 * the activity's fields. It gives four views debouncing listeners that call saveContact,
 * deleteContact, back and showMore. The back and ll_id views are kept only in this binding, not in
 * the activity. unbind clears every field and listener and throws if the binding was already
 * cleared.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class AddPassengerActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null until unbind runs.
   */
  private AddPassengerActivity target;

  /**
   * These four view fields exist only so unbind can remove their listeners; the back and ll_id
   * views are referenced nowhere else.
   */
  private View viewSaveBtn;

  private View viewDeleteBtn;

  private View viewBackBtn;

  private View viewLlId;

  /**
   * Uses the window's decor view as root, so setContentView must come first.
   */
  @UiThread
  public AddPassengerActivity_ViewBinding(AddPassengerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPassengerActivity_ViewBinding(final AddPassengerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mIdNumEdit = Utils.findRequiredViewAsType(source, R.id.id_num_edit, "field 'mIdNumEdit'", EditText.class);
    target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneNumEdit'", EditText.class);
    // castView throws if the layout gives this id another type than Button, naming the field in
    // the message.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'saveContact'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    viewSaveBtn = view;
    // The debouncing listener ignores a quick second tap, so saveContact is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'deleteContact'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", Button.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteContact();
      }
    });
    target.mIdNumCleanText = Utils.findRequiredViewAsType(source, R.id.id_num_clean_text, "field 'mIdNumCleanText'", TextView.class);
    target.mNameCleanText = Utils.findRequiredViewAsType(source, R.id.name_edit_clean_text, "field 'mNameCleanText'", TextView.class);
    target.mPhoneCleanText = Utils.findRequiredViewAsType(source, R.id.phone_edit_clean_text, "field 'mPhoneCleanText'", TextView.class);
    target.mDescribeText = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'mDescribeText'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'mTvName'", TextView.class);
    target.mTvNameMore = Utils.findRequiredViewAsType(source, R.id.id_name_more_text, "field 'mTvNameMore'", TextView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.addPassengerMsg = Utils.findRequiredViewAsType(source, R.id.add_passenger_msg, "field 'addPassengerMsg'", TextView.class);
    target.mRvPassengerType = Utils.findRequiredViewAsType(source, R.id.rv_passenger_type, "field 'mRvPassengerType'", RecyclerView.class);
    // Bound only to the back method; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Tapping the ll_id row calls showMore; like back, it has no activity field.
    view = Utils.findRequiredView(source, R.id.ll_id, "method 'showMore'");
    viewLlId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPassengerActivity target = this.target;
    // A second unbind throws here rather than touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNameEdit = null;
    target.mIdNumEdit = null;
    target.mPhoneNumEdit = null;
    target.mSaveBtn = null;
    target.mDeleteBtn = null;
    target.mIdNumCleanText = null;
    target.mNameCleanText = null;
    target.mPhoneCleanText = null;
    target.mDescribeText = null;
    target.mTvName = null;
    target.mTvNameMore = null;
    target.mLlHint = null;
    target.addPassengerMsg = null;
    target.mRvPassengerType = null;

    // The anonymous listeners capture target, so they are detached as well as the fields nulled;
    // otherwise the views would still reach the activity.
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewLlId.setOnClickListener(null);
    viewLlId = null;
  }
}
