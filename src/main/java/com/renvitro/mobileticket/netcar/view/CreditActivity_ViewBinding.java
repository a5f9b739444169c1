/*
 * Finds each view that CreditActivity marks for binding by its id under a root view, checks its
 * type and stores it in the matching field. It also routes clicks on the close, help, retry, back
 * and add views to the activity's onClick. The one-argument constructor uses the activity window's
 * decor view as the root. unbind clears every field, detaches the click listeners and throws if it
 * is called a second time.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Progress.ColorArcProgressBar;

public class CreditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private CreditActivity target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View closeView;

  private View helpView;

  private View retryView;

  private View backView;

  private View addView;

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    // Uses the whole window's view tree as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditActivity_ViewBinding(final CreditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.Credit_Image_Close, "field 'CreditImageClose' and method 'onClick'");
    target.CreditImageClose = Utils.castView(view, R.id.Credit_Image_Close, "field 'CreditImageClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before handing the view to the
    // activity's single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use a single call that both looks up the view and casts it to
    // the field's type.
    target.Credit_Progress = Utils.findRequiredViewAsType(source, R.id.Credit_Progress, "field 'Credit_Progress'", ColorArcProgressBar.class);
    target.Credit_Text_LowPromt = Utils.findRequiredViewAsType(source, R.id.Credit_Text_LowPromt, "field 'Credit_Text_LowPromt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Credit_Image_Help, "field 'Credit_Image_Help' and method 'onClick'");
    target.Credit_Image_Help = Utils.castView(view, R.id.Credit_Image_Help, "field 'Credit_Image_Help'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Credit_Recyler = Utils.findRequiredViewAsType(source, R.id.Credit_Recyler, "field 'Credit_Recyler'", RecyclerView.class);
    target.Credit_Refresh = Utils.findRequiredViewAsType(source, R.id.Credit_Refresh, "field 'Credit_Refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.Credit_Text_Retry, "field 'Credit_Text_Retry' and method 'onClick'");
    target.Credit_Text_Retry = Utils.castView(view, R.id.Credit_Text_Retry, "field 'Credit_Text_Retry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'Credit_Text_Back' and method 'onClick'");
    target.Credit_Text_Back = Utils.castView(view, R.id.toolbar_back, "field 'Credit_Text_Back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Credit_Text_Title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'Credit_Text_Title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_add, "field 'Credit_Text_Add' and method 'onClick'");
    target.Credit_Text_Add = Utils.castView(view, R.id.toolbar_add, "field 'Credit_Text_Add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CreditImageClose = null;
    target.Credit_Progress = null;
    target.Credit_Text_LowPromt = null;
    target.Credit_Image_Help = null;
    target.Credit_Recyler = null;
    target.Credit_Refresh = null;
    target.Credit_Text_Retry = null;
    target.Credit_Text_Back = null;
    target.Credit_Text_Title = null;
    target.Credit_Text_Add = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous click handlers.
    closeView.setOnClickListener(null);
    closeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
