/*
 * Binds CustomDialog's annotated fields to views found in a source view and routes both button
 * taps to the dialog's onClick. unbind later clears all of it. Every lookup is required, so a
 * missing or wrongly typed view fails binding with an exception naming the field. The two button
 * views are kept only so unbind can detach their click listeners.
 */
package com.renvitro.mobileticket.nettaxi.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.EditView.ContainEmojiEditText;

public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public CustomDialog_ViewBinding(CustomDialog target) {
    // The one-argument form searches the dialog window's decor view, which must already hold the
    // content, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDialog_ViewBinding(final CustomDialog target, View source) {
    this.target = target;

    target.dialogFrameImage = Utils.findRequiredViewAsType(source, R.id.dialog_frame_image, "field 'dialogFrameImage'", FrameLayout.class);
    target.dialogFrameTitleText = Utils.findRequiredViewAsType(source, R.id.dialog_frame_title_text, "field 'dialogFrameTitleText'", TextView.class);
    target.dialogFrameTitle = Utils.findRequiredViewAsType(source, R.id.dialog_frame_title, "field 'dialogFrameTitle'", FrameLayout.class);
    target.dialogContentTextMessage = Utils.findRequiredViewAsType(source, R.id.dialog_content_text_message, "field 'dialogContentTextMessage'", TextView.class);
    target.dialogContentRtBar = Utils.findRequiredViewAsType(source, R.id.dialog_content_rtBar, "field 'dialogContentRtBar'", RatingBar.class);
    target.dialogContentEditEvaluate = Utils.findRequiredViewAsType(source, R.id.dialog_content_edit_evaluate, "field 'dialogContentEditEvaluate'", ContainEmojiEditText.class);
    target.dialogContentLayoutEvaluate = Utils.findRequiredViewAsType(source, R.id.dialog_content_layout_evaluate, "field 'dialogContentLayoutEvaluate'", LinearLayout.class);
    target.dialogFrameContent = Utils.findRequiredViewAsType(source, R.id.dialog_frame_content, "field 'dialogFrameContent'", FrameLayout.class);
    View view;
    // The cancel button is looked up once and used for both the field and the click listener.
    // castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.dialog_bt_cancel, "field 'dialogBtCancel' and method 'onClick'");
    target.dialogBtCancel = Utils.castView(view, R.id.dialog_bt_cancel, "field 'dialogBtCancel'", Button.class);
    cancelView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_bt_confirm, "field 'dialogBtConfirm' and method 'onClick'");
    target.dialogBtConfirm = Utils.castView(view, R.id.dialog_bt_confirm, "field 'dialogBtConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialogFrameBt = Utils.findRequiredViewAsType(source, R.id.dialog_frame_bt, "field 'dialogFrameBt'", LinearLayout.class);
    target.dialogRoot = Utils.findRequiredViewAsType(source, R.id.dialog_root, "field 'dialogRoot'", LinearLayout.class);
    target.dialogContentTextTextNum = Utils.findRequiredViewAsType(source, R.id.dialog_content_text_textNum, "field 'dialogContentTextTextNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled first, so a second unbind throws instead of clearing
    // twice.
    CustomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the dialog's own null checks in getRating, setMessage and the
    // other setters treat the views as absent.
    target.dialogFrameImage = null;
    target.dialogFrameTitleText = null;
    target.dialogFrameTitle = null;
    target.dialogContentTextMessage = null;
    target.dialogContentRtBar = null;
    target.dialogContentEditEvaluate = null;
    target.dialogContentLayoutEvaluate = null;
    target.dialogFrameContent = null;
    target.dialogBtCancel = null;
    target.dialogBtConfirm = null;
    target.dialogFrameBt = null;
    target.dialogRoot = null;
    target.dialogContentTextTextNum = null;

    // Detaching the listeners drops the references through which the buttons would otherwise still
    // call back into the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
