/*
 * Connects ModifyNicknameActivity's annotated fields and click handlers to views in its layout.
 * The constructor looks up each required view in the source (by default the window's decor view),
 * casts it into the target's field, and installs debouncing click listeners that call delete,
 * deleteSecond, back and upload. unbind reverses this by nulling the fields, removing the
 * listeners and clearing its own references.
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

public class ModifyNicknameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ModifyNicknameActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners; the back and upload views have
   * no field on the activity, so they are kept only here.
   */
  private View firstDeleteButton;

  private View secondDeleteButton;

  private View backButton;

  private View uploadButton;

  @UiThread
  public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target) {
    // Searches the whole window's view tree, so it only finds the views after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNicknameActivity_ViewBinding(final ModifyNicknameActivity target, View source) {
    this.target = target;

    target.mFirstEditText = Utils.findRequiredViewAsType(source, R.id.first_edit, "field 'mFirstEditText'", EditText.class);
    target.mFirstText = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'mFirstText'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast. Its error
    // text names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.first_delete_text, "field 'mFirstDeleteText' and method 'delete'");
    target.mFirstDeleteText = Utils.castView(view, R.id.first_delete_text, "field 'mFirstDeleteText'", TextView.class);
    firstDeleteButton = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap does not run
    // delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.mSecondEditText = Utils.findRequiredViewAsType(source, R.id.second_edit, "field 'mSecondEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.second_delete_text, "field 'mSecondDeleteText' and method 'deleteSecond'");
    target.mSecondDeleteText = Utils.castView(view, R.id.second_delete_text, "field 'mSecondDeleteText'", TextView.class);
    secondDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSecond();
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIdLayout = Utils.findRequiredViewAsType(source, R.id.id_layout, "field 'mIdLayout'", LinearLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_text, "method 'upload'");
    uploadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNicknameActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstEditText = null;
    target.mFirstText = null;
    target.mFirstDeleteText = null;
    target.mSecondEditText = null;
    target.mSecondDeleteText = null;
    target.mTitleText = null;
    target.mIdLayout = null;
    target.lineView = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    firstDeleteButton.setOnClickListener(null);
    firstDeleteButton = null;
    secondDeleteButton.setOnClickListener(null);
    secondDeleteButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    uploadButton.setOnClickListener(null);
    uploadButton = null;
  }
}
