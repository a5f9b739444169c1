/*
 * Connects CustomDialog's view fields and its onClick handler to the views inside a given root
 * view, and disconnects them again. The constructor looks up each view by id and checks its type.
 * It also stores the two button views and gives each a click listener that forwards to the
 * dialog's onClick. unbind nulls every field and removes those listeners, which brings the
 * dialog's null-guarded getters and setters back to their unbound defaults. An instance can be
 * unbound only once.
 */
package com.renvitro.mobileticket.netcar.dialog;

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
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  private CustomDialog target;

  /**
   * Kept only so unbind can detach the click listeners from the same views they were attached to.
   */
  private View cancelView;
  private View confirmView;

  @UiThread
  public CustomDialog_ViewBinding(CustomDialog target) {
    // Uses the window's decor view as the search root, which is where setContentView placed the
    // dialog layout; this is the form reached by ButterKnife.bind(dialog).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDialog_ViewBinding(final CustomDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and the message names the field, so a layout change surfaces here when the dialog is
    // created.
    target.dialogFrameImage = Utils.findRequiredViewAsType(source, R.id.dialog_frame_image, "field 'dialogFrameImage'", FrameLayout.class);
    target.dialogFrameTitleText = Utils.findRequiredViewAsType(source, R.id.dialog_frame_title_text, "field 'dialogFrameTitleText'", TextView.class);
    target.dialogFrameTitle = Utils.findRequiredViewAsType(source, R.id.dialog_frame_title, "field 'dialogFrameTitle'", FrameLayout.class);
    target.dialogContentTextMessage = Utils.findRequiredViewAsType(source, R.id.dialog_content_text_message, "field 'dialogContentTextMessage'", TextView.class);
    target.dialogContentRtBar = Utils.findRequiredViewAsType(source, R.id.dialog_content_rtBar, "field 'dialogContentRtBar'", RatingBar.class);
    target.dialogContentEditEvaluate = Utils.findRequiredViewAsType(source, R.id.dialog_content_edit_evaluate, "field 'dialogContentEditEvaluate'", ContainEmojiEditText.class);
    target.dialogContentLayoutEvaluate = Utils.findRequiredViewAsType(source, R.id.dialog_content_layout_evaluate, "field 'dialogContentLayoutEvaluate'", LinearLayout.class);
    target.dialogFrameContent = Utils.findRequiredViewAsType(source, R.id.dialog_frame_content, "field 'dialogFrameContent'", FrameLayout.class);
    View view;
    // The button is looked up once and used both for the field and for the click wiring, so both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.dialog_bt_cancel, "field 'dialogBtCancel' and method 'onClick'");
    target.dialogBtCancel = Utils.castView(view, R.id.dialog_bt_cancel, "field 'dialogBtCancel'", Button.class);
    cancelView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not call onConfirm or onCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and onClick tells the two buttons apart by its id.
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
    // Lookup order does not matter here; every field is filled before the constructor returns, or
    // it throws part-way.
    target.dialogFrameBt = Utils.findRequiredViewAsType(source, R.id.dialog_frame_bt, "field 'dialogFrameBt'", LinearLayout.class);
    target.dialogRoot = Utils.findRequiredViewAsType(source, R.id.dialog_root, "field 'dialogRoot'", LinearLayout.class);
    target.dialogContentTextTextNum = Utils.findRequiredViewAsType(source, R.id.dialog_content_text_textNum, "field 'dialogContentTextTextNum'", TextView.class);
    target.dialogContentEstimateTextPrice = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_Price, "field 'dialogContentEstimateTextPrice'", TextView.class);
    target.dialogContentEstimateTextLowPrice = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_lowPrice, "field 'dialogContentEstimateTextLowPrice'", TextView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_startPrice, "field 'startPrice'", TextView.class);
    target.dialogContentEstimateTextDistance = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_distance, "field 'dialogContentEstimateTextDistance'", TextView.class);
    target.dialogContentEstimateTextDistanceAdd = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_distance_add, "field 'dialogContentEstimateTextDistanceAdd'", TextView.class);
    target.dialogContentEstimateTextDistancePrice = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_distancePrice, "field 'dialogContentEstimateTextDistancePrice'", TextView.class);
    target.dialogContentEstimateTextTime = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_time, "field 'dialogContentEstimateTextTime'", TextView.class);
    target.dialogContentEstimateTextTimeAdd = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_time_add, "field 'dialogContentEstimateTextTimeAdd'", TextView.class);
    target.dialogContentEstimateTextTimePrice = Utils.findRequiredViewAsType(source, R.id.dialog_content_estimate_text_timePrice, "field 'dialogContentEstimateTextTimePrice'", TextView.class);
    target.dialogContentLayoutEstimate = Utils.findRequiredViewAsType(source, R.id.dialog_content_layout_estimate, "field 'dialogContentLayoutEstimate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialog target = this.target;
    // A second call fails instead of silently doing nothing, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the dialog's setters skip their view updates and its getters return
    // 0 or an empty string.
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
    target.dialogContentEstimateTextPrice = null;
    target.dialogContentEstimateTextLowPrice = null;
    target.startPrice = null;
    target.dialogContentEstimateTextDistance = null;
    target.dialogContentEstimateTextDistanceAdd = null;
    target.dialogContentEstimateTextDistancePrice = null;
    target.dialogContentEstimateTextTime = null;
    target.dialogContentEstimateTextTimeAdd = null;
    target.dialogContentEstimateTextTimePrice = null;
    target.dialogContentLayoutEstimate = null;

    // The listeners are removed so the views no longer hold references that lead back to the
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
