/*
 * Binds the views of UserDetailsActivity's layout to its fields and routes clicks on five of them
 * to the activity's onClick, in the Butter Knife binding style. The constructor looks up each view
 * by id, casts it and assigns it, keeping its own reference to every clickable view. unbind
 * reverses this once: it nulls the activity's fields and removes the click listeners through those
 * kept references.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.ImageView.ImageView_Round;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, where null marks the bindings as released.
   */
  private UserDetailsActivity target;

  /**
   * Kept separately from the activity's fields because unbind nulls those first and still needs
   * these views to remove their listeners.
   */
  private View viewImageIcon;

  private View viewEditSex;

  private View viewEditBirthday;

  private View viewToolbarBack;

  private View viewToolbarAdd;

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes Butter Knife's lookup throw, naming the field and method given in this
    // description, and castView throws likewise when the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.UserInfo_Image_Icon, "field 'image_icon' and method 'onClick'");
    target.image_icon = Utils.castView(view, R.id.UserInfo_Image_Icon, "field 'image_icon'", ImageView_Round.class);
    viewImageIcon = view;
    // The debouncing listener ignores clicks that arrive before the main thread has processed the
    // first one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share target.onClick, which must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Name, "field 'edit_name'", EditText.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_NickName, "field 'edit_nickname'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Phone, "field 'edit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.UserInfo_Edit_Sex, "field 'edit_sex' and method 'onClick'");
    target.edit_sex = Utils.castView(view, R.id.UserInfo_Edit_Sex, "field 'edit_sex'", TextView.class);
    viewEditSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.UserInfo_Edit_Birthday, "field 'edit_birthday' and method 'onClick'");
    target.edit_birthday = Utils.castView(view, R.id.UserInfo_Edit_Birthday, "field 'edit_birthday'", TextView.class);
    viewEditBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.UserInfo_Edit_Email, "field 'edit_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolback' and method 'onClick'");
    target.toolback = Utils.castView(view, R.id.toolbar_back, "field 'toolback'", TextView.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tooltitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tooltitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_add, "field 'tooladd' and method 'onClick'");
    target.tooladd = Utils.castView(view, R.id.toolbar_add, "field 'tooladd'", TextView.class);
    viewToolbarAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five trust images are bound for display only and get no listener.
    target.imtrust1 = Utils.findRequiredViewAsType(source, R.id.credit_trust1, "field 'imtrust1'", ImageView.class);
    target.imtrust2 = Utils.findRequiredViewAsType(source, R.id.credit_trust2, "field 'imtrust2'", ImageView.class);
    target.imtrust3 = Utils.findRequiredViewAsType(source, R.id.credit_trust3, "field 'imtrust3'", ImageView.class);
    target.imtrust4 = Utils.findRequiredViewAsType(source, R.id.credit_trust4, "field 'imtrust4'", ImageView.class);
    target.imtrust5 = Utils.findRequiredViewAsType(source, R.id.credit_trust5, "field 'imtrust5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsActivity target = this.target;
    // A second call throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail fast.
    this.target = null;

    target.image_icon = null;
    target.edit_name = null;
    target.edit_nickname = null;
    target.edit_phone = null;
    target.edit_sex = null;
    target.edit_birthday = null;
    target.edit_email = null;
    target.toolback = null;
    target.tooltitle = null;
    target.tooladd = null;
    target.imtrust1 = null;
    target.imtrust2 = null;
    target.imtrust3 = null;
    target.imtrust4 = null;
    target.imtrust5 = null;

    // Removing each listener stops the views from holding on to the listener objects, which
    // reference the activity, after unbinding.
    viewImageIcon.setOnClickListener(null);
    viewImageIcon = null;
    viewEditSex.setOnClickListener(null);
    viewEditSex = null;
    viewEditBirthday.setOnClickListener(null);
    viewEditBirthday = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewToolbarAdd.setOnClickListener(null);
    viewToolbarAdd = null;
  }
}
