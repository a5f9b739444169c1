/*
 * Connects AppealActivity's bound fields to views found by id under a root view. The constructor
 * does every lookup and routes clicks on the six stars, the commit view and the back view to the
 * activity's single onClick. Views that get a listener are also kept here, so that unbind can
 * detach those listeners. unbind nulls the activity's view fields, removes the listeners and drops
 * its own references. After that a second unbind throws.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class AppealActivity_ViewBinding implements Unbinder {
  private AppealActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can remove the listener
   * later.
   */
  private View viewStar0;

  private View viewStar1;

  private View viewStar2;

  private View viewStar3;

  private View viewStar4;

  private View viewStar5;

  private View viewAppealCommit;

  private View viewToolbarBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  @UiThread
  public AppealActivity_ViewBinding(AppealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealActivity_ViewBinding(final AppealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message that names the field and the
    // method it was meant for.
    view = Utils.findRequiredView(source, R.id.star0, "field 'star0' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it to the activity
    // field.
    target.star0 = Utils.castView(view, R.id.star0, "field 'star0'", ImageView.class);
    viewStar0 = view;
    // ButterKnife's debouncing listener hands the clicked view to target.onClick, which switches
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star1, "field 'star1' and method 'onClick'");
    target.star1 = Utils.castView(view, R.id.star1, "field 'star1'", ImageView.class);
    viewStar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star2, "field 'star2' and method 'onClick'");
    target.star2 = Utils.castView(view, R.id.star2, "field 'star2'", ImageView.class);
    viewStar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star3, "field 'star3' and method 'onClick'");
    target.star3 = Utils.castView(view, R.id.star3, "field 'star3'", ImageView.class);
    viewStar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star4, "field 'star4' and method 'onClick'");
    target.star4 = Utils.castView(view, R.id.star4, "field 'star4'", ImageView.class);
    viewStar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star5, "field 'star5' and method 'onClick'");
    target.star5 = Utils.castView(view, R.id.star5, "field 'star5'", ImageView.class);
    viewStar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and they are not kept in this
    // class.
    target.llstar = Utils.findRequiredViewAsType(source, R.id.lineary_star, "field 'llstar'", LinearLayout.class);
    // The commit view is both a field and a click source, so it goes through the same find, cast,
    // store and listen steps as the stars.
    view = Utils.findRequiredView(source, R.id.appeal_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.appeal_commit, "field 'btnCommit'", TextView.class);
    viewAppealCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.editcontent = Utils.findRequiredViewAsType(source, R.id.appeal_edit, "field 'editcontent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.count_edit, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealActivity target = this.target;
    // The target reference is the marker for a live binding; once it is null, a repeat unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its references to the views.
    target.star0 = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.llstar = null;
    target.btnCommit = null;
    target.toolback = null;
    target.tooltitle = null;
    target.editcontent = null;
    target.tvCount = null;

    // Removing each listener stops the views from holding callbacks that reach back into the
    // activity.
    viewStar0.setOnClickListener(null);
    viewStar0 = null;
    viewStar1.setOnClickListener(null);
    viewStar1 = null;
    viewStar2.setOnClickListener(null);
    viewStar2 = null;
    viewStar3.setOnClickListener(null);
    viewStar3 = null;
    viewStar4.setOnClickListener(null);
    viewStar4 = null;
    viewStar5.setOnClickListener(null);
    viewStar5 = null;
    viewAppealCommit.setOnClickListener(null);
    viewAppealCommit = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
