/*
 * Butter Knife binding for ChangesCustomizedActivity: the constructors assign the four required
 * views to the activity's fields, and unbind nulls them and drops the target reference.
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

public class ChangesCustomizedActivity_ViewBinding implements Unbinder {
  private ChangesCustomizedActivity target;

  @UiThread
  public ChangesCustomizedActivity_ViewBinding(ChangesCustomizedActivity target) {
    // Uses the window's decor view as the lookup root, which assumes the content view is already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangesCustomizedActivity_ViewBinding(ChangesCustomizedActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or maps to a view of another type, so
    // binding fails early rather than leaving a null field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangesCustomizedActivity target = this.target;
    // Guards against a double unbind: the target is nulled on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mBtnCommit = null;
    target.mIvBack = null;
    target.mTvNotify = null;
  }
}
