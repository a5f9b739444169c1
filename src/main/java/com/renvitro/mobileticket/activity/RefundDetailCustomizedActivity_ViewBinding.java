/*
 * Binds RefundDetailCustomizedActivity's title, back image and list view by id, and drops the
 * references on unbind, which is allowed once per binder.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class RefundDetailCustomizedActivity_ViewBinding implements Unbinder {
  private RefundDetailCustomizedActivity target;

  @UiThread
  public RefundDetailCustomizedActivity_ViewBinding(RefundDetailCustomizedActivity target) {
    // Searches from the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailCustomizedActivity_ViewBinding(RefundDetailCustomizedActivity target, View source) {
    this.target = target;

    // Throws at once, naming the quoted field, if an id is missing or the view has another class.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailCustomizedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, a second unbind hits the exception above.
    this.target = null;

    target.mTitleText = null;
    target.mIvBack = null;
    target.mListView = null;
  }
}
