/*
 * Finds EnsureInfoActivity's list and tips views by id in the given root, and wires back_btn to
 * call back() through a debouncing listener that drops rapid repeat clicks. The one-argument
 * constructor searches the window's decor view, so binding must follow setContentView. unbind
 * nulls the fields, detaches the back listener through the stored view, and throws
 * IllegalStateException if it is called a second time.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class EnsureInfoActivity_ViewBinding implements Unbinder {
  private EnsureInfoActivity target;

  private View backView;

  @UiThread
  public EnsureInfoActivity_ViewBinding(EnsureInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnsureInfoActivity_ViewBinding(final EnsureInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.insurance_listview, "field 'mListView'", ListView.class);
    target.mTipsText = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'mTipsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    // Kept so unbind can remove the click listener attached here.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EnsureInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTipsText = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
