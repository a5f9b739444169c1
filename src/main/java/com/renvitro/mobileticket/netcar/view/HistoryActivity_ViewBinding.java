/*
 * Binds eight views from a HistoryActivity window into the activity's fields, failing on any
 * missing id or wrong type, and clears them all again in unbind(). No listeners are attached here;
 * HistoryActivity wires its own clicks after binding.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.renvitro.mobileticket.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run
    // first, as HistoryActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Each lookup checks both presence and class, so changing a widget type in the layout without
    // changing the field type fails at bind time.
    target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'mBarTitle'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.bar_title_toolbar, "field 'mToolbarLayout'", Toolbar.class);
    target.mBackText = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mBackText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.History_List_Order, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.History_layout_Refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layout_fail = Utils.findRequiredViewAsType(source, R.id.History_Layout_Fail, "field 'layout_fail'", LinearLayout.class);
    target.textView_fail = Utils.findRequiredViewAsType(source, R.id.History_Text_Fail_Retry, "field 'textView_fail'", TextView.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds views after
    // unbinding.
    target.mBarTitle = null;
    target.mToolbarLayout = null;
    target.mBackText = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layout_fail = null;
    target.textView_fail = null;
    target.mHeaderTitle = null;
  }
}
