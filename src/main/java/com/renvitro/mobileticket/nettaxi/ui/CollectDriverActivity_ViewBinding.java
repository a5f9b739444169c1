/*
 * Finds each view field of CollectDriverActivity inside a root view and assigns it, and routes
 * clicks on the retry button to the activity's onClick; unbind undoes both. The one-argument
 * constructor uses the window's decor view as the root, so the content view must already be set
 * when it runs. The retry view is kept in its own field so that unbind can detach its listener
 * after the activity's references are cleared.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CollectDriverActivity_ViewBinding implements Unbinder {
  private CollectDriverActivity target;

  private View retryView;

  @UiThread
  public CollectDriverActivity_ViewBinding(CollectDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectDriverActivity_ViewBinding(final CollectDriverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.bar_title_toolbar, "field 'toolbar'", Toolbar.class);
    target.CollectDriverList = Utils.findRequiredViewAsType(source, R.id.CollectDriver_List, "field 'CollectDriverList'", RecyclerView.class);
    target.CollectDriverLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.CollectDriver_layout_Refresh, "field 'CollectDriverLayoutRefresh'", SwipeRefreshLayout.class);
    target.CollectDriverTextTitle = Utils.findRequiredViewAsType(source, R.id.CollectDriver_Text_Title, "field 'CollectDriverTextTitle'", TextView.class);
    target.CollectDriverEmpty = Utils.findRequiredViewAsType(source, R.id.CollectDriver_Empty, "field 'CollectDriverEmpty'", RelativeLayout.class);
    target.CollectDriverTextFail = Utils.findRequiredViewAsType(source, R.id.CollectDriver_Text_Fail, "field 'CollectDriverTextFail'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.CollectDriver_bt_Retry, "field 'CollectDriverBtRetry' and method 'onClick'");
    target.CollectDriverBtRetry = Utils.castView(view, R.id.CollectDriver_bt_Retry, "field 'CollectDriverBtRetry'", TextView.class);
    retryView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap triggers
    // one retry rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.CollectDriverFailure = Utils.findRequiredViewAsType(source, R.id.CollectDriver_Failure, "field 'CollectDriverFailure'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDriverActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.CollectDriverList = null;
    target.CollectDriverLayoutRefresh = null;
    target.CollectDriverTextTitle = null;
    target.CollectDriverEmpty = null;
    target.CollectDriverTextFail = null;
    target.CollectDriverBtRetry = null;
    target.CollectDriverFailure = null;

    // Detaching the listener stops the retry view from holding the anonymous listener that still
    // references the activity.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
