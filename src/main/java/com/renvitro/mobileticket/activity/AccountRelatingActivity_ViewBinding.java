/*
 * Binds AccountRelatingActivity's views and click handlers by resource id and undoes that in
 * unbind. The single-argument constructor searches under the window's decor view. The cancellation
 * row and back button get debouncing listeners that forward to onViewClicked and back. unbind
 * clears the target first, so it can run only once.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class AccountRelatingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that to detect a second call.
   */
  private AccountRelatingActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View itemLayoutCancelView;

  private View backBtnView;

  @UiThread
  public AccountRelatingActivity_ViewBinding(AccountRelatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRelatingActivity_ViewBinding(final AccountRelatingActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.account_relating_list, "field 'mListView'", ListView.class);
    // findRequiredView throws if the id is absent from the layout, with a message naming the field
    // and method bound to it.
    view = Utils.findRequiredView(source, R.id.item_layout_cancel, "field 'itemLayoutCancel' and method 'onViewClicked'");
    target.itemLayoutCancel = Utils.castView(view, R.id.item_layout_cancel, "field 'itemLayoutCancel'", LinearLayout.class);
    itemLayoutCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bindingStatueTextCancel = Utils.findRequiredViewAsType(source, R.id.binding_statue_text_cancel, "field 'bindingStatueTextCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRelatingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.itemLayoutCancel = null;
    target.bindingStatueTextCancel = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    itemLayoutCancelView.setOnClickListener(null);
    itemLayoutCancelView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
