/*
 * Connects CreditActivity's views and click handling to a source view, and undoes that connection
 * later. The constructor looks up seven required views by id, casts each one and stores it in a
 * field of the activity. It also puts a debouncing click listener on the close image, the help
 * image and the retry text, and all three call the same `target.onClick`. `unbind` must run at
 * most once after construction: it clears the activity's fields, then removes the three listeners
 * through the views it saved for that purpose.
 */
package com.renvitro.mobileticket.nettaxi.ui;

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
  private CreditActivity target;

  /**
   * Holds the close image so `unbind` can remove its listener after `target.CreditImageClose` has
   * been set to null.
   */
  private View viewCloseImage;

  private View viewRetryText;

  private View viewHelpImage;

  /**
   * @param target Target class for view binding.
   */
  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * @param target Target class for view binding.
   * @param source View on which to perform binding.
   */
  @UiThread
  public CreditActivity_ViewBinding(final CreditActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's `findRequiredView` throws `IllegalStateException` if the id is absent, with
    // this description in the message, so a layout without this view fails fast here.
    view = Utils.findRequiredView(source, R.id.Credit_Image_Close, "field 'CreditImageClose' and method 'onClick'");
    target.CreditImageClose = Utils.castView(view, R.id.Credit_Image_Close, "field 'CreditImageClose'", ImageView.class);
    viewCloseImage = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so a quick double tap triggers `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this handler, so `CreditActivity.onClick` has to tell
        // them apart by the view passed in.
        target.onClick(p0);
      }
    });
    target.Credit_Progress = Utils.findRequiredViewAsType(source, R.id.Credit_Progress, "field 'Credit_Progress'", ColorArcProgressBar.class);
    target.Credit_Text_LowPromt = Utils.findRequiredViewAsType(source, R.id.Credit_Text_LowPromt, "field 'Credit_Text_LowPromt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Credit_Image_Help, "field 'Credit_Image_Help' and method 'onClick'");
    target.Credit_Image_Help = Utils.castView(view, R.id.Credit_Image_Help, "field 'Credit_Image_Help'", ImageView.class);
    viewHelpImage = view;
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
    viewRetryText = view;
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
    // A second call to `unbind` lands here and throws, because the line below has already set
    // `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CreditImageClose = null;
    target.Credit_Progress = null;
    target.Credit_Text_LowPromt = null;
    target.Credit_Image_Help = null;
    target.Credit_Recyler = null;
    target.Credit_Refresh = null;
    target.Credit_Text_Retry = null;

    // Listeners are removed through the saved views, because the activity's fields that pointed to
    // them were nulled just above.
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
    viewHelpImage.setOnClickListener(null);
    viewHelpImage = null;
    viewRetryText.setOnClickListener(null);
    viewRetryText = null;
  }
}
