/*
 * Fills RefundCustomizedActivity's back image, title, refund-all and commit controls and list view
 * from the layout by id, then releases them on unbind. Construction binds, and at most one unbind
 * may follow.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class RefundCustomizedActivity_ViewBinding implements Unbinder {
  private RefundCustomizedActivity target;

  @UiThread
  public RefundCustomizedActivity_ViewBinding(RefundCustomizedActivity target) {
    // Uses the decor view as the search root, so it only works after setContentView has put the
    // layout in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundCustomizedActivity_ViewBinding(RefundCustomizedActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view found is not the stated class,
    // and the quoted field name says which one failed.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mBtnRefundAll = Utils.findRequiredViewAsType(source, R.id.btn_refund_all, "field 'mBtnRefundAll'", TextView.class);
    target.mBtnRefundCommit = Utils.findRequiredViewAsType(source, R.id.btn_refund_commit, "field 'mBtnRefundCommit'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundCustomizedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns any repeat unbind into the IllegalStateException
    // above.
    this.target = null;

    target.mIvBack = null;
    target.mTitleText = null;
    target.mBtnRefundAll = null;
    target.mBtnRefundCommit = null;
    target.mListView = null;
  }
}
