/*
 * Acts as ButterKnife's binder for ModifyPasswordActivity, wiring its annotated fields and click
 * handlers to views in the layout. The constructor looks up each required view by id, assigns it
 * into the activity's fields and attaches debounced click listeners that call deleteFirst,
 * deleteOrigin, deleteSecond, back and update. unbind reverses this by nulling the fields and
 * detaching those five listeners. The clickable views are kept in private fields because unbind
 * needs them after the activity's references are cleared.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View firstDeleteView;

  private View originDeleteView;

  private View secondDeleteView;

  private View backView;

  private View updateView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, and the quoted description names
    // the field in the error message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'mTips'", TextView.class);
    target.mOriginEdit = Utils.findRequiredViewAsType(source, R.id.origin_pwd_edit, "field 'mOriginEdit'", EditText.class);
    target.mFirstEdit = Utils.findRequiredViewAsType(source, R.id.first_pwd_edit, "field 'mFirstEdit'", EditText.class);
    target.mSecondEdit = Utils.findRequiredViewAsType(source, R.id.second_pwd_edit, "field 'mSecondEdit'", EditText.class);
    // One lookup serves both the field and the click method, so the view is cast separately and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.first_delete_text, "field 'mFirstDeleteText' and method 'deleteFirst'");
    target.mFirstDeleteText = Utils.castView(view, R.id.first_delete_text, "field 'mFirstDeleteText'", TextView.class);
    firstDeleteView = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap on update
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.origin_delete_text, "field 'mOriginDeleteText' and method 'deleteOrigin'");
    target.mOriginDeleteText = Utils.castView(view, R.id.origin_delete_text, "field 'mOriginDeleteText'", TextView.class);
    originDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteOrigin();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_delete_text, "field 'mSecondDeleteText' and method 'deleteSecond'");
    target.mSecondDeleteText = Utils.castView(view, R.id.second_delete_text, "field 'mSecondDeleteText'", TextView.class);
    secondDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSecond();
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mOriginLayout = Utils.findRequiredViewAsType(source, R.id.origin_layout, "field 'mOriginLayout'", LinearLayout.class);
    // back_btn and update_text are bound only for clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_text, "method 'update'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind call fails here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTips = null;
    target.mOriginEdit = null;
    target.mFirstEdit = null;
    target.mSecondEdit = null;
    target.mFirstDeleteText = null;
    target.mOriginDeleteText = null;
    target.mSecondDeleteText = null;
    target.mLineView = null;
    target.mOriginLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that point back at the activity.
    firstDeleteView.setOnClickListener(null);
    firstDeleteView = null;
    originDeleteView.setOnClickListener(null);
    originDeleteView = null;
    secondDeleteView.setOnClickListener(null);
    secondDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
